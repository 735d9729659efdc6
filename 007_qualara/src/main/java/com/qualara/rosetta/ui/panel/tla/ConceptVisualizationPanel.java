/*
 * Hosts a concept web panel and delays graph updates until a concept selection exists and the
 * panel is both visible and tall enough. selectionChanged stores the latest concept selection. If
 * the first visualization tab is selected, it redraws at once; otherwise it sets a flag so that
 * componentShown redraws later. A resize listener also redraws when the height grows past the
 * threshold. setUpPanel is the single place that clears the flag and pushes the selection into the
 * web panel.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.TLAConceptSelectionInfo;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.panel.tla.visualization.TLAConceptWebPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class ConceptVisualizationPanel
extends TLAViewPanel {
	
	/**
	 * This is the smallest value of the height of the visualization panel to 
	 * display the graph.
	 */
	public static final int MIN_SIZE_TO_DISPLAY_GRAPH = 100;
	public static final int TOO_TARGE_DATA_THRESHOLD = 3000000;
	
	
	private TLAConceptWebPanel conceptWebPanel;
	/**
	 * Starts at 0, so the first resize above the threshold counts as a crossing.
	 */
	private int lastHeight;
	private TLAPanel tlaPanel;
	private TLAConceptSelectionInfo selectionInfo;
	private boolean updateGraphFromSelectionInfo = false;

	public ConceptVisualizationPanel(int applicationID, TLAPanel tlaPanel) {
		super(applicationID);
		this.tlaPanel = tlaPanel;
		setLayout(new BorderLayout());
		
		conceptWebPanel = new TLAConceptWebPanel(applicationID);
		add(conceptWebPanel);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				Dimension d = getSize();
				// Only a rise from below 100 to above 100 redraws. For example, 80 to 150 updates
				// the graph, but 150 to 200 does not. A height of exactly 100 fails the first
				// test, and as lastHeight it also fails the second test on the next resize.
				if (d.height > MIN_SIZE_TO_DISPLAY_GRAPH && lastHeight < MIN_SIZE_TO_DISPLAY_GRAPH) {
					setUpPanel();
				}
				lastHeight = d.height;
			}
			
			public void componentShown (ComponentEvent e) {
				if (updateGraphFromSelectionInfo) {
					setUpPanel();
				}
			}
		});
	}

	/**
	 * Updates the graph only if the height of the visualization panel reaches
	 * the constant MIN_SIZE_TO_DISPLAY_GRAPH
	 */
	private void setUpPanel() {
		if (selectionInfo != null) {
			// The flag is cleared even when the height check below fails. After that, only a
			// resize that crosses the threshold, not a later show, brings the graph up to date.
			updateGraphFromSelectionInfo = false;
			Dimension d = getSize();
			if (d.height >= MIN_SIZE_TO_DISPLAY_GRAPH) {
				updateWebPanel(selectionInfo);
			}
		}
	}

	private void updateWebPanel(SelectionInfo selectionInfo) {
		conceptWebPanel.setConceptSelectionInfo(selectionInfo);
	}

	@Override
	public void viewSelectionModelChanged(ViewDataSelectionModel model) {
		
	}

	@Override
	public void selectionChanged(SelectionInfo selectionInfo) {
		if (selectionInfo instanceof TLAConceptSelectionInfo) {
			this.selectionInfo = (TLAConceptSelectionInfo)selectionInfo;
			// The graph will only be updated if the graph tab is the current tab
			if (tlaPanel.getTabbedVisualizationPanel().getSelectedIndex() == 0) {
				setUpPanel();
			} else {
			// set a flag and update the graph from conceptSelectionInfo when the graph becomes visible
				updateGraphFromSelectionInfo = true;
			}
		}
	}
			
	public TLAConceptWebPanel getTLAConceptWebPanel() {
		return conceptWebPanel;
	}

	public void setUpdateGraphFromSelectionInfo(
			boolean updateGraphFromSelectionInfo) {
		this.updateGraphFromSelectionInfo = updateGraphFromSelectionInfo;
	}
	
	/**
	 * The child is disposed before removeAll. Nulling it makes a repeated dispose skip the child.
	 */
	public void dispose() {
		super.dispose();
		if (conceptWebPanel != null) {
			conceptWebPanel.dispose();
			conceptWebPanel = null;
		}
		
		removeAll();
	}
	
}
