package com.qualara.util.logger;

import java.util.ListResourceBundle;

/**
 * Strings translated, the default is English.
 *
 */
public class Strings extends ListResourceBundle {
  /**
   * String resources keyed by message id.
   */
  static final Object[][] contents = {
    {"INVALID_SEVERITY","Invalid logger severity specified"},
    {"UNKNOWN_EVENT","Attempting to log an unknown event type"}
  };
  
  /**
   * Returns the strings in the resource bundle.
   * 
   * @return string resources.
   */
  public Object[][] getContents() {
    // Keys must match those looked up through MessageFormatter, for example UNKNOWN_EVENT in
    // Logger.log.
    return contents;
  }
}
