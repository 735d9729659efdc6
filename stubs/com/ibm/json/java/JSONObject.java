package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the JSON object type of the engine's JSON library (outside code): a map of keys to
 * JSON values that parses from and writes to JSON text.
 */
public class JSONObject extends HashMap {

    public static JSONObject parse(String text) throws IOException {
        Object value = JSON.parse(text);
        if (!(value instanceof JSONObject)) {
            throw new IOException("JSON text is not an object");
        }
        return (JSONObject) value;
    }

    /** Writes the object as JSON text; IOException as in writing to a stream. */
    public String serialize() throws IOException {
        return JSON.serialize(this, false);
    }

    /** Writes the object as JSON text, with line breaks and indentation when verbose. */
    public String serialize(boolean verbose) throws IOException {
        return JSON.serialize(this, verbose);
    }

    @Override
    public String toString() {
        return JSON.serialize(this, false);
    }
}
