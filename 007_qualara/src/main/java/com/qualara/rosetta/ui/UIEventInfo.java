/*
 * Carries UI hints for a single event: an auto-select mode, whether focus should be grabbed, and
 * an undo flag.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class UIEventInfo {
    public static final int SELECT_ALWAYS   = 0;
    public static final int SELECT_NEVER    = 1;
    public static final int SELECT_UNDO     = 2;

    /**
     * The boolean can select only ALWAYS or NEVER; the UNDO mode can be set only through the int
     * setter.
     */
    public UIEventInfo(boolean autoSelect, boolean grabFocus) {

        setAutoSelect(autoSelect);
        this.grabFocus = grabFocus;
    }

    public boolean isAutoSelectAlways() {
        return autoSelect == SELECT_ALWAYS;
    }

    public boolean isAutoSelectNever() {
        return autoSelect == SELECT_NEVER;
    }

    public boolean isAutoSelectUndo() {
        return autoSelect == SELECT_UNDO;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect ? SELECT_ALWAYS : SELECT_NEVER;
    }

    /**
     * Stores any int without a check; a value outside 0 to 2, such as 5, makes all three
     * isAutoSelect predicates false.
     */
    public void setAutoSelect(int autoSelect) {
        this.autoSelect = autoSelect;
    }

    public boolean isGrabFocus() {
        return grabFocus;
    }

    public void setGrabFocus(boolean grabFocus) {
        this.grabFocus = grabFocus;
    }

    /**
     * This flag is independent of the SELECT_UNDO mode: setting one does not change the other.
     */
    public void setIsUndoEvent( boolean goingToUndoWhatThisEventRepresents ){
        isUndoEvent = goingToUndoWhatThisEventRepresents;
    }

    public boolean isUndoEvent()
    {
       return isUndoEvent;
    }

    /**
     * The constructor always sets both auto-select and focus, so these initial values are always
     * overwritten.
     */
    int autoSelect = SELECT_NEVER;

    boolean grabFocus = false;

    boolean isUndoEvent = false;

}
