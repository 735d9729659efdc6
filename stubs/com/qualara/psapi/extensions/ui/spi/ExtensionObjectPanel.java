/*
 * Stand-in for ExtensionObjectPanel of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions.ui.spi;

import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import javax.swing.JComponent;

public interface ExtensionObjectPanel {

	public void initPanel(String panelID, ExtensionObjectWindowHandle windowHandle, ManagedSession session);

	public JComponent getUIComponent();

	public boolean isPrintable();

	public JComponent getPrintableComponent();

	public Object getHelpReference();

	public void controlValuesApplied();

	public void controlValuesReset();

	public void extensionObjectChanged();

	public void disposePanel();
}
