/*
 * Stand-in for Session of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.session;

import com.qualara.clementine.component.ServerConnDescriptor;

public interface Session {

	public ServerConnDescriptor getDefaultServerConnDescriptor();
}
