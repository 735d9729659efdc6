/*
 * Event carrying only its source object, with no further data.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright
public class RulesEditorCloseEvent extends EventObject {

	public RulesEditorCloseEvent(Object source) {
		super(source);
	}

}
