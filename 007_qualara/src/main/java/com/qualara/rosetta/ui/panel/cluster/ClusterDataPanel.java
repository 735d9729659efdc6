/*
 * Provides a data view panel that is backed by the active project's cluster view. The base class
 * calls the overridden hooks here. Two of them add or remove this panel as a view-data selection
 * listener on the cluster view. The other two read or write the display settings stored on that
 * view. Each settings hook looks up the cluster view again through the session's active UI
 * project, so no view reference is kept in this panel.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIClusterView;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;

import java.awt.Point;

/**
 *  Cluster definitions data panel (View Data in view navigation panel).
 */

@Copyright
(
    "\r\n\r\n"+
    "Licensed Materials - Property of IBM\r\n"+
    "\r\n"+
    "IBM SPSS Products: Text Analytics\r\n"+
    "\r\n"+
    "(C) Copyright IBM Corp. 2003, 2011\r\n"+
    "\r\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
    "Schedule Contract with IBM Corp.\r\n"+
    "\r\n"
)
public class ClusterDataPanel extends DataViewPanel
{
    public ClusterDataPanel(int applicationID)
    {
        super(applicationID, false, true, false);
        
        // Sets the localized default message in the info panel once base construction has
        // finished.
        setInfoPanelMessage(UILocale.getLabel("ClusterView.defaultDataInfoMsg"));
    }

    @Override
	protected void addViewDataSelectionModelListener(Project project) {
    	// Registers on the cluster view held by the given project's question manager; the matching
    	// removal below must be given the same project so that the same view drops this listener.
    	project.getQuestionManager().getClusterView().addViewDataSelectionModelListener(this);
	}
    
    @Override
	protected void removeViewDataSelectionModelListener(Project project) {
    	project.getQuestionManager().getClusterView().removeViewDataSelectionModelListener(this);
	}
    
    private UIClusterView getClusterView() {
		// get the cluster view
		UIProject project = getSession().getActiveUIProject();
		// The cast assumes the UI question manager's cluster view is a UIClusterView; any other
		// type would throw ClassCastException.
		return (UIClusterView)project.getUIQuestionManager().getClusterView();
	}
    
    /**
	 * Get the current display settings from the cluster view
	 */
    @Override
    protected DisplaySettings getDisplaySettings()
	{
    	UIClusterView clusterView = getClusterView();
		return clusterView.getDisplaySettings();
	}
	
    /**
	 * Set the display settings on the cluster view
	 */
    @Override
    protected void setDisplaySettings(DisplaySettings cds)
	{
    	UIClusterView clusterView = getClusterView();
    	clusterView.setDisplaySettings(cds);
	}
    
    /**
     * Gets the help object for this panel.
     */
    @Override
    public HelpInfo  getHelpInfo(Point p)
    {
        // Help is looked up by the runtime class, so a subclass resolves to its own help entry
        // rather than this one.
        return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
    }
}
