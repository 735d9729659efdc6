/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.implementation;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;

/** A mouse controller added to a visualization by its user. */
public abstract class AbstractController extends MouseAdapter {
	private final VisualizationComponent component;

	protected AbstractController(VisualizationComponent component, int priority) {
		this.component = component;
	}

	/** The nodes under the event's point. */
	protected HitInfo[] getHits(MouseEvent e) {
		return component.getHits(e.getPoint());
	}
}
