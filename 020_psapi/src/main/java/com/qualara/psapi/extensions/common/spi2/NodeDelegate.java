/*
 * Node-side code of an extension. It is set up and disposed with a NodeContext, works out the
 * output data model from the input model and the node's properties, returns the handler for a run,
 * and hears events about its extension object.
 */
package com.qualara.psapi.extensions.common.spi2;

import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.Properties;

public interface NodeDelegate {

	public NodeContext getNodeContext();

	public void initNodeDelegate(NodeContext nodeContext);

	public void disposeNodeDelegate(NodeContext nodeContext);

	public DataModel getOutputDataModel(DataModel inputDataModel, Properties properties, NodeContext nodeContext) throws ExtensionException;

	public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext);

	public void onExtensionObjectEvent(ExtensionObjectEvent event);
}
