/*
 * Stand-in for ExtensionListener of the host modelling program's plug-in API (PSAPI), which the
 * project implements and the host calls at run time; only the members that the host calls.
 */
package com.qualara.psapi.extensions.common.spi;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.session.SystemSession;

public interface ExtensionListener {

	public void extensionObjectConstructed(ExtensionObject extensionObject, SystemSession systemSession);
}
