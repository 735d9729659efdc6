/*
 * A toggle button that reports one fixed HelpInfo, set at construction, to help lookups.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleToggleButton;

import java.awt.Point;

/**
 * The class that supports a standard toggle button but adds
 * the help capabilities to it
 */

@Copyright(
"\r\n"+
"\r\n"+
"Licensed Materials - Property of IBM\r\n"+
"\r\n"+
"IBM SPSS Products: Text Analytics\r\n"+
"\r\n"+
"(C) Copyright IBM Corp. 2003, 2011\r\n"+
"\r\n"+
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with IBM Corp.\r\n"+
"\r\n")
public class HelpToggleButton extends AccessibleToggleButton implements HelpInfoProvider {

    HelpInfo helpInfo;
    
    public HelpToggleButton(HelpInfo helpinfo) {
        
        helpInfo = helpinfo;
    }
    
    /**
     * @see HelpInfoProvider#getHelpInfo(Point)
     */
    @Override
    public HelpInfo getHelpInfo(Point location) {
        // Ignores the point, so the whole button yields the same info, or null if it was built
        // with null.
        return helpInfo;
    }
}
