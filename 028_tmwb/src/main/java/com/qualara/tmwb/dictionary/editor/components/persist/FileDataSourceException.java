/*
 * Failure reported by a file data source, which can wrap a lower-level exception in a field of its
 * own. The message getters prefer the explicit message and fall back to the wrapped exception's
 * message.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception from a file data source*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class FileDataSourceException extends PersistException
{
    /**
     * Wrapped cause is held here, not passed up, so PersistException's own wrapped field stays
     * null for this class; it is null when no cause was given.
     */
    private final Exception exception;

    public FileDataSourceException()
    {
        exception = null;
    }

    public FileDataSourceException(String message)
    {
        super(message);
        exception = null;
    }

    /**
     * With no message set, getMessage reports the wrapped exception's text; for example, wrapping
     * an IOException whose message is "disk full" yields "disk full".
     */
    public FileDataSourceException(Exception exception)
    {
        this.exception = exception;
    }

    public FileDataSourceException(String message, Exception exception)
    {
        super(message);
        this.exception = exception;
    }

    /**
     * Returns null only when there is no explicit message and either no wrapped exception or one
     * whose own message is null.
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

    public Exception getException()
    {
        return exception;
    }
}
