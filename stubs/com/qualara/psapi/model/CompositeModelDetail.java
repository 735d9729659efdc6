/*
 * Stand-in for CompositeModelDetail of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.model;

public interface CompositeModelDetail extends ModelDetail {
}
