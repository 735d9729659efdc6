/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action;

import com.qualara.vis.specification.VisualizationSpecification;

/** A change to a visualization specification, applied through the model. */
public abstract class SpecificationAction {
	protected int targetElementIndex = 1;

	public void setTargetElementIndex(int targetElementIndex) {
		this.targetElementIndex = targetElementIndex;
	}

	public abstract void perform(VisualizationSpecification spec);
}
