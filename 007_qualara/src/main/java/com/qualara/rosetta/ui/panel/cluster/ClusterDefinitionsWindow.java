/*
 * Shows the concepts of one cluster as category elements in a table and forwards table selections
 * to the cluster view's data selection model. The constructor builds elements from the cluster's
 * internal concepts and passes them to the base window's init. It then calls setActiveCluster,
 * which retitles the window and rebuilds the table model, and later calls with another cluster
 * repeat that. The inner table reads the window's current cluster info and data model whenever it
 * builds a selection, so selections always name the cluster set last. Items are copied rather than
 * moved, and deletion is disabled in both the window and the table.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterInfo;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.BaseDefinitionsWindow;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;

/**
 * A window to show one cluster definition.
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
public class ClusterDefinitionsWindow extends BaseDefinitionsWindow
{
	/** The image associated with a cluster */
    public final static ImageIcon clusterImage = UILocale.getImage("ClusterTable.cluster");
    
    /** table for data display from the clusterView */
    ClusterDataModel  clusterDataModel;
    
    /** to show the concepts for the selected cluster */
    private ClusterInfo clusterInfo;
	
    /** Hash map of element id to term
     */
    private HashMap elementIDtoTermMap = new HashMap();
        
	public ClusterDefinitionsWindow(int applicationID, ClusterDataModel clusterDataModel, ClusterInfo clusterInfo, Rectangle dlgRect)
    {
		super(applicationID, UILocale.getLabel("ClusterDefinitionsWindow.title"), false, dlgRect);
		this.clusterDataModel = clusterDataModel;
		this.clusterInfo = clusterInfo;
		// The first element array goes to init; setActiveCluster then rebuilds the array for the
		// same cluster and updates the table model, so these ids are put into the map twice with
		// the same values.
		CategoryElement[] catElements = createCategoryElementsForCluster(clusterInfo);
		init(catElements, null);
		setActiveCluster(clusterInfo);
    }
	/**
	 * Must override this method to allow sub-classes the chance
	 * to retrieve the view from the question manager.
	 * @return the view from the question manager.
	 */
	protected Question getParentView(Project proj) {
		// The parent view is the cluster view held by the project's question manager.
		return proj.getQuestionManager().getClusterView();
	}
	/**
	 * The table should show expanded.
	 */
    protected boolean isExpandedTable() {
    	return true;
    }
    protected boolean isDisplayAnd() {
    	return true;
    }
	public void setActiveCluster(ClusterInfo clusterInfo)
	{
		// A null cluster leaves the title, the current cluster and the table unchanged.
		if (clusterInfo != null)
		{
			// The title is the window label, then the separator label, then the cluster name.
			setTitle(UILocale.getLabel("ClusterDefinitionsWindow.title") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + clusterInfo.getClusterName());
			this.clusterInfo = clusterInfo;
			CategoryElement[] catElements = createCategoryElementsForCluster(clusterInfo);
			// The constructor calls this only after init, and this line uses the inherited table
			// field.
			categoryElementTable.updateModel(catElements);
		}
	}
	protected CategoryElementTable createCategoryElementsTable(int applicationId, CategoryElement[] data, boolean isExpanded, boolean doCategoryMove, Category category) {
		// The category argument is ignored, so the table is always a MyCategoryElementTable, whose
		// selections carry cluster selection info.
		return new MyCategoryElementTable(applicationId, data, isExpanded, doCategoryMove);
	}
    // Each internal concept is added in order to a new array and recorded by id in
    // elementIDtoTermMap. Entries from earlier clusters are never removed, so the map grows across
    // setActiveCluster calls. An empty concept array gives an empty table.
    private CategoryElement[] createCategoryElementsForCluster(ClusterInfo clusterInfo)
    {
    	ArrayList catNodeArray = new ArrayList(); 
        CategoryElement concepts[] = clusterInfo.getInternalConcepts();
        for (int i = 0; i < concepts.length; i++) {
        	CategoryElement catElem = concepts[i];
        	catNodeArray.add(catElem);
        	elementIDtoTermMap.put(catElem.getId(), catElem);
        }

        return (CategoryElement[]) catNodeArray.toArray(new CategoryElement[catNodeArray.size()]);
    }

    public void doHelp() {
    	HelpManager.activateHelp(getHelpInfo());
    }

	@Override
	protected boolean isMoveOperation() {
		// This is a copy only operation -- not move.
		return false;
	}

	@Override
	protected boolean canDelete() {
		// Deletion is disabled at the window level, and the inner table also overrides canDelete
		// to return false.
		return false;
	}

	// Cancel performs no action in this window.
	@Override
	public void doCancel() {
	}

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
	public class MyCategoryElementTable extends CategoryElementTable {

		public MyCategoryElementTable(int applicationId, CategoryElement[] data, boolean isShowExpanded, boolean doCategoryMove) {
			super(applicationId, data, isShowExpanded, doCategoryMove, null);
		}

		@Override
		protected SelectionInfo createSelectionInfo(
				CategoryElement[] catArray) {
			// The outer window's clusterInfo and clusterDataModel are read when this is called, so
			// after setActiveCluster a new selection names the new cluster.
			SelectionInfo selInfo = new ClusterSelectionInfo(clusterInfo.getClusterName(), catArray, clusterDataModel);
			selInfo.setParentData(this);
			return selInfo;
		}
		
		protected void notifySelectionManager(boolean displayIt)
		{
	        // see if anything is selected before we continue
			ListSelectionModel mod = this.getSelectionModel();
			// If nothing is selected, neither display nor notification is sent.
			if (!mod.isSelectionEmpty())
			{
				CategoryElement catArray[] = getSelectedCategoryElements();
				SelectionInfo selInfo = createSelectionInfo(catArray);
				
				final ClusterView clusterView = getClusterView();
				// When displayIt is true, the selection is displayed with the scoring preference
				// applied; otherwise the model is only notified of it.
				if (displayIt) {
					boolean doScore = isScoreOnDisplay();
					selInfo.setApplyScoring(doScore);
					clusterView.getViewDataSelectionModel().displaySelection(selInfo);
					
				} else {
					clusterView.getViewDataSelectionModel()
							.notifySelection(selInfo);
				}
			}
		}
		
		private boolean isScoreOnDisplay() {
			UIPreferences uiPrefs = BasicApplication.getUIPreferences();
			Boolean prop = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
	    	// A missing SCORE_ON_DISPLAY preference defaults to scoring being on.
	    	return prop==null?true:prop.booleanValue();
		}
		private ClusterView getClusterView() {
			// The view comes from the session's project administrator rather than a project
			// argument, and the cast assumes it is a ClusterView.
			return (ClusterView)getSession().getProjectAdministrator().getProject().getQuestionManager().getClusterView();
		}
		public String getDisplayMenuText() {
			return UILocale.getLabel("ClusterDisplayData");
		}
		
		public boolean canDelete() 
		{
			// Cannot delete categories in the cluster definitions window.
			return false;
		}
		
	}
	
}
