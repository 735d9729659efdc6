// Stands in for the analytic server's functional helpers (com.qualara.utilities.functional): a function of one argument.
package com.qualara.utilities.functional;

public interface Function1<A, R> {
    R apply(A a);
}
