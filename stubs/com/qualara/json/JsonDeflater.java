package com.qualara.json;

import com.ibm.json.java.JSON;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the analytic server's JSON reader (outside code): reads JSON text into a JObject
 * or a JArray, handing the parsing on to the JSON library's parser.
 */
public class JsonDeflater {

    public JObject deflateObject(Reader reader) throws IOException {
        Object value = JSON.parse(readAll(reader));
        if (!(value instanceof java.util.Map)) {
            throw new IOException("JSON text is not an object");
        }
        return new JObject((java.util.Map) value);
    }

    public JArray deflateArray(Reader reader) throws IOException {
        Object value = JSON.parse(readAll(reader));
        if (!(value instanceof java.util.List)) {
            throw new IOException("JSON text is not an array");
        }
        return new JArray((java.util.List) value);
    }

    private static String readAll(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) > 0) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
