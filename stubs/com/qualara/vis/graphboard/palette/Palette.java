/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.graphboard.Graphboard;

/** A tool bar whose subclass fills it in build(). */
public abstract class Palette extends GraphboardToolBar {

	public Palette(String id, Graphboard graphboard, Behavior behavior) {
		super(id, graphboard, behavior);
		build(graphboard);
	}

	protected abstract void build(Graphboard gb);
}
