// Stands in for the analytic framework's parameters (com.qualara.analyticframework.api.parameters): a named parameter of a component.
package com.qualara.analyticframework.api.parameters;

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

    /** @return the value as the given kind of value; a value of another kind fails with ClassCastException */
    public <T extends ParamValue> T getValueAs(Class<T> type) {
        return type.cast(value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
