/* Stand-in for the Cobalt look and feel (com.qualara.cobalt_laf) of the host program, which the
 * code-frame wizards' stand-alone launchers install. Not rebuilt: it is the JDK's Metal look and
 * feel. */
package com.qualara.cobalt_laf;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class CobaltLookAndFeel extends MetalLookAndFeel {

	/**
	 * @param scaleFactor the size of the system menu font, by which the host's look and feel
	 *            scales its fonts; Metal keeps its own sizes.
	 */
	public CobaltLookAndFeel(float scaleFactor) {
	}
}
