/*
 * Forwards messages at four levels to the log4j logger named ComponentFramework, skipping each
 * message whose level is disabled, and passes the logger's effective level as an int to native
 * code through initialize.
 */
package com.qualara.ae.componentframework.logger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LoggerWrapper
{
	private static Logger log = Logger.getLogger("ComponentFramework");

	public static void debug(String msg)
	{
		if (log.isEnabledFor(Level.DEBUG)) log.debug(msg);
	}

	public static void info(String msg)
	{
		if (log.isEnabledFor(Level.INFO)) log.info(msg);
	}

	public static void warn(String msg)
	{
		if (log.isEnabledFor(Level.WARN)) log.warn(msg);
	}

	public static void error(String msg)
	{
		if (log.isEnabledFor(Level.ERROR)) log.error(msg);
	}

	private static int DEBUG_LEVEL = 10000;
	
	public static void initialize()
	{
		Level level = log.getEffectiveLevel();
		if (log.isEnabledFor(Level.DEBUG)) log.debug("Logging initialization level: " + level);
		
		// A null effective level falls back to 10000, the integer log4j uses for its DEBUG level.
		initialize(level != null ? level.toInt() : DEBUG_LEVEL);
	}

	public native static void release();

	protected native static void initialize(int logLevel);
}
