/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.exception;

public class VisualizationException extends Exception {
	public VisualizationException(String message) {
		super(message);
	}
}
