/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.source;

import java.util.Collection;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;

/** Embeds the user sources' data in the specification; this stand-in keeps the data in the sources. */
public class ConvertToEmbeddedAction extends SpecificationAction {

	public ConvertToEmbeddedAction(Collection sources) {
	}

	@Override
	public void perform(VisualizationSpecification spec) {
	}
}
