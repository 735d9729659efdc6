/*
 * Contract for a keyboard-navigable grid; the row and column counts bound the cells that can be
 * made active or selected.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;

/**
 * A grid of cells that a {@link com.qualara.tmwb.dictionary.editor.util.ui.event.TableKeyboardManager}
 * moves through with the keyboard.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface TableKeyboardReciever {

    public int getColumnCount();

    public int getRowCount();

    /**
     * Moves the keyboard's active cell without necessarily choosing it.
     */
    public void setCellActive(int row, int col);

    /**
     * Chooses the cell at this row and column as the selection.
     */
    public void setSelection(int row, int col);
}
