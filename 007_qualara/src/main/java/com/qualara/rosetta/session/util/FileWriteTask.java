package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.PersistException;

import java.io.File;
import java.io.IOException;

/**
 * Tasks which write files.  Subclasses implement the write method to do output.
 * To check for errors after the task finishes, call checkException.
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class FileWriteTask extends FileTask {

	/** Initializes a FileWriteTask. */
	public FileWriteTask(File file) {
		// Fixes the operation as OP_WRITE so failures map to write error messages.
		super(OP_WRITE, file);
	}

	/** Initializes a FileWriteTask. */
	public FileWriteTask(File file, Object data) {
		super(OP_WRITE, file, data);
	}

	/** Generic implementation -- we just call the write method. */
	protected Object work() throws Exception {
		// Write tasks produce no result value; failures surface as the exception recorded for the
		// task.
		write();
		return null;
	}

	/**
	 * Writes the object associated with this task.
	 */
	protected abstract void write() throws PersistException, IOException;
}
