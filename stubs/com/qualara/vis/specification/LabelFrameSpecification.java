/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification;

import com.qualara.vis.specification.label.LabelSpecification;

/** A frame that shows one label, e.g. a message in place of a graph. */
public class LabelFrameSpecification extends Specification {
	private final LabelSpecification label;

	public LabelFrameSpecification(String text) {
		label = new LabelSpecification(text);
		addChild(label);
	}

	public LabelSpecification getLabelChild() {
		return label;
	}
}
