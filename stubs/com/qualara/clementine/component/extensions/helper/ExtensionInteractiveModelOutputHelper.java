/*
 * Stand-in for ExtensionInteractiveModelOutputHelper of the host modelling program, which opens
 * the host's embedded analytic server for an interactive model output. The host and its
 * embedded server are not rebuilt: no delegate is made.
 */
package com.qualara.clementine.component.extensions.helper;

import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

public class ExtensionInteractiveModelOutputHelper {

	public ExtensionInteractiveModelOutputHelper(ExtensionInteractiveModelOutput output) {
	}

	public ClientEmbeddedASDelegate createEmbeddedASDelegate() {
		return null;
	}
}
