/*
 * Callback for selection changes; implementers receive each change as a SelectionChangedEvent.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

/**
 * Receives selection changes from a {@link SelectionListenerManager}.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface SelectionChangedListener {
	/**
	 * The event describes the new selection.
	 */
	public void selectionChangedEventOccurred(SelectionChangedEvent event);
}
