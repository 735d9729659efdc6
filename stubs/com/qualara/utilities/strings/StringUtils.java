// Stands in for the analytic server's string helpers (com.qualara.utilities.strings).
package com.qualara.utilities.strings;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** @return the number that the text holds, or null when it holds none */
    public static Integer toInt(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
