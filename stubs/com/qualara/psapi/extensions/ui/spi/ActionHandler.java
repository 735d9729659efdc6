/*
 * Stand-in for ActionHandler of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions.ui.spi;

import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;

public interface ActionHandler {

	public void handleAction(String command, NativeWindowHandle windowHandle, ManagedSession session);
}
