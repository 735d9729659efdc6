package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.TableUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableClipBoardPopupMenu extends ClipBoardPopupMenu {

    protected boolean fbIsTableEditable;
    public static final String COPY_WITH_FIELDS_COMMAND = "CopyWithFields";
    public static final String COPY_WITH_FIELDS_LABEL = UILocale.getLabel("CopyWithFields");
    /**
     * Command lists for read-only tables; a single-selection table drops SelectAll and its
     * separator since selecting all rows is impossible there.
     */
    private String[] SINGLESEL_NON_EDITABLE_COMMANDS = { "Copy", COPY_WITH_FIELDS_COMMAND };

    private String[] NON_EDITABLE_COMMANDS = {
            "Copy",
            COPY_WITH_FIELDS_COMMAND,
            "-",
            "SelectAll"
    };

    private int column;
    private int row;

    public TableClipBoardPopupMenu(JTable table, boolean isTableEditable) {
        setComponent(table);
        fbIsTableEditable = isTableEditable;
        // The popup opens on the platform's trigger, whether it is raised on press or on release.
        table.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    e.consume();
                    showPopup(getTable(), e.getX(), e.getY());
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    e.consume();
                    showPopup(getTable(), e.getX(), e.getY());
                }
            }
        });
        // Registers the default command actions; the longer constructors call this again with
        // their extra commands.
        addCommandActions(this, null, null, null, null);
    }

    /**
     * This method will return the column that was right-clicked
     * 
     * @return int The column that was right-clicked
     */
    public int getColumn() {
        return column;
    }

    /**
     * This method will return the row that was right-clicked
     * 
     * @return int The row that was right-clicked
     */
    public int getRow() {
        return row;
    }

    /**
     * basically the default constructor.
     *
     * @param table - the table to use
     */
    public TableClipBoardPopupMenu(JTable table) {
        this(table, true);
    }

    public TableClipBoardPopupMenu(JTable table, String[] preCommands, Object preTarget, String[] postComands, Object postTarget) {
        this(table, preCommands, preTarget, postComands, postTarget, true);
    }

    public TableClipBoardPopupMenu(JTable table, String[] preCommands, Object preTarget, String[] postComands, Object postTarget, boolean isTableEditable) {
        this(table, isTableEditable);
        addCommandActions(this, preCommands, preTarget, postComands, postTarget);
    }

    protected JTable getTable() {
        return (JTable) getComponent();
    }

    protected String[] getMainCommands() {
        String[] commands = super.getMainCommands();
        // Editable tables keep the base class commands; read-only tables get only copy commands.
        if (!fbIsTableEditable) {
            if (TableUtilities.isSingleSelectionMode(getTable())) commands = SINGLESEL_NON_EDITABLE_COMMANDS; else commands = NON_EDITABLE_COMMANDS;
        }
        return commands;
    }

    public void createClipBoardManager() {
        setClipBoardManager(new TableClipBoardManager(getTable()));
    }

    public void showPopup(Component invoker, int x, int y) {
        JTable table = getTable();
        // A click outside any row or column gives -1 here, and that value is stored for getRow and
        // getColumn.
        row = table.rowAtPoint(new Point(x, y));
        column = table.columnAtPoint(new Point(x, y));
        // If a click was done on a cell that is not selected
        if (!table.isRowSelected(row) || !table.isColumnSelected(column)) 
        {
            // Clear the selection and set the current row and column
            // to be selected
            table.clearSelection();
            table.changeSelection(row, column, false, false);
        }
        super.showPopup(table, x, y);
    }

    protected void enableMenus(JPopupMenu popupMenu) {
        super.enableMenus(popupMenu);
        // Copy with fields is enabled under the same rule as plain copy.
        setMenuEnabledState(popupMenu, COPY_WITH_FIELDS_LABEL, fClipBoardManager.canCopy());
    }

    public void doCopyWithFields() {
        ((TableClipBoardManager) getClipBoardManager()).copyTableSelection(getTable(), true);
    }

    /**
     * Returns whether the user can edit the table.
     * @return boolean  Whether the user can edit the table.
     */
    public boolean canEdit() {
        return TableClipBoardManager.canEdit(getTable());
    }

    public void dispose() {
        super.dispose();
        // The arrays are dropped on dispose, so getMainCommands must not be called for a read-only
        // table afterwards.
        SINGLESEL_NON_EDITABLE_COMMANDS = null;
        NON_EDITABLE_COMMANDS = null;
    }
}
