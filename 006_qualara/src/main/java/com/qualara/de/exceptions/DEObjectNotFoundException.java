package com.qualara.de.exceptions;

/**
 * Generic data element "object not found" exception. 
 */
public class DEObjectNotFoundException extends DEException {
/**
 * Constructs a DEObjectNotFoundException instance
 * @param source	Source that's throwing the exception (required)
 */
public DEObjectNotFoundException(Object source) {
	// The source argument is passed on but not kept by DEException.
	super(source);
}
/**
 * Constructs a DEObjectNotFoundException instance
 * @param source	Source that's throwing the exception (required)
 * @param message	Detail message (required)
 */
public DEObjectNotFoundException(Object source, String message) {
	super(source, message);
}
/**
 * Constructs a DEObjectNotFoundException instance
 * @param source	Source that's throwing the exception (required)
 * @param resourceBundle	Name of resource bundle (required)
 * @param resourceKey	Key to resource value (required)
 * @param args		Arguments to resource (required)
 */
public DEObjectNotFoundException(Object source, String resourceBundle, String resourceKey, Object[] args) {
	// The message is resolved at construction time in the default locale.
	super(source, resourceBundle, resourceKey, args);
}
}
