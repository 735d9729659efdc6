package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import java.awt.Component;

/**
 * One entry of the undo/redo stacks: the component that made the edit, what kind of edit it
 * was ("add", "delete", "change" ...) and the data needed to reverse it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RedoUndoData {

    private Component component;
    private String type;
    private Object data;

    /**
     * The data object is held as given, so changing it after the entry is pushed changes what undo
     * or redo restores.
     */
    public RedoUndoData(Component component, String type, Object data) {
        this.component = component;
        this.type = type;
        this.data = data;
    }

    public Component getComponent() {
        return component;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
