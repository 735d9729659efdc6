/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;

/** Sets the range an aesthetic is drawn in; this stand-in draws with fixed ranges. */
public class SetAestheticRangeAction extends SpecificationAction {

	public SetAestheticRangeAction(AestheticType aesthetic, Length min, Length max) {
	}

	@Override
	public void perform(VisualizationSpecification spec) {
	}
}
