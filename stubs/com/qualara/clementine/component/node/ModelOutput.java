/*
 * Stand-in for ModelOutput of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component.node;

import com.qualara.psapi.extensions.ExtensionObject;

public interface ModelOutput extends ExtensionObject, com.qualara.psapi.transform.ModelOutput {

	public void setLabel(String label);
}
