package com.ibm.json.java;

import java.util.ArrayList;

/**
 * Stand-in for the JSON array type of the engine's JSON library (outside code): a list of JSON
 * values that writes itself as JSON text.
 */
public class JSONArray extends ArrayList {

    public String serialize() {
        return JSON.serialize(this, false);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
