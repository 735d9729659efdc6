package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to a missing or invalid xml class name*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class ItemClassException extends ItemContentException
{
    private final String className;

    /**
     * The tag also serves as the message, through ItemContentException's one-argument constructor.
     */
    public ItemClassException(String tag, String className)
    {
        super(tag);
        this.className = className;
    }

    /**
     * className is kept separately, so the message may differ from both tag and class name.
     */
    public ItemClassException(String tag, String className, String message)
    {
        super(tag, message);
        this.className = className;
    }

    /** @return the resulting bad class name*/
    public String getClassName()
    {
        return className;
    }
}
