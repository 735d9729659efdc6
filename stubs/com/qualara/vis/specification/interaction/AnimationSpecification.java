/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.Specification;

/** A slider that filters the target element by one variable. */
public class AnimationSpecification extends Specification {
	private final String variable;

	public AnimationSpecification(String variable) {
		this.variable = variable;
	}
}
