package com.qualara.rosetta.session.managers.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.managers.ElementManager;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

/**
 * Event that communicates any changes that occur in a ElementManager.
 *  
 */
@Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManagerEvent extends EventObject {

	/**
	 * One or more new elements added to the ElementManager.
	 * Please take notice, that this event can see the same element more than 
	 * once if it was added several times. Eg. when the element was removed and 
	 * added again, or when the same element appears in the input argument of 
	 * add methods.
	 */
	public final static int CONTENTS_ADDED = 0x0;
	
	/**
	 * One or more elements removed from the ElementManager.
	 */
	public final static int CONTENTS_REMOVED = 0x1;
	
	/**
	 * All elements currently in an ElementFolder have been replaced.
	 */
	public final static int CONTENTS_REPLACED = 0x2;
	
	/**
	 * Selected element changed.
	 */
	public final static int SELECTION_CHANGED = 0x3;
	
	/**
	 * The kind of event.
	 */
	private final int type;
	
	/**
	 * The list of elements being removed.
	 */
	private final Collection elementsRemoved;
	
	/**
	 * The list of elements being added.
	 */
	private final Collection elementsAdded;
	
	/**
	 * Constructor
	 * @param source - the object where the event originated
	 * @param type - the event type, one of the static constants
	 */
	public ManagerEvent(Object source, int type) {
		// Both collections start as shared immutable empty lists, so getOldSelection and
		// getNewSelection return null for an event built this way.
		this(source, type, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
	}
	
	/**
	 * Constructor
	 * @param source - the object where the event originated
	 * @param type - the event type, one of the static constants
	 * @param elementsRemoved - collection of elements removed 
	 * from the ElementFolder
	 * @param elementsAdded - collection of new elements added 
	 * to the ElementFolder
	 */
	public ManagerEvent(Object source, int type, Collection elementsRemoved, Collection elementsAdded) {
		// The collections are stored as given, not copied, so changes the caller makes afterwards
		// show through the getters; a null argument makes the selection getters throw.
		super(source);
		this.type = type;
		this.elementsRemoved = elementsRemoved;
		this.elementsAdded = elementsAdded;
	}

	/**
	 * Constructor
	 * @param source - the object where the event originated
	 * @param type - the event type, one of the static constants
	 * @param oldSelection - previous selected element in the group
	 * @param newSelection - new selected element in the group
	 */
	public ManagerEvent(Object source, int type, Object oldSelection, Object newSelection) {
		// Both selections are wrapped in one-element lists, so a null selection still gives a
		// non-empty list and the getters return null for it.
		super(source);
		this.type = type;
		this.elementsRemoved = Collections.singletonList(oldSelection);
		this.elementsAdded = Collections.singletonList(newSelection);
	}

	/**
	 * Return element manager that generated the event.
	 * 
	 * @return
	 */
	public ElementManager getElementManager() {
		// This cast fails with ClassCastException when the source passed to the constructor is not
		// an ElementManager.
		return (ElementManager) getSource();
	}
	
	/**
	 * For events of type CONTENTS_ADDED or CONTENTS_REPLACED, 
	 * returns collection of new elements in the ElementFolder
	 * 
	 * @return collection of elements
	 */
	public Collection getElementsAdded() {
		return elementsAdded;
	}
	
	/**
	 * For event of type CONTENTS_REMOVED or CONTENTS_REPLACED, 
	 * returns collection of elements removed from the ElementFolder
	 * 
	 * @return collection of elements
	 */
	public Collection getElementsRemoved() {
		return elementsRemoved;
	}
	
	/**
	 * For event of type SELECTION_CHANGED, return previous selected element
	 * in the group. It returns null in all other cases.
	 * 
	 * @return old selection
	 */
	public Object getOldSelection() {
	 Object oldSelection = null;
	 
		if (type == SELECTION_CHANGED) {
			// Only the first element is used; the rest of a removed collection is ignored for
			// selection events.
			oldSelection = !elementsRemoved.isEmpty() ? elementsRemoved.toArray()[0] : null;
		}
		return oldSelection;
	}

	/**
	 * For event of type SELECTION_CHANGED, return the new selected element
	 * in the group. It returns null in all other cases. If the returned
	 * element is null, it means that nothing is selected.
	 * 
	 * @return new selection
	 */
	public Object getNewSelection() {
	 Object newSelection = null;
	 
		if (type == SELECTION_CHANGED) {
			// Only the first element is used; a null here means nothing is selected.
			newSelection = !elementsAdded.isEmpty() ? elementsAdded.toArray()[0] : null;
		}
		return newSelection;
	}

	/**
	 * Returns the kind of event
	 * @return one of static event types
	 */
	public int getEventType() {
		return type;
	}
}
