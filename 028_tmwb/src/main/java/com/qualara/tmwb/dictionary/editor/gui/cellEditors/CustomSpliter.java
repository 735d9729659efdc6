package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.util.Vector;

/**
 * This class splits a string into an array of strings using a
 * delimiter string. Automatically ignores escaped delimiters
 * (i.e. \ delimiter) in the original string.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CustomSpliter {

    /**
     * Standard String.split() mechanism is not workable
     * because we want to ignore escaped delimeters
     */
    public static String[] split(String strToSplit, String delimiter){
        // Returns the non-empty pieces between unescaped delimiters. Escaped delimiters stay
        // inside a piece with their backslash, so callers unescape each piece with
        // unbackslashSeparator.
        int minIndex = 0;
        Vector parts = new Vector();

        // An empty input never enters the loop and yields an empty array.
        while (minIndex < strToSplit.length()){
            // look for delimiter, ignoring delimiters escaped by a backslash
            int index = strToSplit.indexOf(delimiter, minIndex);
            // A delimiter right after a backslash is escaped, so the search moves on to the next
            // one.
            while (index > 0 && strToSplit.charAt(index - 1) == '\\'){
                index = strToSplit.indexOf(delimiter, index + 1);
            }

            // either we found a new delimiter so we need to process the next
            // piece, or we got to the end
            if (index > 0){
                String part = strToSplit.substring(minIndex, index);
                // Empty pieces are dropped, so "a,,b" with "," gives ["a", "b"].
                if (part != null && part.length() > 0){
                    parts.add(part);
                }
                minIndex = index + 1;
            } else {
                String part = strToSplit.substring(minIndex);
                if (part != null && part.length() > 0){
                    parts.add(part);
                }
                break;
            }
        }

        return (String[]) parts.toArray(new String[parts.size()]);
    }

    /**
     * Inserts a backslash before any unescaped delimiter in
     * the String.
     */
    public static String backslashSeparator(String value, String delimiter) {
        StringBuffer result = new StringBuffer(value);
        int start, index;

        // The backslash goes in at index and pushes the delimiter to index+1, so index+2 resumes
        // just past it. For "a,b", index 1 gives "a\,b" and the next search starts at 3.
        for (start = 0; start < result.length(); start = index + 2) {
            //
            // ignore already escaped delimiters
            //
            index = result.indexOf(delimiter, start);
            while (index > 0 && result.charAt(index - 1) == '\\') {
                index = result.indexOf(delimiter, index + 1);
            }
            if (index < 0) {
                break;
            }
            result.insert(index, '\\');
        }
        return result.toString();
    }

    /**
     * Reverses the backslash-separation performed by the
     * backslashSeparator() method.
     */
    public static String unbackslashSeparator(String value, String delimiter){
        final String ESCAPED_DELIMITER = "\\" + delimiter;

        StringBuffer result = new StringBuffer();
        int start = 0;
        int loc = value.indexOf(ESCAPED_DELIMITER, start);
        while (loc >= 0){
            result.append(value.substring(start, loc));
            result.append(delimiter);
            // For "a\,b", loc is 1: "a" and "," are appended and start becomes 3.
            start = loc + 2;
            loc = value.indexOf(ESCAPED_DELIMITER, start);
        }
        // Appends the text after the last escaped delimiter, or the whole value when there is
        // none.
        result.append(value.substring(start));

        return result.toString();
    }

    /**
     * Test case
     */
    public static void main(String[] args) {
        // The two arrays are paired by index. Each escaped string is the expected output of
        // backslashSeparator and the input to unbackslashSeparator. Mismatches are only printed,
        // never thrown.
        String[] unescapedStrings = {"", "a", ",", ",a", "a,", "a,b"};
        String[] escapedStrings = {"", "a", "\\,", "\\,a", "a\\,", "a\\,b"};

        System.out.println("Running backslashSeparator unit tests...");
        for (int i = 0; i < unescapedStrings.length; i++) {
            String result = CustomSpliter.backslashSeparator(unescapedStrings[i], ",");
            if (!result.equals(escapedStrings[i])){
                System.err.println("ERROR on test " + i + "; expected = '" + escapedStrings[i] + "', actual = '" + result + "'");
            }
        }

        System.out.println("Running unbackslashSeparator unit tests...");
        for (int i = 0; i < escapedStrings.length; i++) {
            String result = CustomSpliter.unbackslashSeparator(escapedStrings[i], ",");
            if (!result.equals(unescapedStrings[i])){
                System.err.println("ERROR on test " + i + "; expected = '" + unescapedStrings[i] + "', actual = '" + result + "'");
            }
        }
    }
}
