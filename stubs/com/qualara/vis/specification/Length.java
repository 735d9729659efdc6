/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification;

/** A length such as "12pt" or "20px", kept as written. */
public class Length implements java.io.Serializable {
	private final String text;

	public Length(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
