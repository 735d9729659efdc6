// Stands in for the analytic framework's parameters (com.qualara.analyticframework.api.parameters): a named parameter of a component.
package com.qualara.analyticframework.api.parameters;

import com.qualara.analyticframework.api.parameters.values.BoolParamValue;
import com.qualara.analyticframework.api.parameters.values.IntParamValue;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;

public class Parameter {
    private final String name;
    private final ParamValue value;

    public Parameter(String name, ParamValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public ParamValue getValue() {
        return value;
    }

    /**
     * @return the value as the given kind of value; a text value is read as a flag or a whole
     *         number when one is asked for; other kinds fail with ClassCastException
     */
    public <T extends ParamValue> T getValueAs(Class<T> type) {
        if (!type.isInstance(value) && value instanceof StringParamValue) {
            String text = ((StringParamValue) value).getValue();
            if (type == BoolParamValue.class) {
                return type.cast(new BoolParamValue(Boolean.valueOf(text)));
            }
            if (type == IntParamValue.class) {
                return type.cast(new IntParamValue(Integer.valueOf(text.trim())));
            }
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
