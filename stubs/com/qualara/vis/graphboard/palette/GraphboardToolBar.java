/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.graphboard.palette;

import javax.swing.JToolBar;

import com.qualara.vis.graphboard.Graphboard;

/** A tool bar of the graphboard, known by its id. */
public class GraphboardToolBar extends JToolBar {
	public enum Behavior {
		ALWAYS_AVAILABLE
	}

	private final String id;

	public GraphboardToolBar(String id, Graphboard graphboard, Behavior behavior) {
		this.id = id;
	}

	public String getID() {
		return id;
	}
}
