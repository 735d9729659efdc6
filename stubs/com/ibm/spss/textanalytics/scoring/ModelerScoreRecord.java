package com.ibm.spss.textanalytics.scoring;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's one output record of scoring (outside code, not
 * rebuilt): the values of the score fields, in their order.
 */
public class ModelerScoreRecord {

    private final List<Object> values = new ArrayList<Object>();

    public int getNumValues() {
        return values.size();
    }

    public Object getValue(int index) {
        return values.get(index);
    }

    void add(Object value) {
        values.add(value);
    }
}
