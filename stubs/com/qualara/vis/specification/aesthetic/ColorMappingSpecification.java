/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.aesthetic;

import java.awt.Color;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;

/** One value of a colour aesthetic mapped to a colour. */
public class ColorMappingSpecification extends Specification {
	private final DataValue value;
	private final Color color;

	public ColorMappingSpecification(DataValue value, Color color) {
		this.value = value;
		this.color = color;
	}
}
