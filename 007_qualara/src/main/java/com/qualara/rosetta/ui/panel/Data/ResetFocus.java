/*
 * Runnable queued with invokeLater after a toolbar action; it returns focus to the panel's data
 * table only if the table had focus before.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

@Copyright("Copyright notice")
class ResetFocus implements Runnable{
    public boolean hadFocus;
    final DataViewPanel panel;

    ResetFocus(DataViewPanel panel, boolean hasFocus ){
        this.panel = panel;
        this.hadFocus = hasFocus;
    }
    public void run() {
        if (hadFocus) {
        panel.dataViewTable.requestFocusInWindow();
        }

    }
}
