package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ActionHandler;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.panels.ModelDisplayPanel;

/**
 * Entry point for builder node menu extension commands.
 * <p>
 * The MenuHandler routes menu commands to the model display panel
 * of the extension object window.
 * </p>
 *
 */
@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class MenuHandler implements ActionHandler {

    /**
     * Handles the specified menu action.
     *
     * @param cmd               the string command for this action.
     * @param nativeWindowHandle the current native window handle in the product.
     * @param managedSession    the associated managed session
     */
    public void handleAction(String cmd, NativeWindowHandle nativeWindowHandle, ManagedSession managedSession) {
        // Menu commands only make sense inside a node's own window; any other window type gets an
        // error dialog and the command is dropped.
        if (!(nativeWindowHandle instanceof ExtensionObjectWindowHandle)) {
            ErrorHandler.showError(nativeWindowHandle.getWindow(), UILocale.getLabel("buildnode.TMNodeNotFound"));
            return;
        }

        // Starts the UI application before the panel is used, so the model panel can rely on it
        // being initialized.
        UIApp.startup();

        ExtensionObjectWindowHandle extensionObjectWindowHandle = (ExtensionObjectWindowHandle) nativeWindowHandle;
        // The panel is looked up by the id "modelPanel"; if it is missing or is not a
        // ModelDisplayPanel, the command is silently ignored.
        ExtensionObjectPanel extensionObjectPanel = extensionObjectWindowHandle.getExtensionObjectPanel("modelPanel");
        if (extensionObjectPanel instanceof ModelDisplayPanel)
            ((ModelDisplayPanel) extensionObjectPanel).doMenuItem(cmd);

    }
}
