/*
 * A plain Swing button that carries one HelpInfo and returns it to any caller that asks for its
 * help.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;

import java.awt.Point;

import javax.swing.JButton;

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
public class HelpButton extends JButton implements HelpInfoProvider
{
	/**
	 * Set once by the constructor and never checked, so it may be null.
	 */
	HelpInfo helpInfo;
    public HelpButton(HelpInfo helpInfo)
    {  
        this.helpInfo = helpInfo;
    }

    /**
     * Ignores the point, so the same HelpInfo is returned wherever on the button the request
     * falls.
     */
    @Override
    public HelpInfo getHelpInfo(Point point)
    {
        return helpInfo;
    }
}
