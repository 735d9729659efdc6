package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 * Provides custom values for table cells when they are copied to the
 * clipboard.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public interface ModelClipboardHandler {
    /**
     * Retrieves the value that should be used for the clipboard for the given
     * cell.
     * 
     * @param row The row to retrieve a value for
     * @param col The column to retrieve a value for
     * 
     * @return The value to use for clipboard operations
     */
    public Object getClipboardValueAt(int row, int col);
}
