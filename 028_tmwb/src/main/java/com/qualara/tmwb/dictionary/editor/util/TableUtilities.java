package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Various JTable methods: selections, popup menu placement, and utility methods for table models.
 *
 */
@Copyright("\r\n\r\n"
        + "Licensed Materials - Property of IBM\r\n\r\n"
        + "IBM SPSS Products: Text Analytics\r\n\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n\r\n")
public class TableUtilities {

    /**
     * Saves the row selection
     *
     * @param table the JTable
     * @return array ofint the rows
     */
    public static int[] saveRowSelection(JTable table) {
        return table.getSelectedRows();
    }

    /**
     * Restores the row selection
     *
     * @param table the JTable
     * @param rows array of int the rows
     */
    public static void restoreRowSelection(JTable table, int[] rows) {
        if (rows == null || table == null) {
            return;
        }
        ListSelectionModel listSelectionModel = table.getSelectionModel();
        for (int i = 0; i < rows.length; i++) {
            // Adds to any existing selection; rows past the current row count are passed to the
            // selection model unchecked.
            listSelectionModel.addSelectionInterval(rows[i], rows[i]);

        }
    }

    /**
     * Restores the column sizes
     *
     * @param table the JTable
     * @param colSizes array of int the column sizes
     */
    public static void restoreColSizes(JTable table, int[] colSizes) {
        if (colSizes == null || table == null) {
            return;
        }
        // Stops at the shorter of the saved sizes and the current columns, so a column change does
        // not overrun either.
        for (int i = 0; i < table.getColumnCount()
                && i < colSizes.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(colSizes[i]);
        }
    }

    /**
     * Saves the column size selection
     *
     * @param table the JTable
     * @return array of int - the saved col widths
     */
    public static int[] saveColSizes(JTable table) {
        int[] colSizes = null;
        if (table != null) {
            colSizes = new int[table.getColumnCount()];
            for (int i = 0; i < table.getColumnCount(); i++) {
                // Saves the actual width, while restoreColSizes sets the preferred width.
                colSizes[i] = table.getColumnModel().getColumn(i).getWidth();

            }
        }

        return colSizes;
    }

    /**
     * Scroll to selected index
     *
     * @param table
     */
    public static void scrollToSelectedIndex(JTable table) {
        if (table == null) {
            return;
        }
        int selIndex = table.getSelectedRow();
        int selectColumn = table.getSelectedColumn();
        // With no selection both indexes are -1 and getCellRect returns an empty rectangle, so the
        // scroll does little.
        Rectangle rect = table.getCellRect(selIndex,
                selectColumn, false);
        if (rect != null) {
            table.scrollRectToVisible(rect);

        }
    }

    public static int[] calculateMinColumnHeaderSizes(JTable table) {
        // 15 pixels of padding is the default.
        return calculateMinColumnHeaderSizes(table,15);
    }

    /**
     * Calculate the minimum header sizes of each column
     * 
     * @param table JTable
     * @param padding extra width added to each column
     * @return int array - the calculated sizes
     */
    public static int[] calculateMinColumnHeaderSizes(JTable table, int padding) {
        // Calls the table before the null check below, so a null table throws here.
        int[] colSizes = new int[table.getColumnCount()];
        if (table != null) {
            // Calculate the min size for the header, then set each column:
            for (int col = 0; col < table.getColumnCount(); col++) {

                // The header renderer's component is the renderer itself, so its label text and
                // icon reflect the column just configured.
                Component comp = (Component) table.getTableHeader().getDefaultRenderer();
                if (comp instanceof DefaultTableCellRenderer
                        && ((DefaultTableCellRenderer) comp).getTableCellRendererComponent(
                            table,
                            table.getColumnName(col),
                            false, // no sel

                            false, // no focus

                            0, // row

                            col) instanceof JLabel) {
                    JLabel label = (JLabel) comp;
                    Icon icon = label.getIcon();
                    if (icon != null) {
                        colSizes[col] = icon.getIconWidth();
                    }
                    String sText = label.getText();
                    if (sText != null) {
                        FontMetrics fm = comp.getFontMetrics(comp.getFont());
                        if (fm != null) {
                            // Width is icon width plus text width plus padding; e.g. 16 plus 40
                            // plus 15 gives 71.
                            colSizes[col] += fm.stringWidth(sText) + padding;
                        }
                    }
                }
                // Fallback when the renderer is not a label or gave no width: measure the column
                // name alone.
                if (colSizes[col] == 0) {
                    FontMetrics fm = comp.getFontMetrics(comp.getFont());
                    if (fm != null) {
                        colSizes[col] =
                                fm.stringWidth(table.getColumnName(col)) + padding;
                    }
                }
            }
        }
        return colSizes;
    }

