/*
 * Persistence failure caused by bad document content. It is the parent of ItemContentException, so
 * a handler that catches this type also catches item-level content errors.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to invalid xml source*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class DocumentContentException extends PersistException
{
    /**
     * Implicitly calls PersistException's no-argument constructor, so both the message and the
     * wrapped exception are null.
     */
    public DocumentContentException()
    {
    }

    public DocumentContentException(String message)
    {
        super(message);
    }
}
