// Stands in for the analytic server's control helpers (com.qualara.utilities.control): work that can be canceled.
package com.qualara.utilities.control;

public interface Cancelable {
    void cancel();
}
