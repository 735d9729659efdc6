package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Panel for the main cluster map display.
 * 
 */
@Copyright("(C) Example Corp.")
public class ClusterWebPanel extends JPanel implements BaseTrinityGraphPanel.GraphState
    {
    private JToggleButton showLegendButton;

    private JToggleButton showSliderButton;

    private TrinityClusterWebPanel graphPanel;

    private int applicationID;

    /**
     * Constructor
     * 
     * @param applicationID the applicationID.
     */
    public ClusterWebPanel(int applicationID)
        {
        setLayout(new BorderLayout());

        this.applicationID = applicationID;
        // The graph panel receives this panel as its GraphState, so it can query getDisplayLegend.
        graphPanel = new TrinityClusterWebPanel(applicationID,this);

        GraphboardToolBar defaultToolbar = graphPanel.getGeneralToolbar();
        
        // The toolbar buttons must exist before the getters below read them; otherwise the legend
        // defaults to true and the slider to false.
        initToolbar(defaultToolbar);

        // Applies the legend toggle's initial state, taken from the saved preference, to the graph
        // and writes it back to the preferences.
        setDisplayLegend(getDisplayLegend());
        
        setDisplaySlider(getDisplaySlider());

        add(graphPanel,BorderLayout.CENTER);
        }

    /**
     * Set the cluster selection info.
     */
    public void setClusterSelectionInfo(ClusterSelectionInfo clusterSelectionInfo)
        {
        // The return value is true when all link strengths are equal; in that case the slider is
        // disabled and switched off.
        boolean equalStrength = graphPanel.setClusterSelctionInfo(clusterSelectionInfo);

        if (equalStrength)
            {
            showSliderButton.setEnabled(false);
            showSliderButton.setSelected(false);
            }
        else
            {
            showSliderButton.setEnabled(true);
            }

        // The graph follows the toggle state, which may just have been forced off.
        setDisplaySlider(showSliderButton.isSelected());
        }

    /**
     * Return the TrinityclusterWebPanel associated with this panel.
     * 
     * @return TrinityClusterWebPanel the graph panel
     */
    public TrinityClusterWebPanel getTrinityClusterWebPanel()
        {
        return graphPanel;
        }

    /**
     * Do a general debug output.
     */
    public void outputForDebug()
        {
        graphPanel.outputForDebug();
        }

    /**
     * Display map's legend.
     * 
     * @param show the whether to show or not
     */
    public void setDisplayLegend(boolean show)
        {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // The legend choice is saved as the ShowGraphLegend preference, and addShowLegendButton
        // reads it back as the toggle's initial state.
        uiPrefs.setPreference("ShowGraphLegend",new Boolean(show),true); //$NON-NLS-1$

        graphPanel.setDisplayLegend(show);
        }

    /**
     * Display map's slider.
     * 
     * @param show the whether to show or not
     */
    public void setDisplaySlider(boolean show)
        {
        graphPanel.setDisplaySlider(show);
        }

    /** 
     * Return the display legend state
     * 
     * @return boolean true if the legend is showing
     */
    @Override
    public boolean getDisplayLegend()
        {
        if (showLegendButton != null)
            {
            return showLegendButton.isSelected();
            }

        return true;
        }

    /**
     * Return the display slider state
     * 
     * @return boolean true if the slider is showing
     */
    public boolean getDisplaySlider()
        {
        if (showSliderButton != null)
            {
            return showSliderButton.isSelected();
            }

        return false;
        }

    /**
     * Dispose of this panel
     */
    public void dispose()
        {
        if (graphPanel != null)
            {
            graphPanel.dispose();
            }
        graphPanel = null;
        }

    /**
     * Add the show legend button
     * 
     * @param tb the toolbar to add the button to
     */
    public void addShowLegendButton(GraphboardToolBar tb)
        {
        Action networkAction = new AbstractAction()
            {
            @Override
            public void actionPerformed(ActionEvent evt)
                {
                try
                    {
                    // The toggle has already flipped its selection, so reading it and applying it
                    // syncs the graph to the button.
                    setDisplayLegend(getDisplayLegend());
                    }
                catch (Exception ex)
                    {
                    }
                }
            };

        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // Cast to Boolean; the preference is stored by setDisplayLegend as a Boolean.
        Boolean showLegend = (Boolean) uiPrefs.getPreference("ShowGraphLegend"); //$NON-NLS-1$

        showLegendButton = ControlUtil.createToggleButton(
                networkAction,"WebGraph.ShowLegend",false,true,showLegend); //$NON-NLS-1$
        tb.add(showLegendButton);
        }

    /**
     * Add the show slider button
     * 
     * @param tb the toolbar to add the button to
     */
    public void addShowSliderButton(GraphboardToolBar tb)
        {
        Action action = new AbstractAction()
            {
            @Override
            public void actionPerformed(ActionEvent evt)
                {
                try
                    {
                    setDisplaySlider(getDisplaySlider());
                    }
                catch (Exception ex)
                    {
                    }
                }
            };

        // The slider toggle always starts unselected; its state is not persisted.
        showSliderButton = ControlUtil.createToggleButton(action,"WebGraph.ShowSlider",false,true,false); //$NON-NLS-1$

        tb.add(showSliderButton);
        }

    /**
     * Add the debug button to the toolbar
     */
    protected void addDoDebugOutputButton(GraphboardToolBar tb)
        {
        Action debugAction = new AbstractAction()
            {
            @Override
            public void actionPerformed(ActionEvent evt)
                {
                try
                    {
                    outputForDebug();
                    }
                catch (Exception ex)
                    {
                    }
                }
            };

        JButton degubButton = new JButton("Debug");
        degubButton.addActionListener(debugAction);
        tb.add(degubButton);
        }

    /**
     * Initialize the toolbar
     * 
     * @param tb the toolbar to add the controls to
     */
    public void initToolbar(GraphboardToolBar tb)
        {
        // The legend and slider toggles are added between two separators, after the toolbar's
        // default controls.
        tb.addSeparator();

        addShowLegendButton(tb);

        addShowSliderButton(tb);

        tb.addSeparator();
        }
    } // end ClusterWebPanel
