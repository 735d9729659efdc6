/*
 * Hands a node's delegate the host node, the host session and a diagnostics list that the caller
 * supplies, so that whatever the delegate reports lands in that caller's list.
 */
package com.qualara.examples.host;

import com.qualara.clementine.component.node.ExtensionNode;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.common.NodeContext;

import java.util.List;

/** What the host tells a node's delegate about its node: the node, the session and where it reports. */
public class HostNodeContext implements NodeContext {

	private final HostNode node;
	private final HostSession session;
	/**
	 * The list is held by reference and not copied, so report appends straight into the
	 * constructor caller's own list.
	 */
	private final List<Diagnostic> diagnostics;

	public HostNodeContext(HostNode node, HostSession session, List<Diagnostic> diagnostics) {
		this.node = node;
		this.session = session;
		this.diagnostics = diagnostics;
	}

	public ExtensionNode getExtensionNode() {
		return node;
	}

	public ManagedSession getSession() {
		return session;
	}

	public DataModelFactory getDataModelFactory() {
		return session.getDataModelFactory();
	}

	public void report(Diagnostic diagnostic) {
		diagnostics.add(diagnostic);
	}
}
