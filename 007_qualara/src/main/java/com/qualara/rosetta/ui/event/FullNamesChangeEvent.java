/*
 * Change event that carries only its source object and no other data.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import javax.swing.event.ChangeEvent;

@Copyright
public class FullNamesChangeEvent extends ChangeEvent {

	public FullNamesChangeEvent(Object source) {
		super(source);
	}

}
