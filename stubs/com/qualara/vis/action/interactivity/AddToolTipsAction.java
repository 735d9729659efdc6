/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.interactivity;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

/** Adds a tooltip that shows the node's label. */
public class AddToolTipsAction extends SpecificationAction {

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.addPopup(new PopupSpecification("Labels"));
	}
}
