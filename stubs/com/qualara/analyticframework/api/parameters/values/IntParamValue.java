// Stands in for the analytic framework's parameter values (com.qualara.analyticframework.api.parameters.values): a Integer value.
package com.qualara.analyticframework.api.parameters.values;

import com.qualara.analyticframework.api.parameters.ParamValue;

public class IntParamValue implements ParamValue {
    private final Integer value;

    public IntParamValue(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
