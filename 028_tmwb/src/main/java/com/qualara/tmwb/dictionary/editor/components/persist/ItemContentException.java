/*
 * Content error tied to a named item tag. The one-argument form reuses the tag as the message, so
 * new ItemContentException("entry").getMessage() returns "entry".
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to invalid xml source*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class ItemContentException extends DocumentContentException
{
    /**
     * Tag of the offending item, fixed at construction; it may be null.
     */
    private final String tag;

    public ItemContentException(String tag)
    {
        this(tag, tag);
    }

    public ItemContentException(String tag, String message)
    {
        super(message);
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
