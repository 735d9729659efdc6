/*
 * Shows extracted concepts or types in a sortable table and sends the selection to the category
 * view, both as data to display and as material for new categories and rules. Each row's column 0
 * holds a MasterFilterUserObject; view rows are mapped to model rows through the table sorter
 * before filters are read. Selection changes go through notifySelectionManager to the view-data
 * selection model of the category view. While the table has focus, toolbar and menu commands are
 * redirected to MyActionHandler, and the menu listeners enable or disable items from the current
 * selection. Building a concept map runs in stages: build links, wait for the completion event,
 * then show the dialog from a new thread.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionInfoAccessor;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.renderers.ExtractionNeededRenderer;
import com.qualara.rosetta.ui.component.renderers.InIconRenderer;
import com.qualara.rosetta.ui.dialog.FollowTermsDialog;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.PagedTableModel;
import com.qualara.rosetta.ui.model.PagedTableRowListModel;
import com.qualara.rosetta.ui.panel.conceptMap.ConceptDisplayDialog;
import com.qualara.rosetta.ui.panel.tla.GenericDropTargetListener;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;
import com.qualara.rosetta.util.text.StringUtil;
import com.qualara.util.SortCriteria;
import com.qualara.util.ui.TableUtilities;
import com.qualara.util.ui.WindowUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table of extraction results that also serves as a find location, a popup-menu callback and a
 * target for add-to-category, add-to-type and add-to-synonym menu actions. Rows are filled by
 * ExtractionTasks into a term or type table model. Which model is active is recorded in
 * currentDisplayType and decides the renderer for each column.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractionTable extends MainWindowSortTable implements FindManager.FindHandler,
        ExtractPopupMenuFactory.PopupMenuCallback, RosettaPopupMenuFactory.AddAndRuleToCategoryPopupMenuCallback,
        RosettaPopupMenuFactory.AddToTypesPopupMenuCallback, RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback {
    /**
     * Two instances of the same renderer class: typeRenderer shows the type of a row, and
     * termRenderer shows the term text and an underlying-terms tooltip. getCellRenderer picks
     * between them by column and display type.
     */
    public ConceptTypeRenderer typeRenderer = null;
    public ConceptTypeRenderer termRenderer = null;
    /**
     * Both count renderers show a raw count plus its share of the extraction manager's total. The
     * share is recomputed on every paint.
     */
    public DocumentCountColumnRenderer documentCountColumnRenderer;
    public GlobalCountColumnRenderer globalCountColumnRenderer;
    public InIconRenderer iconRenderer = null;
    /**
     * Receives the redirected toolbar commands listed in its redirectedCommands array. It is
     * installed when focus is gained and each time a menu opens.
     */
    private MyActionHandler myActionHandler = new MyActionHandler();
    protected FocusMenuListener focusMenuListener = new FocusMenuListener();
    protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();
    protected ExtractModelColumnRenderer columnRenderer;

    /**
     * Passed to every session, dialog-frame and builder lookup, so this table always works against
     * one application instance.
     */
    private final int applicationID;
    /**
     * Stays null after construction even though the constructor installs a term model. Until
     * resetModel sets it, getCellRenderer falls back to the superclass renderers and isTermTable
     * returns false.
     */
    private ExtractionDisplayType currentDisplayType;
    private ConceptDisplayDialog conceptDisplayDialog;
    /**
     * Row at which the next find starts. findNext stores the found row plus one, findPrevious
     * stores the found row, and notifySelectionManager overwrites it with the selected view row,
     * which is -1 when nothing is selected.
     */
    private int lastSearchRow;
    /**
     * Created on first use and reused while open. closeFollowTermsDialog disposes it and sets it
     * to null, so the next call builds a fresh dialog.
     */
    private FollowTermsDialog followTermsDialog;
    /**
     * Row header model that mirrors the current table model. updateRowHeaderModel keeps it in step
     * whenever a model is installed.
     */
    private PagedTableRowListModel rowHeaderModel;

    /**
     * Fills a freshly created term or type table model with its MasterFilterUserObject rows.
     */
    private ExtractionTasks tasks;

    private ComponentUtil componentUtil;

    /**
     * Kept in a field so the mouse-drag listener can call exportAsDrag on the same handler that is
     * installed on the table.
     */
    private ExtractionConceptTransferHandler extractionConceptTransferHandler;

    /**
     * Builds renderers first, then installs the initial term model, selection and menu listeners,
     * drag and drop, and find registration, in that order.
     */
    public ExtractionTable(int applicationID) {
        super(applicationID, false);
        this.applicationID = applicationID;
        componentUtil = ComponentUtil.getInstance(applicationID);
        rowHeaderModel = new PagedTableRowListModel();

        tasks = new ExtractionTasks(applicationID);
        // All five renderers must exist before setRenderersExtractionNeededColor runs below,
        // because that method calls each one without a null check.
        typeRenderer = new ConceptTypeRenderer(true);
        termRenderer = new ConceptTypeRenderer(false);
        iconRenderer = new InIconRenderer();

        columnRenderer = new ExtractModelColumnRenderer(true);
        // Header cells of every column are drawn by one shared ExtractModelColumnRenderer.
        getTableHeader().setDefaultRenderer(columnRenderer);

        documentCountColumnRenderer = new DocumentCountColumnRenderer();
        globalCountColumnRenderer = new GlobalCountColumnRenderer();

        // set extraction needed color
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
        // The preference color is read once here. listenToUIPreferenceChanges pushes later changes
        // to the same renderers.
        setRenderersExtractionNeededColor(color);

        // added so no cell selection
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // The initial model is created without filter settings or a paging model. resetModel later
        // replaces it with one that has both.
        TermTableModel termTableModel = new TermTableModel(applicationID);
        // populate the table model with data.
        tasks.createTermsMasterFilterUserObjects(termTableModel);

        // Goes through this class's override, so the row header model receives the same model.
        setSortTableModel(termTableModel);

        // Runs on every selection event. The toolbar state is refreshed each time, but the
        // selection manager is told only once the change has settled.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skipping adjusting events keeps a mouse drag across many rows from sending one
                // notification per intermediate row.
                if (!e.getValueIsAdjusting()) {
                    notifySelectionManager(false);
                }
                enableToolBarMenus();
            }
        });

        // Initial sort on model column 2, the column that the term renderer map draws with the
        // global count renderer.
        getTableSorter().sortTableColumn(2, 2);

        // The non-focus listener reacts to menus whether or not this table has focus. The
        // focus-based one is tied to this component and drives the edit, view and category menu
        // updates.
        getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
        getSession().getToolbarMenuManager().addFocusBasedMenuListener(this, focusMenuListener);

        listenToUIPreferenceChanges();

        setDragDrop();

        setFindManager();

        // Reinstalls command redirection whenever the table regains focus, so toolbar actions such
        // as Copy act on this table.
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // Temporary focus changes, such as a popup menu taking focus briefly, are ignored,
                // so the redirection is not rebuilt while focus is only passing through.
                if (!e.isTemporary()) {
                    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
                    toolbarMenuManager.setCommandRedirection(myActionHandler.getRedirectedCommands(), myActionHandler, true);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

    }

    /**
     * 
     * @return PagedTableRowListModel
     */
    public PagedTableRowListModel getRowHeaderModel() {
        return rowHeaderModel;
    }

    @Override
    public JTableHeader getTableHeader() {
        return super.getTableHeader();
    }

    @Override
    public void setTableHeader(JTableHeader tableHeader) {
        super.setTableHeader(tableHeader);
    }

    /**
     * Registers this table as the handler for finds in the extraction panel, so the find manager
     * calls findNext and findPrevious here.
     */
    private void setFindManager() {
        getSession().getFindManager().registerFindLocation(FindManager.FindLocation.EXTRACTION_PANEL, this);
    }

    @Override
    public String queryForFindText() {
        return "";
    }

    @Override
    public void findNext(String text, boolean matchCase, boolean matchAnyString) {
        // if the autscroll is not set to true the table will not scroll to
        // updated selection
        if (!getAutoscrolls()) {
            setAutoscrolls(true);
        }

        int iRowFound;
        int iCol = 0;
        // A negative lastSearchRow, left when nothing is selected, is clamped to 0, which searches
        // the whole table in one pass.
        iRowFound = findText(text, Math.max(lastSearchRow, 0), iCol, true, matchCase, matchAnyString);

        if (iRowFound >= 0) {
            // Selecting the row fires the selection listener synchronously, and that listener sets
            // lastSearchRow to the found row. The assignment below runs afterwards, so the next
            // findNext starts one row further down. For example, a match at row 5 leaves
            // lastSearchRow at 6.
            changeSelection(iRowFound, iCol, false, false);
            lastSearchRow = iRowFound + 1;
        }
        else {
            // No match anywhere, including after wrapping around, produces a warning dialog, and
            // lastSearchRow is left unchanged.
            AccessibleOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), UILocale.getMessage(
                    "ExtractTree.textNotFound", text), UILocale.getLabel("DataView_findWarningTitle"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * find the next row index with column content that matches findText
     * 
     * @param findText
     * @param iRow
     * @param iColumn
     * @param downFind
     * @param matchCase
     * @param matchAnyString
     * @return the RowIndex of the matching row.
     */
    public int findText(String findText, int iRow, int iColumn, boolean downFind, boolean matchCase, boolean matchAnyString) {
        // Searches downward from iRow and wraps to the top. A row matches when the find text
        // matches either the content of its first element (or the type name if that element is a
        // Type) or the name of that element's type. The downFind argument is not read.
        int startRow = iRow;
        MasterFilterUserObject masterFilterUserObject;
        MasterFilter masterFilter;
        Object item;
        String wholeWordTerm = "";
        String wholeWordType = "";

        int rows = getRowCount();
        // Two passes are needed when the start is not row 0: one from iRow to the end and one from
        // the top back to the start row. Starting at 0 already covers every row, so one pass is
        // enough.
        int times = 2;
        if (iRow == 0) {
            times = 1;
        }

        // Worked example with 10 rows and iRow 4: the first pass checks rows 4 to 9, then rows
        // becomes 4 and iRow becomes 0, so the second pass checks rows 0 to 3.
        while (times-- > 0) {
            for (int i = iRow; i < rows; i++) {
                Object indexedObject = getValueAt(i, 0);
                // Rows without a value are skipped rather than cast.
                if (indexedObject == null) {
                    continue;
                }
                masterFilterUserObject = (MasterFilterUserObject) indexedObject;
                // Columns 0 and 4 both search the term and type text. Any other column ends the
                // search with -1 at the first non-null row.
                switch (iColumn) {
                case 0:
                case 4:
                    masterFilter = masterFilterUserObject.getFilter();
                    List elements = masterFilter.getElements();

                    // Only the first element of a multi-element filter is compared, so a pattern
                    // row is found through its leading term or type.
                    item = elements.get(0);
                    wholeWordTerm = item instanceof Term ? ((Term) item).getContent() : ((Type) item).getName();
                    wholeWordType = item instanceof Term ? ((Term) item).getType().getName() : ((Type) item).getName();
                    if ((StringUtil.matchStrings(findText, wholeWordTerm, matchAnyString, matchCase))) {
                        return i;
                    }
                    if ((StringUtil.matchStrings(findText, wholeWordType, matchAnyString, matchCase))) {
                        return i;
                    }

                    break;

                default:
                    return -1;
                }
            }
            // start from begining next time.

            rows = startRow;
            // The bound is moved to the original start row before the restart, so the second pass
            // stops just above where the first pass began.
            iRow = 0;
        }

        return -1;
    }

    /**
     * find the previous row index with column content that matches findText
     * 
     * @param findText
     * @param iRow
     * @param iColumn
     * @param downFind
     * @param matchCase
     * @param matchAnyString
     * @return the RowIndex of the matching row.
     */
    public int findTextPrevious(String findText, int iRow, int iColumn, boolean downFind, boolean matchCase, boolean matchAnyString) {
        // Backward counterpart of findText that also wraps. Row values are cast without a null
        // check, unlike the forward search.
        MasterFilterUserObject masterFilterUserObject;
        MasterFilter masterFilter;
        Object item;
        String wholeWordTerm = "";
        String wholeWordType = "";

        int rows = getRowCount();
        int times = 2;
        int startRow = 0;
        // A start of 0 means no row is selected above, so one pass runs from the last row down to
        // row 0.
        if (iRow == 0) {
            times = 1;
            iRow = rows - 1;
        }

        while (times-- > 0) {
            // With 10 rows and iRow 4, the first pass checks rows 4 down to 0. startRow then
            // becomes 4 and iRow 9, so the second pass checks rows 9 down to 4, and row 4 is
            // examined twice.
            for (int i = iRow; i >= startRow; i--) {
                masterFilterUserObject = (MasterFilterUserObject) getValueAt(i, 0);
                switch (iColumn) {
                case 0:
                case 4:
                    masterFilter = masterFilterUserObject.getFilter();
                    List elements = masterFilter.getElements();

                    item = elements.get(0);
                    wholeWordTerm = item instanceof Term ? ((Term) item).getContent() : ((Type) item).getName();
                    wholeWordType = item instanceof Term ? ((Term) item).getType().getName() : ((Type) item).getName();
                    if ((StringUtil.matchStrings(findText, wholeWordTerm, matchAnyString, matchCase))) {
                        return i;
                    }
                    if ((StringUtil.matchStrings(findText, wholeWordType, matchAnyString, matchCase))) {
                        return i;
                    }

                    break;

                default:
                    return -1;
                }
            }
            // start from the end next time.
            startRow = iRow;
            // Next pass starts at the last row and stops at the original start row.
            iRow = rows - 1;
        }

        return -1;
    }

    @Override
    public void findPrevious(String text, boolean matchCase, boolean matchAnyString) {
        if (!getAutoscrolls()) {
            setAutoscrolls(true);
        }
        int iRowFound = -1;
        int iCol = 0;

        // When lastSearchRow is 0, for example after a forward find stopped at row 0's successor
        // and the selection moved, no search runs and the not-found dialog is shown. When it is
        // -1, the clamp gives 0, and findTextPrevious then searches the whole table from the
        // bottom.
        if (lastSearchRow != 0) {
            iRowFound = findTextPrevious(text, Math.max(lastSearchRow - 1, 0), iCol, true, matchCase, matchAnyString);
        }

        if (iRowFound >= 0) {
            changeSelection(iRowFound, iCol, false, false);
            // Stores the found row itself, so the next findPrevious starts one row above it.
            lastSearchRow = iRowFound;
        }
        else {
            AccessibleOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), UILocale.getMessage(
                    "ExtractTree.textNotFound", text), UILocale.getLabel("DataView_findWarningTitle"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Falls back to the table itself when it has not yet been added to a container.
     */
    private Component getMessageDlgParent() {
        Container container = getParent();
        return container != null ? container : this;
    }

    /**
     * Inverts the UseDefaultTypeColors preference: true means the renderers draw plain text
     * without per-type colors. A missing preference gives false, so colored text is the default.
     */
    private boolean isDisableTypeColors() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");

        return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;
    }

    /**
     * Only flags the extraction manager that concept-map links must be generated. No build starts
     * here.
     */
    public void setBuildConceptMapIndex() {

        getSession().getExtractionManager().setGenerateLinksNeeded(true);
    }

    /**
     * Set each renderer to have the extraction needed color of color.
     * 
     * @param color
     */
    private void setRenderersExtractionNeededColor(Color color) {
        typeRenderer.setColorExtractionNeeded(color);
        termRenderer.setColorExtractionNeeded(color);
        iconRenderer.setColorExtractionNeeded(color);
        documentCountColumnRenderer.setColorExtractionNeeded(color);
        globalCountColumnRenderer.setColorExtractionNeeded(color);

    }

    /**
     * Refreshes the toolbar state on every key press before handling the keyboard shortcuts of
     * this table.
     */
    @Override
    protected void processKeyEvent(KeyEvent event) {
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            enableToolBarMenus();

            // Shift+F10 opens the same popup menu as a right click, placed at the location
            // TableUtilities computes for the table.
            if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {
                Point showPoint = TableUtilities.getPopupDisplayLocation(this);
                JPopupMenu menu = ExtractPopupMenuFactory.createPopupMenu(this, this);

                menu.show(event.getComponent(), (int) showPoint.getX(), (int) showPoint.getY());
                event.consume();
            }
            else if (event.getKeyCode() == KeyEvent.VK_D) {
                // The D key is checked without modifiers. It shows the data of the selected rows,
                // or beeps when nothing is selected.
                boolean enabledDisplayData = getSelectedRowCount() > 0;
                if (enabledDisplayData) {
                    doDisplayData();
                }
                else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            else if (event.isControlDown() && event.getKeyCode() == KeyEvent.VK_C) {
                // Ctrl+C copies through doCopy and marks the event consumed.
                doCopy();
                event.consume();
            }
        }
        // The superclass still receives every key event, including the shortcuts handled above.
        super.processKeyEvent(event);
    }

    /**
     * 
     * @param tableModel
     */
    protected void updateRowHeaderModel(TableModel tableModel) {
        // Only paged models, or null to clear, are passed on. Any other model type leaves the row
        // header model on its previous model.
        if (rowHeaderModel != null && (tableModel instanceof PagedTableModel || tableModel == null)) {
            rowHeaderModel.setPagedTableModel((PagedTableModel) tableModel);
        }
    }

    /**
     * Sets the table model and passes it on to the row header model.
     * 
     * @param tableModel
     */
    @Override
    public void setSortTableModel(TableModel tableModel) {
        // Both overloads install the model through the two-state sort variant of the superclass
        // and then update the row header.
        super.setTwoStateSortTableModel(tableModel);
        updateRowHeaderModel(tableModel);
    }

    /**
     * 
     * @param tableModel
     * @param reset
     */
    @Override
    public void setSortTableModel(TableModel tableModel, boolean reset) {
        super.setTwoStateSortTableModel(tableModel, reset);
        updateRowHeaderModel(tableModel);
    }

    /**
     * Drags are started by hand from the mouse-motion listener through the transfer handler. Drops
     * are handled by a separate DropTarget.
     */
    public void setDragDrop() {

        extractionConceptTransferHandler = new ExtractionConceptTransferHandler(this);

        setTransferHandler(extractionConceptTransferHandler);
        setDragEnabled(true);

        // The DropTarget registers itself with the table, so the new object needs no field. Drops
        // go to the shared GenericDropTargetListener.
        new DropTarget(this, new GenericDropTargetListener(applicationID, this));

        // Have to add the mouse motion listener to initiate a Drag action.
        // Dragging with the left mouse button does a copy.
        addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                // Only a drag with the left button held starts an export, and it is always
                // exported as a copy.
                int onmask = InputEvent.BUTTON1_DOWN_MASK;
                if ((evt.getModifiersEx() & onmask) == onmask) {
                    extractionConceptTransferHandler.exportAsDrag(ExtractionTable.this, evt, TransferHandler.COPY);

                }
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
            }
        });

        // Cursors

        // These are the cursors to use when dragging the different objects
        // of the table. By detecting which row is dragged, can set a
        // cursor based on which kind of action is associated with that row.
        DragSource source = DragSource.getDefaultDragSource();
        // The default DragSource is shared by every component in the application, so this listener
        // receives drags from other components too. That is why it checks the source component
        // first.
        source.addDragSourceListener(new DragSourceListener() {
            @Override
            public void dragDropEnd(DragSourceDropEvent dsde) {
            }

            @Override
            public void dragEnter(DragSourceDragEvent e) {
                e.getLocation();
                DragSourceContext context = e.getDragSourceContext();
                // not this component
                if (!(context.getComponent() instanceof ExtractionTable)) {
                    return;
                }
                int[] allSelectedRows = ExtractionTable.this.getSelectedRows();
                if (allSelectedRows.length == 0) {
                    return;
                }
                Object[] nodes = new Object[allSelectedRows.length];
                // Only the first selected row is read, but the array keeps the length of the whole
                // selection. getCursor therefore still sees more than one entry and picks the
                // multiple-copy cursor when several rows are selected.
                int iMaxRows = 1;
                for (int i = 0; i < iMaxRows; i++) {
                    Object v = ExtractionTable.this.getValueAt(allSelectedRows[i], 0);
                    nodes[i] = v;
                }
                // get the type of object that the node represents
                Cursor dragCursor = getCursor(nodes, e.getDropAction());
                context.setCursor(dragCursor);
            }

            @Override
            public void dragExit(DragSourceEvent dse) {
            }

            @Override
            public void dragOver(DragSourceDragEvent dsde) {
            }

            @Override
            public void dropActionChanged(DragSourceDragEvent dsde) {
            }

            // Picks the cursor from the number of values and the class of the first one. Anything
            // unrecognised is shown with the multiple-copy cursor.
            protected Cursor getCursor(Object[] value, int dragAction) {
                Cursor dragCursor = null;
                if (value.length > 1) {
                    dragCursor = RosettaDragSource.dragMultipleCopy;
                }
                else {
                    if (value[0] instanceof MasterFilterUserObject) {
                        dragCursor = getMasterFilterCursor(((MasterFilterUserObject) value[0]), dragAction);
                    }
                    else if (value[0] instanceof CategoryRulesElementNodeInfo) {
                        dragCursor = RosettaDragSource.dragRuleCopy;
                    }
                    else if (value[0] instanceof CategoryPatternElementNodeInfo) {
                        dragCursor = RosettaDragSource.dragTermCopy;
                    }
                    else {
                        dragCursor = RosettaDragSource.dragMultipleCopy;
                    }
                }
                return dragCursor;
            }

            /**
             * @param userObject
             * @param dragAction
             * @return the cursor for dragging the given master filter user object
             */
            protected Cursor getMasterFilterCursor(MasterFilterUserObject userObject, int dragAction) {
                // A term row gets the dot cursor when its root filter is a matched-pattern filter,
                // and the term cursor otherwise. A type row gets the type cursor, and any other
                // first item keeps the default cursor.
                Cursor dragCursor = Cursor.getDefaultCursor();
                Object item = userObject.get(0);
                BaseFilter rootFilter = userObject.getFilter().getRootFilter();
                boolean isMatchedPattern = rootFilter instanceof MatchedPatternFilter;
                if (item instanceof Term) {
                    if (isMatchedPattern) {
                        dragCursor = RosettaDragSource.dragDotCopy;
                    }
                    else {
                        dragCursor = RosettaDragSource.dragTermCopy;
                    }
                }
                else if (item instanceof Type) {
                    dragCursor = RosettaDragSource.dragTypeCopy;
                }

                // A multi-element user object that is not a matched pattern overrides the choice
                // above with the pattern cursor.
                if (!isMatchedPattern && userObject.size() > 1) {
                    dragCursor = RosettaDragSource.dragpatternCopy;
                }
                return dragCursor;
            }

        });
    }

    /**
     * Keeps the extraction-needed highlight color in the renderers in step with the
     * ColorHighlightBackgroundText preference while the table is alive.
     */
    private void listenToUIPreferenceChanges() {
        // listen for preference changes
        BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener() {

            @Override
            public void propertySetChanged(PropertySetEvent event) {
                // Other preference changes are ignored. Only this color needs to reach the
                // renderers.
                if (event.getProperties().contains("ColorHighlightBackgroundText")) {
                    // get color
                    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
                    final Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
                    // reset
                    setRenderersExtractionNeededColor(color);
                    repaint();

                }

            }

        });
    }

    /**
     * 
     * @param concept
     */
    public void displayMapConcept(String concept) {
        // Displays data for a concept chosen by name, for example from the concept map, without
        // touching the table selection. An unknown concept returns silently.
        Term term = getExtractionManager().getThisTerm(concept);
        if (term == null) {
            return;
        }

        // Wraps the single term in a literal filter and then in an extraction master filter,
        // building the same kind of filter array a table selection would produce.
        LiteralFilter lf = new LiteralFilter(term, 0);
        ExtractionMasterFilter[] emf = new ExtractionMasterFilter[1];
        emf[0] = new ExtractionMasterFilter(lf);
        final SelectionInfo selectionInfo = new SelectionInfo(emf, term.getContent(), false, true);
        selectionInfo.setParentData(this);

        UIQuestion question = getCategoryView();
        boolean scoreOnDisplay = isScoreOnDisplay();
        selectionInfo.setApplyScoring(scoreOnDisplay);

        // The concept-map flag is only ever set to true here; it is never cleared on this path.
        if (selectionInfo.isDisplayConceptDataPanel()) {
            question.getViewDataSelectionModel().setConceptMap(true);
        }

        question.getViewDataSelectionModel().displaySelection(selectionInfo);

    }

    /**
     * if concept is selected notify user
     */
    public void notifyMapSelectionManager() {
        // Concept-map variant of notifySelectionManager. It always displays and takes the
        // selection label from the content of the first selected filter.
        ListSelectionModel selectionModel = getSelectionModel();
        if (!selectionModel.isSelectionEmpty()) {
            MasterFilter[] masterFilters = getSelectedMasterFilters();

            List list = masterFilters[0].getRootFilter().getElements();
            // The first root element is cast to ExtractionTerm, so this assumes the first selected
            // row holds an extracted term.
            ExtractionTerm term = (ExtractionTerm) list.get(0);
            final SelectionInfo selectionInfo = new SelectionInfo(masterFilters, term.getContent(), true, true);
            selectionInfo.setParentData(this);

            UIQuestion question = getCategoryView();
            boolean scoreOnDisplay = isScoreOnDisplay();
            selectionInfo.setApplyScoring(scoreOnDisplay);
            
            if (selectionInfo.isDisplayConceptDataPanel()) {
                question.getViewDataSelectionModel().setConceptMap(true);
            }

            question.getViewDataSelectionModel().displaySelection(selectionInfo);

        }
    }

    /**
     * if concept is selected notify user
     */
    public void notifySelectionManager(boolean display) {
        // Records the selected view row for the find methods before anything else, including when
        // the selection is empty.
        lastSearchRow = getSelectedRow();
        ListSelectionModel selectionModel = getSelectionModel();
        if (!selectionModel.isSelectionEmpty()) {
            MasterFilter[] masterFilters = getSelectedMasterFilters();
            final SelectionInfo selectionInfo = new SelectionInfo(masterFilters);
            selectionInfo.setParentData(this);

            UIQuestion question = getCategoryView();
            // Unlike the map methods, this sets the concept-map flag in both directions, matching
            // the new selection.
            if (selectionInfo.isDisplayConceptDataPanel()) {
                question.getViewDataSelectionModel().setConceptMap(true);
            } else {
                question.getViewDataSelectionModel().setConceptMap(false);
            }
            // With display true, the data is shown with the scoring preference applied. With
            // display false, the selection is only announced.
            if (display) {
                boolean scoreOnDisplay = isScoreOnDisplay();
                selectionInfo.setApplyScoring(scoreOnDisplay);

                question.getViewDataSelectionModel().displaySelection(selectionInfo);
            }
            else {
                question.getViewDataSelectionModel().notifySelection(selectionInfo);
            }
        }
    }

    /**
     * Scoring on display is off whenever the project has no categories, whatever the preference
     * says. Otherwise a missing SCORE_ON_DISPLAY preference counts as on.
     */
    private boolean isScoreOnDisplay() {
        boolean scoreOnDisplay = false;
        CategoryManager categoryManager = getSession().getProjectAdministrator().getProject().getCategoryManager();
        if (categoryManager.getNumCategories() == 0) { // if no categories ignore preference
            scoreOnDisplay = false;
        }
        else {
            UIPreferences uiPrefs = BasicApplication.getUIPreferences();
            Boolean isPref = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
            scoreOnDisplay = isPref != null ? isPref.booleanValue() : true;

        }
        return scoreOnDisplay;

    }

    /**
     * Category view of the current project. Its view-data selection model and undo manager are
     * used by the display and category-editing methods.
     */
    private UIQuestion getCategoryView() {
        QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject()
                .getQuestionManager();
        return (UIQuestion) questionManager.getCategoryView();
    }

    /**
     * Returns an array containing the selected master filters.
     * 
     * @return MasterFilter[] masterFilters
     */
    private MasterFilter[] getSelectedMasterFilters() {
        // Walks from the lowest to the highest selected view index, checks each one and converts
        // it to a model index before reading the filter. Rows with no filter are left out.
        ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();
        // With an empty selection both indexes are -1. The loop then runs once with i = -1,
        // isSelectedIndex returns false, and the result is an empty array.
        int min = selectionModel.getMinSelectionIndex();
        int max = selectionModel.getMaxSelectionIndex();
        for (int i = min; i <= max; i++) {
            if (getSelectionModel().isSelectedIndex(i)) {
                // get model index from view index;
                int modelIndex = getTableSorter().getRealIndex(i);
                MasterFilter masterFilter = getMasterFilerUserObjectTableModel().getMasterFilterAt(modelIndex);
                if (masterFilter != null) {
                    list.add(masterFilter);
                }
            }

        }
        return list.toArray(new MasterFilter[list.size()]);
    }

    /**
     * Returns an array containing the selected master filter user objects.
     * 
     * @return MasterFilterUserObject[] masterFilterUserObjects
     */
    private MasterFilterUserObject[] getSelectedMasterFilterUserObjects() {
        // Same view-to-model walk as getSelectedMasterFilters, but it returns the user objects,
        // which keep every element of a row's pattern.
        ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>();
        int min = selectionModel.getMinSelectionIndex();
        int max = selectionModel.getMaxSelectionIndex();
        for (int i = min; i <= max; i++) {
            if (getSelectionModel().isSelectedIndex(i)) {
                int modelIndex = getTableSorter().getRealIndex(i);
                MasterFilterUserObject masterFilterUserObject = null;
                // get the master filter from the model.
                masterFilterUserObject = getMasterFilerUserObjectTableModel().getMasterFilterUserObjectAt(modelIndex);

                if (masterFilterUserObject != null) {
                    list.add(masterFilterUserObject);
                }
            }
        }

        return list.toArray(new MasterFilterUserObject[list.size()]);
    }

    /**
     * 
     * @return MasterFilerUserObjectTableModel
     */
    protected MasterFilerUserObjectTableModel getMasterFilerUserObjectTableModel() {
        // The sorter wraps the real model, so the model is read from the sorter rather than from
        // getModel of the table.
        return (MasterFilerUserObjectTableModel) getTableSorter().getModel();
    }

    /**
     * Renderers are chosen in getCellRenderer instead.
     */
    @Override
    protected void initColRenderers() {
    }

    /**
     * 
     * @return boolean
     */
    public boolean isTermTable() {
        // Both type checks read currentDisplayType, so each returns false until resetModel has
        // run.
        return currentDisplayType == ExtractionDisplayType.DISPLAY_TERM;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isTypeTable() {
        return currentDisplayType == ExtractionDisplayType.DISPLAY_TYPE;
    }

    /**
     * This recreates the table model for the given display type, keeping the current sort.
     * 
     * @param displayType
     */
    public void resetModel(ExtractionDisplayType displayType, boolean isShowUnused) {
        // Builds a new term or type model with the current filter settings and paging model, then
        // restores the previous sort on it. The isShowUnused argument is not read.
        currentDisplayType = displayType;
        int sortColumn = 0;
        int sortOrder = 0;

        // The sort state is read before the model is swapped, because installing the new model can
        // reset it.
        sortColumn = getTableSorter().getSortColumn();
        sortOrder = getTableSorter().getSortOrder();

        if (displayType == ExtractionDisplayType.DISPLAY_TERM) {
            TermTableModel termTableModel = new TermTableModel(applicationID, getExtractionManager()
                    .getExtractionFilterSettings());
            // set paging model for taskmodel
            termTableModel.setPagingModel(getExtractionManager().getTermPagingModel());
            // populate the table model with data.
            tasks.createTermsMasterFilterUserObjects(termTableModel);

            // reset false is passed when the model is replaced.
            setSortTableModel(termTableModel, false);
        }
        else if (displayType == ExtractionDisplayType.DISPLAY_TYPE) {
            TypeTableModel typeTableModel = new TypeTableModel(applicationID, getExtractionManager()
                    .getExtractionFilterSettings());
            // set paging model for taskmodel
            typeTableModel.setPagingModel(getExtractionManager().getTypePagingModel());
            // populate the table model with data.
            tasks.createTypeMasterFilterUserObjects(typeTableModel);

            setSortTableModel(typeTableModel, false);
        }
        // enforce min width of the In column
        TableColumn inColumn = getColumnModel().getColumn(1);
        // Column 1 holds the In icon in both display types; its width is kept at 60 pixels or more
        // after each model change.
        inColumn.setMinWidth(60);
        // resort
        MasterFilerUserObjectTableModel model = getMasterFilerUserObjectTableModel();
        // A sort column that does not exist in the new model falls back to 0. For example, a
        // term-view sort on the type column 4 becomes a sort on column 0 if the new model has four
        // or fewer columns.
        if(sortColumn >= model.getColumnCount()) sortColumn = 0;
        getTableSorter().sortTableColumn(sortColumn, sortOrder);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The extraction manager is handed to both concept renderers on every call, so they always
        // see the current manager.
        termRenderer.setExtractionInfoAccessor(getExtractionManager());
        typeRenderer.setExtractionInfoAccessor(getExtractionManager());
        TableCellRenderer renderer;
        // Columns map to renderers differently per display type. Without a display type, the
        // superclass renderer is used.
        if (currentDisplayType == ExtractionDisplayType.DISPLAY_TERM) {
            renderer = getTermModelRenderer(column, row);
        }
        else if (currentDisplayType == ExtractionDisplayType.DISPLAY_TYPE) {
            renderer = getTypeModelRenderer(column, row);
        }
        else {
            renderer = super.getCellRenderer(row, column);
        }

        return renderer;
    }

    /**
     * 
     * @param column
     * @param row
     * @return TableCellRenderer
     */
    private TableCellRenderer getTermModelRenderer(int column, int row) {
        TableCellRenderer renderer;
        // Term view: 0 term, 1 In icon, 2 global count, 3 document count, 4 type. Any other column
        // uses the superclass renderer.
        if (column == 0) {
            renderer = termRenderer;
        }
        else if (column == 4) {
            renderer = typeRenderer;
        }
        else if (column == 1) {
            renderer = iconRenderer;
        }
        else if (column == 2) {
            renderer = globalCountColumnRenderer;
        }
        else if (column == 3) {
            renderer = documentCountColumnRenderer;
        }
        else {
            renderer = super.getCellRenderer(row, column);
        }
        return renderer;

    }

    /**
     * 
     * @param column
     * @param row
     * @return TableCellRenderer
     */
    private TableCellRenderer getTypeModelRenderer(int column, int row) {
        TableCellRenderer renderer;
        // Type view: 0 type, 1 In icon, 2 global count, 3 document count.
        if (column == 0) {
            renderer = typeRenderer;
        }
        else if (column == 2) {
            renderer = globalCountColumnRenderer;
        }
        else if (column == 1) {
            renderer = iconRenderer;
        }
        else if (column == 3) {
            renderer = documentCountColumnRenderer;
        }
        else {
            renderer = super.getCellRenderer(row, column);
        }
        return renderer;

    }

    /**
     * 
     * @param sortCriteria
     * @param ascending
     */
    void sortTable(SortCriteria sortCriteria, boolean ascending) {
        // Translates a sort criterion into the column index the current model reports for it.
        // Criteria with no matching branch leave the column at -1, so no sort happens.
        MasterFilerUserObjectTableModel mfuoTableModel = getMasterFilerUserObjectTableModel();
        int column = -1;
        if (sortCriteria == SortCriteria.SORT_BY_NAME) {
            column = mfuoTableModel.getTermColumn();
        }
        else if (sortCriteria == SortCriteria.SORT_BY_IN) {
            column = mfuoTableModel.getInColumn();
        }
        else if (sortCriteria == SortCriteria.SORT_BY_FREQUENCY) {
            column = mfuoTableModel.getGlobalCountColumn();
        }
        else if (sortCriteria == SortCriteria.SORT_BY_DOC_COUNT) {
            column = mfuoTableModel.getDocCountColumn();
        }
        else if (sortCriteria == SortCriteria.SORT_BY_TYPE_NAME) {
            column = mfuoTableModel.getTypeColumn();
        }
        if (column >= 0) {
            getTableSorter().sortTableColumn(column, ascending);
        }
        // The header is repainted even when no sort happened, so its sort indicator stays in step.
        getTableHeader().repaint();
    }

    /**
     * 
     * @param info
     */
    public void processSelectionChanged(SelectionInfo info) {
        // Clears this table's selection when another component publishes a selection. The
        // EMPTY_SELECTION instance and selections whose parent is this table leave it as is.
        if (info != null) {
            if (info.getParentData() != this && SelectionInfo.EMPTY_SELECTION != info) {
                clearSelection();
            }

        }
    }

    public void clearAllUIFeedback() {

    }

    public void processEditCatMenus() {

    }

    @Override
    public int getApplicationID() {

        return applicationID;
    }

    /**
     * Indicates whether or not the rules panel is visible.
     * 
     * @return true if rules panel is visible, false otherwise
     */
    public boolean isRulesPanelVisible() {
        // Returns false when the application has no main frame yet.
        MainWindowFrame mainWindowFrame = (MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame();
        return mainWindowFrame != null ? mainWindowFrame.getRosettaPanel().isRulesPanelVisible() : false;
    }

    /**
     * 
     * @param event
     */
    @Override
    protected void processMouseEvent(MouseEvent event) {
        // A right-button press selects the row under the pointer, shows the extraction popup menu
        // there and consumes the press without passing it to the superclass. Every other mouse
        // event goes through normally.
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            enableToolBarMenus();
        }
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {

            if (SwingUtilities.isRightMouseButton(event)) {
                processPopupTriggerSelection(event);
                JPopupMenu popUpMenu = ExtractPopupMenuFactory.createPopupMenu(this, this);
                popUpMenu.show(this, event.getX(), event.getY());
                event.consume();
            }
            else {
                super.processMouseEvent(event);
            }
        }
        else {
            super.processMouseEvent(event);
        }
    }

    @Override
    public void doExcludeFromExtraction() {
        // Sends the text of every Term in the selection to the builder API as exclusions from
        // extraction.
        String[] terms = getTermNames();
        if (terms != null) {
            UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(terms);
        }
    }

    /**
     * 
     * @return Transferable
     */
    private Transferable getTranferable() {

        // Wraps the selected master filters for drag and menu transfers. Rows without a filter are
        // already left out.
        MasterFilter[] masterFilters = getSelectedMasterFilters();

        return new MasterFilterTransferable(masterFilters);

    }

    @Override
    public void doCopy() {
        // The clipboard receives both the string form of the selected rows and their master
        // filters in one transferable. The clipboard owner is null, so no notice is sent when the
        // contents are replaced.
        MasterFilter[] filter = getSelectedMasterFilters();
        String stringModelRepresentation = TableClipBoardManager.getSelectedStringRepresentation(this, false);
        ExtractTransferable transferable = new ExtractTransferable(stringModelRepresentation, filter);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(transferable, null);

    }

    /**
     * Copies the underlying terms of the selected concept
     */
    @Override
    public void doCopyUnderlyingTerms() {
        // Copies the underlying terms of the first selected term row. getSelectedConcept returns
        // an empty string when no selected row holds a term.
        tableClipBoardManager.copyFollowTerms(((ExtractionManagerImp) getSession().getExtractionManager()).getFollowTerms(getSelectedConcept()));
    }

    /**
     * Displays the underlying terms of the selected concept
     */
    @Override
    public void doShowUnderlyingTerms() {
        // Joins the underlying terms with commas without spaces. For example, {"a","b"} becomes
        // "a,b".
        String selectedConcept = getSelectedConcept();
        String[] followTerms = ((ExtractionManagerImp) getSession().getExtractionManager()).getFollowTerms(selectedConcept);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < followTerms.length; i++) {
            if (i > 0)
                buf.append(",");
            buf.append(followTerms[i]);
        }

        String title = UILocale.getLabel("FollowTerms.title") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")
                + selectedConcept;
        // The first call creates and shows the dialog. Later calls while it is open only replace
        // its title and text.
        if (followTermsDialog == null) {
            followTermsDialog = new FollowTermsDialog(UIApp.getUIApplication(applicationID).getDialogFrame(),
                    title, buf.toString());

            // Closing the window clears the field, so the next call goes through the creation
            // branch again.
            followTermsDialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    closeFollowTermsDialog();
                }
            });
            followTermsDialog.setLocationRelativeTo(UIApp.getUIApplication(applicationID).getDialogFrame());
            followTermsDialog.setVisible(true);
        }
        else {
            followTermsDialog.resetText(buf.toString(), UILocale.getLabel("FollowTerms.title")
                    + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + selectedConcept);
        }
    }

    /**
     * Closes follow terms dialog
     */
    private void closeFollowTermsDialog() {
        // Must run before another dialog can be created, because doShowUnderlyingTerms reuses any
        // non-null instance.
        followTermsDialog.setVisible(false);
        followTermsDialog.dispose();
        followTermsDialog = null;
    }

    /**
     * 
     * @return boolean - true if selected concept has follow terms
     */
    public boolean isFollowingTerms() {
        // True only for exactly one selected row whose concept has at least one underlying term
        // whose first entry is not the empty string literal.
        if (getSelectedRowCount() == 1) {
            String[] followTerms = ((ExtractionManagerImp) getSession().getExtractionManager()).getFollowTerms(getSelectedConcept());
            if (followTerms.length > 0 && followTerms[0] != "") {
                return true;
            }
        }

        return false;
    }

    @Override
    public void doSortTermAsc() {
        // Each of these eight sort actions maps one criterion and direction onto sortTable.
        sortTable(SortCriteria.SORT_BY_NAME, true);
    }

    @Override
    public void doSortTermDesc() {
        sortTable(SortCriteria.SORT_BY_NAME, false);
    }

    @Override
    public void doSortGlobalCountAsc() {
        sortTable(SortCriteria.SORT_BY_FREQUENCY, true);
    }

    @Override
    public void doSortGlobalCountDesc() {
        sortTable(SortCriteria.SORT_BY_FREQUENCY, false);
    }

    @Override
    public void doSortDocCountAsc() {
        sortTable(SortCriteria.SORT_BY_DOC_COUNT, true);
    }

    @Override
    public void doSortDocCountDesc() {
        sortTable(SortCriteria.SORT_BY_DOC_COUNT, false);
    }

    @Override
    public void doSortTypeAsc() {
        sortTable(SortCriteria.SORT_BY_TYPE_NAME, true);
    }

    @Override
    public void doSortTypeDesc() {
        sortTable(SortCriteria.SORT_BY_TYPE_NAME, false);
    }

    public void doAddAndRuleToCategory() {
        // Lets the user pick a category from all category definitions, then adds an AND rule built
        // from the selection to it.
        Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
        List<Category> catList = Arrays.asList(cats);
        MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID),
                10, null, catList, true);
        dlg.setVisible(true);
        // Only an OK result proceeds, and the selected value is cast to a single category ID.
        if (dlg.getValue() == JOptionPane.OK_OPTION) {
            Object ids = dlg.getSelectedValue();
            doAddAndRuleToCategory((String) ids);
        }

    }

    /**
     * 
     * @param categoryID
     */
    @Override
    public void doAddAndRuleToCategory(String categoryID) {
        // Every selected filter goes into one AND rule, so all selected concepts must occur
        // together for the rule to match.
        MasterFilter[] masterFilters = getSelectedMasterFilters();
        UIQuestion question = getCategoryView();
        MainUndoManager undoManager = question.getUndoManager();
        CategoryManager categoryManager = getSession().getCategoryManager();
        // The rule is built before the target is known, so the same element serves both the
        // new-category and existing-category branches.
        CategoryRulesElement rulesElement = CategoryRulesElement.createAndRule(masterFilters);

        Category category = categoryManager.getCategoryDefinitions().findCategory(categoryID);
        // A null ID creates a new category that holds the rule. Otherwise the rule is appended to
        // the category found by ID, and the change is recorded in the category view's undo
        // manager.
        if (categoryID == null) { // then add to new category
            CategoryEditHelper.addCategory(undoManager, categoryManager, new CategoryElement[] { rulesElement }, null,
                    null, Boolean.valueOf(true));
        }
        else {
            CategoryEditHelper.addElements(undoManager, categoryManager, category,
                    new CategoryElement[] { rulesElement }, new UIEventInfo(true, false), false);
        }

    }

    public void doAddToCategoryRule() {
        // Hands the selected filters to the toolbar manager as a one-item array, the same form
        // used for dropped data.
        Transferable transferable = getTranferable();
        if (transferable != null) {
            getSession().getToolbarMenuManager().doAddToCategoryRule(new Object[] { transferable });
        }
    }

    public void doAddToSeperateNewCategories() {

        // Passes all selected filters to the helper in one call, using the category view's undo
        // manager so the change can be undone.
        MasterFilter[] masterFilters = getSelectedMasterFilters();

        UIQuestion question = getCategoryView();
        MainUndoManager undoManager = question.getUndoManager();
        CategoryManager categoryManager = getSession().getCategoryManager();

        CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, masterFilters, null);
    }

    /**
     * 
     * @param categoryID
     */
    @Override
    public void doAddToCategory(String categoryID) {
        // A null ID creates a new category containing the selected filters as elements. Otherwise
        // the filters are added to the existing category looked up by ID.
        MasterFilter[] masterFilters = getSelectedMasterFilters();
        UIQuestion question = getCategoryView();
        MainUndoManager undoManager = question.getUndoManager();
        CategoryManager categoryManager = getSession().getCategoryManager();
        if (categoryID == null) {
            CategoryEditHelper.addCategory(undoManager, categoryManager, null, masterFilters, null, null, true);
        }
        else {
            Category category = categoryManager.getCategoryDefinitions().getCategory(categoryID);
            CategoryEditHelper.addElements(undoManager, categoryManager, category, masterFilters, new UIEventInfo(
                    true, false), false);
        }
    }

    @Override
    public void doAddToCategory() {
        // Same category picker as doAddAndRuleToCategory, but the chosen category receives the
        // filters themselves rather than an AND rule.
        Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
        List<Category> catList = Arrays.asList(cats);
        MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID),
                1, null, catList, true);
        dlg.setVisible(true);
        if (dlg.getValue() == JOptionPane.OK_OPTION) {
            String ids = dlg.getSelectedValue();
            doAddToCategory(ids);
        
        }
    }

    /**
     * 
     * @param categoryIDs
     */
    @Override
    public void doAddToCategory(String[] categoryIDs) {
    }

    @Override
    public void doAddTermsToType(String type) {
        // Adds the text of every selected Term to the named type through the builder API.
        BuilderAPIHelper.doAddTermsToType(applicationID, type, getTermNames());
    }

    /**
     * @return String[] termNames List of terms names
     */
    private String[] getTermNames() {
        // Collects every Term element of each selected user object, so a pattern row adds all of
        // its terms. Type elements are skipped. The result is never null and is empty for an empty
        // selection.
        ArrayList list = new ArrayList();
        MasterFilterUserObject[] mfuObjects = getSelectedMasterFilterUserObjects();
        for (int i = 0; i < mfuObjects.length; i++) {
            MasterFilterUserObject mfuObject = mfuObjects[i];
            for (int ii = 0; ii < mfuObject.size(); ii++) {
                Object item = mfuObject.get(ii);
                if (item instanceof Term) {
                    Term term = (Term) item;
                    String termText = term.getContent();
                    list.add(termText);
                }
            }
        }

        return (String[]) list.toArray(new String[list.size()]);
    }

    public ArrayList getSelectedConcepts() {
        // Text of each selected row whose filter's first element is a Term, in view order. Type
        // rows are skipped.
        ArrayList list = new ArrayList();
        int min = selectionModel.getMinSelectionIndex();
        int max = selectionModel.getMaxSelectionIndex();
        for (int i = min; i <= max; i++) {
            if (getSelectionModel().isSelectedIndex(i)) {
                // get model index from view index;
                int modelIndex = getTableSorter().getRealIndex(i);
                MasterFilter masterFilter = getMasterFilerUserObjectTableModel().getMasterFilterAt(modelIndex);
                if (masterFilter != null) {
                    List elements = masterFilter.getElements();
                    Object obj = elements.get(0);
                    if (obj instanceof Term) {
                        list.add(((Term) obj).getContent());
                    }
                }
            }
        }

        return list;
    }

    public String getSelectedConcept() {
        // Returns as soon as the first selected term row is found. An empty string means no
        // selected row holds a term.
        ArrayList list = new ArrayList();
        int min = selectionModel.getMinSelectionIndex();
        int max = selectionModel.getMaxSelectionIndex();
        for (int i = min; i <= max; i++) {
            if (getSelectionModel().isSelectedIndex(i)) {
                // get model index from view index;
                int modelIndex = getTableSorter().getRealIndex(i);
                MasterFilter masterFilter = getMasterFilerUserObjectTableModel().getMasterFilterAt(modelIndex);
                if (masterFilter != null) {
                    List elements = masterFilter.getElements();
                    Object obj = elements.get(0);
                    if (obj instanceof Term) {
                        return ((Term) obj).getContent();
                    }
                }
            }
        }

        return "";
    }

    /**
     * @param synonym synonym group to add the selected terms to
     */
    @Override
    public void doAddTermsToSynonym(String synonym) {
        // Adds the text of every selected Term to the named synonym group through the builder API.
        BuilderAPIHelper.doAddTermsToSynonym(applicationID, synonym, getTermNames());
    }

    /**
     * 
     * @param extractionAdvised
     */
    public void extractionAdvised(boolean extractionAdvised) {
        // Passes the advised flag to all five renderers, so every column shows the same
        // extraction-advised state.
        typeRenderer.setExtractionAdvised(extractionAdvised);
        termRenderer.setExtractionAdvised(extractionAdvised);
        iconRenderer.setExtractionAdvised(extractionAdvised);
        documentCountColumnRenderer.setExtractionAdvised(extractionAdvised);
        globalCountColumnRenderer.setExtractionAdvised(extractionAdvised);
    }

    public void doDisplayData() {
         // Displays the data of the selection, with scoring applied according to isScoreOnDisplay.
         notifySelectionManager(true);
    }

    /**
     * Show warning before building the concept map.
     * 
     * @param uiPrefs
     * @return boolean false if the user clicked the Cancel button
     */
    private boolean showConceptMapWarning(UIPreferences uiPrefs) {
        // The buttons are label strings, so getValue returns the label of the chosen button, and
        // it is compared with the localized labels to find which one was pressed.
        Object[] options = { UILocale.getLabel("ConceptMap.Continue"),
                UILocale.getLabel("OptionPane.Cancel") };
        JOptionPane optionPane = new JOptionPane();
        JCheckBox checkBox = new JCheckBox(UILocale.getLabel("ConceptMap.NeverShow"));
        Object[] msg = { UILocale.getLabel("ConceptMap.BeforeMap"), checkBox };
        optionPane.setMessage(msg);
        optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
        optionPane.setOptions(options);

        JDialog dialog = optionPane.createDialog(UIApp.getDialogFrame(applicationID), UILocale
                .getLabel("ConceptMap.ConceptMap"));
        dialog.setVisible(true);
        String value = UILocale.getLabel("OptionPane.Cancel");
        // Closing the dialog without a button leaves a value that is not a String, and the method
        // returns true as if Continue was chosen.
        if (optionPane.getValue() instanceof String) {
            value = (String) optionPane.getValue();
            // Ticking the box and continuing sets the CONCEPT_MAP_DIALOG preference to false.
            // Ticking it and cancelling does not store it.
            if (checkBox.isSelected()
                    && !value.equalsIgnoreCase(UILocale.getLabel("OptionPane.Cancel"))) {
                // always continue
                uiPrefs.setPreference("CONCEPT_MAP_DIALOG", Boolean.valueOf(false), false);
            } else if (value.equalsIgnoreCase(UILocale.getLabel("OptionPane.Cancel"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Show warning about the co-occurrence settings used for the concept map
     * 
     * @return boolean false if the user chose to edit the settings or cancelled
     */
    private boolean showCooccWarning() {
        // Three choices: Continue returns true, Edit opens the map index settings and returns
        // false, Cancel returns false. Closing the dialog returns true.
        Object[] options = { UILocale.getLabel("ConceptMap.Continue"),
                UILocale.getLabel("ConceptMap.Edit"), UILocale.getLabel("OptionPane.Cancel") };
        JOptionPane optionPane = new JOptionPane();
        Object[] msg = { UILocale.getLabel("ConceptMap.CooccSettings") };
        optionPane.setMessage(msg);
        optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
        optionPane.setOptions(options);

        JDialog dialog = optionPane.createDialog(UIApp.getDialogFrame(applicationID), UILocale
                .getLabel("ConceptMap.ConceptMap"));
        dialog.setVisible(true);
        String value = UILocale.getLabel("OptionPane.Cancel");
        if (optionPane.getValue() instanceof String) {
            value = (String) optionPane.getValue();
            if (value.equalsIgnoreCase(UILocale.getLabel("ConceptMap.Edit"))) {
                ((MainWindowFrame)UIApp.getUIApplication(applicationID).getFrame()).doMapIndexSettings();
                return false;
            } else if (value.equalsIgnoreCase(UILocale.getLabel("OptionPane.Cancel"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Show warning that the extraction is out of date
     * 
     * @return -1 to skip re-extraction, JOptionPane.CANCEL_OPTION to cancel or JOptionPane.YES_OPTION to
     *         re-extract
     */
    private int showExtractionOutOfDateforConceptMapWarning() {
        // Maps the three buttons to -1 for Skip, CANCEL_OPTION for Cancel and YES_OPTION for
        // Re-extract.
        Object[] options = { UILocale.getLabel("ConceptMap.ReExtract"),
                UILocale.getLabel("ConceptMap.Skip"), UILocale.getLabel("OptionPane.Cancel") };
        JOptionPane optionPane = new JOptionPane();
        Object[] msg = { UILocale.getLabel("ConceptMap.ExtractionOutOfDate") };
        optionPane.setMessage(msg);
        optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
        optionPane.setOptions(options);

        JDialog dialog = optionPane.createDialog(UIApp.getDialogFrame(applicationID), UILocale
                .getLabel("ConceptMap.ConceptMap"));
        dialog.setVisible(true);
        String value = UILocale.getLabel("OptionPane.Cancel");
        // Closing the dialog without choosing gives a non-String value and falls through to
        // YES_OPTION, which starts a re-extraction.
        if (optionPane.getValue() instanceof String) {
            value = (String) optionPane.getValue();
            if (value.equalsIgnoreCase(UILocale.getLabel("ConceptMap.Skip"))) {
                return -1;
            } else if (value.equalsIgnoreCase(UILocale.getLabel("OptionPane.Cancel"))) {
                return JOptionPane.CANCEL_OPTION;
            }
            else {
                return JOptionPane.YES_OPTION;
            }
        }
        return JOptionPane.YES_OPTION;
    }

    /**
     * Builds the concept links and displays the concept data once they are complete.
     */
    public void doDisplayConceptData() {
        // Registers a listener that waits for the link build to finish, then starts the build. The
        // concept data is shown only after BUILDLINKS_COMPLETED arrives.
        final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
        BasicApplication.getSession(applicationID);
        ExtractionListener extractListener = new ExtractionListener() {
            @Override
            public void extractionEventNotification(ExtractionChangeEvent event) {                
                // Cancelled and failed builds fall through to the listener removal below, as does
                // a completed build. Any other event returns early and leaves the listener
                // registered for later events.
                switch (event.getEventType()) {
                    case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                    case ExtractionChangeEvent.EXTRACTION_FAILED:
                    break;
                    case ExtractionChangeEvent.BUILDLINKS_COMPLETED:
                        try {
                            // startDisplay runs doDisplay on a new thread. The catch covers
                            // failures raised while that thread is created and started.
                            startDisplay();
                        } catch (final Exception e) {
                            // The error dialog is shown on the event dispatch thread, since this
                            // notification may arrive on another thread.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), e.getLocalizedMessage());
                                }
                            });
                        }
                        break;
                    default:
                    return;
                }
                final ExtractionListener listener = this;
                // The removal is scheduled on the event dispatch thread rather than done inside
                // the manager's own notification call.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        project.getExtractionManager().removeListener(listener);
                    }});
            }
        };

        project.getExtractionManager().addListener(extractListener);
        try {
            // If the build cannot start, the listener is removed at once and an error dialog is
            // shown. No completion event will arrive to remove it.
            project.performBuildLinks(applicationID, null);
        }
        catch (ExtractionException err) {
            project.getExtractionManager().removeListener(extractListener);
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), UILocale
                    .getMessage("CategoryByLinguisticsDialog.ExtractionError"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * 
     * Start a thread to display the concept data
     * 
     * @return Thread 
     */
    public Thread startDisplay() {
        // Returns the started thread so callers can wait on it. doDisplay, including its dialogs,
        // runs on this thread.
        Thread cp = new Thread() {
            @Override
            public void run() {
                doDisplay();
            }
        };
        cp.start();
        return cp;
    }

    public void doDisplay() {
        // An out-of-date extraction asks the user first. Re-extract starts reExtract and returns
        // without showing the map, Cancel returns, and Skip continues with the current data.
        if (getSession().getExtractionManager().isExtractionNeeded()) {
            int option = showExtractionOutOfDateforConceptMapWarning();
            if (option == JOptionPane.YES_OPTION) {
                reExtract();
                return;
            }
            else if (option == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }

        // Only one concept dialog exists at a time. A second request brings the open one to the
        // front instead of creating another.
        if (conceptDisplayDialog == null) {

            conceptDisplayDialog = new ConceptDisplayDialog(
            		(MainWindowFrame) UIApp.getUIApplication(applicationID)
                            .getFrame(), this, applicationID);
            WindowUtil.centreOnScreen(conceptDisplayDialog);
            conceptDisplayDialog.setVisible(true);
        }
        else {
            conceptDisplayDialog.toFront();
        }
        // Sends the current table selection to the map after the dialog is open, so the dialog
        // starts on the selected concept.
        notifyMapSelectionManager();
    }

    /**
     * 
     * Close the conceptDisplayDialog window if one is open. The dialog is alive only when it the window is
     * visible. Every time we open it, we create a new instance.
     */
    public void closeConceptDialog() {

        // Clearing the field lets the next doDisplay create a new dialog. The concept-map flag is
        // cleared even when no dialog was open.
        if (conceptDisplayDialog != null) {
            conceptDisplayDialog.setVisible(false);
            conceptDisplayDialog.dispose();
            conceptDisplayDialog = null;
        }
        UIQuestion question = getCategoryView();
        question.getViewDataSelectionModel().setConceptMap(false);
    }

    /*
     * Extraction table can not edit type term cells
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only, whatever the model reports.
        return false;
    }

    public void doSelectAll() {
        // Selection is delegated to the clipboard manager inherited from the superclass.
        tableClipBoardManager.doSelectAll();
    }

    public boolean hasSelection() {
        return getSelectedRowCount() > 0;

    }

    public boolean hasMultipleSelection() {

        return getSelectedRowCount() > 1;
    }

    // ================================================
    // redirection code

    // helper methods to disable/enable menu items
    // ================================================
    
    private void setCommandRedirection() {
        // Same redirection the focus listener installs. The menu handlers repeat it because a menu
        // may open without this table regaining focus first.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandRedirection(myActionHandler.getRedirectedCommands(), myActionHandler, true);
    }

    private void processEditMenuSelected() {
        // Order matters: the dynamic Add To Type and Add To Synonym menus are replaced first, and
        // the enable pass then sets the state of the new items.
        setCommandRedirection();
        insertDynamicEditMenus();
        enableDynamicEditMenus();
        enableEditMenus();
    }

    private void enableEditMenus() {
        // Copy follows the selection and Select All is always on while this table drives the menu.
        // Exclude From Extraction needs the term view and at least one selected row with a user
        // object.
        boolean hasSelection = hasSelection();

        int numSelected = getSelectedMasterFilterUserObjects().length;

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        toolbarMenuManager.setCommandEnabled("Copy", hasSelection);

        // table has focus
        toolbarMenuManager.setCommandEnabled("SelectAll", true);

        toolbarMenuManager.setCommandEnabled("ExcludeFromExtraction", isTermTable() && numSelected > 0);
    }

    private void enableDynamicEditMenus() {
        // Both dynamic items are enabled only in the term view with a selection. MenuUtil must
        // find both items in the edit menu, because their results are used without a null check.
        int numSelected = getSelectedMasterFilterUserObjects().length;


        boolean enableAddToType = isTermTable() && numSelected > 0;
        
        boolean enableAddToSynonym = isTermTable() && numSelected > 0;
        
        JMenu editMenu = getSession().getToolbarMenuManager().getRosettaEditMenu();
        JMenuItem menuItem = MenuUtil.getMenuItem(editMenu, "AddToSynonym_MENU");
        menuItem.setEnabled(enableAddToSynonym);
    
        menuItem = MenuUtil.getMenuItem(editMenu, "AddToType_MENU");

        menuItem.setEnabled(enableAddToType);
     
    }

    private void insertDynamicEditMenus() {
        // Builds fresh type and synonym submenus each time the edit menu opens, so they list the
        // current types and synonym groups. In the type view the existing submenus are left in
        // place.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        JMenu editMenu = toolbarMenuManager.getRosettaEditMenu();
        // may not always have categories.
        CategoryManager categoryManager = getSession().getCategoryManager();

        if (isTermTable() && categoryManager != null) {
            JMenu addToTypeMenu = RosettaPopupMenuFactory.createAddToTypeMenu(applicationID, this, true);
            MenuUtil.replaceMenu(editMenu, "AddToType_MENU", addToTypeMenu);

            JMenu addToSynonymMenu = RosettaPopupMenuFactory.createAddToSynonymMenu(
                    applicationID, this, true);
            MenuUtil.replaceMenu(editMenu, "AddToSynonym_MENU", addToSynonymMenu);

        }
    }

    private void processViewMenuSelected() {
        // The view menu only needs the redirection and the Display Data state.
        setCommandRedirection();
        enableViewMenus();
    }

    private void enableViewMenus() {
        // Display Data needs at least one selected row that has a user object.
        int numSelected = getSelectedMasterFilterUserObjects().length;
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("DisplayData", numSelected > 0);

    }

    private void processCategoryMenuSelected() {
        // enableCategoryMenus runs before enableDynamicCategoryMenus, so the selection-based state
        // set by the dynamic pass is the one that remains on the menu items.
        setCommandRedirection();
        enableCategoryMenus();
        enableDynamicCategoryMenus();
    }

    protected void enableCategoryMenus() {
        // Uses the raw row count. The other menu handlers count only rows whose user object is
        // non-null.
        int numSelectedConcepts = getSelectedRowCount();

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        // disable commands that are not used in the ExtractionTable...
        toolbarMenuManager.setCommandEnabled("RenameCategory", false);
        toolbarMenuManager.setCommandEnabled("NewRule", false);
        toolbarMenuManager.setCommandEnabled("MergeCategories", false);
        toolbarMenuManager.setCommandEnabled("ExtendCategories", false);
        toolbarMenuManager.setCommandEnabled("FlattenCategories", false);
        toolbarMenuManager.setCommandEnabled("ClearExtendFlags", false);
        toolbarMenuManager.setCommandEnabled("MoveToCategoryDots", false);
        toolbarMenuManager.setCommandEnabled("MoveTopLevel", false);

        // enable all commands that are used
        toolbarMenuManager.setCommandEnabled("AddToCategoryDots", numSelectedConcepts >= 1);
        // Annotations are never offered from this table.
        toolbarMenuManager.setCommandEnabled("AddToAnnotation_MENU", false);

        // These two commands are switched on unconditionally; enableDynamicCategoryMenus then
        // limits their menu items by selection.
        toolbarMenuManager.setCommandEnabled("AddEachToSeperateCategories", true);
        toolbarMenuManager.setCommandEnabled("AddAndRuleToCategoryDots", true);
    }

    private void enableDynamicCategoryMenus() {
        // Adding each row to a separate category needs one selected row. An AND rule needs two or
        // more, because a single concept makes no conjunction.
        JMenu categoryMenu = getSession().getToolbarMenuManager().getRosettaCategoryMenu();

        JMenuItem menuItem = MenuUtil.getMenuItem(categoryMenu, "AddEachToSeperateCategories");
        menuItem.setEnabled(hasSelection());

        menuItem = MenuUtil.getMenuItem(categoryMenu, "AddAndRuleToCategoryDots");
        menuItem.setEnabled(hasMultipleSelection());

        menuItem = MenuUtil.getMenuItem(categoryMenu, "AddToAnnotation_MENU");
        // The annotation item may be absent from the category menu, so it is checked for null
        // before use.
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }

    }

    private void enableToolBarMenus() {
        // Called on every key press, mouse press and selection change. Cut, Paste and Delete are
        // disabled and Copy is enabled whether or not a row is selected; the edit menu handler
        // sets the exact Copy state when that menu opens.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("Cut", false);
        toolbarMenuManager.setCommandEnabled("Copy", true);
        toolbarMenuManager.setCommandEnabled("Paste", false);
        toolbarMenuManager.setCommandEnabled("Delete", false);
    }

    /**
     * Do some clean up
     */
    @Override
    public void dispose() {
        // Drops references to renderers, listeners and the display type, closes any open concept
        // dialog and disposes the current table model. The term, type and icon renderers stay set.
        documentCountColumnRenderer = null;
        globalCountColumnRenderer = null;
        myActionHandler = null;
        focusMenuListener = null;
        nonFocusMenuListener = null;
        columnRenderer = null;
        currentDisplayType = null;
        if (conceptDisplayDialog != null) {
            conceptDisplayDialog.setVisible(false);
            conceptDisplayDialog.dispose();
            conceptDisplayDialog = null;
        }
        // The model is read through the sorter and is disposed only if one is installed.
        MasterFilerUserObjectTableModel model = getMasterFilerUserObjectTableModel();
        if(model != null) {
            model.dispose();
        }
    }

    // redirection classes 
    // ================================================
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class NonFocusMenuListener extends MenuAdapter {
        /**
         * The Category menu can open while another panel has focus. The New Empty Category command
         * is enabled in that case, and commands are redirected here again.
         */
        @Override
        public void menuSelected(MenuEvent e) {
            // check which menu
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
            if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                // new empty category is always available
                toolbarMenuManager.setCommandEnabled("NewEmptyCategory", true);
                setCommandRedirection();
            }

        }
    }

    /**
     * Runs only while this table owns the focus-based menus. It sends each top-level menu opening
     * to the matching update method.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class FocusMenuListener extends MenuAdapter {
        @Override
        public void menuSelected(MenuEvent e) {
            // check which menu
            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                ExtractionTable.this.processEditMenuSelected();
            }
            else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                ExtractionTable.this.processViewMenuSelected();
            }
            else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                ExtractionTable.this.processCategoryMenuSelected();
            }
        }
    }

    /**
     * Executes the redirected toolbar and menu commands by calling this table's do-methods.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyActionHandler extends RosettaActionManager.ActionAdapter {
        /**
         * Names the toolbar commands that are redirected to this handler while the table is
         * active. The true argument is passed to every entry.
         */
        final RedirectCommand[] redirectedCommands = { //
        new RedirectCommand("Copy", true), //
            new RedirectCommand("SelectAll", true), //
            new RedirectCommand("DisplayData", true), //
            new RedirectCommand("DisplayDataAndGraph", true), //
            new RedirectCommand("ExcludeFromExtraction", true), //
            new RedirectCommand("AddToCategoryDots", true), //
            new RedirectCommand("AddEachToSeperateCategories", true), //
            new RedirectCommand("AddAndRuleToCategoryDots", true)//
        };

        public RedirectCommand[] getRedirectedCommands() {

            return redirectedCommands;
        }

        /**
         * Compares the command with each redirected name and calls the matching do-method. Both
         * DisplayData and DisplayDataAndGraph call doDisplayData. True is returned for every
         * command, including ones that match no branch.
         */
        @Override
        public boolean processActionCommand(String command) {

            // the commands here are the redirected commands
            if (command == "Copy") {
                doCopy();
            }

            else if (command == "SelectAll") {
                doSelectAll();
            }
            else if (command == "ExcludeFromExtraction") {
                doExcludeFromExtraction();
            }
            else if (command == "DisplayDataAndGraph") {
                doDisplayData();
            }
            else if (command == "DisplayData") {
                doDisplayData();
            }
            else if (command == "AddToCategoryDots") {
                doAddToCategory();
            }
            else if (command == "AddEachToSeperateCategories") {
                doAddToSeperateNewCategories();
            }
            else if (command == "AddAndRuleToCategoryDots") {
                doAddAndRuleToCategory();
            }
            return true;
        }
    }

    /**
     * Shows a row's document count together with its percentage of all documents, centred.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class DocumentCountColumnRenderer extends ExtractionNeededRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The superclass call runs first so the extraction-needed colors are applied before
            // the text is set.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setHorizontalAlignment(SwingConstants.CENTER);
            String text = "";
            if (value != null) {
                long numDocs = ((Number) value).longValue();
                long totalDocs = getSession().getExtractionManager().getDocumentsTotal();
                // A zero total shows only the count and avoids dividing by zero. For 25 of 200
                // documents, the percent is 13 (12.5 rounded by getPercent), formatted by the
                // value_and_percent message.
                if (totalDocs > 0) {
                    int percent = getPercent(numDocs, totalDocs);
                    text = UILocale.getMessage("value_and_percent", new Number[] { Long.valueOf(numDocs),
                            Integer.valueOf(percent) });
                }
                else {
                    text = "" + numDocs;
                }
            }
            setText(text);
            return this;
        }

    }

    /**
     * Same as the document count renderer, but measured against the total frequency over all
     * concepts.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class GlobalCountColumnRenderer extends ExtractionNeededRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setHorizontalAlignment(SwingConstants.CENTER);
            String text = "";
            if (value != null) {
                long globalCount = ((Number) value).longValue();

                long totalGlobal = getSession().getExtractionManager().getFrequencyTotal();
                // For example, a count of 3 out of 7 gives 43 percent, and a zero total shows the
                // bare count.
                if (totalGlobal > 0) {
                    int percent = getPercent(globalCount, totalGlobal);
                    text = UILocale.getMessage("value_and_percent", new Number[] { Long.valueOf(globalCount),
                            Integer.valueOf(percent) });
                }
                else {
                    text = "" + globalCount;
                }
            }
            setText(text);
            return this;
        }

    }

    /**
     * transfer handler to handle table drags. It does export as drag, but does nothing with drop..
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ExtractionConceptTransferHandler extends TransferHandler {
        /**
         * The table whose selected rows are exported. It is the same instance as the outer table.
         */
        ExtractionTable table;

        public ExtractionConceptTransferHandler(ExtractionTable table) {
            super();
            this.table = table;
        }

        /**
         * Exports the master filter of every selected row, read from column 0 of the view.
         * Returning null for an empty selection means no drag starts.
         */
        @Override
        protected Transferable createTransferable(JComponent c) {
            int[] allSelectedRows = table.getSelectedRows();
            if (allSelectedRows.length == 0) {
                return null;
            }

            Object[] nodes = new Object[allSelectedRows.length];
            int iMaxRows = allSelectedRows.length;
            for (int i = 0; i < iMaxRows; i++) {
                Object v = table.getValueAt(allSelectedRows[i], 0);
                nodes[i] = v;
            }

            // create DataTransferable Object
            MasterFilter[] filter = new MasterFilter[nodes.length];
            // Each column-0 value is cast to MasterFilterUserObject, so every selected row must
            // hold one.
            for (int i = 0; i < nodes.length; i++) {
                filter[i] = ((MasterFilterUserObject) nodes[i]).getFilter();
            }
            return new MasterFilterTransferable(filter);
        }

        /**
         * 
         * @return boolean
         */
        public boolean canImport() {
            return true;
        }

        /**
         * 
         * @param c
         * @return int
         */
        @Override
        public int getSourceActions(JComponent c) {
            // Copy is the only action offered, so a drag never removes rows from the table.
            return COPY;
        }

        /**
         * 
         * @param source
         * @param data
         * @param action
         */
        @Override
        protected void exportDone(JComponent source, Transferable data, int action) {

        }
    }

    /**
     * Calculates the percentage of the numerator value out of the denominator. (Result is rounded to the
     * nearest integer.)
     * 
     * @return percentage of numerator out of denominator
     */
    private int getPercent(Number numerator, Number denominator) {
        // Rounds half up after scaling. For 3 of 7: 3/7 is 0.4286, times 100 is 42.86, plus 0.5 is
        // 43.36, and the int cast gives 43. The denominator must be non-zero; both callers check
        // this.
        return (int) (((double)numerator.longValue() / denominator.longValue()) * 100d + .5);
    }

    /**
     * Starts a new extraction
     */
    public void reExtract() {
        // Starts a full extraction. The listener only removes itself on cancellation or failure.
        final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
        ExtractionListener extractListener = new ExtractionListener() {
            @Override
            public void extractionEventNotification(ExtractionChangeEvent event) {
                // Only cancellation and failure end the listener's life. Other events, including a
                // successful finish, leave it registered.
                switch (event.getEventType()) { 
                    case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                    case ExtractionChangeEvent.EXTRACTION_FAILED: {
                        final ExtractionListener listener = this;
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                project.getExtractionManager().removeListener(listener);
                            }});
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // The listener is added before the extraction starts, so no early event is missed.
        project.getExtractionManager().addListener(extractListener);
        try {
            project.performExtraction(applicationID);
        }
        catch (ExtractionException err) {
            // A failure to start removes the listener at once and reports the error in a dialog.
            project.getExtractionManager().removeListener(extractListener);
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), UILocale
                    .getMessage("CategoryByLinguisticsDialog.ExtractionError"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Draws a row's term or its type as colored HTML with an icon. In term mode it also builds a
     * tooltip listing up to four underlying terms of the concept.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ConceptTypeRenderer extends ExtractionNeededRenderer {
        ImageIcon termImage = UILocale.getImage("ExtractPanel.DisplayTerms");
        ImageIcon typeImage = UILocale.getImage("ExtractPanel.DisplayTypes");
        /**
         * A field, not a local, so the icon set by one cell stays in place for the next cell
         * unless that cell sets its own.
         */
        ImageIcon image = termImage;
        /**
         * True draws the type of the row, false draws the term itself.
         */
        boolean displayTypeInfo;

        /**
         * Set before every render by getCellRenderer. The painting code here does not read it.
         */
        ExtractionInfoAccessor extractionInfoAccessor;

        public ConceptTypeRenderer(boolean displayTypeInfo) {
            this.displayTypeInfo = displayTypeInfo;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The superclass applies the selection and extraction-needed colors. This method then
            // replaces the text, icon and tooltip.
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            String itemText2;
            String itemText;
            // Default text for values that neither branch below rewrites, such as a bare Type in
            // term mode.
            String text = value != null ? value.toString() : "";
            MasterFilter masterFilter = null;
            Object item;
            Type type = null;
            if (value != null) {
                if (value instanceof String) {
                    text = value.toString();
                }
                else {
                    if (value instanceof MasterFilterUserObject) {
                        masterFilter = ((MasterFilterUserObject) value).getFilter();
                    }
                    else if (value instanceof MasterFilter) {
                        masterFilter = (MasterFilter) value;
                    }
                    else if (value instanceof Type) {
                        type = (Type) value;
                    }
                    // Type mode needs a master filter. A bare Type value sets type but keeps the
                    // plain toString text.
                    if (displayTypeInfo) {
                        if (masterFilter != null) {
                            image = typeImage;
                            List elements = masterFilter.getElements();
                            item = elements.get(0);
                            // A term row shows its term's type, and a type row shows the type
                            // itself.
                            type = (item instanceof Term) ? ((Term) item).getType() : (Type) item;
                            itemText2 = createTypeText(type.getName());
                            String typeText = "<" + type.getName() + ">";
                            // With type colors disabled, the text is <name> as plain text. The
                            // angle brackets are escaped only in the HTML branch.
                            if (isDisableTypeColors()) {
                                text = typeText;
                            }
                            else {
                                // Integer.toHexString of an opaque RGB gives eight hex digits, the
                                // alpha byte first, and substring(2, 8) keeps the RGB part. For
                                // example, opaque red 0xFFFF0000 gives "ffff0000", then "ff0000".
                                text = "<html><font color=#"
                                        + Integer.toHexString(componentUtil.getColor(type).getRGB()).substring(2, 8)
                                        + ">" + itemText2 + "</font>";
                            }
                            // The tooltip shows the unescaped <type> text in both cases.
                            label.setToolTipText(typeText);
                        }
                    }
                    else {

                        // Term mode only handles user objects. Other non-Type values keep their
                        // toString text.
                        if (!(value instanceof Type)) {
                            if (value instanceof MasterFilterUserObject) {

                                MasterFilterUserObject userObject = (MasterFilterUserObject) value;
                                item = userObject.get(0);
                                if (item instanceof Term) {
                                    image = termImage;

                                    // The term text is escaped before it goes into HTML, so a term
                                    // containing < or & is shown literally.
                                    itemText = createTermText(((Term) item)
                                            .getContent());

                                    if (isDisableTypeColors()) {
                                        text = ((Term) item).getContent();
                                    }
                                    else {
                                        text = "<html><font color=#"
                                                + Integer.toHexString(
                                                        componentUtil.getColor((Term) item).getRGB()).substring(
                                                        2, 8) + ">" + itemText + "</font>";
                                    }
                                    
                                    StringBuffer b;
                                    
                                    // Underlying terms are fetched on every paint of the cell, so
                                    // the tooltip follows the latest extraction.
                                    String[] followTerms = ((ExtractionManagerImp) getSession().getExtractionManager()).getFollowTerms(((Term) item).getContent());
                                    if (followTerms.length > 0 && followTerms[0] != "") {
                                        b = new StringBuffer(
                                        		"<html><div style='width:250px'><B>"
                                                        + UILocale.getLabel("FollowTerms.concept")
                                                        + " : "
                                                        + createTermText(((Term) item).getContent())
                                                        + "</B><br><br>"
                                                        + UILocale.getLabel("FollowTerms.UnderlyingTerms")
                                                        + ":<br>");
                                        int l = b.length() + 80;
                                        int lines = 0;
                                        // list at most 4 underlying terms
                                        for (int i = 0; i < followTerms.length; i++) {
                                            // The counter stops after the fourth term. For six
                                            // underlying terms, the tooltip lists only the first
                                            // four.
                                            if (++lines > 4) break;
                                            if (i > 0) b.append(",");
                                            b.append(followTerms[i]);
                                        }
                                        // Drops a trailing comma, which appears when the last term
                                        // listed is an empty string.
                                        if (b.charAt(b.length() - 1) == ',') b.deleteCharAt(b.length() - 1);
                                    }
                                    else {
                                        b = new StringBuffer(
                                    		"<html><div style='width:250px'><B>"
                                                + UILocale.getLabel("FollowTerms.concept") + " : "
                                                + createTermText(((Term) item).getContent())
                                                + "</B><br><br>"
                                                + UILocale.getLabel("FollowTerms.NoUnderlyingTerms") + ":"); 
                                    }
                                    // Both tooltip forms are closed here, since each opens a div
                                    // and an html tag.
                                    b.append("</div></html>");
                                    label.setToolTipText(b.toString());
                                }
                                else {
                                    text = value.toString();
                                }
                            }
                        }
                    }
                }
            }

            // The icon and text are set last, after every branch has had its chance to change
            // them.
            label.setIcon(image);
            label.setText(text);

            return label;
        }

        /**
         * Escapes & first, so the entities added next are not escaped again. It then wraps the
         * name in escaped angle brackets; for example, A&B becomes &lt;A&amp;B&gt;. A null name
         * gives an empty string.
         */
        private String createTypeText(String name) {
            StringBuffer buffer = new StringBuffer();
            if (name != null) {
                // Quotes are escaped here as well as &, < and >.
                String typeText = name.replaceAll("&", "&amp;").replaceAll("<",
                        "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");

                buffer.append("&lt;");
                buffer.append(typeText);
                buffer.append("&gt;");

            }
            return buffer.toString();
        }

        /**
         * Escapes &, < and > for HTML but leaves quotes alone. A null name is returned as null.
         */
        private String createTermText(String name) {
            String retVal;
            if (name != null) {
                String termText = name.replaceAll("&", "&amp;").replaceAll("<",
                        "&lt;").replaceAll(">", "&gt;");

                retVal = termText;
            }
            else {
                retVal = name;
            }
            return retVal;
        }

        /**
         * Stores the accessor given by getCellRenderer before each paint. No other method of this
         * renderer reads it.
         */
        public void setExtractionInfoAccessor(ExtractionInfoAccessor extractionInfoAccessor) {
            this.extractionInfoAccessor = extractionInfoAccessor;
        }

    }
}
