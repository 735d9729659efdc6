/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action;

import com.qualara.vis.specification.VisualizationSpecification;

/** Applies several actions in turn. */
public class CompositeAction extends SpecificationAction {
	private final SpecificationAction[] actions;

	public CompositeAction(SpecificationAction[] actions) {
		this.actions = actions;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		for (SpecificationAction action : actions)
			action.perform(spec);
	}
}
