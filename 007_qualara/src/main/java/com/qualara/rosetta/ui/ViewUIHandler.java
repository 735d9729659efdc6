/*
 * Gives the question manager access to a view's undo manager for listeners.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

@Copyright()

public interface ViewUIHandler {
	public MainUndoManager getUndoManager();
}
