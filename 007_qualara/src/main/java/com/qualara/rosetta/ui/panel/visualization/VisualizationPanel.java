/*
 * Shows three tabs (a bar chart tree table, a category web graph and a relationship view) that are
 * all fed from one server query. setUpPanel reads the current data selection, requests category
 * web rows for either categories or descriptors, wraps them in a CategoryRelationship and gives it
 * to all three tabs. It runs when the selection model changes, and when the panel first grows
 * taller than a minimum height. A UI preference listener refreshes the info text when
 * scoring-on-display changes. dispose removes that listener and disposes the child panels.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpTabbedPane;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable.BarChartTreeTablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class VisualizationPanel extends CategoryViewPanel  {

    public static final String MAIN_PANEL = "MAIN_PANEL";
    public static final String INFO_PANEL = "INFO_PANEL";
    /**
     * Height in pixels that the panel must exceed before the resize listener fetches data.
     */
    public static final int MIN_SIZE_TO_DISPLAY_GRAPH = 100;
    /**
     * Limit that isTooLargeData compares the product categories × categories × responses against.
     */
    public static final int TOO_TARGE_DATA_THRESHOLD = 3000000;

    private BarChartTreeTablePanel barChartTreeTablePanel;
    private CategoryRelationshipPanel categoryRelationshipPanel;
    private JTabbedPane tabbedPane = new HelpTabbedPane(3);
    private MainGraphPanel mainGraphPanel;
    private String[] responseIDs;

    private InfoPanel infoPanel;

    /**
     * Starts at -1 so the first resize above the minimum height counts as crossing the threshold.
     */
    int lastHeight = -1;

    private ViewDataSelectionModel viewDataSelectionModel;

    PropertySetListener propertySetListener;

    public VisualizationPanel(int applicationID) {
        super(applicationID);
        setLayout(new BorderLayout());

        barChartTreeTablePanel = new BarChartTreeTablePanel(applicationID);

        mainGraphPanel = new MainGraphPanel(applicationID);
        categoryRelationshipPanel = new CategoryRelationshipPanel(applicationID);

        tabbedPane.add(UILocale.getLabel("VisualizationPanel.barTab"), barChartTreeTablePanel);
        tabbedPane.add(UILocale.getLabel("VisualizationPanel.webTab"), mainGraphPanel);
        tabbedPane.add(UILocale.getLabel("VisualizationPanel.relationshipTab"), categoryRelationshipPanel);

        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        add(tabbedPane);


        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                Dimension dimension = getSize();
                // Data is fetched only when the height crosses from below the minimum to above it.
                // For example, 80 to 150 triggers a fetch, but 150 to 300 does not, and neither
                // does 100 to 150, because 100 is not below 100.
                if (dimension.height > MIN_SIZE_TO_DISPLAY_GRAPH && lastHeight < MIN_SIZE_TO_DISPLAY_GRAPH) {
                    setUpPanel();
                }
                lastHeight = dimension.height;
            }
        });

        listenToUIPreferenceChanges();

        // The child panels must already exist here, because initInfoText writes into all three.
        initInfoText();
    }


    private void listenToUIPreferenceChanges() {
        propertySetListener = new PropertySetListener() {
            public void propertySetChanged(PropertySetEvent event) {
                // Only the SCORE_ON_DISPLAY key is handled; other preference changes are ignored.
                if (event.getProperties().contains("SCORE_ON_DISPLAY")) {
                    initInfoText();
                }
            }
        };

        BasicApplication.getUIPreferences().addPropertySetListener(propertySetListener);
    }


    private void initInfoText() {
        boolean scoreOnDisplay = isScoreOnDisplay();
        // The message depends on whether scoring on display is on, and the same text goes to all
        // three tabs.
        String infoText = scoreOnDisplay ? UILocale.getLabel("CategoryView.defaultVisInfoMsg")
                : UILocale.getLabel("ScoringOffVisInfoMsg");

        barChartTreeTablePanel.showInfoPanel(infoText);
        mainGraphPanel.showInfoPanel(infoText);
        categoryRelationshipPanel.showInfoPanel(infoText);
    }


    /**
     * @see com.qualara.rosetta.ui.panel.CategoryViewPanel#viewSelectionModelChanged(com.qualara.rosetta.session.ViewDataSelectionModel)
     */
    @Override
    public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
        this.viewDataSelectionModel = viewDataSelectionModel;

        // A new selection model always refetches data, whatever the panel's height.
        setUpPanel();
    }

    /**
     * Update graphic definition and plot when a selection is made.
     *
     * @param selectionInfo
     *            the selection info.
     * @see com.qualara.rosetta.ui.panel.CategoryViewPanel#selectionChanged(com.qualara.rosetta.ui.managers.SelectionInfo)
     */
    @Override
    public void selectionChanged(SelectionInfo selectionInfo) {
        // A selection change only switches the tabs back to their info panels and does not fetch
        // data.
        barChartTreeTablePanel.showInfoPanel();
        mainGraphPanel.showInfoPanel();
        categoryRelationshipPanel.showInfoPanel();
    }


    private boolean isScoreOnDisplay() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");

        // A missing preference counts as true, so scoring on display is on by default.
        return scoreOnDisplay != null ? scoreOnDisplay.booleanValue() : true;
    }


    /**
     * Passed as the last argument to both server queries in getCategoryWebTableRows.
     */
    public int MAX_CATEGORY_WEB_TABLE_ROWS_FROM_SERVER = 1000;

    /**
     * Retrieve category web info from the server for the current category selection model.
     */
    private PagedResult<CategoryWebTableRow> getCategoryWebTableRows() {
        PagedResult<CategoryWebTableRow> results = null;
        // A default sort configuration is sent with every query.
        InteractiveScoringAPI.CategoryWebTableSortConfig config = new InteractiveScoringAPI.CategoryWebTableSortConfig();

        try {
            CategoryManager categoryManager = getCategoryManager();
            ASProtoHelper asProtoHelper = categoryManager.getSession().getASProtoHelper();
            ViewDataSelectionModel.DataSelection dataSelection = viewDataSelectionModel.getCurrentDataSelection();

            // Selection types other than Category and Descriptor leave the result null. In that
            // case setUpPanel shows the scoring-off message.
            switch (dataSelection.getType()) {
             case Category:
                results = asProtoHelper.getCategoryWebInfoForCategories(config, dataSelection.getCatUIDs(), 1, MAX_CATEGORY_WEB_TABLE_ROWS_FROM_SERVER);
                break;

             case Descriptor:
                results = asProtoHelper.getCategoryWebInfoForDescriptors(config, dataSelection.getCatUID(), dataSelection.getDescriptors(), 1, MAX_CATEGORY_WEB_TABLE_ROWS_FROM_SERVER);
                break;
            }
        } catch (InteractiveScoringAPIException e) {
            // On a server error the message is printed and null is returned, which is handled the
            // same way as no data.
            System.out.println(e.getMessage());
        }
        return results;
    }


    private void setUpPanel() {
        if (viewDataSelectionModel != null) {
            PagedResult<CategoryWebTableRow> results = getCategoryWebTableRows();

            // A null result or zero total elements shows the scoring-off message, and only in the
            // web graph tab; the other tabs keep what they last showed.
            if (results != null && results.getTotalElem() != 0) {
                // The relationship is built from the server rows, the total number of categorized
                // responses in the current assignment and the category definitions.
                CategoryRelationship categoryRelationship= new CategoryRelationship(results,
                        viewDataSelectionModel.getCategoryAssignment().getTotalNumberOfCategorizedResponses(),
                        getCategoryManager().getCategoryDefinitions());

                //Set category relationships on all of the children panels
                mainGraphPanel.setCategoryRelationship(categoryRelationship);
                barChartTreeTablePanel.setCategoryRelationships(categoryRelationship);
                categoryRelationshipPanel.setCategoryRelationships(categoryRelationship);
            } else {
                String infoString = UILocale.getLabel("VisualizationPanel.ScoringTurnedOff");
                mainGraphPanel.showInfoPanel(infoString);
            }
        }
    }




    /**
     * First, we check to see whether the selection may exceed a certain size
     * that is untenable. If so, we ask the user whether to continue, because we
     * cannot predict how long or memory-intensive this may be.
     *
     * @return true if the size is OK, or if the user chose to continue; false
     *         if the user chose to cancel
     */

    private boolean testForTooLargeData(int numCats, String[] responseIDs) {
        boolean doContinue = true;
        // A null response array skips the size check, so the method returns true without showing a
        // dialog.
        if (responseIDs != null && isTooLargeData(numCats, responseIDs)) {
            int nReturnVal = JOptionPane
                    .showConfirmDialog(this,
                            UILocale
                                    .getLabel("VisualizationPanel.tooLargeSelection"),
                            UILocale
                                    .getLabel("VisualizationPanel.tooLargeDlgTitle"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
            if (nReturnVal == JOptionPane.YES_OPTION)
                doContinue = false;
        }
        return doContinue;
    }

    /**
     * Determines if the current response data selection may be too large for
     * the visualization method given. We do this by multiplying the number of
     * responses by the number of categories (effectively, the total number of
     * assignments) and then squaring the number of categories (in the worst
     * case, for a symmetric relationship matrix, that's the total number of
     * cells).
     *
     * @param numCats
     *            the number of categories
     * @param responseIDs
     *            the current selection of responses
     * @return true if the data set may potentially be too large
     */
    private boolean isTooLargeData(int numCats, String[] responseIDs) {
        // The product is computed in int, so it can wrap for very large inputs. For example, 30
        // categories and 4000 responses give 900 × 4000 = 3,600,000, which is above the limit; 20
        // categories and 5000 responses give 2,000,000, which is not.
        return ((numCats * numCats * responseIDs.length) > TOO_TARGE_DATA_THRESHOLD);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.qualara.rosetta.ui.panel.RosettaPanel#getHelpInfo(java.awt.Point)
     */
    public HelpInfo getHelpInfo(Point point) {
        // TODO we need to find the correct help entry
        return null;
    }

    public MainGraphPanel getMainGraphPanel() {
        return mainGraphPanel;
    }

    /**
     * Set the focus on the tabbed chart panel.
     */
    public void setDefaultFocus() {
        // Only asks for focus; Swing may refuse it if the window is not focused.
        tabbedPane.requestFocusInWindow();
    }

    /**
     * @see com.qualara.rosetta.ui.panel.CategoryViewPanel#dispose()
     */
    @Override
    public void dispose() {
        // The preference listener is removed first so that a later SCORE_ON_DISPLAY event cannot
        // call initInfoText on child panels that are about to be set to null.
        if(propertySetListener != null){
            BasicApplication.getUIPreferences().removePropertySetListener(propertySetListener);
            propertySetListener = null;
        }

        // The tabs are removed from the tabbed pane before each child panel is disposed and its
        // reference dropped.
        if (tabbedPane != null) {
            tabbedPane.removeAll();
            tabbedPane = null;
        }

        if (barChartTreeTablePanel != null) {
            barChartTreeTablePanel.dispose();
            barChartTreeTablePanel = null;
        }

        if (categoryRelationshipPanel != null) {
            categoryRelationshipPanel.dispose();
            categoryRelationshipPanel = null;
        }

        if (mainGraphPanel != null) {
            mainGraphPanel.dispose();
            mainGraphPanel = null;
        }

        if (infoPanel != null) {
            infoPanel = null;
        }

        if (viewDataSelectionModel != null) {
            viewDataSelectionModel = null;
        }

        viewDataSelectionModel = null;
        responseIDs = null;
        // Finally clears this panel's own children, leaving the container empty.
        removeAll();
    }

    private CategoryManager getCategoryManager(){
        // Looks up the category manager from the session for this panel's application ID each time
        // it is called.
        return BasicApplication.getSession(applicationID).getCategoryManager();
    }
}
