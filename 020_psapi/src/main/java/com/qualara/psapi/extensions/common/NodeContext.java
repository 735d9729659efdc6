/*
 * What a node delegate is given: its extension node, the managed session, a data model factory and
 * a channel for reporting diagnostics.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.clementine.component.node.ExtensionNode;
import com.qualara.psapi.data.DataModelFactory;

public interface NodeContext {

	public DataModelFactory getDataModelFactory();

	public ExtensionNode getExtensionNode();

	public ManagedSession getSession();

	public void report(Diagnostic diagnostic);
}
