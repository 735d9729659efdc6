package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the JSON array type of the engine's JSON library (outside code): a list of JSON
 * values that writes itself as JSON text.
 */
public class JSONArray extends ArrayList {

    /** Writes the array as JSON text; IOException as in writing to a stream. */
    public String serialize() throws IOException {
        return JSON.serialize(this, false);
    }

    @Override
    public String toString() {
        return JSON.serialize(this, false);
    }
}
