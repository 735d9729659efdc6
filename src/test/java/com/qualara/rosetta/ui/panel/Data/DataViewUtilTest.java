/*
 * Calls DataViewUtil.getLineCount with a column width in pixels, a text buffer and fixed-width
 * metrics, and checks how many wrapped lines it counts.
 */
package com.qualara.rosetta.ui.panel.Data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Line counts of DataViewUtil.getLineCount, with metrics where every character is 10 pixels wide.
 */
class DataViewUtilTest {

    /**
     * Overriding both charWidth forms and stringWidth keeps every width at 10 pixels per
     * character, so a 50-pixel column holds exactly five characters.
     */
    private static final FontMetrics METRICS = new FontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12)) {
        @Override
        public int charWidth(char ch) {
            return 10;
        }

        @Override
        public int charWidth(int codePoint) {
            return 10;
        }

        @Override
        public int stringWidth(String str) {
            return str.length() * 10;
        }
    };

    @Test
    void columnNarrowerThanOneCharacterEnds() {
        // A 5-pixel column fits not even one character. The timeout turns a wrapping loop that
        // never ends into a failure, and the test asks only for at least two lines.
        int lines = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> DataViewUtil.getLineCount(5, new StringBuffer("ab cd"), METRICS));
        assertTrue(lines >= 2);
    }

    @Test
    void lineAfterNewlineIsCountedOnce() {
        // a 5-character column: "ab", then "cdefg" and "h ij"
        assertEquals(3, DataViewUtil.getLineCount(50, new StringBuffer("ab\ncdefgh ij"), METRICS));
    }
}
