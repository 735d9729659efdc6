package com.ibm.spss.textanalytics.utils;

import java.util.Date;

/**
 * Time helpers.
 */
public class TimeUtil {

	/**
	 * The time since start as hours:minutes:seconds.milliseconds, e.g. "0:01:05.250".
	 */
	public static String getElapsedTime(Date start) {
		long ms = System.currentTimeMillis() - start.getTime();
		// Hours do not wrap at 24, so 25 hours gives "25:00:00.000".
		return String.format("%d:%02d:%02d.%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
	}
}
