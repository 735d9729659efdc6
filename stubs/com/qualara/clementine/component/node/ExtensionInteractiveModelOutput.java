/*
 * Stand-in for ExtensionInteractiveModelOutput of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component.node;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.transform.InteractiveOutput;

public interface ExtensionInteractiveModelOutput extends ExtensionObject, InteractiveOutput {

	public ExtensionBuildModelNode getBuildModelNode();
}
