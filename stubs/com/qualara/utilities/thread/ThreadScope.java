// Stands in for the analytic server's thread helpers (com.qualara.utilities.thread): a value bound to the running thread for the length of a call.
package com.qualara.utilities.thread;

/**
 * Holds one value per thread. doWith sets the value, runs the scope and puts the earlier value back.
 */
public class ThreadScope<T> {
    /** The work that runs while the value is set. */
    public interface Scope<R> {
        R apply();
    }

    private final ThreadLocal<T> value = new ThreadLocal<>();

    public T getValue() {
        return value.get();
    }

    public <R> R doWith(T v, Scope<R> scope) {
        T previous = value.get();
        value.set(v);
        try {
            return scope.apply();
        } finally {
            value.set(previous);
        }
    }
}
