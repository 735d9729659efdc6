/*
 * Keeps an ordered list of undo/redo listeners and tells each of them, in registration order,
 * about an undo or a redo of the given data. clearListeners discards the list, so it must be the
 * last call made on an instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UndoRedoListenerManager {

	private ArrayList undoRedoListeners; 
	
	public UndoRedoListenerManager()
	{
		undoRedoListeners = new ArrayList();
	}
	
	public void clearListeners()
	{
		undoRedoListeners.clear();
		undoRedoListeners = null;
	}
	
	public void addUndoRedoListener(UndoRedoListener undoRedoListener)
	{
		undoRedoListeners.add(undoRedoListener);
	}
	public void removeUndoRedoListener(UndoRedoListener undoRedoListener)
	{
		undoRedoListeners.remove(undoRedoListener);
	}
	
	public void fireUndoRedoEvent (RedoUndoData data, boolean isUndo) {
		// Size is taken once before the loop, so a listener added while events are delivered waits
		// for the next fire; each listener receives its own new UndoRedoEvent holding the same
		// data and isUndo flag.
		int len = undoRedoListeners.size();	         
        for (int i=0; i < len; i++) 
        {
            ((UndoRedoListener) undoRedoListeners.get(i)).undoRedoEventOccurred(new UndoRedoEvent(data, isUndo));
        }      
    }
}
