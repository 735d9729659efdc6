package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JPanel;

//-----------------------------------------------------------------------------
/**
 * 
 * This panel is the main panel display in "extract".
 */
public final class MainExtractPanel extends JPanel
{
    /** This is the extract panel to be displayed*/
    ExtractPanel extractPanel;  
    /**
     * Holds 20; nothing in this class reads it.
     */
    public final static int MAX_MENUITEMS      = 20;
    
    /**
     * Ctor 
     * @param applicationID The application ID of the application (session)
     * in which this panel is being displayed
     */
    public MainExtractPanel(int applicationID)
    {
        super();
        setLayout(new BorderLayout());

        // The extract panel is created only here, so it is non-null once construction succeeds.
        extractPanel = new ExtractPanel(applicationID);
        add(extractPanel, BorderLayout.CENTER);
        
    }
    

    /**
     * method to get ExtractPanel
     * @return extractPanel
     */
    public ExtractPanel getExtractPanel()
    {
        return extractPanel;
    }
    
    /*
     * Get the help info for the help system.
     *
     * @param location The location.
     */
    public HelpInfo getHelpInfo( Point location ) {
        // The help topic depends only on this class; the location argument is ignored.
        return HelpURLManager.getInstance().getHelpInfoForClass( getClass() );
    }
    
    
    /**
     * Used to allow panel to set it's default focus.
     */
    public void setDefaultFocus()
    {
        // Focus goes to the extraction table, not to the panel itself.
        extractPanel.getExtractionTable().requestFocusInWindow();
    }

    
    
  
    /**
     * Instantiates the filter dialog used by the extractPanel and launches it.
     */
    public void launchFilterDialog()
    {
        extractPanel.launchFilterDialog();
    }
    
    
    /**
     * Disposes the extract panel, if there is one.
     */
    public void dispose()
    {
        // Does nothing to this panel's own layout; only the wrapped extract panel is disposed.
        if (extractPanel != null)
            extractPanel.dispose();
    }
    
}
