/*
 * Stand-in for ExtensionListener of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions.common.spi;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.session.SystemSession;

public interface ExtensionListener {

	public void extensionObjectConstructed(ExtensionObject extensionObject, SystemSession systemSession);
}
