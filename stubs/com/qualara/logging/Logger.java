// Stands in for the host's logging library (com.qualara.logging): hands each message on to log4j.
package com.qualara.logging;

public class Logger {
    private final org.apache.log4j.Logger log;

    private Logger(org.apache.log4j.Logger log) {
        this.log = log;
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(org.apache.log4j.Logger.getLogger(type));
    }

    public void debug(Object message, Throwable t) {
        log.debug(message, t);
    }

    public void warn(Object message, Throwable t) {
        log.warn(message, t);
    }

    public void error(Object message) {
        log.error(message);
    }
}
