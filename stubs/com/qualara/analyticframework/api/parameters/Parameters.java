// Stands in for the analytic framework's parameters (com.qualara.analyticframework.api.parameters): the parameters of a component, in their order.
package com.qualara.analyticframework.api.parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Parameters implements Iterable<Parameter> {
    private final List<Parameter> parameters;

    public Parameters(List<Parameter> parameters) {
        this.parameters = new ArrayList<>(parameters);
    }

    /** @return the parameter of this name, or null */
    public Parameter getParameter(String name) {
        for (Parameter p : parameters) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Iterator<Parameter> iterator() {
        return parameters.iterator();
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
