package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.event.RulesEditorCloseEvent;
import com.qualara.rosetta.ui.event.RulesEditorCloseListener;

import java.util.ArrayList;

/**
 * Manage listeners for RulesEditorCloseEvents
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesEditorCloseManager {

	/**
	 * Array of listeners for RulesEditorCloseEvents  
	 */
	private ArrayList<RulesEditorCloseListener> ruleListeners = 
		new ArrayList<RulesEditorCloseListener>();

	/**
	 * After this call, add and remove throw NullPointerException, and firing becomes a no-op.
	 */
	public void clearListener() {
		ruleListeners.clear();
		ruleListeners = null;
	}

		
	/**
	 * Adds a RulesEditorClose listener
	 * @param listener RulesEditorCloseListener to be added
	 */
	public void addRulesEditorCloseListener(RulesEditorCloseListener listener) {
		ruleListeners.add(listener);
	}

	/**
	 * Removes a RulesEditorClose listener
	 * 
	 * @param listener RulesEditorCloseListener to be removed
	 */
	public void removeRulesEditorCloseListener(RulesEditorCloseListener listener) {
		ruleListeners.remove(listener);
	}

	/**
	 * Fires a RulesEditorCloseEvent to all listeners
	 * 
	 * @param source the source of the event
	 */
	public void fireRulesEditorCoseEvent(Object source) {
		// The guard covers use after clearListener.
		if(ruleListeners != null)
		{
			// The loop is index based and re-reads size() each pass, so listeners added during
			// dispatch are also notified. Each listener receives its own event object.
			for (int listenerIndex=0; listenerIndex < ruleListeners.size(); listenerIndex++) 
			{
				RulesEditorCloseListener listener = 
					ruleListeners.get(listenerIndex);
					listener.rulesEditorcloseEventOccurred(new RulesEditorCloseEvent(source));
					// Step back when the list shifted during the callback, so no listener is skipped.
					if (listenerIndex < ruleListeners.size() && ruleListeners.get(listenerIndex) != listener)
						listenerIndex--;
			}
		}
	}			
}
