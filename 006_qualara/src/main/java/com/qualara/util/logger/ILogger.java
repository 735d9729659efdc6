package com.qualara.util.logger;

import com.qualara.util.event.Event;

/**
 * Defines interface for performing logging functionality.
 * Logging is subject to a <b>policy</b> detailing which
 * {@link com.qualara.util.event.Event Events} are loggable
 * and the appropriate {@link #setSeverityLevel severity}
 * of each.
 * <p>
 * The policy determines when and which events/messages get
 * logged.  The actual write to a log is implemented in the
 * {@link #message message} methods of this interface and so
 * these methods ultimately determine where output is written.
 * This may be a console or file, whatever the developer sees fit.
 * </p>
 *
 */
public interface ILogger {
  /**
   * Attempts to log an {@link com.qualara.util.event.Event Event}.  The {@link
   * #message message} methods gets called if this event is determined to be
   * of an appropriate {@link #setSeverityLevel severity}.  If the event
   * class cannot be determined in the current policy an
   * {@link UnknownEventException UnknownEventException} gets thrown.
   *
   * @param   e                           Instance to be logged.
   *
   * @exception       UnknownEventException
   */
  void log(Event e) throws UnknownEventException;

  /**
   * Attempts to log a message at a given {@link #setSeverityLevel severity}.
   * The {@link #message message} methods gets called if the severity of this
   * message is lower than or equal to the severity of the logger.
   *
   * @param   msg                         Message to be logged
   * @param   severity                    Severity to be compared with logger's severity
   */
  void log(String msg, int severity);

  /**
   * Writes message to log.
   * This is the ultimate message method and where output is written.  This may
   * need to write to a file or a console depending on the needs of the
   * specific implementation.
   *
   * @param   msg                         The message to be logged
   */
  void message(String msg);

  /**
   * Sets the severity for the logger.  Log {@link #message message} method will
   * delegate the logging of messages only if the severity of that message is
   * &lt;= the logger's severity level.
   *
   * @param   i                           Severity level to be set
   */
  void setSeverityLevel(int i);

  /**
   * Returns the current severity setting for the logger.
   *
   * @return  Current severity level.
   */
  Integer getSeverityLevel();

  /**
   * Sets the size of the log in KiloBytes.
   *
   * @param   sz                          Number of KB for the log
   */
  void setLogSize(long sz);

  /**
   * Gets the size of the log in KiloBytes.
   *
   * @return  Number of KB for the log
   */
  Long getLogSize();
}
