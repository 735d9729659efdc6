package com.qualara.rosetta.component.lw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Replies of the translation service read into a Response.
 */
class SaxParserTest {

    @Test
    void accountAndUserIdsAreKeptApartFromTheRequestTime() {
        Response response = new SaxParser().parseXML("<response><request_time>2015-03-01 10:00</request_time>"
            + "<account_id>12</account_id><user_id>34</user_id></response>");
        assertEquals("2015-03-01 10:00", response.getRequestTime());
        assertEquals("12", response.account_id);
        assertEquals("34", response.user_id);
    }
}
