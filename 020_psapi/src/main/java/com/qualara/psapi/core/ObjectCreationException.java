/*
 * Checked exception that wraps the cause of a failed object creation.
 */
package com.qualara.psapi.core;

public class ObjectCreationException extends Exception {

	public ObjectCreationException(Throwable cause) {
		super(cause);
	}
}
