package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.component.CategoryComboBox;
import com.qualara.rosetta.ui.component.LinksPopupMenu;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
/**
 * This class wraps a <code>TrinityConceptWebPanel</code> within the application responding to user actions for changing the graph display
 * and revealing new selections.
 */
public class ConceptWebPanel extends JPanel implements TrinityConceptWebPanel.ConceptWebGraphState
{
    /** The application id */
    private int applicationID;

    /** The web graph panel inside this */
    private TrinityConceptWebPanel graphPanel;

    private LinksPopupMenu sizeLinksByComboBox;

    /** Controls whether the legend is display */
    private JToggleButton showLegendButton;

    /** Controls whether the slider is display */
    private JToggleButton showSliderButton;

    /** Ways the links can be sized. Default is by similarity */
    String sizeLinksBy = LinksPopupMenu.LINK_SIZE_BY_SIMILARITY;

    /**
     * Constructor.
     * 
     * @param applicationID
     *            The application ID
     */
    public ConceptWebPanel(int applicationID)
    {
        super();
        setLayout(new BorderLayout());

        this.applicationID = applicationID;

        // The graph panel is created before the toolbar because initToolbar adds its controls to
        // the toolbar this panel owns.
        graphPanel = new TrinityConceptWebPanel(applicationID, this);
        GraphboardToolBar generalToolbar = graphPanel.getGeneralToolbar();

        initToolbar(generalToolbar);

        // Until initToolbar runs both getters fall back to defaults, so these calls must come
        // after it to read the toggle states instead. The legend state starts from the saved
        // preference and the slider always starts hidden.
        setDisplayLegend(getDisplayLegend());
        setDisplaySlider(getDisplaySlider());

        add(graphPanel, BorderLayout.CENTER);

    }

    /**
     * Pass the cluster selection on to the graph and enable the slider only when the links differ in strength
     */
    public void setClusterSelectionInfo(ClusterSelectionInfo clusterSelectionInfo)
    {
        // The return value is true when every link has the same strength; a slider has nothing to
        // filter then.
        boolean equalStrength = graphPanel.setClusterSelctionInfo(clusterSelectionInfo);

        // If all links have equal strength, disable the slider
        if (equalStrength) {
            showSliderButton.setEnabled(false);
            // The button is also deselected so the graph cannot keep showing a slider once the
            // button is disabled.
            showSliderButton.setSelected(false);
        }
        else
            showSliderButton.setEnabled(true);

        // This runs on both branches, so the slider matches the button. A button that was already
        // on stays on when it is enabled again.
        setDisplaySlider(showSliderButton.isSelected());
    }

    /**
     * Get the graph panel
     * 
     * @return the graphPanel
     */
    public TrinityConceptWebPanel getTrinityConceptWebPanel()
    {
        return graphPanel;
    }

    /**
     * Output the web graph for debugging
     */
    public void outputForDebug()
    {
        graphPanel.outputForDebug();
    }

    /**
     * Set the display of the legend
     * 
     * @param show
     */
    public void setDisplayLegend(boolean show)
    {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // The third argument is passed as true. Every toggle, including the one at construction,
        // writes the preference that addShowLegendButton reads back next time.
        uiPrefs.setPreference("ShowGraphLegend", new Boolean(show), true);
        graphPanel.setDisplayLegend(show);
    }

    /**
     * Set the display of the slider
     * 
     * @param show
     */
    public void setDisplaySlider(boolean show)
    {
        graphPanel.setDisplaySlider(show);
    }

    /**
     * Whether the legend is displayed
     * 
     * @return true if the legend is displayed
     */
    @Override
    public boolean getDisplayLegend()
    {
        // This is null only before addShowLegendButton has run, and shows the legend by default.
        if (showLegendButton != null)
            return showLegendButton.isSelected();

        else
            return true;
    }

    /**
     * Whether the slider is displayed
     * 
     * @return true if the slider is displayed
     */
    public boolean getDisplaySlider()
    {
        // While the button does not exist yet the slider is reported hidden.
        if (showSliderButton != null)
            return showSliderButton.isSelected();

        else
            return false;
    }

