/*
 * Stand-in for ExtensionObjectFrame of the host modelling program's plug-in API (PSAPI), which the
 * project implements and the host calls at run time; only the members that the host calls.
 */
package com.qualara.psapi.extensions.ui.spi;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import java.awt.Component;
import java.awt.Frame;

public interface ExtensionObjectFrame {

	public void initFrame(ExtensionObject extensionObject, ManagedSession session);

	public Frame getFrame();

	public boolean synchronizeExtensionObject();

	public void extensionObjectChanged();

	public void helpRequested(Component component);

	public void disposeFrame();
}
