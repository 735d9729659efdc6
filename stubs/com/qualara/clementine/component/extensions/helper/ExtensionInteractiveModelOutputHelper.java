/*
 * Stand-in for ExtensionInteractiveModelOutputHelper of the host modelling program, which opens
 * the host's embedded analytic server for an interactive model output. The host is not rebuilt:
 * the delegate it makes hands requests to the stand-in EmbeddedAnalyticServer.
 */
package com.qualara.clementine.component.extensions.helper;

import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.clementine.psapi.as.ClientEmbeddedASDelegateImpl;
import com.qualara.clementine.psapi.as.EmbeddedAnalyticServer;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

public class ExtensionInteractiveModelOutputHelper {

	public ExtensionInteractiveModelOutputHelper(ExtensionInteractiveModelOutput output) {
	}

	public ClientEmbeddedASDelegate createEmbeddedASDelegate() {
		return new ClientEmbeddedASDelegateImpl(EmbeddedAnalyticServer.get().createDelegate());
	}
}
