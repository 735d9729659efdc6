package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.component.CategoryComboBox;
import com.qualara.rosetta.ui.component.CategoryDisplayPopupMenu;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * The purpose of this class is to implement the graph layout panel
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MainGraphPanel extends JPanel implements TrinityCategoryWebPanel.CategoryWebGraphState {

	// card layout strings
	public static final String MAIN_PANEL = "MAIN_PANEL"; //$NON-NLS-1$
	public static final String INFO_PANEL = "INFO_PANEL"; //$NON-NLS-1$

	protected static final GraphLayoutType DEFAULT_GRAPHLAYOUT = GraphLayoutType.CIRCLE;

	/**
	 * The shades run from lightest to darkest and end in black, so a higher index means a darker
	 * colour.
	 */
	static final Color[] COLOR_SCALE = new Color[] { new Color(225,222,255), // light blue
			new Color(198,226,255), new Color(147,200,255), new Color(50,150,255), new Color(0,125,255), new Color(0,100,215), new Color(0,75,175),
			new Color(0,50,155), // dark
			// blue
			// 1
			new Color(0,50,75), // dark blue 2
			new Color(0, 0, 0) // black
	};

	/**
	 * Both borders are two pixels wide, so switching between normal and focus changes only the
	 * inner colour and not the layout.
	 */
	static final Border NORMAL_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory
			.createLineBorder(Color.WHITE, 1));

	/**
	 * Black inner line in place of white marks focus.
	 */
	static final Border FOCUS_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory
			.createLineBorder(Color.BLACK, 1));

	private TrinityCategoryWebPanel graphPanel = null;
	private InfoPanel infoPanel;

	/**
	 * Shared by all instances. Its lostOwnership does nothing.
	 */
	protected static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

	private int applicationID;

	private JToggleButton showLegendButton;
	private JToggleButton showSliderButton;
	private JToggleButton showTopLeveCategoriesButton;
	private JToggleButton showAllCategoriesButton;
	private CategoryDisplayPopupMenu displayOptionsComboBox;

	/**
	 * Constructor
	 * 
	 * @param applicationID
	 */
	public MainGraphPanel(final int applicationID) {

		// set layout to a card to support
		// switching between information strip
		// and the graph panel
		setLayout(new CardLayout());
		this.applicationID = applicationID;
		final JPanel mainPanel = createMainPanel(applicationID);

		this.infoPanel = new InfoPanel("CategoryView.defaultVisInfoMsg"); //$NON-NLS-1$
		this.add(mainPanel, MAIN_PANEL);
		JPanel labelPanel = new JPanel(new BorderLayout());
		labelPanel.add(this.infoPanel, BorderLayout.CENTER);
		this.add(labelPanel, INFO_PANEL);
		// Whichever card was added first shows by default, so this explicitly starts on the info
		// message until a relationship is supplied.
		showInfoPanel();
	}

	/*
	 * @param applicationID
	 */
	private JPanel createMainPanel(final int applicationID) {
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// The toolbar buttons are created by initToolbar, so it must run before the getters below;
		// until then getDisplaySlider returns false and getDisplayLegend returns true.
		graphPanel = new TrinityCategoryWebPanel(applicationID, this);

		final GraphboardToolBar generalToolbar = graphPanel.getGeneralToolbar();
		initToolbar(generalToolbar);
		setDisplaySlider(getDisplaySlider());
		// Re-applying the buttons' current state pushes the initial slider and legend visibility
		// into the graph panel, and also saves the legend choice to preferences.
		setDisplayLegend(getDisplayLegend());
		// Set the category depth
		showAllCategoriesButton.setSelected(true);
		panel.add(graphPanel, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Display informational messages in the main panel.
	 * 
	 * @param text
	 */
	public void showInfoPanel(final String text) {
		// The panel's layout is always the CardLayout set in the constructor, so this cast holds.
		final CardLayout cardLayout = (CardLayout) this.getLayout();
		cardLayout.show(this, INFO_PANEL);
		// The card is switched before the text is set; the info panel is repainted so the new
		// message appears even if it was already showing.
		setInfoText(text);
	}

	/**
	 * Set the message in the INFO_PANEL to show the user an explanation of what
	 * is shown.
	 * 
	 * @param text
	 */
	private void setInfoText(final String text) {
		infoPanel.setText(text);
		infoPanel.repaint();
	}

	public void showInfoPanel() {
		final CardLayout cardLayout = (CardLayout) this.getLayout();
		cardLayout.show(this, INFO_PANEL);
	}

	private void showMainPanel() {
		final CardLayout cardLayout = (CardLayout) this.getLayout();
		cardLayout.show(this, MAIN_PANEL);
	}

	/**
	 * sets the category relationship
	 * 
	 * @param categoryRelationship
	 */
	public void setCategoryRelationship(final CategoryRelationship categoryRelationship) {
		showMainPanel();
		// When all strengths are equal, the slider has nothing to filter, so it is disabled and
		// deselected. A disabled button cannot then leave the slider showing.
		final boolean equalStrength = graphPanel.updateGraphData(categoryRelationship);
		if (equalStrength) {
			showSliderButton.setEnabled(false); // if disable, disselect
			showSliderButton.setSelected(false);
		} else
			showSliderButton.setEnabled(true);
		// This reads back the button rather than keeping the old state, so the slider is hidden
		// whenever the button was just deselected.
		setDisplaySlider(showSliderButton.isSelected());
	}

	/**
	 * sets the display slider
	 * 
	 * @param show
	 */
	public void setDisplaySlider(final boolean show) {

		this.graphPanel.setDisplaySlider(show);
	}

	/**
	 * sets the display legend
	 * 
	 * @param show
	 */
	public void setDisplayLegend(final boolean show) {
		final UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		// The value is stored so addShowLegendButton can restore the legend state on the next
		// construction.
		uiPrefs.setPreference("ShowGraphLegend", new Boolean(show), true); //$NON-NLS-1$
		this.graphPanel.setDisplayLegend(show);
	}

	/**
	 * sets the category depth
	 * 
	 * @param button
	 */
	public void setCategoryDepth(final JToggleButton button) {
		// The two depth buttons act as a pair with exactly one selected: the branches swap
		// whichever is on. A null button takes the all-categories branches.
		if (button != null && !button.equals(showAllCategoriesButton)) {
			if (showAllCategoriesButton.isSelected()) {
				showAllCategoriesButton.setSelected(false);
				showTopLeveCategoriesButton.setSelected(true);
			} else {
				showAllCategoriesButton.setSelected(true);
				showTopLeveCategoriesButton.setSelected(false);
			}
		} else if (showTopLeveCategoriesButton.isSelected()) {
			showTopLeveCategoriesButton.setSelected(false);
			showAllCategoriesButton.setSelected(true);
		} else {
			showTopLeveCategoriesButton.setSelected(true);
			showAllCategoriesButton.setSelected(false);
		}

		// The graph is driven from the resulting button state, not from the button that was
		// clicked.
		if (showAllCategoriesButton.isSelected())
			this.graphPanel.setShowTopLevelCategoriesOnly(false);
		else
			this.graphPanel.setShowTopLevelCategoriesOnly(true);
	}

	/**
	 * gets the display legend
	 * 
	 * @return
	 */
	public boolean getDisplayLegend() {
		if (showLegendButton != null)
			return showLegendButton.isSelected();
		return true;
	}

	/**
	 * gets the display slider
	 * 
	 * @return
	 */
	public boolean getDisplaySlider() {
		if (showSliderButton != null)
			return showSliderButton.isSelected();
		return false;
	}

	/**
	 * gets the category depth
	 * 
	 * @return
	 */
	public boolean getCategoryDepth() {
		// True means only top-level categories are shown. False also covers the case where the
		// toolbar was never built.
		if (showTopLeveCategoriesButton != null && showTopLeveCategoriesButton.isSelected())
			return true;
		return false;
	}

	/**
	 * disposes the graph panel
	 */
	public void dispose() {
		// After this, graphPanel is null, so the methods that call into it must not be used again.
		if (this.graphPanel != null) {
			this.graphPanel.dispose();
			this.graphPanel = null;
		}
		if (this.infoPanel != null)
			this.infoPanel = null;
	}

	/**
	 * Get the reference of Web Graph Panel
	 * 
	 * @return
	 */
	public TrinityCategoryWebPanel getGraphPanel() {
		return this.graphPanel;
	}

	/**
	 * Output for debug
	 */
	public void outputForDebug() {
		graphPanel.outputForDebug();
	}

	/**
	 * refreshes the graph after a change in the category display option
	 * 
	 * @param categoryDisplay
	 */
	public void doChangeCategoryDisplay(final String categoryDisplay) {
		// A string matching none of the options leaves the current option unchanged but still
		// recalculates the graph. A null string throws here.
		if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.FULL_CATEGORY_PATH))
			this.graphPanel.setCategoryDisplayOption(0);
		else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.SHORT_CATEGORY_PATH))
			this.graphPanel.setCategoryDisplayOption(1);
		else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.BOTTOM_CATEGORY_PATH))
			this.graphPanel.setCategoryDisplayOption(2);

		this.graphPanel.recalceGraph();
	}

	/**
	 * Add show legend button
	 * 
	 * @param tb
	 */
	public void addShowLegendButton(GraphboardToolBar tb) {
		Action networkAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// The toggle button has already flipped its selected state when this runs, so
				// reading it gives the new value. Exceptions are swallowed so a failed refresh
				// does not escape the event thread.
				try {
					// assume that throught toggle button
					// toggle action already committed
					setDisplayLegend(getDisplayLegend());
				} catch (Exception e) {
				}
			}
		};
		// use ui prefs to determine initial legend status
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		// This reads back the value saved by setDisplayLegend, so the legend state persists
		// between panels.
		Boolean showLegend = (Boolean) uiPrefs.getPreference("ShowGraphLegend"); //$NON-NLS-1$
		this.showLegendButton = ControlUtil.createToggleButton(networkAction, "WebGraph.ShowLegend", false, true, showLegend);
		tb.add(showLegendButton);
	}

	/**
	 * Add show slider button
	 * 
	 * @param tb
	 */
	public void addShowSliderButton(GraphboardToolBar tb) {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// assume that through toggle button
					// toggle action already committed
					setDisplaySlider(getDisplaySlider());
				} catch (Exception e) {
				}
			}
		};
		this.showSliderButton = ControlUtil.createToggleButton(action, "WebGraph.ShowSlider", false, true, false);
		tb.add(showSliderButton);
	}

	/**
	 * Add show highest category button
	 * 
	 * @param tb
	 */
	public void addShowHighestCategory(GraphboardToolBar tb) {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// assume that through toggle button
					// toggle action already committed
					setCategoryDepth((JToggleButton) evt.getSource());
				} catch (Exception e) {
				}
			}
		};
		this.showTopLeveCategoriesButton = ControlUtil.createToggleButton(action, "WebGraph.ShowHighestCat", false, true, false);
		tb.add(showTopLeveCategoriesButton);
	}

	/**
	 * Add show lowest category button
	 * 
	 * @param tb
	 */
	public void addShowLowestCategory(GraphboardToolBar tb) {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// assume that through toggle button
					// toggle action already committed
					setCategoryDepth((JToggleButton) evt.getSource());
				} catch (Exception e) {
				}
			}
		};

		this.showAllCategoriesButton = ControlUtil.createToggleButton(action, "WebGraph.ShowLowestCat", false, true, false);
		tb.add(showAllCategoriesButton);
	}

	/**
	 * Add display options to combo box
	 * 
	 * @param tb
	 */
	private void addDisplayOptionsComboBox(GraphboardToolBar tb) {
		this.displayOptionsComboBox = new CategoryDisplayPopupMenu(applicationID, "WebGraph.DisplayOptions", //$NON-NLS-1$
				new CategoryComboBox.CategoryComboCallBack() {
					public void processCategoryComboSelection(String categoryDisplay) {
						doChangeCategoryDisplay(categoryDisplay);
					}
				});
		tb.add(displayOptionsComboBox);
	}

	protected void addDoDebugOutputButton(GraphboardToolBar tb) {
		Action debugAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				try {
					outputForDebug();
				} catch (Exception e) {
				}
			}
		};

		final JButton degubButton = new JButton("Debug"); //$NON-NLS-1$
		degubButton.addActionListener(debugAction);
		tb.add(degubButton);
	}

	/**
	 * @param tb
	 */
	public void initToolbar(GraphboardToolBar tb) {

		tb.addSeparator();
		addShowLegendButton(tb);
		addShowSliderButton(tb);

		tb.addSeparator();
		// Both depth buttons must be created here, because setCategoryDepth and createMainPanel
		// dereference them without null checks.
		addShowHighestCategory(tb);
		addShowLowestCategory(tb);
		addDisplayOptionsComboBox(tb);

	}

	/**
	 * The default class as Clipboard owner
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static class myClipboardOwner implements ClipboardOwner {
		/**
		 * Losing clipboard ownership needs no cleanup.
		 */
		public void lostOwnership(final Clipboard clip, final Transferable trans) {
		}
	}

}
