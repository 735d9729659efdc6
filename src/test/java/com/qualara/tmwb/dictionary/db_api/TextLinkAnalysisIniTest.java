package com.qualara.tmwb.dictionary.db_api;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * A pattern matcher ini of the old format is converted to the 3.0 format: its variables become
 * macros, and the patterns refer to the macros.
 */
class TextLinkAnalysisIniTest {

    @Test
    void variableWithOneNestedVariableInputBecomesAMacro() {
        String ini = "[variable(1)]\n"
                + "name = vPlace\n"
                + "[variable(1)/input(1)]\n"
                + "type = variable\n"
                + "value = vCity\n"
                + "[pattern(1)]\n"
                + "name = p1\n"
                + "value = $vPlace\n"
                + "output = L\n";

        String converted = new TextLinkAnalysisIni(ini, new HashMap()).convertTo30Format();

        assertTrue(converted.contains("name = mmPlace\nvalue = (vCity)\n"), converted);
        assertTrue(converted.contains("value = $mmPlace\n"), converted);
    }
}
