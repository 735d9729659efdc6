package com.qualara.util.logger;

/**
 * Thown when attemtping to set an invalid severity.
 *
 */
public class InvalidSeverityException extends Exception {
  /**
   * Creates an Exception.
   *
   * @param   s                           String message description
   */
  public InvalidSeverityException(String s) {
    // The text is meant to come from the INVALID_SEVERITY resource.
    super(s);
  }
}
