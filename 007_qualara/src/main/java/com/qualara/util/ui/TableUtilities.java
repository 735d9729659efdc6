package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Vendor\r\n" +
        "\r\n" +
        "Example Vendor Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Vendor 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Vendor.\r\n" +
        "\r\n")
public class TableUtilities {

    /**
     *--------------------------------------------------------------------------
     *
     * saveRowSelection
     *
     * Save the currently selected rows into an array
     *
     *--------------------------------------------------------------------------
     */
    public static int[] saveRowSelection(JTable table) {
        return table.getSelectedRows();
    }

    /**
     *--------------------------------------------------------------------------
     *
     * restoreRowSelection
     *
     * Restore the row selection based on a saved array of row selections.
     *
     *--------------------------------------------------------------------------
     */
    public static void restoreRowSelection(JTable table, int selectedRows[]) {
        if (selectedRows != null && table != null) {
            // Add the previously selected rows back.
            ListSelectionModel selModel = table.getSelectionModel();
            for (int x = 0; x < selectedRows.length; x++) {
                // Adds to the existing selection rather than replacing it, so rows selected before
                // the call stay selected. Indices saved before a model change may point at
                // different rows.
                selModel.addSelectionInterval(selectedRows[x],
                        selectedRows[x]);
            }
        }
    }

    /**
     *--------------------------------------------------------------------------
     *
     * restoreColSizes
     *
     * Attempt to restore the column sizes based on a previous set of saved
     * column sizes.
     *
     *--------------------------------------------------------------------------
     */
    public static void restoreColSizes(JTable table, int[] colWidths) {
        if (colWidths != null && table != null) {
            // Assign the newly sized columns based on
            // the previous sizes.
            for (int x = 0; x < table.getColumnCount() && x < colWidths.length; x++) {
                // Sets the preferred width only, so the layout may still resize the column. Extra
                // saved widths, or extra columns, are ignored.
                table.getColumnModel().getColumn(x).setPreferredWidth(colWidths[x]);
            }
        }
    }

    /**
     *--------------------------------------------------------------------------
     *
     * saveColSizes
     *
     * Save a copy of the current column sizes in an array. They are saved
     * based on their location in the table.
     *
     *--------------------------------------------------------------------------
     */
    public static int[] saveColSizes(JTable table) {
        int colWidths[] = null;

        if (table != null) {
            // Save off the sizes of the current table's columns.
            colWidths = new int[table.getColumnCount()];
            for (int x = 0; x < table.getColumnCount(); x++) {
                // Saves the actual width in view order. restoreColSizes applies these values by
                // view position as preferred widths.
                colWidths[x] = table.getColumnModel().getColumn(x).getWidth();
            }
        }

        return colWidths;
    }
    /**--------------------------------------------------------------------------
     getTotalWidth

     @param theTable

     Get the total width available in the Table. This needs to include vertical scroll bars.
     If horizontal scroll bars are needed, well bad luck, we will just get the width of the table.

     Return the total width available. 

     --------------------------------------------------------------------------*/
    public static int getTotalWidth (JTable theTable) {

        // the total size of the table needs to include a vertical scroll bar. If we
        // have one.

        // note that horizontal scroll bars are not supported.
        int totalWidth = theTable.getWidth ();

        //get the viewport.
        JViewport port = TableUtilities.getViewPortParent (theTable);
        if (port != null) {
            totalWidth = port.getWidth ();
        }
        // sanity check
        if (port != null && port.getParent () != null && port.getParent ()instanceof JScrollPane) {

            // The viewport width is used whenever the pane is the viewport's parent. The
            // vertical scroll bar width is then added on top. For a viewport 383 wide with a
            // 17 wide bar the result is 400.
            totalWidth = port.getWidth ();

            // now get the vsb:
            JScrollBar vsb = ( (JScrollPane) port.getParent ()).getVerticalScrollBar ();

            // A zero width means the pane has not been laid out yet. In that case it is returned
            // unadjusted.
            if (totalWidth > 0 && vsb != null) {

                int swidth = vsb.getWidth ();

                totalWidth += swidth;

            }

        }

        return totalWidth;

    }

