/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.general;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

/** Removes one part (a legend, a slider) from the specification. */
public class RemoveTargetAction extends SpecificationAction {
	private final Specification target;

	public RemoveTargetAction(Specification target) {
		this.target = target;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.removeDescendant(target);
	}
}
