/* Stand-in for the host's help hook (com.qualara.pes.help) that the Graphboard renderer calls
 * when the user asks for help on a chart. */
package com.qualara.pes.help;

public interface Helper {
	void setHelpFile(String helpFile, String helpName);

	void handleHelp(String helpId);
}
