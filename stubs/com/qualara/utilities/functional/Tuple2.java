// Stands in for the analytic server's functional helpers (com.qualara.utilities.functional): a pair of values.
package com.qualara.utilities.functional;

public class Tuple2<A, B> {
    private final A a;
    private final B b;

    public Tuple2(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public A _1() {
        return a;
    }

    public B _2() {
        return b;
    }
}
