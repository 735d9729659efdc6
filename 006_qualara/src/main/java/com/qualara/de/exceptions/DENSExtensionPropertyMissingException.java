package com.qualara.de.exceptions;

/**
 * Thrown when an extension property is missing. 
 */
public class DENSExtensionPropertyMissingException extends DEException {
/**
 * Constructs a DENSExtensionPropertyMissingException instance
 * @param source	Source that's throwing the exception (required)
 */
public DENSExtensionPropertyMissingException(Object source) {
	// The source argument is passed on but not kept by DEException.
	super(source);
}
/**
 * Constructs a DENSExtensionPropertyMissingException instance
 * @param source	Source that's throwing the exception (required)
 * @param message	Detail message (required)
 */
public DENSExtensionPropertyMissingException(Object source, String message) {
	super(source, message);
}
/**
 * Constructs a DENSExtensionPropertyMissingException instance
 * @param source	Source that's throwing the exception (required)
 * @param resourceBundle	Name of resource bundle (required)
 * @param resourceKey	Key to resource value (required)
 * @param args		Arguments to resource (required)
 */
public DENSExtensionPropertyMissingException(Object source, String resourceBundle, String resourceKey, Object[] args) {
	// The bundle lookup runs during construction; a bad bundle name or key fails here with a
	// runtime exception.
	super(source, resourceBundle, resourceKey, args);
}
}
