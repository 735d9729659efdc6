// Stands in for the analytic server's security (com.qualara.ae.security): the signed-in user of a request.
package com.qualara.ae.security;

public class User {
}
