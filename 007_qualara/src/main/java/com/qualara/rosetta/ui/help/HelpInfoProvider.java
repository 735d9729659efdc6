/*
 * Contract for components that can say which help applies to them.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;

import java.awt.Point;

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
public interface HelpInfoProvider
{
    /**
     * The point lets an implementation choose help by location within the component; HelpButton
     * ignores it and always returns its single HelpInfo.
     */
    public HelpInfo getHelpInfo(Point point);
}
