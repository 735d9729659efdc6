/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;

/** Maps an aesthetic of the target element's labels to a variable. */
public class SetLabelAestheticAction extends SetAestheticAction {

	public SetLabelAestheticAction(AestheticType aesthetic, String variable, boolean categorical) {
		super(aesthetic, variable);
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.setAesthetic(-targetElementIndex, aesthetic, variable);
	}
}
