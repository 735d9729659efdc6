/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.legend;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.label.LabelSpecification;

/** A legend, titled with a label. */
public class LegendSpecification extends Specification {
	private final LabelSpecification title;

	public LegendSpecification(String title) {
		this.title = new LabelSpecification(title);
		addChild(this.title);
	}

	public LabelSpecification getTitleChild() {
		return title;
	}
}
