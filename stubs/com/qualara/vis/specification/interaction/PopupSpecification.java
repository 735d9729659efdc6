/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.Specification;

/** A tooltip shown over an element, written from an output template. */
public class PopupSpecification extends Specification {
	private String outputTemplate;
	private Boolean active = Boolean.TRUE;

	public PopupSpecification(String outputTemplate) {
		this.outputTemplate = outputTemplate;
	}

	public String getOutputTemplate() {
		return outputTemplate;
	}

	public void setOutputTemplate(String outputTemplate) {
		this.outputTemplate = outputTemplate;
	}

	public Boolean isActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
