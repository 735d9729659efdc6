package com.qualara.lw.saas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The translation service's reply as the translation client reads it: the text, cleaned of
 * control characters and entities, and the language pairs (the service test lists them through 007's client).
 */
class LWAccessTest {

    @Test
    void translationReplyGivesTheTranslatedTextAndTheLanguagePairs() throws Exception {
        Response response = LWAccess.parseXMLString("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
            + "<request_type>translation</request_type><response_data type=\"translation\">"
            + "<touchpoint_id>3</touchpoint_id><input_bytes>9</input_bytes><translated_text>Good day &amp; welcome\u0001</translated_text>"
            + "<language_pair><id>7</id><source_language>deu</source_language><target_language>eng</target_language></language_pair>"
            + "</response_data></response>");
        assertFalse(response.hasError());
        ResponseData data = response.getResponseData();
        assertEquals("Good day & welcome ", data.getTranslatedText());
        assertEquals(3, data.getTouchPointID());
        assertEquals(9, data.getInputBytes());
        ArrayList<LanguagePair> pairs = data.getLanguagePairs();
        assertEquals(1, pairs.size());
        assertEquals(7, pairs.get(0).getID());
        assertEquals("deu", pairs.get(0).getSourceLanguage().getAbbreviation());
        assertEquals("eng", pairs.get(0).getTargetLanguage().getAbbreviation());
    }

    @Test
    void accountAndUserIdsAreKeptApartFromTheRequestTime() throws Exception {
        Response response = LWAccess.parseXMLString("<response><request_time>2015-03-01 10:00</request_time>"
            + "<account_id>12</account_id><user_id>34</user_id></response>");
        assertEquals("2015-03-01 10:00", response.getRequestTime());
        assertEquals("12", response.account_id);
        assertEquals("34", response.user_id);
    }

    @Test
    void spacesBetweenTagsChangeNoValue() throws Exception {
        // an indented reply as getXmlString passes it on, its line breaks dropped
        Response response = LWAccess.parseXMLString("<response>  <request_type>translation</request_type>"
            + "  <response_data type=\"translation\">    <touchpoint_id>3</touchpoint_id>"
            + "    <translated_text>Hallo</translated_text>  </response_data></response>");
        assertEquals("translation", response.getRequestType());
        assertEquals(3, response.getResponseData().getTouchPointID());
        assertEquals("Hallo", response.getResponseData().getTranslatedText());
    }

    @Test
    void supplementaryCharactersSurvive() throws Exception {
        Response response = LWAccess.parseXMLString("<response><response_data type=\"translation\">"
            + "<translated_text>\uD840\uDC00 ok \uD83D\uDE00</translated_text></response_data></response>");
        assertEquals("\uD840\uDC00 ok \uD83D\uDE00", response.getResponseData().getTranslatedText());
    }

    @Test
    void replyCutShortIsAnError() {
        assertThrows(IOException.class, () -> LWAccess.parseXMLString("<response><response_data type=\"translation\">"
            + "<translated_text>Guten</translated_text>"));
    }
}
