package com.qualara.json;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytic server's JSON array (outside code): read access to the items of a
 * parsed JSON array.
 */
public class JArray {

    private final List values;

    JArray(List values) {
        this.values = values;
    }

    public int getSize() {
        return values.size();
    }

    public String getString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }

    public JObject getObject(int index) {
        Object value = values.get(index);
        return value == null ? null : new JObject((Map) value);
    }
}
