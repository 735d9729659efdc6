/*
 * Stand-in for Runtimes of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.runtime;

public interface Runtimes {
}
