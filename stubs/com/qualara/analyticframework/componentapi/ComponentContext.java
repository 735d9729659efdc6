// Stands in for the analytic framework's component API (com.qualara.analyticframework.componentapi): the context that the server runs a component in.
package com.qualara.analyticframework.componentapi;

public interface ComponentContext {
}
