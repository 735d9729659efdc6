package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.DocumentContentException;
import com.qualara.rosetta.component.persist.DocumentTypeException;
import com.qualara.rosetta.component.persist.DocumentVersionException;
import com.qualara.rosetta.component.persist.ItemClassException;
import com.qualara.rosetta.component.persist.XMLDeclarationException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Task exceptions thrown by subclasses of FileTask.  Gives
 * information about which file the task was trying to read or write.
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FileException extends Exception {

	/** Operation is reading. */
	public static final int OP_READ = 0;

	/** Operation is writing. */
	public static final int OP_WRITE = 1;

	// exception fields:

	private final File file;
	private final Exception exception;
	private final int operation;

	/** Creates with default operation (reading). */
	public FileException(File file, Exception exception) {
		this(file, exception, OP_READ);
	}

	/** Creates with specified operation. */
	public FileException(File file, Exception exception, int operation) {
		this.file = file;
		this.exception = exception;
		this.operation = operation;
	}

	/** File involved. */
	public File getFile() {
		return file;
	}

	/** Operation which failed (reading or writing). */
	public int getOperation() {
		return operation;
	}

	/** Exception fielded for the file action. */
	public Exception getException() {
		return exception;
	}

	/** Returns the resource key of the message describing the failure. */
	public String getMessageTag() {
		// A FileNotFoundException on a file that exists is reported as access denied, for example
		// a locked or read-only file.
		if (exception instanceof FileNotFoundException) {
			return file.exists() ? "FILE_AccessDenied" : "FILE_FileNotFound"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Specific persistence exception types are checked first; the read or write fallback
		// applies only when none match.
		if (exception instanceof XMLDeclarationException) {
			return "FILE_UnrecognizedFormat"; //$NON-NLS-1$
		}
		
		if (exception instanceof DocumentTypeException) {
			return "FILE_BadType"; //$NON-NLS-1$
		}
		
		if (exception instanceof DocumentVersionException) {
			return "FILE_BadVersion"; //$NON-NLS-1$
		}
		
		if (exception instanceof ItemClassException) {
			return "FILE_BadClass"; //$NON-NLS-1$
		}
		
		if (operation == OP_WRITE) {
			return "FILE_WriteError"; //$NON-NLS-1$
		}
		if (operation == OP_READ) {
			return "FILE_ReadError"; //$NON-NLS-1$
		}
		
		// Reached only if operation is neither OP_READ nor OP_WRITE.
		return "FILE_UnknownError"; //$NON-NLS-1$
	}
	
	public String getErrorDetail() {
		// For content exceptions, the detail is the simple class name plus the message, e.g.
		// "DocumentTypeException - bad root".
		if (exception instanceof DocumentContentException) {
			String detail = exception.getClass().getName();
			int dotPosn = detail.lastIndexOf('.');
			if (dotPosn >= 0){
				detail = detail.substring(dotPosn + 1);
			}
			
			String message = exception.getMessage();
			if (message != null) {
				detail = detail + " - " + message; //$NON-NLS-1$
				if (exception instanceof ItemClassException) {
					String className = ((ItemClassException) exception).getClassName();
					dotPosn = className.lastIndexOf('.');
					if (dotPosn >= 0){
						className = className.substring(dotPosn + 1);
					}
					// For ItemClassException this replaces the whole detail with the simple class
					// name only, and only when a message exists.
					detail = className;
				}	
			}
			return detail;
		}
		// A null wrapped exception throws NullPointerException here and in the message getters.
		return exception.getLocalizedMessage();
	}
	
	public String getMessage() {
		return exception.getMessage();
	}
	
	public String getLocalizedMessage() {
		return exception.getLocalizedMessage();
	}
}