    /**
     * scrollToSelectedIndex
     *
     * Scroll the supplied table to the currently selected row and column
     */
    public static void scrollToSelectedIndex(JTable table) {
        if (table != null) {
            Rectangle theRect;
            int row, col;

            row = table.getSelectedRow();
            col = table.getSelectedColumn();
            // With no selection both indices are -1. getCellRect then gives an empty or clamped
            // rectangle, which is scrolled to instead of being skipped.
            theRect = table.getCellRect(row, col, false);
            if (theRect != null) {
                table.scrollRectToVisible(theRect);
            }
        }
    }

    /**
     * This method calculates the minimum size of each of the headers for a table
     * based on the column name and the header renderer. This method also adds some
     * buffer space between columns so they do not completely fill the space.
     *
     * @param table
     * @return An array containing the minimum size each of the columns can shrink to in this
     *         table
     */

    public static int[] calculateMinColumnHeaderSizes(JTable table) {
        return calculateMinColumnHeaderSizes(table, 15);
    }

    public static int[] calculateMinColumnHeaderSizes(JTable table, int buffer) {
        // The array is sized from table before the null check, so a null table throws here instead
        // of reaching the guard.
        int[] minimimColSize = new int[table.getColumnCount()];
        if (table != null) {
            for (int x = 0; x < table.getColumnCount(); x++) {
                // The header's default renderer is cast to Component, so a renderer that is not a
                // Component throws ClassCastException here. The width is taken from the renderer
                // itself, not from the component c that it returned.
                Component rendererComp = (Component) table.getTableHeader().getDefaultRenderer();

                if (rendererComp instanceof DefaultTableCellRenderer) {
                    DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer) rendererComp;
                    Component c = dtcr.getTableCellRendererComponent(table, table.getColumnName(x), false, false, 0, x);

                    // if c is a JLabel then we know how to make it work
                    if (c instanceof JLabel) {
                        // get the icon size
                        Icon icon = ((JLabel) rendererComp).getIcon();
                        if (icon != null) {
                            minimimColSize[x] = icon.getIconWidth();
                        }
                        // find the text size
                        String text = ((JLabel) rendererComp).getText();
                        if (text != null) {
                            FontMetrics fm = rendererComp.getFontMetrics(rendererComp.getFont());
                            if (fm != null) {
                                // Adds to any icon width already stored, so icon plus text plus
                                // buffer makes up the minimum.
                                minimimColSize[x] += fm.stringWidth(text) + buffer;
                            }
                        }
                    }
                }

                // Falls back to measuring the column name whenever the label path gave nothing.
                // That covers a non-label renderer, a missing icon and text, or a null
                // FontMetrics. An icon-only width that is nonzero is kept without the buffer.
                if (minimimColSize[x] == 0) {
                    FontMetrics fm = rendererComp.getFontMetrics(rendererComp.getFont());
                    if (fm != null) {
                        minimimColSize[x] = fm.stringWidth(table.getColumnName(x)) + buffer;
                    }
                }
            }
        }
        return minimimColSize;
    }

    /**
     * Checks if all cells are selected in a table.
     *
     * @param table
     * @return true if all cells in table are selected.
     */
    public static boolean isAllSelected(JTable table) {
        // Compares only the counts. For an empty table with nothing selected the result is true.
        return table.getSelectedRows().length == table.getRowCount()
                && table.getSelectedColumnCount() == table.getColumnCount();
    }

    /**
     * Checks if ANY of the selected cells in the table is EDITABLE
     *
     * @param table
     * @return true if at least one selected cell is editable
     */
    public static boolean areAnyCellsEditable(JTable table) {
        // With false, the result is true as soon as one selected cell is editable, and false when
        // none is, or when nothing is selected.
        return checkEditableUniformity(table, false);
 
    }

    /**
     * Checks if ALL selected cells in the table are EDITABLE
     *
     * @param table
     * @return true if all selected cells are editable
     */
    public static boolean areAllCellsEditable(JTable table) {
        return checkEditableUniformity(table, true);
    }

    /**
     * Check if all cells are uniform with respect to editing.
     *
     * @param table
     * @param bEditable set to true were all cell's must be editable OR false
     *                    were all cells must be not editable.
     * @return bEditable if there is complete uniformity with respect to editing,
     *         otherwise the opposite value.
     */
    protected static boolean checkEditableUniformity(JTable table, boolean bEditable) {
        int i, x;
        boolean bAllEditable = bEditable;
        boolean bDone = false;
        int[] cols = table.getSelectedColumns();
        int[] rows = table.getSelectedRows();
        if (cols != null && rows != null) {
            // bDone is needed because the inner break only leaves the column loop. Without it the
            // row loop would keep scanning after the answer is known.
            for (x = 0; x < rows.length && !bDone; x++) {
                for (i = 0; i < cols.length; i++) {
                    // Stops at the first selected cell whose editability differs from bEditable
                    // and returns the opposite value. An empty selection leaves the loops unrun
                    // and returns bEditable unchanged, so both "any" and "all" checks report their
                    // own argument with nothing selected.
                    if (table.isCellEditable(rows[x], cols[i]) == !bEditable){
                        bAllEditable = !bEditable;
                        bDone = true;
                        break;
                    }
                }
            }
        }
        return bAllEditable;
    }

    /**
     * Check if table is set to single selection mode.
     * @param table
     * @return true if table is single selection mode else false if
     *              interval or multiple interval.
     * @see ListSelectionModel#setSelectionMode
     */
    public static boolean isSingleSelectionMode(JTable table) {
        return table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;

    }

    /**
     * Construct and return an array containing every row index in the table model.
     *
     *
     * @param tableModel
     * @return An array of integers containing all row's in the tableModel.
     */
    protected int[] getArrayForAllRows(TableModel tableModel) {
        int x;
        int[] getRows = new int[tableModel.getRowCount()];
        for (x = 0; x < tableModel.getRowCount(); x++) {
            getRows[x] = x;
        }
        return getRows;
    }

    /**
     * Construct and return an array containing every column index in the table model.
     *
     * @param tableModel
     * @return An array of integers containing all columns's in the tableModel.
     */
    protected int[] getArrayForAllColumns(TableModel tableModel) {
        int x;
        int[] allColumns = new int[tableModel.getColumnCount()];
        for (x = 0; x < tableModel.getColumnCount(); x++) {
            allColumns[x] = x;
        }
        return allColumns;
    }

    /**
     * Take  a table index and calculate
     * the column index the index represents.
     *
     * @param index represents the index inside a multi dimensional list of multiple list.
     * @param numberInDimension the amount of lists
     * @return the calculated column index in the table of the supplied index.
     */
    public static int calculateColFromIndex(int index, int numberInDimension) {
        int colIndex = -1;
        if (index >= 0) {
            int rowVal = calculateRowFromIndex(index, numberInDimension);
            // The column is the remainder left after whole rows are removed. For index 7 and
            // numberInDimension 3 the row is 2, giving a column of 7 - 6 = 1.
            colIndex = index - rowVal * numberInDimension;
        }
        return colIndex;
    }

    /**
     * Take  a table index and calculate
     * the row index the index represents.
     *
     * @param index represents the index inside a multi dimensional list of multiple list.
     * @param numberInDimension the amount of lists
     * @return the calculated row index in the table of the supplied index.
     */
    public static int calculateRowFromIndex(int index, int numberInDimension) {
        int multiplier = 1;
        int returnIndex = -1;
        if (index >= 0) {
            // Finds the smallest multiplier with multiplier * numberInDimension >= index + 1, so
            // the result is index / numberInDimension rounded down. For index 7 and
            // numberInDimension 3 the loop stops at 3 and the row is 2. A numberInDimension of
            // zero or less never satisfies the test for any index of zero or more, so the loop
            // does not end.
            while (multiplier * numberInDimension < index + 1) {
                multiplier++;
            }
            returnIndex = multiplier - 1;
        }
        return returnIndex;
    }

    /**
     * Calculate the index in a list based on the letters row and col on a two
     * dimensional boundary.
     *
     * @param row the row position.
     * @param col the column position.
     * @param width the width of the two dimensional boundary.
     */
    public static int calculateIndex(int row, int col, int width) {
        int toReturn = -1;

        if ((row >= 0) && (col >= 0) && (width >= 0)) {
            // Row-major layout, the inverse of the two methods above. Row 2, column 1, width 3
            // gives 7. A negative argument returns -1, and a large row times width can overflow
            // int.
            toReturn = (row * width) + col;
        }

        return toReturn;
    }

    /**
     * Enables <SPACE></SPACE> to activate an focused editable table cell.
     *
     * @param table added the associated KeyListener to activate th focus control.
     */
    public static void enableSpaceActivatesEditableControl(final JTable table) {

        table.addKeyListener(new KeyAdapter() {
            /**
             * Listens only for the KeyEvent.VK_SPACE keystroke to activate an editable table cell.
             * @param e the KeyEvent.
             */
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // Anchor indices are -1 with no selection. The edit then depends on
                    // isCellEditable accepting -1, which this code does not check.
                    int rowIndex = table.getSelectionModel().getAnchorSelectionIndex();
                    int columnIndex = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
                    if (table.isCellEditable(rowIndex, columnIndex)) {
                        table.editCellAt(rowIndex, columnIndex, null);
                        Component editor = table.getEditorComponent();
                        if (editor != null) {
                            editor.requestFocus();
                        }
                        // The event is consumed only when an edit began, so the space key still
                        // reaches other handling on cells that are not editable.
                        e.consume();
                    }
                }
            }
        });
    }

    /**
     * Enables any key other than a modifier or movement key to activate an focused
     * editable table cell.
     *
     * @param table added the associated KeyListener to activate the focus control.
     */
    public static void enableKeyActivatesEditableControl(final JTable table) {
        table.addKeyListener(new KeyAdapter() {
            /**
             * Listens to any key stroke to activate an editable table cell.
             * @param e the KeyEvent.
             */
            public void keyPressed(KeyEvent e) {
                // Skips events that an earlier listener already consumed, so another handler can
                // keep a key press from starting an edit.
                if (!isModifierOrMovementKey(e)
                    && !e.isConsumed()) {

                    int rowIndex = table.getSelectionModel().getAnchorSelectionIndex();
                    int columnIndex = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
                    if (table.isCellEditable(rowIndex, columnIndex)) {
                        table.editCellAt(rowIndex, columnIndex, null);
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
     * If the KeyEvent is movement key then return true,
     * else false. This will check for <SHIFT>,<CTRL>, <ALT>,
     * <UP>,<DOWN>, <LEFT>,<RIGHT> as valid movement or modifier
     * keys.
     *
     * @param event the KeyEvent.
     *
     * @return true if the supplied keystrokes is a movement key
     * else will return false.
     */
    private static boolean isModifierOrMovementKey(KeyEvent event) {
        // Any key held with Shift counts as a modifier, so a shifted letter does not start editing
        // here.
        return event.isShiftDown()
                || event.isControlDown()
                || event.isAltDown()
                || (event.getKeyCode() == KeyEvent.VK_UP)
                || (event.getKeyCode() == KeyEvent.VK_DOWN)
                || (event.getKeyCode() == KeyEvent.VK_LEFT)
                || (event.getKeyCode() == KeyEvent.VK_RIGHT);
    }

    /**
     *Returns the selected table column names as a String terminated by the seperator.
     *
     * @param table the table that will be checked for column names.
     * @param nameSeperator the token on which to seperate each name.
     *
     * @return the table column names as a <nameSeperator> terminated String.
     */
    public static String getSelectedColumnNames(JTable table, String nameSeperator) {
        int i;
        StringBuffer tmp = new StringBuffer();
        int[] checkIndex = getSelectedColumns(table);
        for (i = 0; i < checkIndex.length; i++) {
            // Every name is followed by the separator, including the last one, so callers that
            // join the names must trim the trailing separator.
            tmp.append(table.getColumnName(checkIndex[i]) + nameSeperator);
        }
        return tmp.toString();
    }

    /**
     *Returns a table column names as a String terminated by the seperator.
     *
     * @param table the table that will be checked for column names.
     * @param nameSeperator the token on which to seperate each name.
     *
     * @return the table column names as a <nameSeperator> terminated String.
     */
    public static String getColumnNames(JTable table, String nameSeperator) {
        int i;
        StringBuffer tmp = new StringBuffer();

        for (i = 0; i < table.getColumnCount(); i++) {
            tmp.append(table.getColumnName(i) + nameSeperator);
        }
        return tmp.toString();
    }

    /** getSelectedColumns
     *
     * Returns the selected columns of the table. When rows are selected without
     * cell selection, every column of the table is returned.
     *
     */

    public static int[] getSelectedColumns(JTable table) {

        int[] colSelection = table.getSelectedColumns();
        int[] rowSelection = table.getSelectedRows();
        // Only in row-only or column-only selection modes are the reported columns unreliable.
        // Cell selection mode, or an empty row or column selection, returns the table's own column
        // selection as it is.
        if ( (rowSelection.length > 0) && (colSelection.length > 0) && !table.getCellSelectionEnabled()) {
            // if the row selection allowed or column selection allowed modes

            if (table.getRowSelectionAllowed()) // we are selecting rows
            {
                // any columns that are "selected" should be ignored, as they are
                // invalid. To get the correct columns we select all of the columns.
                colSelection = new int[table.getColumnCount()];
                for (int x = 0; x < table.getColumnCount(); x++) {
                    colSelection[x] = x;
                }

            }

            else if ( (table.getColumnSelectionAllowed())) // columns are selected

            {
                // any row data that is selected must be ignored
                rowSelection = new int[table.getRowCount()];
                for (int x = 0; x < table.getRowCount(); x++) {
                    rowSelection[x] = x;
                }

            }

        }

        return colSelection;

    }

    public static void scrollIndexToVisible(JTable table, int theIndex) {
        Rectangle cell = table.getCellRect(theIndex, 0, false);
        table.scrollRectToVisible(cell);
    }

    /**
     * Checks whether the event is a double click of the left mouse button.
     *
     * @param e the mouse event.
     *
     * @return true if the event is a left button click with a click count of two or more.
     */
    public static boolean isLeftButtonDBLClick(MouseEvent e) {
        return (e.getID() == MouseEvent.MOUSE_CLICKED)
                && (e.getClickCount() >= 2)
                && (SwingUtilities.isLeftMouseButton(e));
    }

    /**
     * Get the location for displaying a popup menu for a JTable. The location will try to get better
     * accuracy from the edited cell or the selected rows and columns. If no location can be
     * determined from them the location is based on the origin of the table's viewport.
     * <p>Compensates for any viewport port that could be containing the table. Therefore the table
     * must have a <code>JViewport</code> port
     * for proper popup location. Otherwise the default location of the <code>Point(0,0)</code>
     * will be used.</p>
     *
     * @param table the JTable to get the display location for.
     *
     * @return The display location for the popup menu.
     */
    public static Point getPopupDisplayLocation(JTable table) {
        Point menuPoint = null;
        int[] colSelect = table.getSelectedColumns();
        int[] rowSelect = table.getSelectedRows();

        if (table.isEditing()) {
            // An active edit takes precedence over the selection when placing the popup.
            menuPoint = getPopupDisplayLocation(table, table.getEditingRow(), table.getEditingColumn());
        } else {
            menuPoint = getPopupDisplayLocation(table, colSelect, rowSelect);
        }
        if (menuPoint != null) {
            return menuPoint;
        }

        // Reached only when no selected cell has a corner visible in the viewport.
        return getDefaultPopupLocation(table);
    }

    /**
     * Get the location for displaying a popup menu for a JTable from the supplied rows and columns.
     * <p>Compensates for any viewport port that could be containing the table. Therefore the table
     * must have a <code>JViewport</code> port
     * for proper popup location. Otherwise the default location of the <code>Point(0,0)</code>
     * will be used.</p>
     *
     * @param table the JTable to get the display location for.
     * @param columns an array of columns to check for displaying offsets. Will display to the
     *               first visible column and row in that column.
     * @param rows an array of rows to check for display offsets.
     *
     * @return The location at the first visible cell, the default location if nothing is
     *         selected, else null.
     */
    private static Point getPopupDisplayLocation(JTable table, int[] columns, int[] rows) {
        // Starts from the default location, so when there are no columns or no rows that default
        // is returned. After any cell has been tested, a miss leaves null.
        Point menuPoint = getDefaultPopupLocation(table);
        // The result is discarded, so this call has no effect on the location.
        getViewPortParent(table);

        // scan all locations until one is found that is visible
        search:
        for (int x = 0; x < columns.length; x++) {
            for (int y = 0; y < rows.length; y++) {
                int row = rows[y];
                int col = columns[x];
                menuPoint = getPopupDisplayLocation(table, row, col);
                if (menuPoint != null) {
                    break search;
                }
            }
        }
        return menuPoint;
    }

    private static Point getPopupDisplayLocation(JTable table, int row, int col) {
        Point menuPoint = null;

        if (isCellVisible(table, row, col)) {

            JViewport viewport = getViewPortParent(table);
            Rectangle selectionBounds = table.getCellRect(row, col, true);

            Point topLeftPoint = new Point(selectionBounds.x, selectionBounds.y);
            // The -1 keeps the corner inside the cell, because Rectangle.contains treats the right
            // and bottom edges as outside.
            Point bottomLeftPoint = new Point(selectionBounds.x, (int) (selectionBounds.y + selectionBounds.getHeight() - 1));
            Point topRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth() - 1), selectionBounds.y);
            Point bottomRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth() - 1), (int) (selectionBounds.y + selectionBounds.getHeight() - 1));

            Point topLeftTestPoint = new Point(topLeftPoint);
            Point bottomLeftTestPoint = new Point(bottomLeftPoint);
            Point topRightTestPoint = new Point(topRightPoint);
            Point bottomRightTestPoint = new Point(bottomRightPoint);

            Rectangle tableBounds = table.getBounds();
            if (viewport != null) {
                // The corners are moved into viewport coordinates and tested against the visible
                // extent. The untranslated table-space point is returned, because popups are
                // placed relative to the table.
                tableBounds = new Rectangle(viewport.getExtentSize());
                convertPointToViewportCoordinates(topLeftTestPoint, table, viewport);
                convertPointToViewportCoordinates(bottomLeftTestPoint, table, viewport);
                convertPointToViewportCoordinates(topRightTestPoint, table, viewport);
                convertPointToViewportCoordinates(bottomRightTestPoint, table, viewport);
            }

            // check all bounding corners from bottom right -> bottom left -> top right -> top left
            if (tableBounds.contains(bottomRightTestPoint)) {
                menuPoint = bottomRightPoint;
            } else if (tableBounds.contains(bottomLeftTestPoint)) {
                menuPoint = bottomLeftPoint;
            } else if (tableBounds.contains(topRightTestPoint)) {
                menuPoint = topRightPoint;
            } else if (tableBounds.contains(topLeftTestPoint)) {
                menuPoint = topLeftPoint;
            }

        }
        return menuPoint;
    }

    private static Point getDefaultPopupLocation(JTable table) {
        Point menuPoint = null;
        JViewport viewport = getViewPortParent(table);

        menuPoint = new Point(0, 0);
        if (viewport != null) {
            // Maps the viewport origin into table coordinates, which is the top-left of the
            // visible part when the table is scrolled.
            SwingUtilities.convertPointToScreen(menuPoint, viewport);
            SwingUtilities.convertPointFromScreen(menuPoint, table);
        }

        return menuPoint;
    }

    private static void convertPointToViewportCoordinates(Point pt, JTable table, JViewport viewport) {
        SwingUtilities.convertPointToScreen(pt, table);
        SwingUtilities.convertPointFromScreen(pt, viewport);
    }

    public static JViewport getViewPortParent(JTable table) {
        JViewport parent = null;
        Container container = table.getParent();
        if (container instanceof JViewport) {
            parent = (JViewport) container;
        }
        return parent;
    }


    public static JViewport getViewPortParent( JTree tree ) {
        JViewport parent = null;
        Container container = tree.getParent();
        if ( container instanceof JViewport ) {
            parent = (JViewport) container;
        }
        return parent;
    }

    /**
     * This method will check if the supplied table model coordinates
     * is visible in a table contained in a JViewport.
     *
     * @param table
     * @param rowIndex
     * @param vColIndex
     * @return true if the coordinates are visible else false.
     */
    public static boolean isCellVisible(JTable table, int rowIndex, int vColIndex) {
        boolean isVisible = false;
        if (table.getParent() instanceof JViewport) {
            JViewport viewport = (JViewport) table.getParent();
            // This rectangle is relative to the table where the
            // northwest corner of cell (0,0) is always (0,0).
            Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
            // The location of the viewport relative to the table
            Point pt = viewport.getViewPosition();
            // Translate the cell location so that it is relative
            // to the view, assuming the northwest corner of the
            // view is (0,0)
            rect.setLocation(rect.x - pt.x, rect.y - pt.y);
            // Check if the cell overlaps with the currently visible area.
            // Visible area is part of the viewport size.
            Rectangle visibleViewRect = new Rectangle(viewport.getExtentSize());
            // Only corners are tested. A cell larger than the view in both directions, whose
            // corners all lie outside it, is reported as not visible.
            isVisible = (visibleViewRect.contains(rect.x, rect.y))
                    || (visibleViewRect.contains(rect.x + rect.width, rect.y))
                    || (visibleViewRect.contains(rect.x, rect.y + rect.height))
                    || (visibleViewRect.contains(rect.x + rect.width, rect.y + rect.height));

        } else {
            isVisible = false;
        }
        return isVisible;
    }


}
