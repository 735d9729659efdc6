package com.qualara.util.logger;

/**
 * Thown when encountering an unknown Event.
 *
 */
public class UnknownEventException extends Exception {
  /**
   * Creates an Exception.
   *
   * @param   s                           String message description
   */
  public UnknownEventException(String s) {
    // The message is the translated UNKNOWN_EVENT text.
    super(s);
  }
}
