/*
 * Immutable value that pairs a RedoUndoData entry with a direction flag, so one listener method
 * can serve both undo and redo.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;

/**
 * One undo or redo request: the recorded edit and which way to apply it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UndoRedoEvent {

	private RedoUndoData undoRedoData;
	/**
	 * True means reverse the recorded edit; false means apply it again.
	 */
	private boolean undo;

	/**
	 * The data is stored as given; null is not checked here.
	 */
	public UndoRedoEvent(RedoUndoData data, boolean isUndo) {
		this.undoRedoData = data;
		this.undo = isUndo;
	}

	public RedoUndoData getUndoRedoData() {
		return undoRedoData;
	}

	public boolean isUndo() {
		return undo;
	}
}
