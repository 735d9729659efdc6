package com.qualara.psapi.extensions.common;

/**
 * A message that a node reports to the host while it checks or runs: an error stops the run,
 * information is only shown.
 */
public class Diagnostic {

	/**
	 * Both fields are final and set only by the two factories, so a Diagnostic never changes.
	 */
	private final boolean error;
	private final String message;

	/**
	 * Private, so every instance comes from error or information, which fix the flag.
	 */
	private Diagnostic(boolean error, String message) {
		this.error = error;
		this.message = message;
	}

	public static Diagnostic error(String message) {
		return new Diagnostic(true, message);
	}

	public boolean isError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public static Diagnostic information(String message) {
		return new Diagnostic(false, message);
	}
}
