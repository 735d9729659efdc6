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
 * This Panel shows a graph representing the connections between TLA types in the corpus/theories.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATypeWebPanel extends JPanel implements TLATrinityTypeWebPanel.TLATypeWebGraphState {
	private int applicationID;

	private JToggleButton showLegendButton;

	private JToggleButton showSliderButton;

	private JToggleButton showTypeIconButton;

	private TLATrinityTypeWebPanel graphPanel;

	/**
	 * Construct the panel.
	 * @param applicationID the application ID.
	 */
	public TLATypeWebPanel(final int applicationID) {
		this.setLayout(new BorderLayout());
		this.applicationID = applicationID;

		graphPanel = new TLATrinityTypeWebPanel(applicationID, this);
		GraphboardToolBar tb = graphPanel.getGeneralToolbar();
		initToolbar(tb);
		setDisplaySlider(this.getDisplaySlider());
		setDisplayLegend(this.getDisplayLegend());
		this.add(graphPanel, BorderLayout.CENTER);

	}

	/**
	 * Returns the same object as getGraphPanel.
	 */
	public TLATrinityTypeWebPanel getTLATrinityTypeWebPanel() {
		return graphPanel;
	}

	public void outputForDebug() {
		graphPanel.outputForDebug();
	}

	/**
	 * Updates the graph for the type selection and the state of the slider button.
	 * @param selectionInfo the selection information
	 */
	public void setTypeSelectionInfo(SelectionInfo selectionInfo) {
		// All links being equally strong leaves the slider nothing to filter, so the slider is
		// switched off and disabled.
		boolean equalStrength = graphPanel.setTypeSelctionInfo(selectionInfo);
		if (equalStrength) {
			//set to not visible
			showSliderButton.setEnabled(false);
			showSliderButton.setSelected(false);
		} else {
			showSliderButton.setEnabled(true);
		}

		//update slider
		this.setDisplaySlider(showSliderButton.isSelected());

	}

	/**
	 * Sets the display of the legend.
	 * @param show  to show or not to show
	 */
	public void setDisplayLegend(final boolean show) {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean showLegend = Boolean.valueOf(show);
		// Each toggle is saved as a preference, so the next panel starts from the same choice.
		uiPrefs.setPreference("ShowGraphLegend", showLegend, true); //$NON-NLS-1$
		graphPanel.setDisplayLegend(show);
	}

	/**
	 * Sets the icon for type in graph or not.
	 * @param show  to show or not to show
	 */
	public void setDisplayTypeIcons(final boolean show) {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean showLegend = Boolean.valueOf(show);
		// The preference key is saved here and read back in addShowTypeIconButton.
		uiPrefs.setPreference("ShowTypeIcons", showLegend, true); //$NON-NLS-1$
		graphPanel.setDisplayTypeIcons(show);
	}

	private void setDisplaySlider(boolean show) {
		graphPanel.setDisplaySlider(show);
	}

	/**
	 * Whether to display graph legend.
	 * @return true=isDisplayed, false=isNotDisplayed
	 */
	@Override
	public boolean getDisplayLegend() {
		// Before the toolbar is built, the legend and icons default to shown and the slider to
		// hidden.
		if (showLegendButton != null) {
			return showLegendButton.isSelected();
		}
		return true;
	}

	/**
	 * Whether to display slider to control weights.
	 * @return true=isDisplayed, false=isNotDisplayed
	 */
	public boolean getDisplaySlider() {
		if (showSliderButton != null) {
			return showSliderButton.isSelected();
		}
		return false;
	}

	/**
	 * Returns the graph Panel.
	 * @return the peer panel.
	 */
	public TLATrinityTypeWebPanel getGraphPanel() {
		return graphPanel;
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.ui.panel.tla.visualization.TLATrinityTypeWebPanel.TLATypeWebGraphState#getDisplayTypeIcons()
	 */
	@Override
	public boolean getDisplayTypeIcons() {
		if (showTypeIconButton != null) {
			return showTypeIconButton.isSelected();
		}
		return true;
	}

	/**
	 * Adds the toggle button for showing the legend
	 * @param tb the toolbar.
	 */
	public void addShowLegendButton(final GraphboardToolBar tb) {
		Action networkAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// By the time the action runs, the toggle has already flipped, so re-reading
					// its state applies the new value.
					TLATypeWebPanel.this.setDisplayLegend(TLATypeWebPanel.this.getDisplayLegend());
				} catch (Exception e) {
					// errors are ignored
				}
			}
		};

		//Set show label based on preferences.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		// Unlike the slider, the legend and icon buttons start from the saved preference.
		Boolean showLegend = (Boolean) uiPrefs.getPreference("ShowGraphLegend");

		showLegendButton = ControlUtil.createToggleButton(networkAction, "WebGraph.ShowLegend", false, true, showLegend); //$NON-NLS-1$
		tb.add(showLegendButton);
	}

	/**
	 * Adds the toggle button for showing the slider
	 * @param tb the toolbar.
	 */
	public void addShowSliderButton(final GraphboardToolBar tb) {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					TLATypeWebPanel.this.setDisplaySlider(TLATypeWebPanel.this.getDisplaySlider());
				} catch (Exception e) {
					// errors are ignored
				}
			}
		};

		// default to false
		showSliderButton = ControlUtil.createToggleButton(action, "WebGraph.ShowSlider", false, true, false); //$NON-NLS-1$
		tb.add(showSliderButton);
	}

	/**
	 * Adds the toggle button for showing the icon for type
	 * @param tb the toolbar.
	 */
	public void addShowTypeIconButton(final GraphboardToolBar tb) {
		Action networkAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					TLATypeWebPanel.this.setDisplayTypeIcons(TLATypeWebPanel.this.getDisplayTypeIcons());
				} catch (Exception e) {
					// errors are ignored
				}
			}
		};

		//Set show label based on preferences.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean showTypeIcon = (Boolean) uiPrefs.getPreference("ShowTypeIcons");

		showTypeIconButton = ControlUtil.createToggleButton(networkAction, "WebGraph.ShowTypeIcon", false, true, //$NON-NLS-1$
				showTypeIcon);
		tb.add(showTypeIconButton);
	}

	// Adds a button that writes debug output of the graph.
	protected void addDoDebugOutputButton(final GraphboardToolBar tb) {
		Action debugAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					TLATypeWebPanel.this.outputForDebug();
				} catch (Exception e) {
					// errors are ignored
				}
			}
		};

		JButton degubButton = new JButton("Debug");
		degubButton.addActionListener(debugAction);
		tb.add(degubButton);
	}

	/**
	 * Initializes the toolbar
	 * @param tb the toolbar.
	 */
	public void initToolbar(final GraphboardToolBar tb) {

		tb.addSeparator();

		// The toggles must exist before the constructor calls setDisplaySlider and
		// setDisplayLegend, or those calls fall back to the defaults.
		this.addShowLegendButton(tb);
		this.addShowTypeIconButton(tb);
		this.addShowSliderButton(tb);

		tb.addSeparator();
	}

	/**
	 * Dispose of resources
	 */
	public void dispose() {
		if (graphPanel != null) {
			graphPanel.dispose();
			graphPanel = null;
		}
	}
}
