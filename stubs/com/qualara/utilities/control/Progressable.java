// Stands in for the analytic server's control helpers (com.qualara.utilities.control): work that tells how far it has come.
package com.qualara.utilities.control;

public interface Progressable {
    /** @return the part done, from 0 to 1 */
    float getProgress();
}
