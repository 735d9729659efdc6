/*
 * Stand-in for ServerConnDescriptor of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component;

import java.util.Locale;

public interface ServerConnDescriptor {

	public ServerConn connect(Locale locale) throws ServerException;
}
