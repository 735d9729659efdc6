/*
 * Stand-in for ExtensionBuildModelNode of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component.node;

public interface ExtensionBuildModelNode extends ExtensionNode {
}
