/*
 * Static helpers that wrap a HelpInfo in a new HelpButton or HelpToggleButton, so callers need not
 * call those constructors directly.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;

@Copyright(
        "\r\n"
                +
                "\r\n"
                +
                "Licensed Materials - Property of IBM\r\n"
                +
                "\r\n"
                +
                "IBM SPSS Products: Text Analytics\r\n"
                +
                "\r\n"
                +
                "(C) Copyright IBM Corp. 2003, 2011\r\n"
                +
                "\r\n"
                +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                +
                "Schedule Contract with IBM Corp.\r\n"
                +
                "\r\n" 
                )
public final class HelpButtonFactory
{
    /**
     * Returns a new button on each call; the HelpInfo is passed on as given, including null.
     */
    public static HelpButton createHelpButton(HelpInfo helpInfo)
    {
        return new HelpButton(helpInfo);
    }

    public static HelpToggleButton createHelpToggleButton(HelpInfo helpInfo)
    {
        return new HelpToggleButton(helpInfo);
    }
}
