/*
 * Used as the TabbedPaneUI delegate class: createUI marks each tabbed pane with embedded tabs and
 * no content border, then returns a Plastic tabbed-pane delegate instead of this class.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.plastic.PlasticTabbedPaneUI;
import com.qualara.copyright.Copyright;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

@Copyright("Copyright (C) Example Corp.")
public final class SpssPlasticTabbedPaneUI extends MetalTabbedPaneUI {

	public static ComponentUI createUI(JComponent component) {
		// Set on the component before the delegate is returned, so they are present when it is
		// installed.
		component.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
		component.putClientProperty("jgoodies.embeddedTabs", Boolean.TRUE);

		return new PlasticTabbedPaneUI();
	}

}
