/*
 * A JTabbedPane that hands help lookups one fixed HelpInfo and attaches a
 * TabbedPaneAutoTabSelector to itself when it is built. Constructors without a HelpInfo leave that
 * info null.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.event.TabbedPaneAutoTabSelector;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JTabbedPane;

/**
 * A wrapper class for {@link JTabbedPane} that provides help info.
 *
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

public class HelpTabbedPane extends JTabbedPane implements HelpInfoProvider {
    
    /**
     * {@link HelpInfo} of this class which uniquely defines the means of getting help
     */
    HelpInfo fHelpInfo = null;
    
    private final Color startColor = UIPreferences.STAS_BLUE_GREY;    
    private final Color endColor = UIPreferences.STAS_BLUE;
    
    private int gradientHeight = -1;
    
    /**
     * Built during field initialization, before any constructor body calls init.
     */
    TabbedPaneAutoTabSelector autoTabSelector = new TabbedPaneAutoTabSelector(this);
    
    /**
     * Creates a HelpTabbedPane
     */
    
    
    public HelpTabbedPane() {
    
        init(null);
    }
    public HelpTabbedPane(int tabPlacement) {
        super(tabPlacement);       
        init(null);
    }
    
    public HelpTabbedPane(HelpInfo helpInfo) {
        
        init(helpInfo);
    }
    
    public HelpTabbedPane(int tabPlacement, HelpInfo helpInfo) {
        super(tabPlacement);       
        init(helpInfo);
    }
    
    /**
     * @see HelpInfoProvider#getHelpInfo(Point)
     */
    @Override
    public HelpInfo getHelpInfo(Point location) {
        // The point is ignored, so every location on the pane, whatever the tab, yields the same
        // HelpInfo.
        return fHelpInfo;
    }
    
    /**
     * Shared by all four constructors, so only the HelpInfo differs between them; tab placement
     * goes to the superclass.
     */
    private void init(HelpInfo helpInfo) {
        
        fHelpInfo = helpInfo;
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }        
}
