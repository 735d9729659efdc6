/*
 * Persistence failure for a document of the wrong type. It carries only a message and never wraps
 * another exception, so getMessage returns that message exactly as it was given.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to an invalid document type*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class DocumentTypeException extends PersistException
{
    public DocumentTypeException(String message)
    {
        super(message);
    }
}
