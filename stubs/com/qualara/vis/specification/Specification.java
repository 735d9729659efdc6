/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Base of the specification tree: a node with children. */
public class Specification implements Serializable {
	private final List<Specification> children = new ArrayList<Specification>();

	protected void addChild(Specification child) {
		children.add(child);
	}

	public boolean removeDescendant(Specification target) {
		if (children.remove(target))
			return true;
		for (Specification child : children)
			if (child.removeDescendant(target))
				return true;
		return false;
	}

	/** The descendant with this id, or null: ids come from the template, which this stand-in does not read. */
	public Specification getSpecification(String id) {
		return null;
	}

	/** Every descendant of the given type, in an array of that type. */
	public Object[] findDescendantsOfType(Class<?> type) {
		List<Specification> found = new ArrayList<Specification>();
		collect(type, found);
		return found.toArray((Object[]) Array.newInstance(type, found.size()));
	}

	private void collect(Class<?> type, List<Specification> found) {
		for (Specification child : children) {
			if (type.isInstance(child))
				found.add(child);
			child.collect(type, found);
		}
	}

	protected String getElementName() {
		String name = getClass().getSimpleName();
		return Character.toLowerCase(name.charAt(0)) + name.substring(1).replace("Specification", "");
	}

	protected void writeXml(Writer out, String indent) throws IOException {
		out.write(indent + "<" + getElementName() + ">\n");
		for (Specification child : children)
			child.writeXml(out, indent + "  ");
		out.write(indent + "</" + getElementName() + ">\n");
	}
}
