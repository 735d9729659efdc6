package com.qualara.rosetta.component.category.classifier;

/**
 * Exception related to cluster analysis functionality
 * 
 */
public class ClassifierException extends Exception {

	// Error code
	private int errorCode;

	/*********************************************** Constructors ************************************************/

	/**
	 * Constructs a <code>{@link ClassifierException}</code> with null detail
	 * message.
	 */
	public ClassifierException() {
		// Error code stays 0 until setErrorCode is called, for this and every other constructor.
		super();
	}

	/**
	 * Constructs a <code>{@link ClassifierException}</code> with the specified
	 * detail message.
	 * 
	 * @param message
	 *            The detail message.
	 */
	public ClassifierException( String message) {
		super( message);
	}

	/**
	 * Constructs a <code>{@link ClassifierException}</code> with the specified
	 * root cause.
	 * 
	 * @param rootCause
	 *            The root cause of the exception.
	 */
	public ClassifierException( Throwable rootCause) {
		// The message becomes the cause's toString(), or null when rootCause is null.
		super( rootCause);
	}

	/**
	 * Constructs a <code>{@link ClassifierException}</code> with the specified
	 * error message and root cause.
	 * 
	 * @param message
	 *            The detail message.
	 * @param rootCause
	 *            The root cause of the exception.
	 */
	public ClassifierException( String message, Throwable rootCause) {
		super( message, rootCause);
	}

	/*********************************************** Methods ************************************************/

	/**
	 * Get the error code
	 * 
	 * @return int The error code of the exception.
	 */
	public int getErrorCode() {
		// Returns 0 unless set, so 0 cannot be told apart from no code assigned.
		return errorCode;
	}

	/**
	 * Set the error code
	 * 
	 * @param errorCode
	 *            int The error code of the exception.
	 */
	public void setErrorCode( int errorCode) {
		this.errorCode = errorCode;
	}
}
