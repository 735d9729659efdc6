// Stands in for the analytic framework's exceptions (com.qualara.analyticframework.api.exceptions): a failure of a component.
package com.qualara.analyticframework.api.exceptions;

public class ComponentException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
