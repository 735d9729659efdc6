/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis;

/** A data source given to the graphboard: one array of values per variable. */
public interface Source {
	String getID();

	String[] getVariables();

	String[][] getData();
}
