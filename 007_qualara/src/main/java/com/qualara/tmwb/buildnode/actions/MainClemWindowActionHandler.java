package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ActionHandler;

/**
 * Dispatches action commands triggered from the main CLEM window.
 * <p>
 * Launches the Text Mining Builder, imports a categorization model or opens
 * the translation settings, depending on the command identifier.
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

public class MainClemWindowActionHandler implements ActionHandler {
	private NativeWindowHandle windowHandle;
	private ManagedSession managedSession;
	
	private ExtensionObject extensionObject;
	
	public final static String IMPORT_CATEGORIZE_MODEL = "importCategorizeModel";
	public final static String LAUNCH_TMB = "launchTMB";
	public final static String LAUNCH_TRANSLATION_SETTINGS = "launchTranslationSettings";
	
	@Override
	public void handleAction(String cmd, NativeWindowHandle windowHandle,
			ManagedSession managedSession) {
		// Command matching ignores case, so "launchtmb" also launches the builder; any other
		// command is ignored without a message.
		if(cmd.equalsIgnoreCase(LAUNCH_TMB)){
			// A new handler is built for each action from the arguments passed in, not from the
			// windowHandle or managedSession fields, which this class never sets.
			LaunchTMBActionHandler launchTMB = new LaunchTMBActionHandler(windowHandle, managedSession);
			launchTMB.init();
		}else if(cmd.equalsIgnoreCase(IMPORT_CATEGORIZE_MODEL)){
			ImportCategorizeActionHandler importCat = new ImportCategorizeActionHandler(windowHandle, managedSession);
			importCat.init();
		}else if(cmd.equalsIgnoreCase(LAUNCH_TRANSLATION_SETTINGS)){
			LaunchTranslationSettingsActionHandler launchTrans = new LaunchTranslationSettingsActionHandler(windowHandle, managedSession);
			launchTrans.init();
		}
	}

}
