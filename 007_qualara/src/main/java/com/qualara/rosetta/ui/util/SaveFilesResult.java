package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface SaveFilesResult {

	/**
	 * Expanded by version control on checkout; it has no effect on the result codes.
	 */
	public final static String fileId = "$Id$";

	/** Indicates that the user cancelled the save operation on all files. */
	public final static int CANCELLED_ALL = 0;
	
	/** Indicates that the user cancelled the save operation on one file. */
	public final static int CANCELLED_ONE = 1;
	
	/** Indicates that the files were saved OK. */
	public final static int SAVED_OK = 2;
	
	/** Indicates that there were no files found to save. */
	public final static int NO_DATA_TO_SAVE = 3;
	
	/** Indicates that there was an error while trying to save the files.  */
	public final static int FILE_ERROR = 4;
	
}
