/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.Specification;

/** A drawn element of the graph (nodes or links). */
public class ElementSpecification extends Specification {
}
