package com.ibm.spss.textanalytics.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The escaped lists that the clients send (for example anti-link pairs) and the CSV records that
 * the extraction job reads.
 */
class StringUtilAndCSVParserTest {

    @Test
    void escapedJoinSplitsBackIntoTheSameItems() {
        List<String> items = Arrays.asList("b,c", "a\\d", "", "e");
        String joined = StringUtil.joinWithEscape(items, ',');
        assertEquals("b\\,c,a\\\\d,,e", joined);
        assertEquals(items, StringUtil.splitWithEscape(joined, ','));
        assertEquals(Arrays.asList("x", "y z"), StringUtil.splitWithEscape(" x ,  y z", ',', true));
        assertTrue(StringUtil.splitWithEscape("", ',').isEmpty());
        assertEquals("a_+_b", StringUtil.join(Arrays.asList("a", "b"), "_+_"));
    }

    @Test
    void csvRecordsKeepQuotedCommasQuotesAndLineBreaks() throws IOException {
        CSVParser parser = new CSVParser();
        parser.open(new ByteArrayInputStream("id,text\n1,\"Zürich, \"\"old\"\" town\nby the lake\",\n2,plain\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(Arrays.asList("id", "text"), parser.next());
        assertEquals(Arrays.asList("1", "Zürich, \"old\" town\nby the lake", ""), parser.next());
        assertEquals(Arrays.asList("2", "plain"), parser.next());
        assertNull(parser.next());
        parser.close();

        CSVParser broken = new CSVParser();
        broken.open(new ByteArrayInputStream("1,\"never closed\n".getBytes(StandardCharsets.UTF_8)));
        assertThrows(IOException.class, broken::next);
    }
}
