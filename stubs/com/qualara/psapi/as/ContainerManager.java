/*
 * Stand-in for ContainerManager of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.as;

import com.qualara.psapi.core.ContentContainer;

public interface ContainerManager {

	public void uploadContainer(ContentContainer container, String path);
}
