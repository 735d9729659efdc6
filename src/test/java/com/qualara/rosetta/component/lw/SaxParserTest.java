/*
 * Feeds short reply strings to SaxParser.parseXML and checks the fields of the Response it builds.
 * The cases are ids at the top level beside the request time, values inside response_data with
 * whitespace between tags, text made of surrogate pairs, and a reply that ends before its closing
 * tags.
 */
package com.qualara.rosetta.component.lw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Replies of the translation service read into a Response.
 */
class SaxParserTest {

    @Test
    void accountAndUserIdsAreKeptApartFromTheRequestTime() throws Exception {
        // Three sibling elements in one reply; each must land in its own field and none may take
        // another's text.
        Response response = new SaxParser().parseXML("<response><request_time>2015-03-01 10:00</request_time>"
            + "<account_id>12</account_id><user_id>34</user_id></response>");
        assertEquals("2015-03-01 10:00", response.getRequestTime());
        assertEquals("12", response.account_id);
        assertEquals("34", response.user_id);
    }

    @Test
    void spacesBetweenTagsChangeNoValue() throws Exception {
        // an indented reply as SDLAPICalls passes it on, its line breaks dropped
        Response response = new SaxParser().parseXML("<response>  <request_type>translation</request_type>"
            + "  <response_data type=\"translation\">    <touchpoint_id>3</touchpoint_id>"
            + "    <translated_text>Hallo</translated_text>  </response_data></response>");
        assertEquals("translation", response.getRequestType());
        // The touchpoint id arrives as the text 3 and is read back as the number 3; the spaces
        // around the element must not reach it.
        assertEquals(3, response.getResponseData().getTouchPointID());
        assertEquals("Hallo", response.getResponseData().getTranslatedText());
    }

    @Test
    void supplementaryCharactersSurvive() throws Exception {
        // Each of the two characters outside the basic plane is written as a surrogate pair; the
        // text must come back with both halves of each pair in place.
        Response response = new SaxParser().parseXML("<response><response_data type=\"translation\">"
            + "<translated_text>\uD840\uDC00 ok \uD83D\uDE00</translated_text></response_data></response>");
        assertEquals("\uD840\uDC00 ok \uD83D\uDE00", response.getResponseData().getTranslatedText());
    }

    @Test
    void replyCutShortIsAnError() {
        // The reply stops after translated_text and leaves response_data and response open, so
        // parsing must throw IOException rather than return a partial Response.
        assertThrows(IOException.class, () -> new SaxParser().parseXML("<response><response_data type=\"translation\">"
            + "<translated_text>Guten</translated_text>"));
    }
}
