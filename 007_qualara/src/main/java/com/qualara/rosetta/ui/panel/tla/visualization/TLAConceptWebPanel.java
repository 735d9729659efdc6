/*
 * Wraps a concept web graph panel in a border-layout panel and adds legend, type-icon and slider
 * toggle buttons to that graph's general toolbar. Each toggle's action reads the button's
 * selection and pushes it to the graph. The legend and type-icon choices are also stored in the UI
 * preferences, while the slider choice is not. The class serves as the graph panel's state source,
 * so the graph can query these toggles. Before the buttons exist, the getters return defaults:
 * legend shown, type icons shown, slider hidden.
 */
package com.qualara.rosetta.ui.panel.tla.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.managers.SelectionInfo;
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
 * Panel of Concept Web Graph visualization and controls
 */
@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Acme\r\n" +
		"\r\n" +
		"Acme Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Acme Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Acme Corp.\r\n" +
		"\r\n")
public class TLAConceptWebPanel extends JPanel
		implements TLATrinityConceptWebPanel.TLAConceptWebGraphState
{
	
	private int applicationID;
	private JToggleButton showLegendButton;
	private JToggleButton showSliderButton;
	private JToggleButton showTypeIconButton;
	
	
	private TLATrinityConceptWebPanel graphPanel;
	
	public TLAConceptWebPanel(int applicationID) {
		super();
		setLayout(new BorderLayout());
		
		this.applicationID = applicationID;
		// The graph panel gets this object as its state source while the toggle buttons are still
		// null, so any query it makes now sees the getter defaults.
		graphPanel = new TLATrinityConceptWebPanel(applicationID, this);
		
		GraphboardToolBar generalToolbar = graphPanel.getGeneralToolbar();
		
		// The toolbar must be built before the next two calls, so the getters read the new buttons
		// instead of the defaults. The legend then starts from its stored preference and the
		// slider starts hidden.
		initToolbar(generalToolbar);
		setDisplaySlider(getDisplaySlider());
		setDisplayLegend(getDisplayLegend());
			
		add( graphPanel, BorderLayout.CENTER );
		
	}
	
	/**
	 * Sets the selection info.  This is for selecting a subset of the entire data to
	 * graph from the total set. 
	 * @param selectionInfo
	 */
	public void setConceptSelectionInfo(SelectionInfo selectionInfo){
		// When the graph panel returns true, the slider button is disabled and deselected, so the
		// call below hides the slider. Otherwise the button is enabled again and keeps its earlier
		// selection. This needs the buttons that the constructor creates.
		boolean equalStrength = graphPanel.setConceptSelctionInfo(selectionInfo);
		if (equalStrength) {
			showSliderButton.setEnabled(false);
			showSliderButton.setSelected(false);
		} else {
			showSliderButton.setEnabled(true);
		}
		setDisplaySlider(showSliderButton.isSelected());
	}

	/**
	 * For debugging only
	 */
	public void outputForDebug() {
		graphPanel.outputForDebug();
	}
	
	/**
	 * Stores the choice under the "ShowGraphLegend" preference, which addShowLegendButton reads
	 * back as the button's initial state, then applies it to the graph.
	 */
	public void setDisplayLegend(boolean show) {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		
		uiPrefs.setPreference(
				"ShowGraphLegend",
				Boolean.valueOf(show),
				true);
		
		graphPanel.setDisplayLegend(show);
	}
	
	/**
	 * Mirrors setDisplayLegend, using the "ShowTypeIcons" preference.
	 */
	public void setDisplayTypeIcons(boolean show) {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		
		uiPrefs.setPreference(
				"ShowTypeIcons",
				Boolean.valueOf(show),
				true);
		
		graphPanel.setDisplayTypeIcons(show);
	}
	
	private void setDisplaySlider(boolean show) {
		graphPanel.setDisplaySlider(show);
	}
	
	@Override
	public boolean getDisplayLegend() {
		if (showLegendButton != null){
			return showLegendButton.isSelected();
		} else {
			return true;
		}
	}
	
	/**
	 * Returns false before the slider button is created, so the slider defaults to hidden.
	 */
	public boolean getDisplaySlider() {
		if (showSliderButton != null){
			return showSliderButton.isSelected();
		} else {
			return false;
		}
	}
	
	public TLATrinityConceptWebPanel getTLATrinityConceptWebPanel(){
		return graphPanel;
	}
	
	@Override
	public boolean getDisplayTypeIcons() {
		if (showTypeIconButton != null) {
			return showTypeIconButton.isSelected();
		} else {
			return true;
		}
	}
	
	public void addShowLegendButton(GraphboardToolBar tb) {
		Action networkAction = new AbstractAction()
		{
			
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					// The action passes the legend button's current selection through
					// setDisplayLegend, which both persists it and applies it.
					setDisplayLegend(getDisplayLegend());
				}
				catch (Exception ex1) {}
			}
		};
		
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		
		// The stored legend choice becomes the new button's initial selection.
		Boolean showLegend = (Boolean)uiPrefs.getPreference(
				"ShowGraphLegend"
				);
		
		showLegendButton =
			ControlUtil.createToggleButton(
					networkAction, "WebGraph.ShowLegend", false,
					true, showLegend);
		tb.add(showLegendButton);
	}
	
	public void addShowSliderButton(GraphboardToolBar tb) {
		Action action = new AbstractAction()
		{
			
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					setDisplaySlider(getDisplaySlider());
				}
				catch (Exception ex1) {}
			}
		};
		// The slider toggle always starts unselected and is never read from or written to the
		// preferences.
		showSliderButton =
			ControlUtil.createToggleButton(
					action, "WebGraph.ShowSlider", false,
					true, false);
		tb.add(showSliderButton);
	}
	
	public void addShowTypeIconButton(GraphboardToolBar tb) {
		Action networkAction = new AbstractAction()
		{
			
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					setDisplayTypeIcons(getDisplayTypeIcons());
				}
				catch (Exception ex1) {}
			}
		};
		
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		
		Boolean showTypeIcon = (Boolean)uiPrefs.getPreference(
				"ShowTypeIcons"
				);
		
		showTypeIconButton =
			ControlUtil.createToggleButton(
					networkAction, "WebGraph.ShowTypeIcon", false,
					true, showTypeIcon);
		tb.add(showTypeIconButton);
	}
	
	/**
	 * initToolbar does not call this method, so the Debug button appears only if another caller
	 * adds it.
	 */
	protected void addDoDebugOutputButton(GraphboardToolBar tb) {
		Action debugAction = new AbstractAction()
		{
			
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					outputForDebug();
				}
				catch (Exception e) {}
			}
		};
		
		JButton degubButton = new JButton("Debug");
		degubButton.addActionListener(debugAction);
		tb.add(degubButton);
	}
	
	
	public void initToolbar(GraphboardToolBar tb) {
		
		// Places the three toggles between two separators, in the order legend, type icons,
		// slider.
		tb.addSeparator();
		
		addShowLegendButton(tb);
		addShowTypeIconButton(tb);
		addShowSliderButton(tb);
		
		tb.addSeparator();
	}

	public void dispose()
	{
		// Releases the graph panel once and nulls it, so a second dispose does nothing. The other
		// methods dereference graphPanel, so the panel must not be used after this.
		if(graphPanel != null)
		{
			graphPanel.dispose();
			graphPanel = null;
		}
	}
}
