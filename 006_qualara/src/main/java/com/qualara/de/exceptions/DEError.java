package com.qualara.de.exceptions;

/**
 * Generic data element runtime error.
 */
public class DEError extends Error {
/**
 * Constructs a DEError instance
 * @param source	Source that's throwing the error (required)
 */
public DEError(Object source) {
	// source is not stored; only the message survives.
	super();
}
/**
 * Constructs a DEError instance
 * @param source	Source that's throwing the error (required)
 * @param message	Detail message (required)
 */
public DEError(Object source, String message) {
	super(message);
}
}
