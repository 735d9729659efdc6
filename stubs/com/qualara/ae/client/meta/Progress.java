// Stands in for the analytic server's client API (com.qualara.ae.client.meta): how far a run has come.
package com.qualara.ae.client.meta;

public interface Progress {
    /** @return the part done, from 0 to 1 */
    float getPercent();
}
