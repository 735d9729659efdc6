package com.qualara.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (!first) {
                    out.append(',');
                }
                first = false;
                quote(String.valueOf(entry.getKey()));
                out.append(':');
                write(entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Iterable) {
            out.append('[');
            boolean first = true;
            for (Object item : (Iterable) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(item);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            quote(value.toString());
        }
    }

    private void quote(String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': out.append("\\\""); break;
            case '\\': out.append("\\\\"); break;
            case '\n': out.append("\\n"); break;
            case '\r': out.append("\\r"); break;
            case '\t': out.append("\\t"); break;
            case '\b': out.append("\\b"); break;
            case '\f': out.append("\\f"); break;
            default:
                if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
        }
        out.append('"');
    }
}
