/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;

/** Adds a legend for an aesthetic. */
public class AddLegendForAestheticAction extends SpecificationAction {
	private final AestheticType aesthetic;
	private final String title;

	public AddLegendForAestheticAction() {
		this(AestheticType.COLOR, LocationPartType.RIGHT, (String) null);
	}

	public AddLegendForAestheticAction(AestheticType aesthetic, LocationPartType location, boolean showTitle) {
		this(aesthetic, location, (String) null);
	}

	public AddLegendForAestheticAction(AestheticType aesthetic, LocationPartType location, String title) {
		this.aesthetic = aesthetic;
		this.title = title;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.addLegend(new LegendSpecification(title != null ? title : spec.getAesthetic(targetElementIndex, aesthetic)));
	}
}
