package com.qualara.rosetta.ui.dialog;

import com.qualara.util.ui.URLHistoryHelper;

import java.io.File;

/**
 * Base of the export file choosers: a client file chooser with URL history that the subclasses
 * set up for their own kind of file.
 */
public class CustomSessionObjectFileChooser extends ClientFileChooser
{
	/**
	 * @param urlHistoryHelper the URL history
	 * @param preview whether a preview is shown
	 * @param defaultDirectory the directory to start in, null for the user's default directory
	 */
	public CustomSessionObjectFileChooser( URLHistoryHelper urlHistoryHelper, boolean preview, File defaultDirectory )
	{
		// All arguments are passed on unchanged; this class adds no state of its own.
		super( urlHistoryHelper, preview, defaultDirectory );
	}
}
