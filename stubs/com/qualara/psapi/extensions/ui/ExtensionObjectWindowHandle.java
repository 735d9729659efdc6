/*
 * Stand-in for ExtensionObjectWindowHandle of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions.ui;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;

public interface ExtensionObjectWindowHandle extends NativeWindowHandle {

	public ExtensionObject getExtensionObject();

	public ExtensionObjectPanel getExtensionObjectPanel(String panelID);
}
