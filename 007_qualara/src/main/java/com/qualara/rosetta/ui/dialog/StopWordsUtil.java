package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Utilities for the stop words dialogs
 */
@Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class StopWordsUtil {

  /** 
   * Formats stop words arrays so they can be displayed in
   * the text area in the UI.
   * @param toFormat the array to format
   * @return a formatted string representation
   */
  public static String format(String[] toFormat) {

    StringBuffer sb = new StringBuffer();
    int i = 0;
    // Words are laid out two per line: the word at an even index is followed by a tab, the one at
    // an odd index by a newline. For ["a","b","c"] the result is "a\tb\nc\t". An empty array gives
    // an empty string.
    for (Iterator iter = Arrays.asList(toFormat).iterator(); iter.hasNext();) {
      String stopWord = (String) iter.next();
      sb.append(stopWord);
      sb.append(isEven(i++) ? "\t" : "\n");
    }

    return sb.toString();
  }

  /** 
   * Checks if the number is even
   * @param number to be checked
   * @return true if passed number is even
   */
  private static boolean isEven(int number) {
    return 0 == number % 2;
  }
}
