/*
 * Opens the translation settings dialog. The constructor stores a native window handle and a
 * managed session. init starts the UI application, builds a frame, wraps it in the option dialog,
 * sets up the dialog's data and then shows it.
 */
package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.TranslationOptionDialog;
import com.qualara.tmwb.buildnode.panels.TranslationFrame;

/**
 * Handler class for launching the translation resource setup dialog
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class LaunchTranslationSettingsActionHandler
{
    private NativeWindowHandle windowHandle;
    private ManagedSession managedSession;
    private ExtensionObject extensionObject;

    /**
     * Constructor.
     * 
     * @param windowHandle
     * @param managedSession
     */
    public LaunchTranslationSettingsActionHandler(NativeWindowHandle windowHandle, ManagedSession managedSession)
    {
        super();
        this.windowHandle = windowHandle;
        this.managedSession = managedSession;
    }

    /**
     * Launch the translation resource setup dialog
     */
    public void init()
    {
        // The UI application is started before this method creates any frame or dialog.
        UIApp.startup();
        TranslationFrame modelDisplayPanel = new TranslationFrame();
        TranslationOptionDialog trnsDialog = new TranslationOptionDialog(modelDisplayPanel);
        // The data setup runs before setVisible, so it is done before the dialog is displayed.
        trnsDialog.setUpData();
        trnsDialog.setVisible(true);
    }
}
