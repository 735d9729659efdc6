package com.qualara.rosetta.ui.panel.Rules.events;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Interface for a RulesEditorFocusListener class.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface RulesEditorFocusListener extends EventListener {
    /**
     * Called on a class implementing this EventListener when an
     * rulesEditorFocusEvent event occurs.
     * 
     * @param evt
     *            The event on which this listener was called.
     */
    public void rulesEditorFocusEventOccurred(RulesEditorFocusEvent evt);
}
