package com.qualara.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.JOptionPane;

/**
 * Utilities related to extraction
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractionStatusUtils {
	
	/**
	 * @param session The session in which the extraction might have been cancelled.
	 * @return True if an extraction was cancelled. Posts a warning dialog to the user.
	 */
	public static boolean checkForValidExtraction(Session session){
		// Returns true and shows a modal warning when the extraction was cancelled; callers should
		// stop their work then.
		if (session.getExtractionManager().isExtractionProcessCancelled()) {
			JOptionPane.showMessageDialog(UIApp.getDialogFrame(session.getApplicationID()),
					UILocale.getLabel("ExtractionIncomplete"), 
					UILocale.getLabel("ExtractionWarning"),
					JOptionPane.WARNING_MESSAGE);
			return true;
		}	
		return false;
	}
}
