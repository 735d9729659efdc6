/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;

/** Maps an aesthetic of the target element to a variable. */
public class SetAestheticAction extends SpecificationAction {
	protected final AestheticType aesthetic;
	protected final String variable;

	public SetAestheticAction(AestheticType aesthetic, String variable) {
		this.aesthetic = aesthetic;
		this.variable = variable;
	}

	public SetAestheticAction(AestheticType aesthetic, String variable, boolean categorical) {
		this(aesthetic, variable);
	}

	public SetAestheticAction(AestheticType aesthetic, boolean categorical) {
		this(aesthetic, null);
	}

	/** Maps one value of the variable to a colour or an image address; this stand-in draws without them. */
	public void addMapping(String value, Object aestheticValue) {
	}

	public AestheticType getAesthetic() {
		return aesthetic;
	}

	@Override
	public void perform(VisualizationSpecification spec) {
		spec.setAesthetic(targetElementIndex, aesthetic, variable);
	}
}
