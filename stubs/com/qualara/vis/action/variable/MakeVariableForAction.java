/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.variable;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.specification.VisualizationSpecification;

/** Applies an aesthetic action with a variable of the user's choosing. */
public class MakeVariableForAction extends SpecificationAction {
	private final SetAestheticAction action;
	private final String variable;

	public MakeVariableForAction(SetAestheticAction action, String variable, Object type, Boolean categorical, Object format) {
		this.action = action;
		this.variable = variable;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.setAesthetic(targetElementIndex, action.getAesthetic(), variable);
	}
}
