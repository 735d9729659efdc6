// Stands in for the analytic server's client API (com.qualara.ae.client.meta): a coordinate system.
package com.qualara.ae.client.meta;

public interface CoordinateSystem {
    /** A unit of measure. */
    interface Unit {
        String getValue();
    }

    String getName();

    String getWellKnownText();

    int getWellKnownId();

    Unit getUnit();
}
