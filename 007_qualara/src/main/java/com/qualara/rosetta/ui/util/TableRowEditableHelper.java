package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.model.RowEditable;
import com.qualara.util.ui.ListUtilities;
import com.qualara.util.ui.TableUtilities;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

/**
 * Helper class to allow a table to be row editable. That is you can add, remove and move rows.
 *
 * Example usage:
 *
 * <code>
 * TableRowEditableHelper helper = new TableRowEditableHelper(table, upButton, downButton);
 * </code>
 *
 * <code>
 * TableRowEditableHelper helper = new TableRowEditableHelper();
 * helper.setTable(table);
 * </code>
 *
 * The table model must implement the RowEditable interface.
 */
@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

public class TableRowEditableHelper extends RowEditableHelper{

    /**
     * Column that receives selection and the editor when a new row is made editable; defaults to
     * the first column.
     */
    private int firstEditableColumn = 0;

    /**
     * Constructor.
     */

    public TableRowEditableHelper() {
        super();
    }

    /**
     * Constructor.
     *
     * @param component The component
     */

    public TableRowEditableHelper(JComponent component) {
        super(component);
    }

    /**
     * Constructor with row operations specified.
     *
     * @param doUp_             Whether to add move up support
     * @param doDown_           Whether to add move down support
     * @param doToTop_          Whether to add move to top support
     * @param doToBottom_       Whether to add move to bottom support
     * @param doRemove_         Whether to add remove button support
     */

    public TableRowEditableHelper(boolean doUp_, boolean doDown_,
            boolean doToTop_, boolean doToBottom_,  boolean doRemove_) {
        super(null, doUp_, doDown_, doToTop_, doToBottom_,  doRemove_);
    }

    /**
     * Constructor.
     *
     * @param table The table that has been made row editable
     * @param upButton The button to add for moving the selected rows up
     * @param downButton The button to add for moving the selected rows down
     */

    public TableRowEditableHelper(JTable table, JButton upButton, JButton downButton) {

        this(table, upButton, downButton, null, null);
    }

    /**
     * Constructor.
     *
     * @param table The table that has been made row editable
     * @param upButton The button to add for moving the selected rows up
     * @param downButton The button to add for moving the selected rows down
     * @param toTopButton Button for moving to top, to be added
     * @param toBottomButton Button for moving to bottom, to be added
     */

    public TableRowEditableHelper(JTable table,
            JButton upButton, JButton downButton,
            JButton toTopButton, JButton toBottomButton) {

        this(table, upButton, downButton, toTopButton, toBottomButton, null, null);
    }

    /**
     * Constructor.
     *
     * @param table The table that has been made row editable
     * @param upButton The button to add for moving the selected rows up
     * @param downButton The button to add for moving the selected rows down
     * @param toTopButton Button for moving to top, to be added
     * @param toBottomButton Button for moving to bottom, to be added
     * @param removeButton Button for removing the selected rows
     * @param addButton Button for adding a new row
     */
    public TableRowEditableHelper(JTable table,
            JButton upButton, JButton downButton,
            JButton toTopButton, JButton toBottomButton,
            JButton removeButton, JButton addButton) {

        super(table, upButton, downButton, toTopButton, toBottomButton, removeButton, addButton);
    }

    /**
     * Utility to get RowEditable for UI element
     *
     * @return The RowEditable
     */
    protected RowEditable getRowEditable() {
        // The table model is cast to RowEditable, so a model that doesn't implement it throws
        // ClassCastException here.
        return (getTable() != null ? (RowEditable)getTable().getModel() : null);
    }

    /**
     * Utility method for getting row count for UI element.
     *
     * @return The row count
     */
    protected int getRowCount() {
        return (getTable() != null ? getTable().getRowCount() : 0);
    }

    /**
     * Remove selected rows from the table.
     */
    public void doRemove() {
        // Committing the edit first stops a pending cell value being written into a row that is
        // about to be removed.
        stopTableEditing();
        // If stopping failed because the value was invalid, the editor is still active; cancel it
        // only when its row is being removed.
        cancelEditingInSelectedRows();
        super.doRemove();
    }

    /**
     * Cancel the edit in any selected row
     */
    private void cancelEditingInSelectedRows() {
        JTable table = getTable();
        if (table != null) {
            if (table.isEditing()) {
                int editingRow = table.getEditingRow();
                if (table.isRowSelected(editingRow)) {
                    // The editor is looked up at the current editing cell, not just the row
                    // checked above.
                    TableCellEditor tableCellEditor = table.getCellEditor(table.getEditingRow(), table.getEditingColumn());
                    tableCellEditor.cancelCellEditing();
                }
            }
        }
    }

