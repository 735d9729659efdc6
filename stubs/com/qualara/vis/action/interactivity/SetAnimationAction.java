/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.interactivity;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.AnimationModeType;
import com.qualara.vis.specification.interaction.AnimationSpecification;

/** Adds a slider over a variable of a source. */
public class SetAnimationAction extends SpecificationAction {
	private final String variable;

	public SetAnimationAction(String variable, AnimationModeType mode, String sourceID, Object format, Boolean showSlider, Boolean loop) {
		this.variable = variable;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.addAnimation(new AnimationSpecification(variable));
	}
}