    /**
     * are all rows and columns in the table select?
     *
     * @param table JTable
     * @return true if all selected
     */
    public static boolean isAllSelected(JTable table) {
        return table.getSelectedRows().length == table.getRowCount()
                && table.getSelectedColumnCount() == table.getColumnCount();
    }

    /**
     * Are any of the cells editable?
     *
     * @param table
     * @return boolean <code>true</code> if any cell is editable.
     */
    public static boolean areAnyCellsEditable(JTable table) {
        return checkEditableUniformity(table, false);
    }
    

    /**
     * Are all of the cells editable?
     *
     * @param table
     * @return boolean <code>true</code> if all cells are editable.
     */
    public static boolean areAllCellsEditable(JTable table) {
        return checkEditableUniformity(table, true);
    }

    /**
     * Checks if all or any of the selected cells are editable.
     *
     * @param table JTable
     * @return boolean result
     */
    protected static boolean checkEditableUniformity(JTable table,
            boolean allOrNothing) {
        // With allOrNothing true, the result starts true and turns false at the first cell that is
        // not editable; with false, it starts false and turns true at the first editable cell.
        boolean result = allOrNothing;
        boolean skipRestOfMests = false;
        int[] cols = table.getSelectedColumns();
        int[] rows = table.getSelectedRows();
        // An empty selection, not null, is the usual case; the result then stays at its starting
        // value, so "all editable" is true for no selection.
        if (cols == null || rows == null) {
            return result;
        }
        for (int row = 0; row < rows.length && !skipRestOfMests; row++) {
            for (int col = 0; col < cols.length; col++) {
                if (table.isCellEditable(rows[row], cols[col]) == !allOrNothing) {
                    result = !allOrNothing;
                    skipRestOfMests = true;
                    break;                 
                }
            }
        }
        return result;

    }

