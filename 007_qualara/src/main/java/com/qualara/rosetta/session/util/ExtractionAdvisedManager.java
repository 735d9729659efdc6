package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;

import java.util.ArrayList;

/**
 *     Listens to session events and determines if linguistic analysis
 * is advised based on the various actions taken by the user.  Registered
 * ExtractionAdvisedListeners are notified when the advisement changes.
 *
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionAdvisedManager implements ExtractionListener, BuilderChangedListener {
	/**
	 * Tracks whether dictionary edits since the last extraction make re-extraction advisable. The
	 * state resets only on an event of type 4.
	 */
	private boolean extractionAdvised = false;
	private int dictionaryActionCount = 0;
	
	protected int applicationID;
	
	private ArrayList listeners = new ArrayList();
	
	/**
	 * Registers itself as an extraction listener at construction and does not unregister in
	 * dispose.
	 */
	public ExtractionAdvisedManager(ExtractionManager extractionManager) {
		this.applicationID = extractionManager.getApplicationID();
		extractionManager.addListener(this);
	}
	
	public void setApplicationID(int appID) {
		this.applicationID = appID;
	}
	
	/**
	 * Adds a listener.
	 * @param eal
	 */
	public void addListener(ExtractionAdvisedListener eal){
		listeners.add(eal);
	}
	
	/**
	 * Removes listener param from list.
	 * @param eal
	 */
	public void removeListener(ExtractionAdvisedListener eal){
		// The listener list is null after dispose, so removal and firing become no-ops then;
		// addListener after dispose throws NullPointerException.
		if (listeners != null) {
			listeners.remove(eal);
		}
	}
	
	/**
	 * Fire a new event with the current state of the book
	 */
	public void fireEvent() {
		if (listeners != null) {
			// A copy of the list is notified, so a listener may remove itself during notification.
			ArrayList snapshot = new ArrayList(listeners);
			int listenerCount = snapshot.size();

			for(int i = 0; i < listenerCount; i++){
				ExtractionAdvisedListener eal = (ExtractionAdvisedListener)snapshot.get(i);
				eal.extractionAdvisedChanged(new ExtractionAdvisedEvent(extractionAdvised,
																		dictionaryActionCount));
			}	
		}
	}
	
	/**
	 * Returns true if ling. analysis is advised for the book.
	 * @return
	 */
	public boolean isExtractionAdvised() {
		return extractionAdvised;
	}
	
	/**
	 * Returns an int which represents number of dictionary modiying
	 * actions made on the book. 
	 * @return
	 */
	public int getDictionaryActionCount() {
		return dictionaryActionCount;
	}
	
	public void extractionEventNotification(ExtractionChangeEvent e) {
		// check for book extraction it lets us know that extraction took place.
		if (ExtractionChangeEvent.EXTRACTION_COMPLETED == e.getEventType() && extractionAdvised) {
			extractionAdvised = false;
			dictionaryActionCount = 0;
			fireEvent();
		}
	}
	
	public void builderChangedEventOccurred(BuilderChangedEvent evt) {
		// check for various dictionary changes
		switch(evt.getActionCode()) {
			// Action codes 8 and 22 leave the state unchanged. Every other code sets the advice,
			// counts one action and notifies, even if advice was already set.
			case BuilderChangedEvent.TYPE_COLOR_CHANGED:
			case BuilderChangedEvent.EXCLUDE_TYPE_CHANGED:
				break; // do nothing -- these action codes don't advise extraction.
			default:
				extractionAdvised = true;
				dictionaryActionCount++;
				fireEvent();
		}
	}
	
	public void dispose() {
		if (this.listeners != null) {
			this.listeners.clear();
			this.listeners = null;
		}		
	}
}
