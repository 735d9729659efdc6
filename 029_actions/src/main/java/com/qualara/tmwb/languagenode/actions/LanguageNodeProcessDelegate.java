package com.qualara.tmwb.languagenode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.data.DataModelException;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.data.MeasureType;
import com.qualara.psapi.data.ModelingRole;
import com.qualara.psapi.data.StorageType;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LanguageNodeProcessDelegate implements NodeDelegate {
	private static final String MODULE = "module";
	private static final String EXECUTION_XML = "executionXML";
	private static final String ASL = "asl";

	private NodeContext nodeContext;

	private LanguageNodeAslGenerator aslGenerator;

	/**
	 * Default constructor
	 */
	public LanguageNodeProcessDelegate() {
	}

	/**
	 * Lazy instantiation of the ASL Generator.
	 */
	protected LanguageNodeAslGenerator getAslGenerator() {
		// Created once per delegate and reused, so the generator's fields persist between ASL
		// generations.
		if (null == aslGenerator) {
			aslGenerator = new LanguageNodeAslGenerator(this);
		}
		return aslGenerator;
	}

	/**
	 * Convenience method to retrieve any string resource defined in the extension resource file.
	 * Returns the resource id itself if no string resource is found.
	 */
	public String getStringResource(String resourceId) {
		// Requires initNodeDelegate to have run; after disposeNodeDelegate nodeContext is null.
		Object resource = nodeContext.getExtensionNode().getExtension().getResource(resourceId, nodeContext.getSession());
		// Non-String or missing resources fall back to returning the id, so callers always get a
		// displayable string.
		if (resource instanceof String) {
			return (String) resource;
		}
		return resourceId;
	}

	/* (non-Javadoc)
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#getNodeContext()
	 */
	@Override
	public NodeContext getNodeContext() {
		return nodeContext;
	}

	/**
	 * Initialises a node being placed into a stream.
	 * 
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#initNodeDelegate(com.qualara.psapi.extensions.common.NodeContext)
	 */
	@Override
	public void initNodeDelegate(NodeContext nodeContext) {
		// The generator reports diagnostics through this context, so it must be set before ASL
		// generation.
		this.nodeContext = nodeContext;
	}

	/**
	 * Tear down the node delegate.
	 * 
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#disposeNodeDelegate(com.qualara.psapi.extensions.common.NodeContext)
	 */
	@Override
	public void disposeNodeDelegate(NodeContext nodeContext) {
		// Clears the context so it is not held after disposal; later calls relying on it will
		// fail.
		this.nodeContext = null;
	}


	/* (non-Javadoc)
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#getOutputDataModel(com.qualara.psapi.data.DataModel, com.qualara.psapi.extensions.common.Properties, com.qualara.psapi.extensions.common.NodeContext)
	 */
	@Override
	public DataModel getOutputDataModel(DataModel inputDataModel,
			Properties nodeFields, NodeContext nodeContext) throws ExtensionException {
		// The language field that the ASL derives is added to the input fields, so that later nodes
		// can use it (as the language field of a text mining node). A name that is already taken
		// leaves the input fields as they are.
		DataModelFactory dataModelFactory = nodeContext.getDataModelFactory();
		Column languageField = dataModelFactory.createColumn((String) nodeFields.getProperty("language_field_name"), "",
				StorageType.STRING, MeasureType.AUTOMATIC, ModelingRole.IN);
		try {
			return dataModelFactory.extendDataModel(new Column[] { languageField }, inputDataModel);
		} catch (DataModelException e) {
			LogFactory.getLog(getClass()).error("LanguageNodeProcessDelegate.getOutputDataModel()", e);
			return inputDataModel;
		}
	}

	/**
	 * Push executions via the ASL generator.
	 * 
	 * <p>Returns the ASL generator when given an ASL context, otherwise null.</p>
	 */
	@Override
	public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext) {
		try {
			// Only ASL execution is supported; any other execution context gets no handler.
			if (executionContext instanceof AslContext) {
				return getAslGenerator();
			} else {
				return null;
			}
		} catch (Exception e) {
			LogFactory.getLog(getClass()).error("LanguageNodeProcessDelegate.getExecutionHandler()", e);
			return null;
		}
	}

	/**
	 * Extension object events are ignored.
	 * 
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#onExtensionObjectEvent(com.qualara.psapi.extensions.common.ExtensionObjectEvent)
	 */
	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event) {
	}

}
