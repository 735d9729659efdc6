/*
 * Builds a container whose two tabs hold a concept web panel and a type web panel, both created
 * for the same application ID, with the TLA panel passed only to the concept side. Callers reach
 * the children through the getters and move focus with setDefaultFocus. dispose tears things down
 * in order: the superclass first, then the focus framer, both child panels, the tabs, and finally
 * this panel's own components.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.ClusterViewPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JTabbedPane;

/**
 * A panel that contains the type web and concept web for TLA
 *
 */
@Copyright(
		"\r\n\r\n" + "Licensed Materials - Property of IBM" + "\r\n\r\n" +
		"IBM SPSS Products: Text Analytics" + "\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011" + "\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp."  + "\r\n\r\n"
)
public class TLAVisualizationPanel extends ClusterViewPanel
{

	private ComponentFocusFramer focusFramer;

	JTabbedPane  tabbedPane  = new JTabbedPane();

	TypeVisualizationPanel    typePanel;
	ConceptVisualizationPanel conceptPanel;





	/**
	 * Create the new visualization panel.
	 */
	public TLAVisualizationPanel(int applicationID, TLAPanel tlaPanel)
	{
		super (applicationID);
		setLayout(new BorderLayout());

		// Kept in a field so dispose can release it along with the child panels.
		focusFramer = createComponentFocusFramer(applicationID);

		typePanel    = new TypeVisualizationPanel(applicationID);
		conceptPanel = new ConceptVisualizationPanel(applicationID,tlaPanel);

		// Adding the concept web first puts it at tab index 0, so it is the tab a new tabbed pane
		// shows first.
		tabbedPane.add(conceptPanel, UILocale.getLabel("TLAPanel.ConceptWeb"));
		tabbedPane.add(typePanel, UILocale.getLabel("TLAPanel.TypeWeb"));
		tabbedPane.setTabPlacement(JTabbedPane.TOP);

		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Gives the focus to the tabbed pane.
	 */
	public void setDefaultFocus() {
		tabbedPane.requestFocusInWindow();
	}


	public ConceptVisualizationPanel getConceptVisualizationPanel() {
		return conceptPanel;
	}

	public TypeVisualizationPanel getTypeVisualizationPanel() {
		return typePanel;
	}

	/**
	 * returns a component that contains all tabs
	 */
	public JTabbedPane getTabbedPanel() {
		return tabbedPane;
	}


	/**
	 * Disposes of all resources used by the panel.
	 */
	public void dispose () {
		// Each field is disposed only when non-null and is then set to null, so a second call
		// skips it. After disposal the getters return null.
		super.dispose();

		if (focusFramer != null) {
			focusFramer.dispose();
			focusFramer = null;
		}

		if (typePanel != null) {
			typePanel.dispose();
			typePanel = null;
		}

		if (conceptPanel != null) {
			conceptPanel.dispose();
			conceptPanel = null;
		}

		if (tabbedPane != null) {
			// Emptying the tabs before dropping the reference detaches both child panels from the
			// tabbed pane.
			tabbedPane.removeAll();
			tabbedPane = null;
		}

		removeAll();
	}

	/**
	 * Get the help info registered for this panel class.
	 */
	public HelpInfo getHelpInfo(Point point) {
		// The point is not used, and the lookup is keyed on the runtime class, so a subclass gets
		// the help registered for its own class.
		return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}
}
