/*
 * Adds a row-header table to the table clipboard popup menu, so that the clipboard manager it
 * creates and its Copy With Fields action get both the main table and the row-header table. Every
 * constructor chains down to the three-argument form, which stores the row header.
 * createClipBoardManager and doCopyWithFields read it back through getRowHeaderTable.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;

import java.lang.ref.WeakReference;

import javax.swing.JTable;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class RowHeaderTableClipBoardPopupMenu extends TableClipBoardPopupMenu {

    /**
     * The row-header table is held weakly, so this menu does not keep it reachable on its own; the
     * reference starts out empty.
     */
    private WeakReference rowHeaderRef = new WeakReference(null);

    public RowHeaderTableClipBoardPopupMenu(JTable table, JTable rowHeaderTable, boolean isTableEditable) {
        super(table, isTableEditable);
        rowHeaderRef = new WeakReference(rowHeaderTable);
    }

    public RowHeaderTableClipBoardPopupMenu(JTable table, JTable rowHeaderTable) {
        this(table, rowHeaderTable, true);
    }

    public RowHeaderTableClipBoardPopupMenu(JTable table, JTable rowHeaderTable, String[] preCommands, Object preTarget, String[] postComands, Object postTarget) {
        this(table, rowHeaderTable, preCommands, preTarget, postComands, postTarget, true);
    }

    /**
     * Pre and post commands are added only after the three-argument constructor has stored the row
     * header.
     */
    public RowHeaderTableClipBoardPopupMenu(JTable table, JTable rowHeaderTable, String[] preCommands, Object preTarget, String[] postComands, Object postTarget, boolean isTableEditable) {
        this(table, rowHeaderTable, isTableEditable);
        addCommandActions(this, preCommands, preTarget, postComands, postTarget);
    }

    /**
     * Returns null once the row-header table has been garbage collected, or if null was passed in.
     */
    protected JTable getRowHeaderTable() {
        return (JTable) rowHeaderRef.get();
    }

    public void createClipBoardManager() {
        setClipBoardManager(new RowHeaderTableClipBoardManager(getTable(), getRowHeaderTable()));
    }

    /**
     * The cast succeeds only while the manager is the RowHeaderTableClipBoardManager set by
     * createClipBoardManager; true is passed as the include-names flag.
     */
    public void doCopyWithFields() {
        ((RowHeaderTableClipBoardManager) getClipBoardManager()).copyTableSelection(getTable(), getRowHeaderTable(), true);
    }
}
