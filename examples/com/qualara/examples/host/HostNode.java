/*
 * Stands in for an extension's node in the host. It keeps the node's id, type name, display name
 * and the data models on its input and output, and joins its stream from within the constructor. A
 * single HostStream serves as both its processor stream and its diagram. The data models start
 * null and hold whatever was last set; the node derives nothing from them. Layout, caching,
 * running and type queries are not supported.
 */
package com.qualara.examples.host;

import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.task.ExecutionHandle;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.psapi.transform.Processor;
import com.qualara.psapi.transform.ProcessorDiagram;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.psapi.transform.ProcessorType;

import java.util.Collection;
import java.util.Map;

/**
 * A node of the host's stream that an extension provides: its id, its type name, the stream that
 * holds it and the data models on its input and output (a model-building node builds the model
 * outputs).
 */
public class HostNode extends HostObject implements ExtensionBuildModelNode, ObjectBuilder {

	private final String id;
	private final String typeName;
	private final HostStream stream;
	/**
	 * Starts as the type name and changes only through setName.
	 */
	private String name;
	private DataModel inputDataModel;
	private DataModel outputDataModel;

	public HostNode(String id, String typeName, String extensionID, String elementID, Map<String, Object> declaredProperties,
			HostStream stream) {
		super(extensionID, elementID, declaredProperties);
		this.id = id;
		this.typeName = typeName;
		this.stream = stream;
		this.name = typeName;
		// The stream gets the node before the constructor returns, while both data models are
		// still null.
		stream.add(this);
	}

	public String getID() {
		return id;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String label) {
		name = label;
	}

	public ProcessorStream getProcessorStream() {
		return stream;
	}

	public ProcessorDiagram getProcessorDiagram() {
		// The same HostStream object answers as both stream and diagram.
		return stream;
	}

	public DataModel getInputDataModel() {
		// Null until setInputDataModel is called.
		return inputDataModel;
	}

	public void setInputDataModel(DataModel dataModel) {
		inputDataModel = dataModel;
	}

	public DataModel getOutputDataModel() {
		return outputDataModel;
	}

	public void setOutputDataModel(DataModel dataModel) {
		outputDataModel = dataModel;
	}

	// not played by this host
	public void flushCache() { throw unplayed(); }
	/**
	 * Like flushCache above, each of these throws whatever unplayed() returns instead of giving a
	 * value, so a caller of any of them gets an exception.
	 */
	public ProcessorType getProcessorType() { throw unplayed(); }
	public int getXPosition() { throw unplayed(); }
	public int getYPosition() { throw unplayed(); }
	public boolean isCacheEnabled() { throw unplayed(); }
	public boolean isCacheFull() { throw unplayed(); }
	public boolean isDisplayOutput() { throw unplayed(); }
	public boolean isInitial() { throw unplayed(); }
	public boolean isInline() { throw unplayed(); }
	public boolean isTerminal() { throw unplayed(); }
	/**
	 * Neither run nor runAction starts an execution or returns an ExecutionHandle.
	 */
	public ExecutionHandle run(Collection options) { throw unplayed(); }
	public ExecutionHandle runAction(String actionName, Map<String, ?> options, Collection options2) { throw unplayed(); }
	public void setCacheEnabled(boolean enabled) { throw unplayed(); }
	public void setPositionBetween(Processor source, Processor target) { throw unplayed(); }
	public void setXYPosition(int x, int y) { throw unplayed(); }
}
