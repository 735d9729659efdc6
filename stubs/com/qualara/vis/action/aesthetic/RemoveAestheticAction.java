/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;

public class RemoveAestheticAction extends SpecificationAction {
	private final AestheticType aesthetic;

	public RemoveAestheticAction(AestheticType aesthetic) {
		this.aesthetic = aesthetic;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.setAesthetic(targetElementIndex, aesthetic, null);
	}
}
