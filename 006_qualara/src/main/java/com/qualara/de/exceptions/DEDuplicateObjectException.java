package com.qualara.de.exceptions;

/**
 * Generic data element "duplicate object" exception. 
 */
public class DEDuplicateObjectException extends DEException {
/**
 * Constructs a DEDuplicateObjectException instance
 * @param source	Source that's throwing the exception (required)
 */
public DEDuplicateObjectException(Object source) {
	// The source argument is handed up but DEException discards it.
	super(source);
}
/**
 * Constructs a DEDuplicateObjectException instance
 * @param source	Source that's throwing the exception (required)
 * @param message	Detail message (required)
 */
public DEDuplicateObjectException(Object source, String message) {
	super(source, message);
}
/**
 * Constructs a DEDuplicateObjectException instance
 * @param source	Source that's throwing the exception (required)
 * @param resourceBundle	Name of resource bundle (required)
 * @param resourceKey	Key to resource value (required)
 * @param args		Arguments to resource (required)
 */
public DEDuplicateObjectException(Object source, String resourceBundle, String resourceKey, Object[] args) {
	// The message is resolved immediately in the default locale; a missing bundle or key throws
	// MissingResourceException from this constructor.
	super(source, resourceBundle, resourceKey, args);
}
}
