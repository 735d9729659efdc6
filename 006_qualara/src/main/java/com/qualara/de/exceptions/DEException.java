package com.qualara.de.exceptions;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Base class for all data element exception classes
 */
public class DEException extends Exception implements Serializable {
	private static final long serialVersionUID = -213122679950602261L;

	/**
	 * Constructs a DEException instance
	 * @param source	Source that's throwing the exception (required)
	 */
	public DEException(Object source) {
		super();
	}
	/**
	 * Constructs a DEException instance
	 * @param source	Source that's throwing the exception (required)
	 * @param message	Detail message (required)
	 */
	public DEException(Object source, String message) {
		super(message);
	}
	/**
	 * Constructs a DEException instance
	 * @param source	Source that's throwing the exception (required)
	 * @param resourceBundle	Name of resource bundle (required)
	 * @param resourceKey	Key to resource value (required)
	 * @param args		Arguments to resource (required)
	 */
	public DEException(Object source, String resourceBundle, String resourceKey, Object[] args) {
		// The text is formatted at construction time, so it cannot be localized again later.
		super(constructMessage(resourceBundle, resourceKey, args));
	}
	private static String constructMessage(String resourceBundleName, String resourceKey, Object[] args) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName);
		String message = null;
		// With null args the raw bundle string is used as is, and placeholders stay unformatted.
		if( args != null ) {
			message = MessageFormat.format(resourceBundle.getString(resourceKey), args);
			}
		else {
			message = resourceBundle.getString(resourceKey);
			}
		return message;
		}
}
