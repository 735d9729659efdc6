// Stands in for the analytic server's client API (com.qualara.ae.client): the coordinate systems that the server knows.
package com.qualara.ae.client;

import com.qualara.ae.client.meta.CoordinateSystem;

import java.util.List;

public interface CoordinateSystemApi {
    List<CoordinateSystem> getGeographics();

    List<CoordinateSystem> getProjections();
}
