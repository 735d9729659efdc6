package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;

/**
 * Constants for dialogs.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Constants
{
    /**
     * The 'parent' parameters. Used by many of the model classes to tell the open
     * dialog what to use as a parent.
     */
    public static final String PARENT_FRAME = "parentFrame";

    /**
     * The dialog resource bundle.
     */
    public static final String BUNDLE = "com/qualara/rosetta/resources/ui/data-module";
    /**
     * The default size for dialogs.
     */
    public static final Dimension DIALOG_SIZE = new Dimension(700, 300);

}
