/*
 * Base for tables whose rows are ordered by a TableSorter wrapped around the caller's model, with
 * a clipboard popup menu that also offers per-column sort commands. Subclasses install their data
 * through setSortTableModel, which keeps or creates the sorter, keeps the current sort column and
 * order unless told to reset, runs initTable once to install header and column renderers, and
 * restores saved column widths. The two flags tableIntied and sizeInited make renderer setup and
 * column sizing run once each. Key presses, popup-trigger clicks and header clicks are routed to
 * the popup menu or turned into selection changes. dispose releases the clipboard manager and the
 * menu.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.ui.DefaultUIApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ui.TableUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Home to generic methods for an ordered, sortable JTable.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class SortBaseTable extends AccessibleTable {
    /**
     * Guards initTable so header and column renderers are installed once; setSortTableModel clears
     * it when the model's structure changes so they are installed again.
     */
    boolean tableIntied = false;
    /**
     * Set by the resize listener the first time the table has a positive total width, so
     * initColSizes runs exactly once.
     */
    boolean sizeInited = false;

    /**
     * Null when the table was built with doPopUpMenu false; showPopup then does nothing.
     */
    private BaseClipBoardPopupMenu clipBoardPopupMenu;

    protected TableClipBoardManager tableClipBoardManager;

    /**
     * Key used to look up the application and session through UIApp, so every accessor here
     * depends on it.
     */
    protected int applicationID;

    /**
     * Constructor for SortBaseTable.
     */
    public SortBaseTable(int applicationID) {
        // A popup menu is created by default.
        this(applicationID, true);
    }

    /**
     * Constructor for SortBaseTable
     */
    public SortBaseTable(int applicationID, boolean doPopUpMenu) {

        this.applicationID = applicationID;

        // The clipboard manager is created before the menu because the menu is registered with it
        // next.
        tableClipBoardManager = new TableClipBoardManager(this);

        if (doPopUpMenu) {
            // createClipboardPopupMenu is overridable, so subclasses can supply a richer
            // BaseClipBoardPopupMenu.
            clipBoardPopupMenu = createClipboardPopupMenu();
            tableClipBoardManager.addPopupMenu(clipBoardPopupMenu);
        }

        // Columns keep their own widths instead of being stretched to the viewport, which is why
        // sizes are saved and restored around model changes.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);

        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
                // Resize events can arrive while no column has width yet; waiting for a positive
                // total width gives initColSizes real columns to size.
                if (!sizeInited && TableUtilities.getTotalWidth(SortBaseTable.this) > 0) {
                    sizeInited = true;
                    initColSizes();
                }
            }
        });
    }

    /**
     * @see java.awt.Component#processKeyEvent(KeyEvent)
     */
    protected void processKeyEvent(KeyEvent event) {
        // Shift+F10 opens the same popup a right click would, at a location computed from the
        // table.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {

                Point showPoint = TableUtilities.getPopupDisplayLocation(this);
                showPopup((int) showPoint.getX(), (int) showPoint.getY());

                // Consumed so the key press is not handled again by the default table bindings.
                event.consume();

            }
        }

        // Every key event repaints, so that any cell look that depends on selection or focus is
        // refreshed.
        repaint();

        super.processKeyEvent(event);
    }

    protected void processPopupTriggerSelection(MouseEvent event) {
        // Row and column under the pointer; either may be -1 outside the cells.
        int row = rowAtPoint(new Point(event.getX(), event.getY()));
        int column = columnAtPoint(new Point(event.getX(), event.getY()));

        // A right click inside the current selection keeps it, so a multi-cell selection survives
        // for copy; a click elsewhere replaces it with the single clicked cell.
        if (!isRowSelected(row) || !isColumnSelected(column)) {
            clearSelection();
            changeSelection(row, column, false, false);
        }
    }

    public void showPopup(int x, int y) {
        // No menu exists when the table was built without one.
        if (clipBoardPopupMenu != null) {
            clipBoardPopupMenu.showPopup(this, x, y);
        }
    }

    protected BaseClipBoardPopupMenu createClipboardPopupMenu() {
        return new BaseClipBoardPopupMenu(this);
    }

    protected ExtractionManager getExtractionManager() {
        // The session is found through applicationID.
        return getSession().getExtractionManager();
    }

    /**
     * Gets the applicationID.
     * @return Returns a int
     */
    public int getApplicationID() {
        return applicationID;
    }

    protected DefaultUIApplication getApplication() {
        return UIApp.getUIApplication(applicationID);
    }

    protected UISession getSession() {
        return UIApp.getUISession(applicationID);
    }

    /**
     *  Set the model for this table It is OK to call this before a model is present. 
     */
    public void setSortTableModel(TableModel tableModel) {
        // Plain (not two-state) sorter, and existing sort and column widths are kept.
        setSortTableModel(tableModel, false, false);
    }

    public void setTwoStateSortTableModel(TableModel tableModel) {
        setSortTableModel(tableModel, true, false);
    }

    /**
     * With reset true, the default sort column and order are used and column widths are not
     * restored.
     */
    public void setSortTableModel(TableModel tableModel, boolean reset) {
        setSortTableModel(tableModel, false, reset);
    }

    public void setTwoStateSortTableModel(TableModel tableModel, boolean reset) {
        setSortTableModel(tableModel, true, reset);
    }

    /**
     *  Set the model for this table
     */
    private void setSortTableModel(TableModel tableModel, boolean twoState, boolean reset) {

        TableSorter tableSorter;

        // Stays null on reset, which skips the width restore at the end.
        int[] colSizes = null;

        if (!reset) {
            colSizes = TableUtilities.saveColSizes(this);
        }

        tableSorter = getTableSorter();

        // Defaults apply the first time (no sorter yet) or on reset; otherwise the current
        // sorter's column and order carry over to the new data.
        boolean useDefaults = tableSorter == null || tableSorter != null && reset;

        int sortColumn = useDefaults ? getDefaultSortColumn() : tableSorter.getSortColumn();

        // Default order is 2, the value doSortDescending also passes. Example: first call with no
        // sorter and getDefaultSortColumn 0 sorts by column 0 with order 2.
        int sortOrder = useDefaults ? 2 : tableSorter.getSortOrder();

        // An existing sorter is reused and just given the new model, so the table keeps the same
        // model object.
        if (tableSorter != null) {
            // we already have a TableSorter

            tableSorter.setModel(tableModel);

            // Re-sorts the new rows by the carried-over or default column and order.
            tableSorter.sortTableColumn(sortColumn, sortOrder);

            // notify jtable that its model has been changed.
            if (tableModel instanceof DefaultTableModel) {
                ((DefaultTableModel) tableModel).fireTableStructureChanged();
                /* Reset initTable, re: renderers */
                tableIntied = false;
                // Renderers are reinstalled because a structure change rebuilds the columns; the
                // later initTable call is then a no-op.
                initTable();

            }
        }

        else {

            // First call: a new sorter wraps the model and becomes the table's model.
            TableSorter sortModel = null;

            if (twoState) {
                boolean ascending = (sortOrder == 0);

                // Both branches build the sorter with the same arguments.
                sortModel = new TableSorter(tableModel, sortColumn, sortOrder);
            } else {
                sortModel = new TableSorter(tableModel, sortColumn, sortOrder);
            }

            // The sorter is attached to the header, which lets header clicks and header painting
            // reach the sorter.
            sortModel.setTableHeader(getTableHeader());
            // A negative default column skips the initial sort.
            if (sortColumn >= 0) {
                sortModel.sortTableColumn(sortColumn);
            }

            setModel(sortModel);

        }

        // Runs only if the renderers have not been installed yet.
        initTable();

        // Widths saved before the model swap are put back so the user's column sizing survives a
        // data refresh.
        if (colSizes != null) {
            TableUtilities.restoreColSizes(this, colSizes);
        }
    }

    /**
     * Override if need be.
     */
    protected int getDefaultSortColumn() {
        // Subclasses return another index to start sorted on a different column.
        return 0;
    }

    public void initTable() {

        // Only the first call does work, until setSortTableModel clears the flag.
        if (!tableIntied) {
            // initTable might get called before model is
            // set, so
            tableIntied = true;

            // users will not be able to reorder columns
            getTableHeader().setReorderingAllowed(false);

            // Header renderer first, then the subclass's column renderers.
            setColumnHeaderRenderers();

            initColRenderers();
        }
    }

    /**
     *  return null if setSortTableModel has not been called.
     */
    public TableSorter getTableSorter() {
        // The sorter is the model only after setSortTableModel has run.
        TableModel tableModel = getModel();

        return (tableModel instanceof TableSorter) ? (TableSorter) getModel() : null;

    }

    /**
     *  Init Column Renderers
     */
    abstract protected void initColRenderers();

    /**
     *  Init Column Widthds
     */

    protected void initColSizes() {
    }

    /**
     * Only affects the header while its default renderer is a MyColumnRenderer, that is after
     * setColumnHeaderRenderers has run.
     */
    protected void setColumnHeaderHorizontalPosition(int alignment) {
        TableCellRenderer renderer = getTableHeader().getDefaultRenderer();

        if (renderer instanceof MyColumnRenderer) {
            ((MyColumnRenderer) renderer).setHorizontalAlignment(alignment);
        }
    }

    protected void setColumnHeaderRenderers() {
        // A new renderer each call, centered, replacing whatever the header had.
        MyColumnRenderer columnRenderer = new MyColumnRenderer();

        columnRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        getTableHeader().setDefaultRenderer(columnRenderer);

        // Header size and look may change with the new renderer.
        resizeAndRepaint();

    }


    /**
     * Right button opens the column popup; any other button selects the whole clicked column.
     */
    protected void onColumnHeaderMouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
            createColumnHeaderPopup(mouseEvent.getX(), mouseEvent.getY());
        } else {
            TableColumnModel columnModel = getColumnModel();
            // -1 when the click is right of the last column, in which case nothing changes.
            int viewColumn = columnModel.getColumnIndexAtX(mouseEvent.getX());

            if (viewColumn != -1) {
                int column = viewColumn;
                // Switches the table to column-only selection mode, which stays in effect after
                // this click.
                setColumnSelectionAllowed(true);
                setRowSelectionAllowed(false);
                setColumnSelectionInterval(column, column);
            }
        }
    }

    /**
     * x and y are header coordinates; they are mapped to table coordinates through the screen
     * because the popup is shown relative to the table.
     */
    private void createColumnHeaderPopup(int x, int y) {
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, getTableHeader());
        SwingUtilities.convertPointFromScreen(point, this);

        // Relies on the menu that exists only when the table was built with doPopUpMenu true.
        clipBoardPopupMenu.createColumnPopup(point.x, point.y);
    }

    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
        // A category change only needs the cells redrawn.
        repaint();
    }
    
    /**
     * Each part is released and nulled, so a second call does nothing.
     */
    public void dispose() {
        if (tableClipBoardManager != null) {
            tableClipBoardManager.dispose();
            tableClipBoardManager = null;
        }
        
        if (clipBoardPopupMenu != null) {
            clipBoardPopupMenu.dispose();
            clipBoardPopupMenu = null;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class MyColumnRenderer extends AbstractTypedSortColumnRenderer {

        /**
         * Every header column shows the same blank small icon.
         */
        protected Icon getColumnIcon(JTable table, int colIndex) {
            return UILocale.getImage("BlankIconSmall");
        }

    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class GenericTextRenderer extends DefaultTableCellRenderer {

        /**
         * Left unless set through the second constructor.
         */
        int alignment = SwingConstants.LEFT;

        public GenericTextRenderer() {
            super();
        }

        public GenericTextRenderer(int alignment) {
            this.alignment = alignment;
        }

        /*
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
            // The superclass sets colors, border and font first; this method then overrides
            // alignment and text.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // For a null value only the superclass's rendering applies; alignment is set only for
            // non-null values.
            if (value != null) {
                setHorizontalAlignment(alignment);
                setText(((value instanceof String) ? (String) value : value.toString()));
            }

            return this;
        }

    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static class BaseClipBoardPopupMenu extends TableClipBoardPopupMenu {

        /**
         * These strings are command keys for the three sort submenu items.
         */
        public static final String ASCENDING = "SortBaseTable.SortAscending";
        public static final String DESCENDING = "SortBaseTable.SortDescending";
        public static final String NATURAL = "SortBaseTable.SortUserDefined";
        
        public static final String SORT_OPTIONS = "SortOptions_MENU";


        //Command labels for pre menu items
        protected static final String[] PRE_MENU_COMMANDS = { SORT_OPTIONS, };

        /**
         * Order of the submenu items: ascending, descending, then user defined.
         */
        protected static final String[] SORT_SUBMENU = { ASCENDING, DESCENDING, NATURAL };

        /**
         * Built lazily by initSubMenuMap and cleared in dispose.
         */
        protected Hashtable subMenuCommands = null;

        /**
         * Constructor for BaseClipBoardPopupMenu.
         * 
         */
        public BaseClipBoardPopupMenu(SortBaseTable table) {
            super(table);
            // The sort commands are registered as soon as the menu exists.
            addCommandActions();

        }

        /**
         * Add the base action events but not menu command 
         */
        protected void addCommandActions() {
            // Sort options go before the base clipboard commands; no post commands.
            addCommandActions(this, PRE_MENU_COMMANDS, this, null, null);
        }

        protected void addCommandActions(Object clipTarget, String[] preCommands, Object preTarget,
            String[] postComands, Object postTarget) {
            // Always passes this and PRE_MENU_COMMANDS regardless of the clipTarget, preCommands
            // and preTarget arguments; only the post commands and their target pass through.
            super.addCommandActions(this, PRE_MENU_COMMANDS, this, postComands, postTarget);
        }

        protected Hashtable getSubMenuCommands() {
            // Creates the map on first use.
            initSubMenuMap();
            return subMenuCommands;
        }

        protected void addSubCommandToActionTable() {
            // Binds the three sort commands to this menu in the action table.
            fActionTable.addCommandActions(SORT_SUBMENU, this);
        }

        protected void initSubMenuMap() {
            // Only the first call builds the map; later calls return the same one.
            if (subMenuCommands == null) {
                subMenuCommands = new Hashtable();
                subMenuCommands.put(SORT_OPTIONS, SORT_SUBMENU);
            }
        }

        /**
         * Perform any processing required before the menu displays.
         * Subclasses should override to perform any required intialization
         */
        protected void preShowInitialization(JPopupMenu popupMenu) {

            // Marks the current sort state only when the popup's column is the sort column.
            TableSorter tableSorter = getTableSorter();

            if (tableSorter.getSortColumn() == getColumn()) {

                // User defined is the fallback when the sorter is neither ascending nor
                // descending.
                String cmd = NATURAL;
                if (tableSorter.isAscending())
                    cmd = ASCENDING;
                else if (tableSorter.isDescending())
                    cmd = DESCENDING;

                JMenuItem menuItem = getMenuItem(popupMenu, cmd);
                // The item may not be in this popup, hence the null check.
                if (menuItem != null)
                    menuItem.setSelected(true);
            }

        }

        private TableSorter getTableSorter() {
            // The table given to the constructor is a SortBaseTable, so the cast gets back its
            // sorter.
            return ((SortBaseTable) getTable()).getTableSorter();
        }

        /**
        * Shows the column popup at the given table coordinates.
        */
        public void createColumnPopup(int x, int y) {

            // x and y are already in table coordinates, as createColumnHeaderPopup converts them.
            showPopup(getTable(), x, y);

        }

        public void doSortAscending() {
            // Order 0; the header is repainted so its look follows the new sort.
            getTableSorter().sortTableColumn(getColumn(), 0);
            getTable().getTableHeader().repaint();
        }

        public void doSortDescending() {
            // Order 2, the same order setSortTableModel uses by default.
            getTableSorter().sortTableColumn(getColumn(), 2);
            getTable().getTableHeader().repaint();
        }

        public void doSortUserDefined() {
            // Order 1.
            getTableSorter().sortTableColumn(getColumn(), 1);
            getTable().getTableHeader().repaint();
        }

        /**
         * Override to release any resources allocated locally.
         */
        public void dispose() {
            // The superclass releases its resources before the submenu map is cleared.
            super.dispose();
            if (subMenuCommands != null) {
                subMenuCommands.clear();
                subMenuCommands = null;
            }
        }

    }

}
