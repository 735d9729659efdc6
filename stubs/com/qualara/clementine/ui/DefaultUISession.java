/*
 * Stand-in for DefaultUISession of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.ui;

import com.qualara.psapi.extensions.common.ManagedSession;
import java.util.Properties;

public interface DefaultUISession extends ManagedSession {

	public Properties getASConnection();
}
