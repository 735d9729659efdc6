/*
 * Callback that receives a RulesEditorCloseEvent, which carries only its source object.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright
public interface RulesEditorCloseListener extends EventListener {

	public void rulesEditorcloseEventOccurred(RulesEditorCloseEvent evt);
}
