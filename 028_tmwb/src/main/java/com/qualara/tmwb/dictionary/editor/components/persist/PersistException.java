/*
 * Root of the persistence exceptions. It optionally wraps another exception in a plain field
 * rather than Throwable's cause, and its message getters fall back to the wrapped exception's text
 * when no message was given. The data source subclasses in this package keep their own wrapped
 * field and leave this one null.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to failure to read or write a document */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class PersistException extends Exception
{
    /**
     * Kept apart from Throwable's cause, so getCause does not return it; it is null for the
     * no-argument and message-only constructors.
     */
    private final Exception exception;

    public PersistException()
    {
        exception = null;
    }

    public PersistException(String message)
    {
        super(message);
        exception = null;
    }

    /**
     * With no message, getMessage yields the wrapped exception's message; a null argument leaves
     * both the message and the wrapped exception null.
     */
    public PersistException(Exception exception)
    {
        this.exception = exception;
    }

    public PersistException(String message, Exception exception)
    {
        super(message);
        this.exception = exception;
    }

    /**
     * An explicit non-null message always wins; for example, new PersistException("read failed",
     * e) reports "read failed" even if e has its own message.
     */
    public String getMessage()
    {
        String message = super.getMessage();
        if(message == null && exception != null) message = exception.getMessage();
        return message;
    }

    public String getLocalizedMessage()
    {
        String message = super.getLocalizedMessage();
        if(message == null && exception != null) message = exception.getLocalizedMessage();
        return message;
    }

    /** @return the original underlying exception in wrapped exceptions */
    public Exception getException()
    {
        return exception;
    }
}
