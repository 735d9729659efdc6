package com.qualara.tmwb.dictionary.editor.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The editor's Find matches text the way the user asked.
 */
class UtilsTest {

    @Test
    void caseSensitiveContainsFindsALaterExactMatch() {
        // Utils reads the screen size when it loads.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // "Ab" first appears after a differently cased "ab", so a case-sensitive search must go on
        // past the first word.
        assertTrue(Utils.matchStrings("Ab", "ab Ab", true, true));
    }
}
