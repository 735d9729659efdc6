package com.qualara.rosetta.ui.panel.Rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A typed rule is split into its parts at each operator, a bracketed type part included.
 */
class RulesParserTest {

    @Test
    void operatorAfterTypeBracketStartsTheNextPart() {
        // The "+" inside the brackets does not split the text; only the "&" outside them does.
        ParsedText[] parts = new RulesParser().parseSelection("[cheap+<Product>]&staff");

        assertEquals(2, parts.length);
        assertEquals("[cheap+<Product>]", parts[0].getText());
        assertEquals("staff", parts[1].getText());
        // The '&' is kept with the part that follows it.
        assertEquals('&', parts[1].getOperator());
    }
}
