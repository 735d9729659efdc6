/*
 * Number getters parse a non-Number value with Double.valueOf, so "7.9" through getInt gives 7 and
 * "x" throws NumberFormatException; getBoolean reads an absent field as false.
 */
package com.qualara.json;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytic server's JSON object (outside code): read access to the fields of a
 * parsed JSON object. A field that is absent reads as null (or fails for the number getters).
 */
public class JObject {

    private final Map values;

    JObject(Map values) {
        this.values = values;
    }

    public boolean exists(String name) {
        return values.containsKey(name);
    }

    public Set<String> getFields() {
        return values.keySet();
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public int getInt(String name) {
        return number(name).intValue();
    }

    public long getLong(String name) {
        return number(name).longValue();
    }

    public float getFloat(String name) {
        return number(name).floatValue();
    }

    public boolean getBoolean(String name) {
        Object value = values.get(name);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public JObject getObject(String name) {
        Object value = values.get(name);
        return value == null ? null : new JObject((Map) value);
    }

    public JArray getArray(String name) {
        Object value = values.get(name);
        return value == null ? null : new JArray((java.util.List) value);
    }

    private Number number(String name) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value == null) {
            throw new IllegalArgumentException("JSON field '" + name + "' is absent");
        }
        return Double.valueOf(value.toString());
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
