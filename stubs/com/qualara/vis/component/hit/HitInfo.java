/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.component.hit;

import com.qualara.vis.specification.element.ElementSpecification;

/** What lies under a mouse point: the element and the text drawn there. */
public class HitInfo {
	private final ElementSpecification element;
	private final String textContent;

	public HitInfo(ElementSpecification element, String textContent) {
		this.element = element;
		this.textContent = textContent;
	}

	public ElementSpecification getContainingElement() {
		return element;
	}

	public String getTextContent() {
		return textContent;
	}
}
