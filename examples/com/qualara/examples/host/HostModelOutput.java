package com.qualara.examples.host;

import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.clementine.component.node.ModelOutput;
import com.qualara.psapi.model.ModelDetail;
import com.qualara.psapi.transform.interaction.OutputInteractor;

import java.util.Map;

/**
 * The model output (nugget) that the host makes when a model-building node runs: it keeps the node
 * that built it and shows under a label.
 */
public class HostModelOutput extends HostObject implements ModelOutput, ExtensionInteractiveModelOutput {

	private final HostNode builder;
	private String label;

	public HostModelOutput(String extensionID, String elementID, Map<String, Object> declaredProperties, HostNode builder) {
		super(extensionID, elementID, declaredProperties);
		this.builder = builder;
		// Until setLabel is called the label is the element id.
		this.label = elementID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ExtensionBuildModelNode getBuildModelNode() {
		return builder;
	}

	public String getBuilderProcessorID() {
		// Both ids are read from the builder at each call rather than kept here. Renaming the node
		// or moving it does not leave them stale.
		return builder.getID();
	}

	public String getBuilderStreamID() {
		// The stream is the one the building node was made in.
		return builder.getProcessorStream().getID();
	}

	// not played by this host
	public OutputInteractor getInteractor() { throw unplayed(); }
	public ModelDetail getModelDetail() { throw unplayed(); }
}
