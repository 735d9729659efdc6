/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.label;

import java.io.IOException;
import java.io.Writer;

import com.qualara.vis.specification.Specification;

public class TextSpecification extends Specification {
	private String text;

	public TextSpecification(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected void writeXml(Writer out, String indent) throws IOException {
		String t = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		out.write(indent + "<text>" + t + "</text>\n");
	}
}
