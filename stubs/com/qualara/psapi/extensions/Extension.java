/*
 * Stand-in for Extension of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions;

import com.qualara.psapi.session.Session;

public interface Extension {

	public Object getResource(String key, Session session);
}
