package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class TableUtilities {

    /**
    save the row selection (highlight) so it can be restored later
    @param table The JTable to maintain selection on.
    @return an array of selected rows.
    **/
    public static int[] saveRowSelection(JTable table) {
        // Returns the view row indices at the time of the call, so a sort or filter applied before
        // restoring will map them to different rows.
        return table.getSelectedRows();
    }

    /**
    restore row selection by adding the given rows to the table's selection
    @param table The JTable to maintain selection on.
    @param rows an array of selected rows.
    **/
    public static void restoreRowSelection(JTable table, int[] rows) {
        // A null table or array is ignored. The existing selection is never cleared first, so the
        // restored rows are added to whatever is already selected.
        if (rows != null && table != null) {
            ListSelectionModel selModel = table.getSelectionModel();
            for (int i = 0; i < rows.length; i++) {
                // Each row is added as a one-row interval, so gaps between saved rows stay
                // unselected.
                selModel.addSelectionInterval(rows[i], rows[i]);
            }
        }
    }

    /**
    restore column sizes to what they were before an action occurred
    @param table The JTable to maintain selection on.
    @param cols The columns to set to a given size.
    **/
    public static void restoreColSizes(JTable table, int[] cols) {
        if (cols != null && table != null) {
            // Stops at whichever is shorter, the current column count or the saved array, so a
            // table that gained or lost columns only gets its leading columns resized.
            for (int i = 0; i < table.getColumnCount() && i < cols.length; i++) {
                // Sets the preferred width, not the actual width, so the table's auto-resize mode
                // may still change the final size.
                table.getColumnModel().getColumn(i).setPreferredWidth(cols[i]);
            }
        }
    }

    /**
    save column sizes so we can restore them if this instance of the JTable changes
    @param table The JTable to maintain selection on.
    @return The various Column Sizes to restore later.
    **/
    public static int[] saveColSizes(JTable table) {
        // Stays null when the table is null, and restoreColSizes accepts that null as a no-op.
        int[] retVal = null;
        if (table != null) {
            retVal = new int[table.getColumnCount()];
            for (int i = 0; i < table.getColumnCount(); i++) {
                // Records the current rendered width by column model (view) order, which is the
                // same order restoreColSizes uses.
                retVal[i] = table.getColumnModel().getColumn(i).getWidth();
            }
        }
        return retVal;
    }

    /**
    scroll the table to the selected index
    @param table The JTable to maintain selection on.
    **/
    public static void scrollToSelectedIndex(JTable table) {
        if (table != null) {
            // With no selection both indices are -1, and JTable returns an empty rectangle for an
            // invalid cell.
            Rectangle rect = table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), false);
            if (rect != null) {
                table.scrollRectToVisible(rect);
            }
        }
    }

    /**
    calculate the minimum/default size for column headers.
    @param table The JTable to maintain selection on.
    **/
    public static int[] calculateMinColumnHeaderSizes(JTable table) {
        // Uses a default right margin of 15 pixels.
        return calculateMinColumnHeaderSizes(table, 15);
    }

    /**
    calculate the minimum/default size for column headers.
    @param table The JTable to maintain selection on.
    @param rightMargin the margin added to the columns to account for titles for a particular table
    **/
    public static int[] calculateMinColumnHeaderSizes(JTable table, int rightMargin) {
        // A null table yields an empty array rather than null, so callers can always iterate the
        // result.
        int[] retVal = (table != null) ? new int[table.getColumnCount()] : new int[0];
        if (table != null) {
            for (int i = 0; i < table.getColumnCount(); i++) {
                // The header's default renderer is cast straight to Component, so a renderer that
                // is not a Component will throw a ClassCastException here.
                Component comp = (Component) table.getTableHeader().getDefaultRenderer();

                if (comp instanceof DefaultTableCellRenderer) {
                    // Configures the shared renderer for column i; the label checks below read its
                    // icon and text after this call.
                    Component c = ((DefaultTableCellRenderer) comp).getTableCellRendererComponent(table, table.getColumnName(i), false, false, 0, i);
                    if (c instanceof JLabel) {
                        // The icon width is counted first, and the text width is added to it
                        // below. For example, a 16-pixel icon plus 60 pixels of text plus a 15
                        // margin gives 91.
                        Icon icon = ((JLabel) comp).getIcon();
                        if (icon != null) {
                            retVal[i] = icon.getIconWidth();
                        }

                        String text = ((JLabel) comp).getText();
                        if (text != null) {
                            // Measures with the renderer's font, which may differ from the table
                            // body font.
                            FontMetrics fm = comp.getFontMetrics(comp.getFont());
                            if (fm != null) {
                                retVal[i] += fm.stringWidth(text) + rightMargin;
                            }
                        }
                    }
                }
                // A column whose width is still 0 falls back to measuring the plain column name.
                // This also covers renderers that are not DefaultTableCellRenderer or JLabel.
                if (retVal[i] == 0) {
                    FontMetrics fm = comp.getFontMetrics(comp.getFont());
                    if (fm != null) {
                        retVal[i] = fm.stringWidth(table.getColumnName(i)) + rightMargin;
                    }
                }
            }
        }
        return retVal;
    }

    /**
    check whether every row and column of the table is selected
    @param table The JTable to check.
    @return true if all rows and all columns are selected
    **/
    public static boolean isAllSelected(JTable table) {
        // Compares only counts, so a table with zero rows and zero selected rows counts as fully
        // selected. A null table throws a NullPointerException.
        return (table.getSelectedRows().length == table.getRowCount()
                && table.getSelectedColumnCount() == table.getColumnCount());
    }

    /**
    * @param table to check the editable sources
    * @return boolean true if any cells are editable
    */
    public static boolean areAnyCellsEditable(JTable table) {
        return checkEditableUniformity(table, false);
    }

    /**
     * @param table to check the editable sources
     * @return boolean true if all cells are editable
     */
    public static boolean areAllCellsEditable(JTable table) {
        return checkEditableUniformity(table, true);
    }

    /**
     * @param table to check the selected cells' uniformity for editable source
     * @return boolean !token if any selected cell's editable state is !token, otherwise token
     */
    protected static boolean checkEditableUniformity(JTable table, boolean token) {
        // The result starts as token and flips to !token only when some selected cell has the
        // opposite editable state. With no selection it returns token, so "all editable" is true
        // and "any editable" is false.
        boolean result = token;
        boolean finished = false;
        int[] columns = table.getSelectedColumns();
        int[] rows = table.getSelectedRows();
        if ((columns != null) && (rows != null)) {
            for (int curRow = 0; curRow < rows.length && !finished; curRow++) {
                for (int curCol = 0; curCol < columns.length; curCol++) {
                    // The break leaves only the column loop, and the finished flag ends the row
                    // loop.
                    if (table.isCellEditable(rows[curRow], columns[curCol]) == !token) {
                        result = !token;
                        finished = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks to see whether the selection model associated with this
     * JTable is in Single Selection mode.  This is a convenience
     * method that uses getSelectionMode from ListSelectionModel.
     *
     */
    public static boolean isSingleSelectionMode(JTable table) {
        return (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * get the index array for all rows of the table model
     */
    protected int[] getArrayForAllRows(TableModel tableModel) {
        // Indices come from the model, not the view, so they ignore sorting and hidden columns.
        int[] indices = new int[tableModel.getRowCount()];
        for (int curRow = 0; curRow < tableModel.getRowCount(); curRow++) {
            indices[curRow] = curRow;
        }

        return indices;
    }

    /**
     * get the index array for all columns of the table model
     */
    protected int[] getArrayForAllColumns(TableModel tableModel) {
        int[] indices = new int[tableModel.getColumnCount()];
        for (int curCol = 0; curCol < tableModel.getColumnCount(); curCol++) {
            indices[curCol] = curCol;
        }

        return indices;
    }

    /**
     * Based on the linear index, return the lookupIndex's column
     */
    public static int calculateColFromIndex(int lookupIndex, int columnCount) {
        // Returns -1 for a negative index. Example: index 7 with 3 columns is row 2, column 7 - 6
        // = 1.
        int colNumber = -1;
        if (lookupIndex >= 0) {
            int baseIndex = calculateRowFromIndex(lookupIndex, columnCount);
            colNumber = lookupIndex - (baseIndex * columnCount);
        }

        return colNumber;
    }

    /**
     * Based on the linear index, return the lookupIndex's row
     */
    public static int calculateRowFromIndex(int lookupIndex, int columnCount) {
        int baseIndex = -1;
        if (lookupIndex >= 0) {
            // Finds the smallest base with base*columnCount > lookupIndex, then steps back one,
            // which gives floor(lookupIndex / columnCount). With columnCount 0 or less this loop
            // never ends.
            for (baseIndex = 1; (baseIndex * columnCount) < (lookupIndex + 1); baseIndex++) {
                ;
            }
            baseIndex--;
        }
        return baseIndex;
    }

    /**
     * Based on the row and column, return the linear index
     */
    public static int calculateIndex(int row, int col, int columnCount) {
        int baseIndex = -1;
        if ((row >= 0) && (col >= 0) && (columnCount >= 0)) {
            // This is the inverse of the two methods above: row 2, column 1, 3 columns gives 7.
            // The column is not checked against columnCount.
            baseIndex = (row * columnCount) + col;
        }
        return baseIndex;
    }

    /**
     * Set up a KeyListener on the table so if Space is released, the cell
     *  under focus will be put into edit mode.
     */
    public static void enableSpaceActivatesEditableControl(final JTable table) {
        table.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // Uses the anchor cells of the row and column selection models, i.e. the cell
                    // with keyboard focus rather than the whole selection.
                    int row = table.getSelectionModel().getAnchorSelectionIndex();
                    int col = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
                    if (table.isCellEditable(row, col)) {
                        // Passing a null event starts editing as a programmatic edit, not as a
                        // mouse or key gesture.
                        table.editCellAt(row, col, null);
                        Component editor = table.getEditorComponent();
                        if (editor != null) {
                            // Focus is moved to the editor so the user's following keystrokes
                            // reach it rather than the table.
                            editor.requestFocus();
                        }
                        // The event is consumed only when editing actually starts, so space on a
                        // read-only cell reaches the table's normal handling.
                        e.consume();
                    }
                }
            }
        });
    }

    /**
     * Set up a KeyListener on the table so if a key other than a modifier or
     *  arrow key is pressed, the cell under focus will be put into edit mode.
     */
    public static void enableKeyActivatesEditableControl(final JTable table) {
        table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Skips events an earlier listener already consumed, so this can coexist with the
                // space listener without starting a second edit.
                if (!isModifierOrMovementKey(e) && !e.isConsumed()) {
                    int row = table.getSelectionModel().getAnchorSelectionIndex();
                    int col = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
                    if (table.isCellEditable(row, col)) {
                        table.editCellAt(row, col, null);
                        Component editor = table.getEditorComponent();
                        if (editor != null) {
                            editor.requestFocus();
                        }
                        e.consume();
                    }
                }
            }
        });
    }

    /**
     *
     * @param e The key event that occurred
     * @return true if the key press was a modifier such as shift, alt or
     * ctrl, or if the up down right  or left arrow was pressed, otherwise,
     * returns false.
     */
    private static boolean isModifierOrMovementKey(KeyEvent e) {
        // Any key held with Shift counts as a modifier key press, so Shift plus a letter does not
        // start editing. Home, End and Tab are not excluded.
        return (e.isShiftDown() || e.isControlDown() || e.isAltDown()
                || e.getKeyCode() == KeyEvent.VK_UP
                || e.getKeyCode() == KeyEvent.VK_DOWN
                || e.getKeyCode() == KeyEvent.VK_LEFT
                || e.getKeyCode() == KeyEvent.VK_RIGHT);
    }

    /**
     * Get the selected column names from a table
     */
    public static String getSelectedColumnNames(JTable table, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        int[] columns = getSelectedColumns(table);
        for (int curCol = 0; curCol < columns.length; curCol++) {
            // The delimiter is appended after every name, including the last one, so "a,b," is
            // returned for two columns.
            buffer.append(table.getColumnName(columns[curCol]) + delimiter);
        }
        return buffer.toString();
    }

    /**
     * Get the column names from a table
     */
    public static String getColumnNames(JTable table, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        for (int curCol = 0; curCol < table.getColumnCount(); curCol++) {
            buffer.append(table.getColumnName(curCol) + delimiter);
        }
        return buffer.toString();
    }

    /**
     * Retrieve the array of selected columns; if this is a selection of
     * rows, then the columns are all columns if rows allowed.
     * @return columns (array of selected column numbers if found)
     *  or an array with all columns if whole rows are selected.
     */
    public static int[] getSelectedColumns(JTable table) {
        // This is a JTable view-index array. An empty selection returns it unchanged.
        int[] columns = table.getSelectedColumns();
        // if there is an external setting for the selected rows AND selection mode is set to row selection
        // THEN all the columns should be selected
        if ((table.getSelectedRows().length > 0)    // the table has selected rows
                && columns.length > 0               // and also internally says there are some columns
                && !table.getCellSelectionEnabled()) { // and should use row selection not cell selection
            // When rows are selected in row-selection mode, every column is reported as selected.
            if (table.getRowSelectionAllowed()) {
                // default to whole array
                columns = new int[table.getColumnCount()];
                for (int col = 0; col < table.getColumnCount(); col++) {
                    columns[col] = col;
                }
            } else if (table.getColumnSelectionAllowed()) {
                // The computed row array is local and discarded, so in this branch the method
                // returns the original columns.
                int[] retVal = new int[table.getRowCount()];
                for (int i = 0; i < table.getRowCount(); i++) {
                    retVal[i] = i;
                }
            }
        }
        return columns;
    }

    /**
     * Scrolls the first cell of the given row to be visible.
     * @param table The table to scroll.
     * @param index The index of the row to scroll to.
     */
    public static void scrollIndexToVisible(final JTable table, final int index) {
        // The column is 0, so only vertical scrolling is targeted. An index out of range yields an
        // empty rectangle.
        Rectangle r = table.getCellRect(index, 0, false);
        table.scrollRectToVisible(r);
    }
}
