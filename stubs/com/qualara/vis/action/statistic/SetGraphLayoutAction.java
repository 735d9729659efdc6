/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.statistic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

public class SetGraphLayoutAction extends SpecificationAction {
	private final GraphLayoutType layout;

	public SetGraphLayoutAction(GraphLayoutType layout) {
		this.layout = layout;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.setGraphLayout(layout);
	}
}
