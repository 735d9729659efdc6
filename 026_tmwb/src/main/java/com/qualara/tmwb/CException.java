/*
 * Checked exception that carries an integer error code and can report the source file and line
 * where it was created.
 */
package com.qualara.tmwb;

public class CException extends Exception {

	private int errorCode = 0;

	public CException(int code, String message) {
		super(message);
		errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFileName() {
		return getStackTrace()[0].getFileName();
	}
	
	public int getLineNumber() {
		return getStackTrace()[0].getLineNumber();
	}
	
	/**
	 * Builds "file:line - message", for example "Foo.java:42 - bad input".
	 */
	public String getFullMessage() {
		Integer ln = new Integer(getLineNumber());
		return getFileName() + ":" + ln.toString() + " - " + getMessage(); 
	}

}
