// Stands in for the analytic framework's parameter values (com.qualara.analyticframework.api.parameters.values): a list of values.
package com.qualara.analyticframework.api.parameters.values;

import com.qualara.analyticframework.api.parameters.ParamValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListParamValue implements ParamValue, Iterable<ParamValue> {
    private final List<ParamValue> values;

    public ListParamValue(List<ParamValue> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public Iterator<ParamValue> iterator() {
        return values.iterator();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