    /**
     * Whether the link size data source by between items used for sizing the links is Similarity
     * 
     * @return true if the data source is Similarity
     */
    @Override
    public boolean isSizeLinkBySimilarity()
    {
        // sizeLinksBy is null after dispose, so calling this then throws a NullPointerException.
        return sizeLinksBy.equals(LinksPopupMenu.LINK_SIZE_BY_SIMILARITY);
    }

    /**
     * Change the measure used to size the links
     * 
     * @param linksBy
     *            the new link sizing measure
     */
    public void doChangeLinksBy(String linksBy)
    {
        sizeLinksBy = linksBy;
        // graphPanel is null after dispose, so a late combo selection only records the value and
        // does no redraw.
        if (graphPanel != null)
            graphPanel.recalceGraph();
    }

    /**
     * Dispose of this
     */
    public void dispose()
    {
        // The null check makes a second dispose do nothing.
        if (graphPanel != null) {
            graphPanel.dispose();
            graphPanel = null;
        }
        sizeLinksBy = null;
    }

    /**
     * Add the <b>showLinksBy</b> combo box to the toolbar
     * 
     * @param tb
     */
    private void addShowLinksComboBox(GraphboardToolBar tb)
    {
        sizeLinksByComboBox = new LinksPopupMenu(applicationID, "WebGraph.showLinksBy", new CategoryComboBox.CategoryComboCallBack()
        {
            /**
             * Process the combobox selection */
            @Override
            public void processCategoryComboSelection(String linksBy)
            {
                doChangeLinksBy(linksBy);
            }
        });

        tb.add(sizeLinksByComboBox);
    }

    /**
     * Add the "showLegendButton" button to the toolbar
     * 
     * @param tb
     */
    public void addShowLegendButton(GraphboardToolBar tb)
    {
        Action networkAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Any failure while applying the display is swallowed, so a click never raises an
                // error out of the toolbar.
                try {
                    // set the legend display state from the button
                    setDisplayLegend(getDisplayLegend());

                } catch (Exception e) {

                }
            }
        };

        /*
         * Look up preference and set legend based on that value. This is only the initial value as the user may revert it.
         */
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // This is cast straight to Boolean and handed to the toggle as its initial selection. The
        // value comes from what setDisplayLegend stored.
        Boolean showLegend = (Boolean) uiPrefs.getPreference("ShowGraphLegend");
        showLegendButton = ControlUtil.createToggleButton(networkAction, "WebGraph.ShowLegend", false, true, showLegend);
        tb.add(showLegendButton);
    }

    /**
     * Add the "showSliderButton" button to the toolbar
     * 
     * @param tb
     */
    public void addShowSliderButton(GraphboardToolBar tb)
    {
        Action action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try {
                    setDisplaySlider(getDisplaySlider());

                } catch (Exception e) {

                }
            }
        };

        // The slider has no saved preference and always starts unselected. setClusterSelectionInfo
        // decides later whether it can be enabled.
        showSliderButton = ControlUtil.createToggleButton(action, "WebGraph.ShowSlider", false, true, false);
        tb.add(showSliderButton);
    }

    /**
     * Add a button that outputs the web graph for debugging
     */
    protected void addDoDebugOutputButton(GraphboardToolBar tb)
    {
        Action debugAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try {
                    outputForDebug();
                } catch (Exception e) {

                }
            }
        };

        JButton degubButton = new JButton("Debug");
        degubButton.addActionListener(debugAction);
        tb.add(degubButton);
    }

    /**
     * These controls come after the graph toolbar's own tools, with separators around them. The
     * debug button is not added here.
     */
    public void initToolbar(GraphboardToolBar tb)
    {
        tb.addSeparator();
        addShowLinksComboBox(tb);
        tb.addSeparator();
        addShowLegendButton(tb);
        addShowSliderButton(tb);

        tb.addSeparator();
    }
}