    /**
     * Add a row to the table.
     */
    protected void doAdd() {

        // Unlike the other operations this assumes a table is set; with none, the isEditing call
        // below throws.
        stopTableEditing();

        JTable table = getTable();

        // Still editing after stopTableEditing means the editor refused its value; subclasses may
        // prompt before it is discarded.
        if( table.isEditing() ) {

            boolean continueAdd = manageEditingErrorMessage(table.getEditingRow(), table.getEditingColumn());
            if( continueAdd ) {
                TableCellEditor tableCellEditor = getTable().getCellEditor(table.getEditingRow(), table.getEditingColumn());
                tableCellEditor.cancelCellEditing();
            }
        }

        super.doAdd();
    }

    /**
     * Determine if it is OK to continue adding. Prompt the user if the currently edited cell
     * contains invalid data.
     *
     * @param editingRow The row index where a cell is being edited
     * @param editingColumn The column index where the content is being edited
     *
     * @return Whether it is still OK to cancel the editing of the current cell.
     */
    public boolean manageEditingErrorMessage(int editingRow, int editingColumn) {
        // Always allows the cancel here; subclasses override to report invalid data or veto.
        return true;
    }

    /**
     * Insert a row at the given index into the table.
     *
     * @param rowIndex The index where to insert a row.
     * @param nNumRows The number of rows to insert
     */
    public void doInsert(int rowIndex, int nNumRows) {
        // Editing is stopped before every row change so the editor's row index can't go stale when
        // rows shift.
        stopTableEditing();
        super.doInsert(rowIndex, nNumRows);
    }

    /**
     * Move the selected rows up.
     */
    protected void doMoveUp() {

        stopTableEditing();

        super.doMoveUp();
    }

    /**
     * Move the selected rows down.
     */
    protected void doMoveDown() {

        stopTableEditing();

        super.doMoveDown();
    }

    /**
     * Move the selected rows to the top.
     */
    protected void doMoveToTop() {
        stopTableEditing();
        super.doMoveToTop();
    }

    /**
     * Move the selected rows to the bottom.
     */
    protected void doMoveToBottom() {
        stopTableEditing();
        super.doMoveToBottom();
    }

    /**
     * Get model for selection.
     *
     * @return The selection model for the component.
     */
    protected ListSelectionModel getSelectionModel() {
        return (getTable() != null ? getTable().getSelectionModel() : null );
    }

    /**
     * Get the Table if there is one
     */
    protected JTable getTable() {
        // The component is cast to JTable, so setting any other component type fails when it is
        // first used here.
        return (component != null ? (JTable)component : null);
    }

    /**
     * Set the table to be row editable
     *
     * @param table The table
     */
    public void setTable( JTable table) {
        super.setComponent(table);
    }

    /**
     * Utility method to allow the component to scroll an index to be visible
     * @param useMinIndex Whether to use the minimum index, or the maximum index.
     * @param movedRows The rows that were moved
     */
    protected void scrollIndexToVisible(boolean useMinIndex, int[] movedRows) {
        int row = useMinIndex ? ListUtilities.calculateMinRow(movedRows) : ListUtilities.calculateMaxRow(movedRows);
        // -1 means no row to scroll to, such as when nothing was moved.
        if (row != -1)
            TableUtilities.scrollIndexToVisible(getTable(), row);
    }

    /**
     * Stop any editing that is going on in the table
     */
    public void stopTableEditing() {
        JTable table = getTable();
        if (table != null && table.isEditing()) {
            TableCellEditor tableCellEditor = table.getCellEditor(table.getEditingRow(), table.getEditingColumn());
            tableCellEditor.stopCellEditing();
        }
    }

    /**
     * Set that row for editing
     * @param rowIndex The row to edit
     */
    protected void setNewRowEditable(int rowIndex) {

        ListSelectionModel listSelectionModel = getTable().getSelectionModel();
        int columnIndex = getFirstEditableColumn();
        // Row and column selection are set before editing so the new cell is both selected and
        // focused.
        listSelectionModel.setSelectionInterval(rowIndex, rowIndex);
        getTable().getColumnModel().getSelectionModel().setSelectionInterval(columnIndex, columnIndex);
        getTable().editCellAt(rowIndex, columnIndex);
        Component editor = getTable().getEditorComponent();
        // Text is selected so typing replaces the default value of the new row.
        if (editor != null && editor instanceof JTextField) {
            editor.requestFocus();
            ((JTextField)editor).selectAll();
        }
    }
    /**
     * Set first editable column, used for manage the current selection and editor focus.
     * @param columnIdx The index of the first editable column
     */
    public void setFirstEditableColumn(int columnIdx) {
        firstEditableColumn = columnIdx;
    }

    /**
     * Get first editable column.
     *
     * @return The index of the first editable column.
     */
    public int getFirstEditableColumn() {
        return firstEditableColumn;
    }

}
