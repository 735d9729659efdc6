/*
 * Builds a file chooser on its session-object superclass and looks up its context help by class.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIQuestionManager;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.Point;

/**
 * File chooser for the taxonomy export.
 *
 */
@Copyright("(C) Copyright Example Corp.")
public class TASExportFileChooser extends CustomSessionObjectFileChooser {
	
	public final static int MAX_FILENAMELENGTH = 64;
	
	/**
	 * Constructor
	 */
	public TASExportFileChooser(URLHistoryHelper helpr, UIQuestionManager uiQM, ExportOptionsSettings exportSettings) {
		super (helpr, true, null);

	}
	
	public HelpInfo getHelpInfo(Point location) 
	{
		// getClass() returns the runtime class, so a subclass gets the help entry registered for
		// itself rather than the one for this class.
		return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}
}

// END CLASS
