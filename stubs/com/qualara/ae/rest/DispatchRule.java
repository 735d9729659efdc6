// Stands in for the analytic server's REST framework (com.qualara.ae.rest): which requests an executor serves.
package com.qualara.ae.rest;

import com.qualara.ae.http.HTTPMethod;

/**
 * A URI pattern and a method.
 */
public class DispatchRule {
    private final String pattern;
    private final HTTPMethod method;

    private DispatchRule(String pattern, HTTPMethod method) {
        this.pattern = pattern;
        this.method = method;
    }

    public static DispatchRule rule(String pattern, HTTPMethod method) {
        return new DispatchRule(pattern, method);
    }

    /** @return the URI pattern: '/'-separated parts, where "?" stands for any one part */
    public String getPattern() {
        return pattern;
    }

    public HTTPMethod getMethod() {
        return method;
    }

}
