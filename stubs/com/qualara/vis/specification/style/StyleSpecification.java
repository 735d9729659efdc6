/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;

public class StyleSpecification extends Specification {
	private Length fontSize;
	private Length padding;

	public void setFontSize(Length fontSize) {
		this.fontSize = fontSize;
	}

	public void setPadding(Length padding) {
		this.padding = padding;
	}
}
