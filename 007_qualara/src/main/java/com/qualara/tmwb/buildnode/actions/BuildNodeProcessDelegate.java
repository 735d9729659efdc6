package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.Extension;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BuildNodeProcessDelegate implements NodeDelegate
{	
	private static final String MODULE = "module";
	private static final String EXECUTION_XML = "executionXML";
	private static final String ASL = "asl";

	private NodeContext nodeContext;
	private BuildNodeAslGenerator aslGenerator;
	
	

	/**
	 * The generator is created lazily and reused, so its state (extension object, container paths)
	 * carries over between executions of this delegate.
	 */
	protected BuildNodeAslGenerator getAslGenerator()
	{
		if (aslGenerator == null)
			aslGenerator = new BuildNodeAslGenerator(this);
		
		return aslGenerator;
	}
	
	
	/**
	 * Utility function to read strings from the resource bundle
	 * 
	 * @param key
	 * @return the corresponding string, either translated or the key itself as fallback
	 */
	public String getStringResource(String key)
	{
		Extension extension = nodeContext.getExtensionNode().getExtension();
		Object value = extension.getResource(key, nodeContext.getSession());
		// A resource that is missing or not a String gives back the key itself, so callers always
		// get text.
		return (value instanceof String) ? (String)(value) : key;
	}
	
	
	public NodeContext getNodeContext() 
	{		
		return nodeContext;
	}
	
	
	/**
	 * Invoked to initialize this delegate.
	 * @param nodeContext
	 */
	public void initNodeDelegate(NodeContext nodeContext) 
	{
		this.nodeContext = nodeContext;		
	}

	
	/**
	 * Invoked to dispose resources used by this delegate.
	 * @param nodeContext
	 */
	public void disposeNodeDelegate(NodeContext nodeContext) 
	{
		this.nodeContext = null;		
	}

	/**
	 * Returns the output data model of the node; the input data model is passed through unchanged.
	 * @param inputDataModel the input data model
	 * @param properties the current filter connection properties
	 * @param nodeContext
	 */
	public DataModel getOutputDataModel(DataModel inputDataModel, Properties properties, NodeContext nodeContext) throws ExtensionException
	{
		return inputDataModel;
	}


	/**
	 * Provides an execution handler which can be used to generate the code to execute the node.
	 * 
	 * @param nodeContext 
	 * @param executionContext 
	 * 
	 * @return the execution handler, or null
	 */
	public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext)
	{
		try{
			// only return execution handler for AS code creation
			if (!(executionContext instanceof AslContext))
				return null;
	
				return getAslGenerator();
		}catch(Exception e){
			return null;
		}
	}

	
	/**
	 * Invoked on events of the extension object
	 * 
	 * @param extensionObjectEvent the event
	 */
	public void onExtensionObjectEvent(ExtensionObjectEvent extensionObjectEvent) 
	{
			// On event type 0, set the model_type property according to the model_output_type property
			if (extensionObjectEvent.getEventType() == 0)
			{
				try
				{
					ExtensionObject extObj = (ExtensionObject)extensionObjectEvent.getSource();
					String modelOutputType = (String)extObj.getPropertyValue("model_output_type");

					// The comparison is case-sensitive, unlike the case-insensitive "Interactive"
					// check in the generator. A null model_output_type would throw
					// NullPointerException here, which the catches below do not handle.
					if ( modelOutputType.equals("Model") ) {
						String value = "Concept";
						extObj.setPropertyValue("model_type", value);
					} else  {
						String value = "Categories";
						extObj.setPropertyValue("model_type", value);
					} 
				}
				catch (ObjectLockedException oe)
				{
					// do nothing
				}
				catch (InvalidPropertyException ipe)
				{
					// do nothing
				}
			}
	}
}
