/*
 * Stand-in for ExtensionNode of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component.node;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.transform.Processor;

public interface ExtensionNode extends Processor, ExtensionObject {
}
