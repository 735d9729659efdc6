/*
 * Stand-in for ServerDatabaseConnection of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.resource;

public interface ServerDatabaseConnection {
}
