/*
 * Wraps a type web panel and hands it the latest selection, but only when that selection is a
 * TLATypeSelectionInfo and the panel is at least MIN_SIZE_TO_DISPLAY_GRAPH pixels high.
 * selectionChanged stores the selection and tries an update right away. A resize listener tries
 * again when the height grows past the threshold, so a selection that arrives while the panel is
 * collapsed is shown once it opens. View model changes are ignored.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.TLATypeSelectionInfo;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.panel.tla.visualization.TLATypeWebPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

@Copyright(
				"\r\n\r\n" + "Licensed Materials - Property of IBM" + "\r\n\r\n" +
				"IBM SPSS Products: Text Analytics" + "\r\n\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011" + "\r\n\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure " +
				"restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp."  + "\r\n\r\n"
	)
public class TypeVisualizationPanel extends TLAViewPanel {

	//the web is only updated while the panel is at least this high; growing past it triggers an update
	public static final int      MIN_SIZE_TO_DISPLAY_GRAPH = 100;
	public static final int TOO_TARGE_DATA_THRESHOLD = 3000000;

	/**
	 * The type web panel.
	 */
	private TLATypeWebPanel typetWebPanel;
	/**
	 * Starts at 0, so the first resize that makes the panel taller than 100 triggers an update.
	 */
	private int      lastHeight;
	private SelectionInfo selectionInfo;

	public TypeVisualizationPanel(int applicationID) {
		super(applicationID);

		setLayout(new BorderLayout());

		typetWebPanel = new TLATypeWebPanel(applicationID);

		add(typetWebPanel);

			addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				Dimension dimension = TypeVisualizationPanel.this.getSize();
				// For example, a resize from 50 to 150 calls setUpPanel, while a resize from 150
				// to 200 does not, because the previous height was already above the threshold.
				if ((dimension.height > MIN_SIZE_TO_DISPLAY_GRAPH) && (lastHeight < MIN_SIZE_TO_DISPLAY_GRAPH))
					setUpPanel();
				// Recorded after the check, so the next resize compares against the height before
				// it.
				lastHeight = dimension.height;
			}
		});
	}


	private void setUpPanel() {
		// A null or non-type selection fails instanceof, and the web panel keeps what it had.
		if (selectionInfo instanceof TLATypeSelectionInfo) {
			Dimension dimension = getSize();
			if (dimension.height >= MIN_SIZE_TO_DISPLAY_GRAPH) {
				TLATypeSelectionInfo typeSelectionInfo = (TLATypeSelectionInfo)selectionInfo;
				updateWebPanel(typeSelectionInfo);

			}
		}
	}

	private void updateWebPanel(SelectionInfo selectionInfo) {
		typetWebPanel.setTypeSelectionInfo(selectionInfo);
	}

	/**
	 * Return the associated type web panel.
	 */
	public TLATypeWebPanel getTypeWebPanel () {
		return typetWebPanel;
	}


	public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
		// nothing to do
	}

	/**
	 * Update the visualization panel upon selection change.
	 */
	public void selectionChanged(SelectionInfo selectionInfo) {
		// The selection is stored even when it cannot be shown yet, so a later resize can display
		// it.
		this.selectionInfo = selectionInfo;
		setUpPanel();
	}

	/**
	 * Disposes of all resources used by the panel.
	 */
	public void dispose () {
		super.dispose();

		if (typetWebPanel != null) {
			typetWebPanel.dispose();
			typetWebPanel = null;
		}

		removeAll();

		// With the selection cleared, a later setUpPanel returns early and never touches the web
		// panel that is now null.
		selectionInfo = null;
	}
}
