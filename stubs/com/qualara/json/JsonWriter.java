package com.qualara.json;

import com.ibm.json.java.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytic server's streaming JSON writer (outside code): builds JSON text from
 * open/close calls for objects and arrays, named fields and array values; toString gives the text.
 * With pretty set, each field and item starts on a new indented line.
 */
public class JsonWriter {

    private final boolean pretty;
    private final StringBuilder out = new StringBuilder();
    /** One entry per open object or array: whether it has no member yet. */
    private final List<Boolean> empty = new ArrayList<Boolean>();
    /** Set by field(name) when the name is written and its value comes with the next call. */
    private boolean named = false;

    public JsonWriter(boolean pretty) {
        this.pretty = pretty;
    }

    public JsonWriter openObject() {
        beginValue();
        out.append('{');
        empty.add(Boolean.TRUE);
        return this;
    }

    public JsonWriter closeObject() {
        return close('}');
    }

    public JsonWriter openArray() {
        beginValue();
        out.append('[');
        empty.add(Boolean.TRUE);
        return this;
    }

    public JsonWriter closeArray() {
        return close(']');
    }

    /** Writes the name of a field; the next value, object or array written is its value. */
    public JsonWriter field(String name) {
        separate();
        quote(name);
        out.append(pretty ? ": " : ":");
        named = true;
        return this;
    }

    public JsonWriter field(String name, String value) {
        return field(name).value(value);
    }

    public JsonWriter field(String name, int value) {
        field(name).beginValue();
        out.append(value);
        return this;
    }

    public JsonWriter field(String name, long value) {
        field(name).beginValue();
        out.append(value);
        return this;
    }

    public JsonWriter field(String name, float value) {
        field(name).beginValue();
        out.append(value);
        return this;
    }

    public JsonWriter field(String name, boolean value) {
        field(name).beginValue();
        out.append(value);
        return this;
    }

    /** Writes value as JSON: maps as objects, lists as arrays, numbers, booleans, strings or null. */
    public JsonWriter field(String name, Object value) {
        field(name).beginValue();
        write(value);
        return this;
    }

    public JsonWriter value(String value) {
        beginValue();
        if (value == null) {
            out.append("null");
        } else {
            quote(value);
        }
        return this;
    }

    @Override
    public String toString() {
        return out.toString();
    }

    private JsonWriter close(char bracket) {
        boolean wasEmpty = empty.remove(empty.size() - 1);
        if (!wasEmpty) {
            newLine();
        }
        out.append(bracket);
        return this;
    }

    /** Puts the comma and line break before an array item, unless a field name precedes it. */
    private void beginValue() {
        if (named) {
            named = false;
        } else {
            separate();
        }
    }

    private void separate() {
        if (empty.isEmpty()) {
            return;
        }
        int last = empty.size() - 1;
        if (!empty.get(last)) {
            out.append(',');
        }
        empty.set(last, Boolean.FALSE);
        newLine();
    }

    private void newLine() {
        if (pretty) {
            out.append('\n');
            for (int i = 0; i < empty.size(); i++) {
                out.append("  ");
            }
        }
    }

    private void write(Object value) {
        out.append(JSON.serialize(value, false));
    }

    private void quote(String s) {
        write(s);
    }
}
