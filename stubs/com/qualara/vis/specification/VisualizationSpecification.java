/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.specification;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

/**
 * The root of a visualization's specification: its frames, legends, sliders and tooltips, the
 * variables that drive each element's aesthetics (element 1 the nodes, element 2 the links; a
 * negative index the element's labels) and the graph layout.
 */
public class VisualizationSpecification extends Specification {
	private final Map<String, String> aesthetics = new HashMap<String, String>();
	private GraphLayoutType graphLayout = GraphLayoutType.CIRCLE;

	public void addFrame(LabelFrameSpecification frame) {
		addChild(frame);
	}

	public void addLegend(LegendSpecification legend) {
		addChild(legend);
	}

	public void addAnimation(AnimationSpecification animation) {
		addChild(animation);
	}

	public void addPopup(PopupSpecification popup) {
		addChild(popup);
	}

	public void setAesthetic(int elementIndex, AestheticType aesthetic, String variable) {
		if (variable == null)
			aesthetics.remove(elementIndex + ":" + aesthetic);
		else
			aesthetics.put(elementIndex + ":" + aesthetic, variable);
	}

	/** The variable that drives the aesthetic of the element, or null. */
	public String getAesthetic(int elementIndex, AestheticType aesthetic) {
		return aesthetics.get(elementIndex + ":" + aesthetic);
	}

	public void setGraphLayout(GraphLayoutType graphLayout) {
		this.graphLayout = graphLayout;
	}

	public GraphLayoutType getGraphLayout() {
		return graphLayout;
	}

	public void writeXml(Writer out) throws IOException {
		writeXml(out, "");
		out.flush();
	}
}
