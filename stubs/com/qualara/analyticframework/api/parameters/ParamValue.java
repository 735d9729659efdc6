// Stands in for the analytic framework's parameters (com.qualara.analyticframework.api.parameters): the value of a component's parameter.
package com.qualara.analyticframework.api.parameters;

public interface ParamValue {
}
