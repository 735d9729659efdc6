// Stands in for the analytic server's HTTP framework (com.qualara.ae.http): the request methods.
package com.qualara.ae.http;

public enum HTTPMethod {
    GET, POST, PUT, DELETE
}
