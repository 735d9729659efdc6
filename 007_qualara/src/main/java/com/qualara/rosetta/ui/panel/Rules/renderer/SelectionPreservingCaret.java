package com.qualara.rosetta.ui.panel.Rules.renderer;

import java.awt.event.FocusEvent;

import javax.swing.text.DefaultCaret;

/**
 * A caret that keeps the text selection visible when the text component loses the focus, e.g. to
 * its context menu.
 */
public class SelectionPreservingCaret extends DefaultCaret {

	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		// Must follow the super call, which hides the selection when the focus goes.
		setSelectionVisible(true);
	}
}
