/*
 * Turns a JTable's contents into tab-separated text and places it on the system clipboard, and
 * answers the enable checks a clipboard popup menu makes before offering cut, copy, paste, delete
 * or select-all. The no-argument do-methods get the table from the wrapped component and hand it
 * to overloads that take a JTable. Copying runs through copyTableSelection or copyCompleteTable,
 * which build row and column index lists, and then through getStringRepresentation. That method
 * reads each cell either from a ModelClipboardHandler base model or from the table itself, and
 * flattens it to one line. Deletion is sent to the deleteContents hook, which does nothing here.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ui.TableUtilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableClipBoardManager extends ClipBoardManager {

    /**
     * Only the line feed splits multi-line cell text in cleanText; a carriage return stays inside
     * the token.
     */
    private static final String DEFAULT_DELIMITERS = "\n";
    /**
     * Every manager shares this one owner for all of its clipboard writes. Its lostOwnership does
     * nothing, so another application replacing the clipboard triggers no work here.
     */
    protected static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();
    static final char tenChar = '\r';
    static final Character characterTen = new Character('\r');

    @Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    static class myClipboardOwner implements ClipboardOwner {

        public void lostOwnership(Clipboard clipboard, Transferable contents) {
        }
    }

    public void dispose() {
        super.dispose();
    }

    public TableClipBoardManager(JTable table) {
        super(table);
    }

    protected JTable getTable() {
        return (JTable) getComponent();
    }

    public void addPopupMenu(TableClipBoardPopupMenu popupMenu) {
        super.addPopupMenu(popupMenu);
    }

    public boolean isEnabled() {
        return getTable().isEnabled();
    }

    public boolean isEmpty() {
        // A table with no columns counts as empty even if its model reports rows, so canClear is
        // false for it.
        return getTable().getColumnCount() <= 0;
    }

    public boolean hasSelection() {
        // Whether anything is selected is judged by the selected rows alone.
        return getTable().getSelectedRows().length > 0;
    }

    public boolean isAllSelected() {
        return TableUtilities.isAllSelected(getTable());
    }

    /**
     * Each of these checks narrows the base class rule: cut also requires
     * TableUtilities.areAllCellsEditable, while paste and delete below require only
     * areAnyCellsEditable.
     */
    public boolean canCut() {
        return super.canCut() && TableUtilities.areAllCellsEditable(getTable());
    }

    public boolean canPaste() {
        return super.canPaste() && TableUtilities.areAnyCellsEditable(getTable());
    }

    public boolean canDelete() {
        return super.canDelete() && TableUtilities.areAnyCellsEditable(getTable());
    }

    /**
     * Select-all is withheld when TableUtilities reports single-selection mode.
     */
    public boolean canSelectAll() {
        return super.canSelectAll() && !TableUtilities.isSingleSelectionMode(getTable());
    }

    public boolean canEdit() {
        return getTable() != null && TableUtilities.areAnyCellsEditable(getTable());
    }

    /**
     * Static form used by the popup menu's canEdit; a null table gives false instead of failing.
     */
    public static boolean canEdit(JTable table) {
        return table != null && TableUtilities.areAnyCellsEditable(table);
    }

    public boolean canClear() {
        // Clear needs at least one column and at least one selected row.
        return !isEmpty() && hasSelection();
    }

    public DataFlavor[] getSupportedDataFlavors() {
        // Only plain text is offered, which matches the StringSelection objects this class puts on
        // the clipboard.
        return (new DataFlavor[] { DataFlavor.stringFlavor });
    }

    public void doCut() {
        doCut(getTable());
    }

    public void doCopy() {
        copyTableSelection(getTable(), false);
    }

    public void doCopyWithFields() {
        copyTableSelection(getTable(), true);
    }

    public void doPaste() {
        doPaste(getTable());
    }

    public void doDelete() {
        doDelete(getTable());
    }

    public void doSelectAll() {
        doSelectAll(getTable());
    }

    public void doClearSelection() {
        doClearSelection(getTable());
    }

    public void doClear() {
        doClearAll(getTable());
    }

    public void deleteSelection() {
        deleteSelection(getTable());
    }

    /**
     * Copy runs before delete so the text is taken while the cells still hold their values; a null
     * table does nothing.
     */
    public void doCut(JTable table) {
        if (table != null) {
            copyTableSelection(table, false);
            deleteSelection(table);
        }
    }

    public void doPaste(JTable table) {
        // Nothing
    }

    public void doDelete(JTable table) {
        if (table != null) {
            deleteSelection(table);
        }
    }

    public void doSelectAll(JTable table) {
        if (table != null) {
            table.selectAll();
        }
    }

    public void doClearSelection(JTable table) {
        if (table != null) {
            table.clearSelection();
        }
    }

    public void doClearAll(JTable table) {
        if (table != null) {
            table.removeAll();
        }
    }

    /**
     * Joins the terms with commas and no spaces, so {"a","b","c"} becomes "a,b,c"; an empty array
     * puts an empty string on the clipboard.
     */
    public void copyFollowTerms(String[] terms) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < terms.length; i++) {
            if (i > 0) buf.append(",");
            buf.append(terms[i]);
        }
        // The system clipboard is fetched on each call; if it is null, the write is skipped
        // instead of failing.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (clipboard != null) {
            StringSelection contents = new StringSelection(buf.toString());
            clipboard.setContents(contents, defaultClipboardOwner);
        }
    }

    public void copyTableSelection(JTable table, boolean includeNames) {
        // Get the string representation of the selected part of the table
        String stringModelRepresentaion = getSelectedStringRepresentation(table, includeNames);
        // getSelectedStringRepresentation returns an empty string, not null, when nothing is
        // selected, so an empty selection still replaces the clipboard with empty text.
        if (stringModelRepresentaion != null) {
            // put the string representation in the clipboard
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (clipboard != null) {
                StringSelection contents = new StringSelection(stringModelRepresentaion);
                clipboard.setContents(contents, defaultClipboardOwner);
            }
        }
    }

    public void copyCompleteTable(JTable table, boolean includeNames) {
        // Get the string representation of the whole table
        String stringModelRepresentaion = getCompleteStringRepresentation(table, includeNames);
        if (stringModelRepresentaion != null) {
            // put the string representation in the clipboard
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (clipboard != null) {
                StringSelection contents = new StringSelection(stringModelRepresentaion);
                clipboard.setContents(contents, defaultClipboardOwner);
            }
        }
    }

    /**
     * Builds index lists 0..n-1 for every view column and every row, so a table with 2 rows and 3
     * columns gives columns {0,1,2} and rows {0,1}. These are then formatted like a selection that
     * covers the whole table.
     */
    public String getCompleteStringRepresentation(JTable table, boolean includeNames) {
        int[] selectedColumns = new int[table.getColumnCount()];
        int[] selectedRows = new int[table.getRowCount()];
        for (int i = 0; i < table.getColumnCount(); i++) 
            selectedColumns[i] = i;
        for (int i = 0; i < table.getRowCount(); i++) 
            selectedRows[i] = i;
        return getStringRepresentation(table, selectedColumns, selectedRows, includeNames);
    }

    /**
     * Static, so callers can format a selection without having a manager instance.
     */
    public static String getSelectedStringRepresentation(JTable table, boolean includeNames) {
        // get the selected columns and rows
        int[] selectedColumns = null;
        int[] selectedRows = null;
        selectedColumns = table.getSelectedColumns();
        selectedRows = table.getSelectedRows();
        // When cell selection is off, the selection is widened along the free axis: in row mode a
        // selected row copies every column, and in column mode a selected column copies every row.
        // With cell selection on, the selected rows and columns are crossed, so rows {1,3} and
        // columns {0,2} copy four cells.
        if (!table.getCellSelectionEnabled()) {
            if (table.getRowSelectionAllowed()) {
                selectedColumns = new int[table.getColumnCount()];
                for (int index = 0; index < table. getColumnCount(); index++) {
                    selectedColumns[index] = index;
                }
            } else if (table.getColumnSelectionAllowed()) {
                selectedRows = new int[table.getRowCount()];
                for (int index = 0; index < table. getRowCount(); index++) {
                    selectedRows[index] = index;
                }
            }
        }
        return getStringRepresentation(table, selectedColumns, selectedRows, includeNames);
    }

    /**
     * Produces one line of text per row, with cells separated by tabs and no trailing tab, and a
     * line feed after every row including the last. With names on, a header line of column names
     * comes first, so two rows under columns A and B give "A\tB\n1\t2\n3\t4\n". Null or empty
     * index arrays give an empty string.
     */
    public static String getStringRepresentation(JTable table, int[] selectedColumns, int[] selectedRows, boolean includeNames) {
        StringBuffer stringBuffer = new StringBuffer();
        // Check if we should add the names
        int rowIndex;
        if (selectedColumns != null && selectedRows != null && selectedColumns != null && selectedRows != null && selectedColumns.length > 0 && selectedRows.length > 0) {
            if (includeNames) {
                for (int colIndex = 0; colIndex < selectedColumns.length; colIndex++) {
                    Object object = null;
                    object = table.getColumnName(selectedColumns[colIndex]);
                    stringBuffer.append(object == null ? "" : object.toString());
                    if (colIndex + 1 < selectedColumns.length) stringBuffer.append("\t");
                }
                stringBuffer.append("\n");
            }
            for (rowIndex = 0; rowIndex < selectedRows.length; rowIndex++) {
                for (int colIndex = 0; colIndex < selectedColumns.length; colIndex++) {
                    Object object = null;
                    int row = selectedRows[rowIndex];
                    int realRow = row;
                    // In the handler path, the row is mapped through the TableSorter if one wraps
                    // the model, and the view column is mapped through the table's column model.
                    // The base model then supplies its own clipboard text for that cell.
                    if (isClipboardHandler(table.getModel())) {
                        if (table.getModel() instanceof TableSorter) {
                            realRow = ((TableSorter)table.getModel()).getRealIndex(row);
                        }
                        // View column indexes are converted to model column indexes, so reordered
                        // columns still read the matching model column.
                        object = ((ModelClipboardHandler)getBaseModel(table.getModel())).getClipboardValueAt(realRow, table.convertColumnIndexToModel(selectedColumns[colIndex]));
                    } else {
                        // Other models are read through the table using view indices, so column
                        // reordering and whatever model the table presents both apply.
                        object = table.getValueAt(selectedRows[rowIndex], selectedColumns[colIndex]);
                    }
                    // An array value becomes one cell with its elements joined by commas; unlike
                    // scalar values, its elements are not passed through cleanText.
                    if (object instanceof Object[]) {
                        Object[] objectItem = (Object[])object;
                        for (int index = 0; index < objectItem.length; index++) {
                            if (index > 0) stringBuffer.append(",");
                            String string = "";
                            // Same rule-node substitution as in the scalar branch below.
                            if (objectItem[index] instanceof CategoryRulesElementNodeInfo) {
                                string = ((CategoryRulesElementNodeInfo)objectItem[index]).getRulesElement().getBeanEquation();
                            } else {
                                string = objectItem[index].toString();
                            }
                            stringBuffer.append(string);
                        }
                    } else {
                        String text = "";
                        // A rule node is copied as its rules element's bean equation instead of
                        // its toString text.
                        if (object instanceof CategoryRulesElementNodeInfo) {
                            text = ((CategoryRulesElementNodeInfo)object).getRulesElement().getBeanEquation();
                        } else {
                            text = (object == null) ? "" : object.toString();
                        }
                        // Keeps the cell on one line so it does not break the row layout of the
                        // copied text.
                        text = cleanText(text);
                        stringBuffer.append(text);
                    }
                    if (colIndex + 1 < selectedColumns.length) stringBuffer.append("\t");
                }
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }

    private static boolean isClipboardHandler(TableModel model) {
        // Checked on the unwrapped model, so a TableSorter placed over a handler still counts as a
        // handler.
        model = getBaseModel(model);
        return model instanceof ModelClipboardHandler;
    }

    private static TableModel getBaseModel(TableModel model) {
        // Unwraps only one TableSorter layer; a sorter that wraps another sorter returns the inner
        // sorter.
        model = (model instanceof TableSorter) ? ((TableSorter)model).getModel() : model;
        return model;
    }

    /**
     * Splits on line feeds and rejoins the parts with a comma and a space. Empty lines vanish
     * because the tokenizer merges adjacent delimiters, so "a\n\nb\n" becomes "a, b" and "\n"
     * becomes an empty string.
     */
    private static String cleanText(String text) {
        StringBuffer buffer = new StringBuffer("");
        StringTokenizer tokenizer = new StringTokenizer(text, DEFAULT_DELIMITERS, false);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken(DEFAULT_DELIMITERS);
            buffer.append(token);
            if (tokenizer.hasMoreTokens()) {
                buffer.append(", ");
            }
        }
        return buffer.toString();
    }

    /**
     * Passes the raw selected view indices on, without the row or column widening that copying
     * uses.
     */
    public void deleteSelection(JTable table) {
        int[] selectedColumns = null;
        int[] selectedRows = null;
        selectedColumns = table.getSelectedColumns();
        selectedRows = table.getSelectedRows();
        deleteContents(selectedRows, selectedColumns);
    }

    /**
     * Hook for subclasses; its parameters take rows first, although deleteSelection reads the
     * columns first.
     */
    public void deleteContents(int[] selectedRows, int[] selectedColumns) {
        // by default nothing is done; subclasses override this
    }
}
