package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

import java.io.File;

/**
 * Tasks which read or write files.  To check for errors after
 * the task finishes, call checkException.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class FileTask extends Task {

	/** Operation is reading. */
	public static final int OP_READ = 0;

	/** Operation is writing. */
	public static final int OP_WRITE = 1;

	// file properties:

	private final int operation;
	/**
	 * Fixed at construction; checkException uses both to build the FileException.
	 */
	private final File file;

	// construction:

	/** Initializes a FileTask for reading or writing. */
	protected FileTask(int operation, File file) {
		this.operation = operation;
		this.file = file;
	}

	/** Initializes a FileTask for reading or writing. */
	protected FileTask(int operation, File file, Object data) {
		super(data);
		this.operation = operation;
		this.file = file;
	}

	// results:

	/** Returns the file.  The file to read or write. */
	public File getFile() {
		return file;
	}

	/**
	 * Checks the task for success or failure.
	 * If the task recorded an exception, a FileException
	 * wrapping it is thrown for the caller.
	 * <p>
	 * The task must have terminated for this call to work reliably.
	 * </p>
	 */
	public void checkException() throws FileException {
		// Call only after the task has ended; otherwise the recorded exception may not be set yet.
		Exception exn = getException();
		if (exn != null) {
			throw new FileException(file, exn, operation);
		}
	}

	/**
	 * The task can finish unless it has been aborted.
	 */
	protected boolean canFinish() {
		return !isAborted();
	}
}
