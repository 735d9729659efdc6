/*
 * What an output delegate is given: the extension output it serves and the session.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.psapi.session.Session;

public interface OutputContext {

	public ExtensionInteractiveModelOutput getExtensionOutput();

	public Session getSession();
}
