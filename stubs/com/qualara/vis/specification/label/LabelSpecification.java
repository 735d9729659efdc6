/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.style.StyleSpecification;

public class LabelSpecification extends Specification {
	private final TextSpecification text;
	private StyleSpecification style;

	public LabelSpecification(String text) {
		this.text = new TextSpecification(text);
		addChild(this.text);
	}

	public TextSpecification[] getTextSpecifications() {
		return new TextSpecification[] { text };
	}

	public void setStyle(StyleSpecification style) {
		this.style = style;
	}
}