    /**
     * Is the table in the single selection mode
     *
     * @param table JTable
     * @return boolean
     */
    public static boolean isSingleSelectionMode(JTable table) {
        return (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Get an array the contains an element for each row of this model. E.g. if there are 5 rows,
     * the array will contain: 0,1,2,3,4
     *
     * @param model
     * @return int[] An array containing an element for each row of this model.
     */
    protected int[] getArrayForAllRows(TableModel model) {
        int[] result = new int[model.getRowCount()];
        for (int row = 0; row < model.getRowCount(); row++) {
            result[row] = row;
        }
        return result;
    }

    /**
     * Get an array the contains an element for each column of this model. E.g. if there are 5
     * columns, the array will contain: 0,1,2,3,4
     *
     * @param model TableModel
     * @return int[] An array the contains an element for each column of this model.
     */
    protected int[] getArrayForAllColumns(TableModel model) {
        int[] result = new int[model.getColumnCount()];
        for (int column = 0; column < model.getColumnCount(); column++) {
            result[column] = column;
        }
        return result;
    }

    /**
     * Calculate the column index given the index of the selected row and the column count.
     *
     * @param index
     * @param columnCount 
     * @return int the converted column value.
     * @see calculateIndex
     */
    public static int calculateColFromIndex(int index, int columnCount) {
        int col = -1;
        if (index >= 0) {
            // Remainder of index divided by columnCount; e.g. index 5 with 3 columns gives column
            // 2.
            col = index - (calculateRowFromIndex(index, columnCount) * columnCount);
        }
        return col;
    }

    /**
     * Calculate the row index given the index of the selected row and the column count.
     *
     * @param index
     * @param columnCount 
     * @return int the converted row value.
     *
     * @see calculateIndex
     */
    public static int calculateRowFromIndex(int index, int columnCount) {
        // Loops instead of dividing; a columnCount of 0 or less never ends for any index of 0 or
        // more.
        int row = -1;
        if (index >= 0) {
            int counter = 1;
            // Finds the smallest counter with counter times columnCount above index; e.g. index 5
            // with 3 columns gives row 1.
            while ((counter * columnCount) < index + 1) {
                counter++;

            }
            row = counter - 1;
        }
        return row;
    }

    /*
     * Given a row and a column, set x to row and y to column, and substitute the result into the
     * following equation: x * columnCount + y. An illustrative example... say you have a table
     * with: one | two | three four | five | six seven | eight | nine so, in practical terms:
     * row = 1, column = 2, columnCount = 3; substituting into the equation: (1 * 3) + 2 = 5 -
     * we're on 'six'. This works for any table.
     */
    /**
     * Calculate the row/column of the selected row and column values.
     *
     * @param row
     * @param column
     * @param columnCount 
     * @return int the selected index
     */
    public static int calculateIndex(int row,
            int column,
            int columnCount) {
        int index = -1;
        // Inverse of the two methods above: row 1, column 2, 3 columns gives 5.
        if (row >= 0 && column >= 0 && columnCount >= 0) {
            index = (row * columnCount) + column;
        }
        return index;
    }

    /**
     * makes it so pressing "space" on any editable object in a JTable will initiate the cell
     * editor.
     *
     * @param table JTable
     */
    public static void enableSpaceActivatesEditableControl(JTable table) {
        table.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
                    // Uses the anchor cell, which may be -1 with no selection; isCellEditable then
                    // gets an invalid index.
                    int selRow = table.getSelectionModel().getAnchorSelectionIndex();
                    int selCol = table.getColumnModel().getSelectionModel().
                            getAnchorSelectionIndex();
                    if (table.isCellEditable(selRow, selCol)) {
                        table.editCellAt(selRow, selCol, null /* the null is for the AWTEvent */);
                        Component comp = table.getEditorComponent();
                        if (comp != null) {
                            comp.requestFocus();

                        }
                        keyEvent.consume();
                    }
                }
            }
        });
    }

    /**
     * makes it so pressing any key on any editable object in a JTable will initiate the cell
     * editor. use with care.
     *
     * @param table JTable
     */
    public static void enableKeyActivatesEditableControl(JTable table) {
        table.addKeyListener(new KeyAdapter() {
            // Runs on keyPressed, so the cell editor opens before the typed key is delivered.
            public void keyPressed(KeyEvent keyEvent) {
                // don't do this if they just hit ctrl-shift or something like that
                if (!isModifierOrMovementKey(keyEvent)) {
                    // consumed?  let's assume someone else is handling it
                    if (!keyEvent.isConsumed()) {
                        int selRow = table.getSelectionModel().getAnchorSelectionIndex();
                        int selCol = table.getColumnModel().getSelectionModel().
                                getAnchorSelectionIndex();
                        if (table.isCellEditable(selRow, selCol)) {
                            table.editCellAt(selRow, selCol, null /* the null is for the AWTEvent */);
                            Component comp = table.getEditorComponent();
                            if (comp != null) {
                                comp.requestFocus();

                            }
                            keyEvent.consume();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks whether the event is a modifier key or a movement (arrow) key.
     *
     * @param keyEvent KeyEvent
     * @return true for modifier and movement keys
     */
    private static boolean isModifierOrMovementKey(KeyEvent keyEvent) {
        // Any key held with Shift does not start editing, including capital letters.
        return (keyEvent.isShiftDown() ||
                keyEvent.isControlDown() ||
                keyEvent.isAltDown() ||
                (keyEvent.getKeyCode() == KeyEvent.VK_UP) ||
                (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) ||
                (keyEvent.getKeyCode() == KeyEvent.VK_LEFT) ||
                (keyEvent.getKeyCode() == KeyEvent.VK_RIGHT));
    }

    /**
     * Get selected column names as a string separated by given separator.
     *
     * @param table JTable
     * @param separator
     * @return String selected column names as a string
     */
    public static String getSelectedColumnNames(JTable table, String separator) {
        StringBuffer columnString = new StringBuffer();
        int[] selectedColumns = getSelectedColumns(table);
        for (int x = 0; x < selectedColumns.length; x++) {
            // The separator follows every name, including the last.
            columnString.
                    append(table.getColumnName(selectedColumns[x]) + separator);
        }
        return columnString.toString();
    }

    /**
     * Get column names as a string separated by given separator.
     *
     * @param jTable JTable
     * @param separator separator
     * @return String column names as a string
     */
    public static String getColumnNames(JTable jTable, String separator) {
        StringBuffer columnString = new StringBuffer();
        for (int i = 0; i < jTable.getColumnCount(); i++) {
            columnString.append(jTable.getColumnName(i) + separator);
        }
        return columnString.toString();
    }

    /**
     * Get the selected columns of the passed in jTable; with row selection all columns count as
     * selected.
     *
     * @param jTable JTable
     * @return int[] - the selected column indexes
     */
    public static int[] getSelectedColumns(JTable jTable) {
        int[] selectedColumns = jTable.getSelectedColumns();

        // If cell selection is not enabled, adjust the selected columns
        // List as required
        if (jTable.getSelectedRows().length > 0
                && selectedColumns.length > 0 /* There is a selection */
                && jTable.getCellSelectionEnabled() == false /* cell selection not enabled */) {

            // In row-selection mode a selected row counts every column as selected.
            if (jTable.getRowSelectionAllowed()) /* row selection enabled */ {
                selectedColumns = new int[jTable.getColumnCount()];
                for (int i = 0; i < jTable.getColumnCount(); i++) {
                    selectedColumns[i] = i;
                }
            } else if (jTable.getColumnSelectionAllowed()) /* column selection enabled */ {
                // This array is filled and thrown away; it is sized and indexed by columns.
                int[] selectedRows = new int[jTable.getColumnCount()];
                for (int i = 0; i < jTable.getColumnCount(); i++) {
                    selectedRows[i] = i;
                }
            }
        }

        return selectedColumns;
    }

    /**
     * scroll the given row to visible
     *
     * @param table JTable
     * @param row int
     */
    public static void scrollIndexToVisible(JTable table, int row) {
        Rectangle r = table.getCellRect(row, 0, false);
        table.scrollRectToVisible(r);
    }

    /**
     * This method converts the location of the given point "p" from the coordinate system of the
     * table to the coordinate system of the port. This is such a common thing to do that it has
     * it's own method.
     *
     * @param p Point
     * @param table JTable
     * @param port JViewport
     */
    private static void convertPointToViewportCoordinates(Point p,
            JTable table, final JViewport port) {
        SwingUtilities.convertPointToScreen(p, table);
        SwingUtilities.convertPointFromScreen(p, port);
    }

    /**
     * Check whether the table is included in a JviewPort.
     *
     * @return the JViewPort that the table is included in or null
     */
    public static JViewport getViewPortParent(JTable table) {
        JViewport port = null;
        Container parent = table.getParent();
        if (parent instanceof JViewport) {
            port = (JViewport) parent;

        }
        return port;
    }

    public static boolean isCellVisible(JTable table, int rowIndex, int colIndex) {
        boolean visible = false;
        // Without a viewport parent the cell always counts as not visible.
        if (table.getParent() instanceof JViewport) {
            JViewport jViewport = (JViewport) table.getParent();
            Rectangle rect = table.getCellRect(rowIndex, colIndex, true);
            Point pt = jViewport.getViewPosition();
            rect.setLocation(rect.x - pt.x, rect.y - pt.y);
            Rectangle fullView = new Rectangle(jViewport.getExtentSize());
            // Visible if any corner lies within the extent; a cell bigger than the view with all
            // corners outside counts as not visible.
            visible = fullView.contains(rect.x, rect.y) ||
                      fullView.contains(rect.x + rect.width, rect.y) ||
                      fullView.contains(rect.x, rect.y + rect.height) ||
                      fullView.contains(rect.x + rect.width,
                              rect.y + rect.height);
        }
        return (visible);
    }

    /**
     * get the point method from the column and row.
     *
     * @param table JTable
     * @return the point
     */
    public static Point getPopupDisplayLocation(JTable table) {
        Point p = null;
        int[] selColumns = table.getSelectedColumns();
        int[] selRows = table.getSelectedRows();
        // if we are editing, use the point of the editor
        if (table.isEditing()) {
            p = getPopupDisplayLocation(table,
                    table.getEditingRow(), table.getEditingColumn());
        }
        // we are not editing... get the location from one of the
        // currently selected cells
        else {
            p = getPopupDisplayLocation(table, selColumns, selRows);
        }

        // Falls back to the viewport's top-left corner in table coordinates.
        return (p != null) ? p : getDefaultPopupLocation(table);
    }

    /**
     * determine the appropriate upper-left-right/lower-right point for popping up the cell editor.
     *
     * @param table JTable
     * @param selColumns int[]
     * @param selRows int[]
     * @return point
     */
    private static Point getPopupDisplayLocation(JTable table,
            int[] selColumns,
            int[] selRows) {
        // The default is overwritten by the first inner iteration, so with any selection the
        // result may end null and the caller supplies the default.
        Point result = getDefaultPopupLocation(table);
        // The return value is not used.
        getViewPortParent(table);

        // go through all the selected cells looking for one that is visible
        outer_loop :
        for (int i = 0; i < selColumns.length; i++) {
            for (int j = 0; j < selRows.length; j++) {
                result = getPopupDisplayLocation(table, selRows[j], selColumns[i]);
                if (result != null) {
                    break outer_loop;

                }
            } // for each row
        } // for each col

        return result;
    }

    /**
     * determine the appropriate upper-left-right/lower-right point for popping up the cell editor.
     *
     * @param table Jtable
     * @param selRow int
     * @param selColumn int
     * @return point, or null if no corner of the cell is visible
     */
    private static Point getPopupDisplayLocation(JTable table,
            int selRow,
            int selColumn) {
        Point result = null;
        // A cell not in a viewport never passes this check, so the method then always returns
        // null.
        if (isCellVisible(table, selRow, selColumn)) {
            final JViewport port = getViewPortParent(table);
            // get the cell's bounding rectangle
            Rectangle cellRect = table.getCellRect(selRow, selColumn, true);
            Point topLeft = new Point((int) cellRect.getX(), (int) cellRect.getY());
            Point bottomLeft = new Point((int) cellRect.getX(), (int) (cellRect.getY() + cellRect.
                    getHeight()));
            Point topRight = new Point((int) (cellRect.getX() + cellRect.getWidth()), (int) cellRect.
                    getY());
            Point bottomRight = new Point((int) (cellRect.getX() + cellRect.getWidth()), (int) (cellRect.
                    getY() + cellRect.getHeight()));
            // copies used for determining "visibility"; the originals stay in table coordinates
            Point testTopLeft = new Point(topLeft);
            Point testBottomLeft = new Point(bottomLeft);
            Point testTopRight = new Point(topRight);
            Point testBottomRight = new Point(bottomRight);
            Rectangle testRect = table.getBounds();
            // The corners are tested against the extent in viewport coordinates, while the
            // returned point stays in table coordinates.
            if (port != null) {
                testRect = new Rectangle(port.getExtentSize());

                convertPointToViewportCoordinates(testTopLeft,
                        table,
                        port);
                convertPointToViewportCoordinates(testBottomLeft,
                        table,
                        port);
                convertPointToViewportCoordinates(testTopRight,
                        table,
                        port);
                convertPointToViewportCoordinates(testBottomRight,
                        table,
                        port);

            }
            // "priority" here is: bottom right, bottom left, top right, top left...
            // the idea here, is that bottom right, being closest to the eventual
            // placement of the component, should be chosen first if it makes the
            // cut.  if bottom right fails, bottom left is closest, and so on...
            // if no corner is inside, null is returned
            if (testRect.contains(testBottomRight)) {
                // Bottom right comes first as it is nearest where the popup appears.
                result = bottomRight;
            } else if (testRect.contains(testBottomLeft)) {
                result = bottomLeft;
            } else if (testRect.contains(testTopRight)) {
                result = topRight;
            } else if (testRect.contains(testTopLeft)) {
                result = topLeft;
            }
        }
        return result;
    }

    private static Point getDefaultPopupLocation(JTable table) {
        final JViewport port = getViewPortParent(table);
        Point result = new Point();
        if (port != null) {
            // Converting through screen coordinates maps the viewport origin to the table's
            // current visible top-left.
            SwingUtilities.convertPointToScreen(result, port);
            SwingUtilities.convertPointFromScreen(result, table);
        }
        return result;
    }

}
