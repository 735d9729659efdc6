package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * What the resource editor dialog shows when it opens again: its tab, the selected tree row and
 * where the splitter bar stands. A new one opens on the first tab and row.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EditPersistence {

    /**
     * There are no setters, so all three values stay 0: the first tab, the first row and the
     * splitter at 0.
     */
    private int tab = 0;
    private int treeViewSelection = 0;
    private int splitterBarLocation = 0;

    public int getTab() {
        return tab;
    }

    public int getTreeViewSelection() {
        return treeViewSelection;
    }

    public int getSplitterBarLocation() {
        return splitterBarLocation;
    }
}
