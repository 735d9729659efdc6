package com.qualara.rosetta.ui.panel.Rules.events;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * Event class that is used to signify a change in focus status for the
 * RulesEditorArea.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesEditorFocusEvent extends EventObject {
    /**
     * Constructor.
     * 
     * @param source
     *            The source that arose the event.
     */
    public RulesEditorFocusEvent(Object source) {
        // The source must be non-null; EventObject rejects a null source with
        // IllegalArgumentException, so callers firing this event always need a component or other
        // owner to pass.
        super(source);
    }
}
