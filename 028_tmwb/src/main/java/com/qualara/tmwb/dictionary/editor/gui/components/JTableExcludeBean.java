/*
 * A Swing table that lists the exclude entries (term excludes and type excludes) of the selected
 * project library and lets the user edit, paste, drag, delete, sort and undo them. Row 0 is
 * handled as an entry row where a new exclude is typed; most actions deselect or skip it. Mouse
 * events go through processMouseEvent and key presses go through a key listener into
 * formMousePressed, formMouseReleased and formKeyTyped. These record the current edit cell and the
 * flags bStartEditing, bRowBeingEdited and canNotEdit, which other components read through the
 * getters. Pasted or dropped data goes through the addRowsOf... methods, which skip duplicates,
 * insert rows, record names in the model's filter hashtable and push an "add" record onto the
 * panel's undo stack. Undo and redo records arrive as UndoRedoEvents and are dispatched by the
 * type strings "add", "delete" and "change"; setUpTable installs the menu texts, the transfer
 * handler that left-button drags need, and the first model.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.ExcludeTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.ExcludeTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.ExcludeTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.LogFactory;

/**
 * Create a table that will display the direct exclusions
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class JTableExcludeBean extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {
    /**
     * Model column indexes. Column 0 is never edited or sorted: sortTable and formKeyTyped both
     * return early for it.
     */
    public static final int CHECKBOX_COLUMN = 1;
    public static final int EXCLUDE_COLUMN = 2;
    public static final int LIBRARY_COLUMN = 3;
    /**
     * Same value as LIBRARY_COLUMN, so the Japanese and non-Japanese layouts use the same library
     * column.
     */
    public static final int JP_LIBRARY_COLUMN = 3;

    /**
     * Cleared only for the duration of the batch update in setAllSelectedCheckBox and restored
     * afterwards; other code reads it through getShouldSetAllCheckBoxes.
     */
    private boolean shouldSetAllCheckBoxes = true;  // flag for determining whether all - current selected - checkboxes should be automatically set to selected value 

    private JMenuItem copy;
    private JMenuItem cut;
    private JMenuItem delete;
    private JMenuItem paste;
    /**
     * Shared popup for cut, copy, paste and delete; popupControl enables its items before showing
     * it.
     */
    public JPopupMenu tablePopUpMenu;
    /**
     * bStartEditing is set when an edit begins, either on the entry row or by a double click;
     * bDoingPopup is set while the popup is up, so formFocusLost does not end an edit because
     * focus moved into the menu.
     */
    private boolean bStartEditing = false;
    private boolean bDoingPopup = false;
    /**
     * Snapshot of the selected rows, taken on mouse press, focus loss, find and the space key.
     * setAllSelectedCheckBox and doPopup iterate it, so it must have been taken before they run.
     */
    private int[] selections = null;
    /**
     * These three fields are refreshed on every mouse release and key press from the editing cell,
     * falling back to the selected cell when nothing is being edited.
     */
    private int iTotalRows = 0;
    private int iEditCol = EXCLUDE_COLUMN;
    private int iEditRow = 0;
    public MainTextMiningPanel mainTextMiningPanel = null;
    boolean bDescending = true;
    /**
     * Alias of this table for use inside the anonymous listeners and as the undo owner.
     */
    private JTableExcludeBean thisTable;
    /**
     * Start row for the next find. valueChanged resets it to the selected row; a successful find
     * moves it to one past the match.
     */
    private int lastSearchRow = 0;
    private ProjType projType = null;
    private boolean isDragging = false;
    private boolean bRowBeingEdited = false;
    /**
     * Text of the exclude cell before the current edit began; Escape writes it back.
     */
    private String previousEditValue = "";
    /**
     * Key character that was last pressed, stored as an int; setFocusToEditRow compares it with
     * 10, the newline produced by Enter.
     */
    private int keyEditStop;
    private ExcludeTransferHandler excludeTransferHandler;
    private ExcludeTableColumnModel excludeTableColumnModel;
    /**
     * False while a cell may be edited. Selection changes and Escape set it back to true; the
     * table's editors can query it through canNotEdit().
     */
    private boolean canNotEdit = true;
    /**
     * Change record prepared when a library or exclude cell edit begins, holding the old value and
     * old library. setUndoForLibrary later pushes it onto the undo stack.
     */
    private UndoExclude globalUndoExclude;
    /**
     * Turned off during cut so that the nested copy and delete calls play no sound of their own.
     */
    private boolean playSound = true;

    /** Creates new form JTableExcludeBean */
    public JTableExcludeBean(MainTextMiningPanel mainTextMiningPanel) {
        // The panel must be stored before the listeners are registered, because every handler
        // reaches the panel through this field.
        this.mainTextMiningPanel = mainTextMiningPanel;

        initComponents();

        // Row and column selection are turned off and cell selection is turned on, so the table
        // works cell by cell while getSelectedRows still reports the rows that hold selected
        // cells.
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        thisTable = this;

        // The panel's managers call back undoRedoEventOccurred and selectionChangedEventOccurred
        // for all components; each callback filters out events meant for other components.
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);

        setFont(mainTextMiningPanel.getMainFont());
        setRowHeightToFont();
    }

    private void setRowHeightToFont() {
        // The row height only grows. For example, a font height of 20 with a row height of 16
        // gives rows of 22, while a font height of 14 leaves the rows at 16.
        int fontHeight = this.getFontMetrics(this.getFont()).getHeight();
        if (fontHeight > this.getRowHeight()) {
            this.setRowHeight(fontHeight + 2);
        }
    }

    private void initComponents() {
        // Builds the popup menu and the listeners. Each menu item routes to the same action method
        // that formKeyTyped calls for the matching Ctrl shortcut.
        tablePopUpMenu = new JPopupMenu();
        cut = new javax.swing.JMenuItem();
        copy = new javax.swing.JMenuItem();
        paste = new javax.swing.JMenuItem();
        delete = new javax.swing.JMenuItem();

        // The accelerators label the menu items with their keys; formKeyTyped also handles Ctrl+X,
        // Ctrl+C and Ctrl+V directly while the table has focus.
        cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
        cut.setMnemonic('t');
        cut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutActionPerformed();
            }
        });

        tablePopUpMenu.add(cut);

        copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
        copy.setMnemonic('y');
        copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyActionPerformed();
            }
        });

        tablePopUpMenu.add(copy);

        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
        paste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
        paste.setMnemonic('P');
        paste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteActionPerformed();
            }
        });

        tablePopUpMenu.add(paste);

        delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
        delete.setMnemonic('D');
        delete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteActionPerformed();
            }
        });

        tablePopUpMenu.add(delete);

        this.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained();
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        this.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
            }

            // The handling runs on keyPressed rather than keyTyped, so key codes such as F2,
            // Escape and Shift+F10 are available to formKeyTyped.
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyTyped(evt);
            }
        });
        this.addMouseMotionListener(new java.awt.event.MouseMotionListener() {
            public void mouseDragged(MouseEvent evt) {

                // Only drags with the left button held start a transfer, and they are exported as
                // COPY. excludeTransferHandler is set by setDragCursor, so that method has to run
                // before any drag.
                if ((evt.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == InputEvent.BUTTON1_DOWN_MASK) {
                    excludeTransferHandler.exportAsDrag(thisTable, evt, TransferHandler.COPY);

                }
            }

            public void mouseMoved(MouseEvent evt) {

            }
        });
    }

    public void valueChanged(ListSelectionEvent lse) {

        // Any selection change ends the edit state, so the next key or click on the newly selected
        // cell starts from a clean, non-editing state.
        lastSearchRow = getSelectedRow();
        canNotEdit = true;
        bRowBeingEdited = false;
        bStartEditing = false;
        // The menu and highlight updates need the panel, so they are skipped while no panel is
        // set; the JTable selection handling still runs.
        if (mainTextMiningPanel != null) {
            setMenu();
            setHighlighting();
        }
        super.valueChanged(lse);
    }

    private void setHighlighting() {
        // Highlighting uses exclude cells on any row and library cells off the entry row, since
        // JP_LIBRARY_COLUMN is the library column. Empty text leaves the current highlight
        // unchanged.
        int row = getSelectedRow();
        if (row >= 0)
            if ((getSelectedColumn() == EXCLUDE_COLUMN) || (getSelectedColumn() == JP_LIBRARY_COLUMN && row != 0)) {
                String textToHighlight = this.getValueAt(row, getSelectedColumn()).toString();
                if (textToHighlight.length() > 0) {
                    mainTextMiningPanel.setHighlightString(textToHighlight);
                    // Repainting only when the panel's highlight option is on avoids redraws that
                    // would show nothing new.
                    if (mainTextMiningPanel.getBooleanHighlight())
                        mainTextMiningPanel.repaint();
                }
            }
    }

    private void setMenu() {
        // The panel receives -1 when the entry row or nothing is selected, and the selected row
        // count otherwise; for example, three selected term rows give 3.
        if ((getSelectedRow() == 0) || (getSelectedRow() == -1))
            mainTextMiningPanel.setMenu(this, -1);
        else
            mainTextMiningPanel.setMenu(this, this.getSelectedRowCount());
    }

    public void setDrag(boolean isDragging) {
        this.isDragging = isDragging;
    }

    
    /**
     * Checks or unchecks all selected checkboxes at once, repaints table.
     * 
     * @param selected
     */
    public void setAllSelectedCheckBox(boolean selected) {
        // The flag is lowered before any rows are written, so the model's per-cell handling knows
        // a batch update is running. The loop writes a Boolean into the checkbox column of every
        // row in selections. The full data-changed event then clears the JTable selection, so the
        // second loop selects each row's exclude cell again with toggle on, restoring the
        // multi-row selection.
        this.shouldSetAllCheckBoxes = false;
        for (int i = 0; i < selections.length; i++) {
            setValueAt(new Boolean(selected), selections[i], 1);
        }
        ((ExcludeTableModel)getModel()).fireTableDataChanged();
        for (int i = 0; i < selections.length; i++)
           changeSelection(selections[i], 2, true, false);
        this.shouldSetAllCheckBoxes = true;
     }

    private void formMouseReleased(MouseEvent evt) {
        // Captures the cell the release happened in before deciding the action. The popup trigger
        // is tested here on release; doubled clicks start editing.
        iTotalRows = getRowCount();

        iTotalRows = getRowCount();
        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();
        if (iEditRow == -1)
            iEditRow = getSelectedRow();

        if (iEditCol == -1)
            iEditCol = getSelectedColumn();

        if (evt.isPopupTrigger())
            doPopup(evt);
        else if (evt.getClickCount() == 2)
            doDoubleClick(iTotalRows);
        else if ((iEditCol == LIBRARY_COLUMN) && (0 != iEditRow)) {
            // A single click on a library cell off the entry row prepares the change record with
            // the current library, so that setUndoForLibrary can push the old library if the combo
            // box changes it.
            ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
            globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
            globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
        } else if ((iEditCol == CHECKBOX_COLUMN) && (0 != iEditRow)) {
        }
    }

    private void doDoubleClick(int iTotalRows) {
        // On the entry row's exclude cell, a double click fills in the current library and allows
        // editing. On other rows' exclude cells it saves the current text and builds a change
        // record for a later undo; other columns only raise bStartEditing.
        bStartEditing = true;

        if ((0 == iEditRow) && (iEditCol == EXCLUDE_COLUMN)) {

            canNotEdit = false;

            autoFillColumns(iEditRow);
            bStartEditing = true;
        } else if ((iEditCol == EXCLUDE_COLUMN) && (0 != iEditRow)) {
            canNotEdit = false;
            bRowBeingEdited = true;

            previousEditValue = (String) getValueAt(iEditRow, iEditCol);
            ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
            globalUndoExclude = new UndoExclude(edc, previousEditValue);
            globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
        }
    }

    /*
     * When popup is requested check to see if we are inside multiple selections
     */
    private void doPopup(MouseEvent evt) {
        // Keeps a multi-row selection when the popup is requested on one of its rows; otherwise
        // only the clicked row's exclude cell is selected. For example, with selections {2,3,5}, a
        // right click on row 3 keeps all three, while a click on row 7 selects row 7 alone. A
        // one-row selection is always replaced.
        boolean bInSelection = false;
        int iRow = rowAtPoint(evt.getPoint());
        if (selections.length > 1) {
            for (int i = 0; i < selections.length; i++)
                if (iRow == selections[i])
                    bInSelection = true;
        }

        if (!bInSelection)
            changeSelection(iRow, EXCLUDE_COLUMN, false, false);

        // The entry row is dropped from a multi-row selection so that cut, copy and delete in the
        // popup never act on it.
        if ((getSelectedRowCount() > 1) && (isRowSelected(0)))
            removeRowSelectionInterval(0, 0);

        bDoingPopup = true;
        popupControl(evt);
    }

    public void autoFillColumns(int row) {
        // Both language branches write the same value: the project library that the dictionary
        // tree returns for a null path goes into the library column.
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), row, LIBRARY_COLUMN);
        } else {
            setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), row, LIBRARY_COLUMN);
        }
        this.repaint();
    }

    /**
     * Replaces the selected term row with a type exclude at the same position, of the project's
     * type that the term names.
     */
    public void useAsTypeActionPerformed() {
        // The new type exclude takes the library of the type found for the term, not the term's
        // own library. Removing the row before inserting at the same index keeps the entry at its
        // position. The popup is hidden whatever the row held.
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        int row = getSelectedRow();
        ExcludeDataClass edc = excludeTableModel.getRow(row);
        if (edc.getExclude() instanceof ProjExcludeTerm) {
            projType = DBUtils.isType(((ProjExcludeTerm) edc.getExclude()).getTerm(), mainTextMiningPanel);
            ProjectLibrary projectLibrary1 = projType.getLibrary();
            excludeTableModel.removeRow(edc);
            ProjExcludeType projExcludeType = new ProjExcludeType(projectLibrary1, projType, true);
            excludeTableModel.insertRow(row, new ExcludeDataClass(projExcludeType, row));
        }

        tablePopUpMenu.setVisible(false);
    }

    public void useAsTermActionPerformed() {
        // Reverse of useAsTypeActionPerformed: a type exclude is replaced, at the same index, by a
        // selected term exclude that holds the type's name in the same library. Other rows are
        // left alone.
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        int row = getSelectedRow();
        ExcludeDataClass edc = excludeTableModel.getRow(row);
        ProjExclude excl = edc.getExclude();
        if (excl instanceof ProjExcludeType) {
            ProjExcludeType pet = (ProjExcludeType) excl;
            excludeTableModel.removeRow(edc);
            ProjExcludeTerm projType = new ProjExcludeTerm(pet.getLibrary(), pet.getType().getTypeName(), true);
            excludeTableModel.insertRow(row, new ExcludeDataClass(projType, row));
        }

        tablePopUpMenu.setVisible(false);
    }

    public void cutActionPerformed() {
        // The copy runs before the delete so the clipboard holds the rows before they leave the
        // model. Sound is suppressed for both calls so that only the cut sound plays.
        playSound = false;
        copyActionPerformed();
        deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound = true;
    }

    public void copyActionPerformed() {
        // Places the model rows of the selection on the system clipboard as a TransferableExclude,
        // in the order getSelectedRows returns them; an empty selection does nothing.
        int[] rows = getSelectedRows();
        if (rows.length <= 0)
            return;
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        ExcludeDataClass[] edc = new ExcludeDataClass[rows.length];
        for (int i = 0; i < rows.length; i++) {
            edc[i] = excludeTableModel.getRow(rows[i]);
        }
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new TransferableExclude(edc), null);
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    public boolean isClipBoardData() {

        // On the entry row, paste is offered only when its exclude cell is selected. Otherwise the
        // first clipboard flavor that matches decides the result: tree paths count only when they
        // resolve to a type node; terms, synonyms, suffixes and plain strings always count. Flavor
        // errors count as no usable data.
        if ((getSelectedRow() == 0) && (getSelectedColumn() != 2))
            return false;
        Transferable clipData = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .getContents(null);

        try {
            if (clipData.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
                DefaultMutableTreeNode dmtn = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
                if (dmtn.getUserObject() instanceof TypeNodeData)
                    return true;
                return false;
            }
            if (clipData.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR))
                return true;
            if (clipData.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR))
                return true;
            if (clipData.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR))
                return true;
            if (clipData != null && clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                if (clipData.getTransferData(DataFlavor.stringFlavor) instanceof String) {
                    return true;
                }
            }
            return false;
        } catch (UnsupportedFlavorException ufe) {
            LogFactory.getLog(getClass()).debug("", ufe);
            return false;
        } catch (IOException ioe) {
            LogFactory.getLog(getClass()).debug("", ioe);
            return false;
        }

    }

    public void pasteActionPerformed() {
        // Pastes at the selected row by checking the flavors in the same order as isClipBoardData.
        // A tree path arrives as a comma-separated string whose second and first fields locate the
        // type node; that type's name is then added through addData as a replacing paste. The
        // table is refreshed at the end even when nothing was pasted.
        int row = getSelectedRow();
        Transferable clipData = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .getContents(null);
        try {
            if (clipData.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
                String fullPathString = (String) clipData
                        .getTransferData(TransferableTreeNode.TREE_PATH_FLAVOR);
                String[] strArray = fullPathString.split(",");
                DefaultMutableTreeNode treeNode = TreeUtilities.getTypeNode(strArray[1], strArray[0], mainTextMiningPanel);
                addData(((NodeData) treeNode.getUserObject()).getName(), row,
                        DBUtils.getProjectLibraryFromNode(treeNode), true, "paste");
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (clipData.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
                TermTableRow[] ttr = (TermTableRow[]) clipData
                        .getTransferData(TransferableTerm.TERM_FLAVOR);
                addRowsOfTermData(ttr, row);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (clipData.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) {
                SynonymDataClass[] sdc = (SynonymDataClass[]) clipData
                        .getTransferData(TransferableSynonym.SYNONYM_FLAVOR);
                addRowsOfSynonymData(sdc, row);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (clipData.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
                SuffixDataClass[] sdc = (SuffixDataClass[]) clipData
                        .getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
                addRowsOfSuffixData(sdc, row);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (clipData != null && clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                if (clipData.getTransferData(DataFlavor.stringFlavor) instanceof String) {
                    String clipP = (String) clipData.getTransferData(DataFlavor.stringFlavor);
                    addRowsOfTextData(clipP, row);
                    mainTextMiningPanel.getSoundHelper().playPasteSound();
                }
            }

        } catch (UnsupportedFlavorException ufe) {
            LogFactory.getLog(getClass()).debug("", ufe);
        } catch (IOException ioe) {
            LogFactory.getLog(getClass()).debug("", ioe);
        }
        fireTableChanged();

    }

    public boolean canNotEdit() {
        return canNotEdit;
    }

    public void setCanNotEdit(boolean canNotEdit) {
        this.canNotEdit = canNotEdit;
    }

    public void deleteActionPerformed() {

        if (isRowSelected(0))
            removeRowSelectionInterval(0, 0);
        int[] rows = getSelectedRows();
        if (rows.length == 0)
            return;

        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();

        Vector deleteVec = new Vector();
        for (int i = 0; i < rows.length; i++) {
            deleteVec.add(excludeTableModel.getRow(rows[i]));
        }

        // A new delete invalidates the redo history. It is pushed as a "delete" undo record, with
        // the undo button enabled.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        deleteRowFromJtable("undo", "delete", deleteVec, true);

    }

    private void formMousePressed(MouseEvent evt) {

        // Runs before the JTable handles the press, so the snapshot holds the selection as it was
        // before the click.
        selections = getSelectedRows();

        int row = rowAtPoint(evt.getPoint());
        int column = columnAtPoint(evt.getPoint());

        // A click on a checkbox whose row has no selected exclude cell narrows the batch to that
        // one row, so the click does not also toggle the other selected rows.
        if ((column == CHECKBOX_COLUMN) && (isCellSelected(row, EXCLUDE_COLUMN) == false)) {
            selections = new int[1];
            selections[0] = row;
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        // Both handlers run before super.processMouseEvent, so the JTable's own selection and
        // editing logic sees the event after the snapshots are taken.
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            formMousePressed(e);
        else if (e.getID() == MouseEvent.MOUSE_RELEASED)
            formMouseReleased(e);
        super.processMouseEvent(e);
    }

    private void formFocusGained() {
        // Marks this table as the focused one: the panel records it, the other tables lose their
        // selection, and the enclosing scroll pane gets a thick black border. A focus gain also
        // means any popup has closed, so bDoingPopup is cleared.
        mainTextMiningPanel.setLastFocusComponent(this);
        mainTextMiningPanel.clearSelectionFromTables(this);
        JScrollPane scrollPane = getScrollPane();
        if (scrollPane != null) {
            scrollPane.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 2));
        }
        if (bDoingPopup)
            bDoingPopup = false;
    }

    private JScrollPane getScrollPane() {
        // Walks up the parents and returns the first JScrollPane, or null when the table is not
        // inside one.
        Container parent = this;
        while (true) {
            parent = parent.getParent();
            if (parent instanceof JScrollPane) {
                return (JScrollPane) parent;
            }
            if (parent == null)
                return null;
        }
    }

    private void formKeyTyped(KeyEvent evt) {

        // Refreshes the edit cell, falling back to the selected cell. Keys are ignored when there
        // is no such cell, for example when nothing is selected.
        iTotalRows = getRowCount();
        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();
        if (iEditRow == -1)
            iEditRow = getSelectedRow();

        if (iEditCol == -1)
            iEditCol = getSelectedColumn();

        if ((iEditCol != -1) && (iEditRow != -1)) {
            char keyChar = evt.getKeyChar();
            int keyCode = evt.getKeyCode();

            // Ctrl shortcuts are handled here and consumed, so the JTable's default bindings do
            // not also act on them.
            if ((evt.isControlDown()) && (evt.getKeyCode() == KeyEvent.VK_X)) {
                this.cutActionPerformed();
                evt.consume();
            } else if ((evt.isControlDown()) && (evt.getKeyCode() == KeyEvent.VK_V)) {
                this.pasteActionPerformed();
                evt.consume();
            } else if ((evt.isControlDown()) && (evt.getKeyCode() == KeyEvent.VK_C)) {
                this.copyActionPerformed();
                evt.consume();
            } else

            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                if ((iEditRow != 0) && (iEditCol == LIBRARY_COLUMN)) {
                    if ((evt.getKeyCode() == KeyEvent.VK_SPACE) && (this.getSelectedRowCount() == 1)) {
                        evt.consume();
                        canNotEdit = false;

                        ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
                        globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
                        globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());

                        // The library cell's editor is cast to DefaultCellEditor with a JComboBox
                        // component; any other editor type there would throw ClassCastException.
                        DefaultCellEditor cellEditor = (DefaultCellEditor) getCellEditor(
                                getSelectedRow(), getSelectedColumn());
                        Component comp = cellEditor.getComponent();
                        this.editCellAt(this.getSelectedRow(), this.getSelectedColumn());
                        ((JComboBox) comp).requestFocus();

                        ((JComboBox) comp).showPopup();
                    }
                    return;
                }
            } else {// jp
                if ((iEditRow != 0) && (iEditCol == LIBRARY_COLUMN)) {
                    if ((evt.getKeyCode() == KeyEvent.VK_SPACE) && (this.getSelectedRowCount() == 1)) {
                        evt.consume();
                        canNotEdit = false;

                        ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
                        globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
                        globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());

                        DefaultCellEditor cellEditor = (DefaultCellEditor) getCellEditor(
                                getSelectedRow(), getSelectedColumn());
                        Component comp = cellEditor.getComponent();
                        this.editCellAt(this.getSelectedRow(), this.getSelectedColumn());
                        ((JComboBox) comp).requestFocus();

                        ((JComboBox) comp).showPopup();
                    }
                    return;
                }
            }
            // Space on a normal row, when no editor is open, sets every selected row's checkbox to
            // the inverse of the current row's value. For example, if the current row is checked,
            // all selected rows become unchecked.
            if ((iEditRow != 0) && (keyChar == ' ')) {
                if (isEditing())
                    return;
                evt.consume();
                selections = getSelectedRows();

                setAllSelectedCheckBox(!((Boolean) getValueAt(iEditRow, CHECKBOX_COLUMN))
                        .booleanValue());
                return;
            }

            keyEditStop = keyChar;
            // Shift+F10 opens the popup from the keyboard; passing null makes popupControl place
            // the menu with TableUtilities instead of at a mouse point.
            if ((evt.isShiftDown()) && (keyCode == KeyEvent.VK_F10)) {
                evt.consume();
                if ((getSelectedRowCount() > 1) && (isRowSelected(0)))
                    removeRowSelectionInterval(0, 0);
                popupControl(null);

                return;
            }

            if (iEditCol == 0)
                return;

            // Checkbox cells, and the entry row's library cell, only unlock editing here; their
            // editors handle the key itself.
            if ((iEditCol == CHECKBOX_COLUMN) || (iEditCol == LIBRARY_COLUMN)) {

                canNotEdit = false;
                return;
            }

            // Enter or Tab commits a running edit, but only when this table started one; otherwise
            // the key goes on to the default handling.
            if ((keyChar == '\n') || (keyChar == '\t')) {
                if (bRowBeingEdited || bStartEditing) {
                    TableCellEditor editor = getCellEditor(iEditRow, iEditCol);
                    editor.stopCellEditing();
                    evt.consume();
                }
                return;
            }

            // Escape restores the saved text in an exclude cell and resets all edit flags, which
            // leaves editing locked again.
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) { // Esc
                if (iEditCol == EXCLUDE_COLUMN)
                    setValueAt(previousEditValue, iEditRow, iEditCol);
                bStartEditing = false;
                bRowBeingEdited = false;
                canNotEdit = true;
                return;
            }

            // F2 or any printable ASCII character from space to tilde starts an edit. On the entry
            // row this happens once, filling in the library. On other rows the first typed
            // character clears the cell so it replaces the old text, while F2 keeps the text for
            // in-place changes.
            if ((evt.getKeyCode() == KeyEvent.VK_F2) || (keyChar >= ' ' && keyChar <= '~')) {

                if ((0 == iEditRow) && (iEditCol == EXCLUDE_COLUMN)) {
                    if (bStartEditing == false) {
                        canNotEdit = false;
                        bStartEditing = true;
                        previousEditValue = (String) getValueAt(iEditRow, iEditCol);
                        autoFillColumns(iEditRow);

                    }
                } else {
                    if (bRowBeingEdited == false) {
                        canNotEdit = false;
                        previousEditValue = (String) getValueAt(iEditRow, iEditCol);
                        if ((iEditCol == EXCLUDE_COLUMN) && (evt.getKeyCode() != KeyEvent.VK_F2))
                            setValueAt("", iEditRow, iEditCol);
                        bRowBeingEdited = true;
                    }
                }
            }
        }

    }

    private void formFocusLost(FocusEvent focusEvent) {

        // Focus that moves into the popup, into a component inside this table such as a cell
        // editor, or away during a drag keeps the edit running. A null opposite component, as when
        // the window loses focus, is handled like any other loss.
        Component opp = focusEvent.getOppositeComponent();
        if ((opp != null)
                && (bDoingPopup || (opp != null && opp.getParent() instanceof JTableExcludeBean) || isDragging))
            return;

        selections = getSelectedRows();

        JScrollPane scrollPane = getScrollPane();
        if (scrollPane != null) {
            scrollPane.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
        }

        // Only exclude-column edits are committed when focus leaves; other editors are left to
        // finish by themselves.
        if (bStartEditing || bRowBeingEdited) {
            iEditRow = this.getEditingRow();
            iEditCol = this.getEditingColumn();

            if (iEditRow < 0 || iEditCol != EXCLUDE_COLUMN)
                return;

            TableCellEditor editor = getCellEditor(iEditRow, iEditCol);
            if (editor != null)
                editor.stopCellEditing();
        }

        this.resizeAndRepaintTable();
    }

    public void clearSelections() {
        // Any open editor is stopped before the selection is cleared, so that its pending value is
        // committed to the row it belongs to.
        selections = getSelectedRows();
        if (isEditing()) {
            getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
        }
        clearSelection();
    }

    public void resizeAndRepaintTable() {
        this.resizeAndRepaint();
    }

    public void undo(RedoUndoData data) {
        // Each undo reverses its record: an "add" is undone by deleting the rows, which pushes the
        // same rows onto the redo stack; a "delete" is undone by reinserting them; a "change"
        // swaps the stored value back.
        if (data.getType().equals("add"))
            deleteRowFromJtable("redo", data.getType(), (Vector) data.getData(), false);
        else if (data.getType().equals("delete"))
            addUndoDataToTable((Vector) data.getData());
        else if (data.getType().equals("change"))
            changeUndoRow("undo", data.getData());
    }

    public void redo(RedoUndoData data) {
        // Mirror of undo: "add" reinserts, "delete" deletes again with an undo record, and
        // "change" swaps the stored value again.
        if (data.getType().equals("add"))
            addRedoDataToTable((Vector) data.getData());
        else if (data.getType().equals("delete"))
            deleteRowFromJtable("undo", data.getType(), (Vector) data.getData(), false);
        else if (data.getType().equals("change"))
            changeUndoRow("redo", data.getData());
    }

    public boolean deleteRowFromJtable(String type, String which, Vector deleteVec, boolean setButton) {
        // Removes each row from the model and its lowercased, trimmed name from the filter table.
        // Each entry is cast to ProjExcludeTerm to read its library. Libraries are collected in a
        // Hashtable keyed by the library itself, so deleting five rows from one library fires a
        // single LibraryChangedEvent.
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        Hashtable libHash = new Hashtable();
        for (int i = 0; i < deleteVec.size(); i++) {
            ExcludeDataClass edc = (ExcludeDataClass) deleteVec.get(i);
            String excludeDataClassName = excludeTableModel.getExcludeDataClassName(edc);

            
            getFilterHashTable().remove(excludeDataClassName.toLowerCase().trim());

            libHash.put(((ProjExcludeTerm) edc.getExclude()).getLibrary(),
                    ((ProjExcludeTerm) edc.getExclude()).getLibrary());
            excludeTableModel.removeRow(edc);

        }

        Enumeration pl = libHash.elements();
        while (pl.hasMoreElements()) {
            ProjectLibrary projectLibrary = (ProjectLibrary) pl.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                    projectLibrary));
        }

        excludeTableModel.reorderNumberColumn();
        // type selects the stack: "redo" pushes the record with its original kind so redo can
        // repeat it; anything else pushes a "delete" undo record. The undo button is enabled only
        // when setButton is true.
        if (type.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putRedo(this, which, deleteVec);
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", deleteVec);
            if(setButton)
                mainTextMiningPanel.setMenuUndoButton(true);
        }
        this.resizeAndRepaint();
        excludeTableModel.fireTableDataChanged();
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
        return true;
    }

    public void fireTableChanged() {
        // Resizes the view and fires a full data change, which makes the JTable drop its current
        // selection.
        this.resizeAndRepaint();
        ((ExcludeTableModel) getModel()).fireTableDataChanged();
    }

    public boolean addEmptyRowToJtable() {
        // Adds a blank, unselected term exclude with no library as the entry row; the model's
        // addEmptyRow decides where it goes.
        ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(null, "", false), 0);
        ((ExcludeTableModel) getModel()).addEmptyRow(edc);

        return true;
    }

    public boolean addUndoDataToTable(Vector undoVec) {
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        Hashtable libHash = new Hashtable();
        // Walks backwards so that duplicates can be removed from the vector by index without
        // skipping entries, and inserts each row at index 1. For [a,b,c], c goes in first, then b
        // and a above it, so the rows read a,b,c again. Removed duplicates do not return through
        // redo.
        for (int i = undoVec.size() - 1; i > -1; i--) {
            ExcludeDataClass edc = (ExcludeDataClass) undoVec.get(i);
            String excludeDataClassName = excludeTableModel.getExcludeDataClassName(edc);

            if (DBUtils.isExcludeDuplicate(excludeDataClassName, edc.getExclude().getLibrary())) {
                undoVec.remove(i);
                duplicateWarningDialog(excludeDataClassName);
                continue;
            }
            excludeTableModel.insertRow(1, edc);
            boolean selected = edc.getExclude().isSelected();
            // The filter table maps each lowercased, trimmed name to "true" or "false" following
            // the exclude's selected state.
            getFilterHashTable().put(excludeDataClassName.toLowerCase().trim(),
                    selected ? "true" : "false");

            if (edc.getExclude() instanceof ProjExcludeTerm)
                libHash.put(((ProjExcludeTerm) edc.getExclude()).getLibrary(),
                        ((ProjExcludeTerm) edc.getExclude()).getLibrary());
            else
                libHash.put(((ProjExcludeType) edc.getExclude()).getLibrary(),
                        ((ProjExcludeType) edc.getExclude()).getLibrary());
        }

        // When every row was a duplicate, nothing is pushed onto the redo stack and no event is
        // fired.
        if (undoVec.size() == 0)
            return false;

        Enumeration pl = libHash.elements();
        while (pl.hasMoreElements()) {
            ProjectLibrary projectLibrary = (ProjectLibrary) pl.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                    projectLibrary));
        }

        excludeTableModel.reorderNumberColumn();
        fireTableChanged();
        mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", undoVec);
        mainTextMiningPanel.setMenuRedoButton(true);
        this.resizeAndRepaint();
        // Selects and highlights row 1, the first restored row.
        changeSelection(1, EXCLUDE_COLUMN, false, false);
        mainTextMiningPanel.setHighlightString((String) this.getValueAt(1, EXCLUDE_COLUMN));
        return true;
    }

    /**
     * If the edc data class changes, create an UndoExclude class and push it
     * onto the undo stack
     * 
     * @param edc -
     *            the data class
     * @param obj -
     *            the previous data of the term or type
     */
    public void setUndo(ExcludeDataClass edc, Object obj) {
        // Records a term or type change with its previous value; unlike the paste paths, it leaves
        // the redo history as it is.
        UndoExclude ue = new UndoExclude(edc, obj);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", ue);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    public void setUndoForLibrary() {
        // Pushes the record prepared when the library edit began (in formMouseReleased,
        // formKeyTyped or doDoubleClick), so such a start must come before this call.
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", globalUndoExclude);

        mainTextMiningPanel.setMenuUndoButton(true);
    }

    private void changeUndoRow(String type, Object obj) {
        // Applies the stored previous value and stores the current value back into the same
        // record, so one UndoExclude alternates between the undo and redo stacks.
        if (obj instanceof UndoExclude) {
            Object data = null;
            UndoExclude ue = (UndoExclude) obj;
            ExcludeDataClass edc = ue.getExcludeDataClass();

            // Library change: the exclude moves from its current library's exclude list to the
            // stored one, is not added twice, and is switched to that library; the current library
            // becomes the stored value.
            if (ue.getPreviousValue() instanceof ProjectLibrary) {
                ProjectLibrary oldLibrary = edc.getExclude().getLibrary();
                ProjectLibrary newLibrary = (ProjectLibrary) ue.getPreviousValue();
                oldLibrary.getExcludeList().remove(edc.getExclude());
                Vector excludes = newLibrary.getExcludeList();
                if (excludes.indexOf(edc.getExclude()) < 0)
                    excludes.add(edc.getExclude());
                edc.getExclude().changeLibrary(newLibrary);
                data = (Object) oldLibrary;
            } else {
                // Name change: the term or type name is set back to the stored text and its
                // library is notified. For example, with current term "beta" and stored "alpha",
                // the term becomes "alpha" and the record now holds "beta".
                String previousValue = (String) ue.getPreviousValue();
                if (edc.getExclude() instanceof ProjExcludeTerm) {
                    data = ((ProjExcludeTerm) edc.getExclude()).getTerm();
                    ((ProjExcludeTerm) edc.getExclude()).changeTerm(previousValue);
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                            ((ProjExcludeTerm) edc.getExclude()).getLibrary()));
                }
                else {
                    data = ((ProjExcludeType) edc.getExclude()).getType().getTypeName();
                    ((ProjExcludeType) edc.getExclude()).getType().changeTypeName(previousValue);
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                            ((ProjExcludeType) edc.getExclude()).getLibrary()));
                }

                // The filter entry is moved from the old name, lowercased and trimmed, to the
                // restored name, which is trimmed but not lowercased, and marked "true".
                getFilterHashTable().remove(((String) data).toLowerCase().trim());
                getFilterHashTable().put(previousValue.trim(), "true");
            }

            ue.setPreviousValue(data);

            // set the library explorer
            mainTextMiningPanel.getDictTree().updateDetailTable(true);

            if (type.equals("undo")) {
                mainTextMiningPanel.getRedoUndo().putRedo(this, "change", ue);
                mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel.getRedoUndo().putUndo(this, "change", ue);
                mainTextMiningPanel.setMenuUndoButton(true);
            }
        }
    }

    public boolean addRedoDataToTable(Vector redoVec) {
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        Hashtable libHash = new Hashtable();
        // Walks forward while inserting each row at index 1, so the rows come out in reverse
        // order: [a,b,c] ends as c,b,a. No duplicate check is done here. Each name goes into the
        // filter table and its library is collected for one event per library.
        for (int i = 0; i < redoVec.size(); i++) {
            excludeTableModel.insertRow(1, (ExcludeDataClass) redoVec.get(i));

            ExcludeDataClass edc = (ExcludeDataClass) redoVec.get(i);
            String excludeDataClassName = excludeTableModel.getExcludeDataClassName(edc);

            boolean selected = edc.getExclude().isSelected();
            getFilterHashTable().put(excludeDataClassName.toLowerCase().trim(),
                    selected ? "true" : "false");

            libHash.put(((ProjExcludeTerm) edc.getExclude()).getLibrary(),
                    ((ProjExcludeTerm) edc.getExclude()).getLibrary());
        }
        Enumeration pl = libHash.elements();
        while (pl.hasMoreElements()) {
            ProjectLibrary projectLibrary = (ProjectLibrary) pl.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                    projectLibrary));
        }

        excludeTableModel.reorderNumberColumn();
        // Pushes the same vector as an "add" undo record so that undo can delete these rows again.
        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", redoVec);
        mainTextMiningPanel.setMenuUndoButton(true);
        this.resizeAndRepaint();
        excludeTableModel.fireTableDataChanged();
        changeSelection(1, EXCLUDE_COLUMN, false, false);
        mainTextMiningPanel.setHighlightString((String) this.getValueAt(1, EXCLUDE_COLUMN));
        return true;
    }

    public void popupControl(MouseEvent evt) {

        // Enables the menu items by selection. On the entry row only paste can be enabled, and
        // only when the clipboard holds usable data. A single row enables all four items. Several
        // rows enable everything except paste. With nothing selected, no menu appears.
        projType = null;

        lastSearchRow = getSelectedRow();
        int rowCount = getSelectedRowCount();
        if (lastSearchRow > -1) {

            bDoingPopup = true;
            if (lastSearchRow == 0) {
                cut.setEnabled(false);
                copy.setEnabled(false);
                delete.setEnabled(false);
                if (isClipBoardData())
                    paste.setEnabled(true);
                else
                    paste.setEnabled(false);
            } else if (rowCount == 0) {
                cut.setEnabled(false);
                copy.setEnabled(false);
                delete.setEnabled(false);
                paste.setEnabled(false);
            } else if (rowCount == 1) {

                cut.setEnabled(true);
                copy.setEnabled(true);
                delete.setEnabled(true);
                if (isClipBoardData())
                    paste.setEnabled(true);
                else
                    paste.setEnabled(true);
            } else if (rowCount > 1) {

                cut.setEnabled(true);
                copy.setEnabled(true);
                delete.setEnabled(true);
                paste.setEnabled(false);
            }

            // A null event means a keyboard request, so TableUtilities supplies the location
            // instead of the mouse point.
            if (evt == null) {
                Point pl = TableUtilities.getPopupDisplayLocation(this);
                tablePopUpMenu.show(this, pl.x, pl.y);
            } else
                tablePopUpMenu.show(this, evt.getX(), evt.getY());
        }
    }

    public void setText() {
        // Menu labels come from Translator, so this must run again whenever the language changes.
        cut.setText(Translator.translate("cut"));
        copy.setText(Translator.translate("copy"));
        paste.setText(Translator.translate("paste"));
        delete.setText(Translator.translate("delete"));
    }

    /**
     * sortDirection cycles 0, 1, 2; 0 means unsorted, in which case the rows come in the order
     * DBUtils returns them.
     */
    private int currentSortColumn = EXCLUDE_COLUMN;
    private int sortDirection = 0;

    public void sortTable(int column) {
        // The row-number and checkbox columns do not sort. Each click advances the direction, 2
        // wraps to 0, and the direction carries across columns: after one click on column 2, a
        // click on column 3 sorts it with direction 2.
        if (column == 0 || column == 1)
            return;
        sortDirection += 1;
        if (sortDirection == 3)
            sortDirection = 0;

        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();

        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            switch (sortDirection) {
            // Unsorted means reloading the rows from the database for the selected library and
            // project, then adding the entry row back; both language branches act the same.
            case 0:
                excludeTableModel
                        .setVector(DBUtils.getSelectedExcludes(mainTextMiningPanel
                                .getSelectedLibrary(), mainTextMiningPanel.getProject()));

                this.addEmptyRowToJtable();
                break;

            case 1:
            case 2:
                excludeTableModel.sortTable(column, sortDirection);
                break;
            }
        } else {

            switch (sortDirection) {

            case 0:
                excludeTableModel.setVector(DBUtils.getSelectedExcludes(mainTextMiningPanel
                        .getSelectedLibrary(), mainTextMiningPanel.getProject()));

                this.addEmptyRowToJtable();
                break;

            case 1:
            case 2:
                excludeTableModel.sortTable(column, sortDirection);
                break;
            }
        }
        currentSortColumn = column;
        this.resizeAndRepaint();
        mainTextMiningPanel.repaint();
    }

    public void sortCurrentColumn() {

        if (currentSortColumn == 0 || currentSortColumn == 1 || sortDirection == 0)
            return;

        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        excludeTableModel.sortTable(currentSortColumn, sortDirection);
    }

    public int getSortColumn() {
        return currentSortColumn;
    }

    public int getSortDirection() {
        return sortDirection;
    }

    public void setFocusToRow(int row) {
        changeSelection(row, EXCLUDE_COLUMN, false, false);
    }

    public void setFocusToEditRowCol() {
        changeSelection(iEditRow, iEditCol, false, false);
    }

    public void reloadDataModelFromProjectLibrary() {
        // Replaces the model's rows with the database contents, adds the entry row, then reapplies
        // the sort so the ordering the user picked survives the reload.
        ProjectLibrary pl = mainTextMiningPanel.getSelectedLibrary();

        ((ExcludeTableModel) getModel()).setVector(DBUtils.getSelectedExcludes(pl,
                mainTextMiningPanel.getProject()));

        this.addEmptyRowToJtable();
        sortCurrentColumn();

        this.fireTableChanged();
    }

    public void addDataToExcludeTable(ExcludeTableModel exModel, boolean showtopofTable) {
        // Installs the model and its column editors. showtopofTable resets to unsorted on the
        // exclude column; otherwise the current sort is reapplied to the new rows.
        setModel(exModel);
        setCellEditor(exModel);

        ((ExcludeTableModel) getModel()).reorderNumberColumn();
        if (showtopofTable) {
            sortDirection = 0;
            currentSortColumn = EXCLUDE_COLUMN;
        } else {
            sortCurrentColumn();
        }
        this.resizeAndRepaint();
    }

    public void setCellEditor(ExcludeTableModel exModel) {
        // Overloads JTable.setCellEditor with a model parameter. The previous column model's edit
        // listeners are removed before the new one is built, so that old editors stop reacting to
        // edits.
        mainTextMiningPanel.setExcludeTableModelListener(exModel);
        DefaultTableColumnModel columnModel = (DefaultTableColumnModel) getColumnModel();

        // remove any listeners already used by the combo box
        if (excludeTableColumnModel != null) {
            excludeTableColumnModel.removeEditListeners();
        }

        excludeTableColumnModel = new ExcludeTableColumnModel(columnModel, this, mainTextMiningPanel);
        this.doLayout();
    }

    public void duplicateWarningDialog(String excludeDataClassName) {
        // Shows a modal warning naming the rejected exclude or the comma-joined list of rejected
        // excludes.
        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator
                .translate("DuplicatesNotAllowed")
                + " \"" + excludeDataClassName + "\"", Translator
                .translate("WarningDuplicateExclude"), JOptionPane.WARNING_MESSAGE);
    }

    public void addRowsOfSuffixData(SuffixDataClass[] termData, int row) {
        // Inserts every non-empty suffix name, lowercased, as a selected term exclude in the
        // suffix's own library, at increasing rows so the order is kept. Row 0 is moved to 1 to
        // keep the entry row in place. Duplicates are collected into one comma-separated warning.
        boolean data = false;
        boolean duplicate = false;
        StringBuffer duplicateList = new StringBuffer("");
        if (row == 0)
            row++;

        Vector undoVec = new Vector();
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        for (int i = 0; i < termData.length; i++) {
            Vector sxVec = termData[i].getSuffixes();
            for (int j = 0; j < sxVec.size(); j++) {
                ProjSuffix sx = (ProjSuffix) sxVec.get(j);
                String targetName = sx.getSuffixName().toLowerCase();

                if (targetName.length() == 0)
                    continue;

                ProjectLibrary newPl = sx.getLibrary();

                if (DBUtils.isExcludeDuplicate(targetName.toLowerCase().trim(), newPl)) {
                    if (duplicate)
                        duplicateList.append(",");
                    duplicate = true;
                    duplicateList.append(targetName);
                } else {
                    data = true;

                    getFilterHashTable().put(targetName.toLowerCase().trim(), "true");

                    Object obj = null;
                    ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(newPl,
                            targetName, true), row);
                    excludeTableModel.insertRow(row, edc);
                    undoVec.add(edc);
                    row++;
                }
            }
        }

        if (duplicate) {
            duplicateWarningDialog(duplicateList.toString());
        }

        // When nothing was inserted there is no undo record; a duplicate warning may still have
        // been shown.
        if (!data)
            return;

        excludeTableModel.reorderNumberColumn();
        // Focuses the row after the last inserted one: two suffixes pasted at row 3 fill rows 3
        // and 4, and focus goes to row 5.
        setFocusToRow(row);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", undoVec);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        fireTableChanged();
    }

    public void addRowsOfTermData(TermTableRow[] termData, int row) {
        boolean data = false;
        boolean duplicate = false;
        int origRow = row;
        StringBuffer duplicateList = new StringBuffer("");
        if (row == 0)
            origRow = 1;

        Vector undoVec = new Vector();
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();

        // Walks backwards while inserting at the fixed origRow, so that pasted terms keep their
        // order: for [a,b,c] at row 2, c, b and a are each inserted at 2, leaving a,b,c in rows 2
        // to 4.
        for (int i = termData.length - 1; i > -1; i--) {
            String targetName = termData[i].getTerm().getTerm().toLowerCase();

            if (targetName.length() == 0)
                continue;

            ProjectLibrary newPl = termData[i].getTerm().getLibrary();

            if (DBUtils.isExcludeDuplicate(targetName.toLowerCase().trim(), newPl)) {
                if (duplicate)
                    duplicateList.append(",");
                duplicate = true;
                duplicateList.append(targetName);
            } else {

                getFilterHashTable().put(targetName.toLowerCase().trim(), "true");

                Object obj = null;

                ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(newPl, targetName,
                        true), origRow);
                data = true;
                excludeTableModel.insertRow(origRow, edc);
                undoVec.add(edc);
                // row counts up from the original value, which may be 0, so with row 0 and two
                // terms added, focus goes to row 2.
                row++;
            }
        }

        if (duplicate) {
            duplicateWarningDialog(duplicateList.toString());
        }

        if (!data)
            return;

        excludeTableModel.reorderNumberColumn();
        setFocusToRow(row);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", undoVec);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        fireTableChanged();
    }

    public void addRowsOfSynonymData(SynonymDataClass[] synData, int row) {

        boolean data = false;
        boolean duplicate = false;
        StringBuffer duplicateList = new StringBuffer("");
        if (row == 0)
            row++;

        Vector undoVec = new Vector();
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        for (int i = 0; i < synData.length; i++) {

            if (synData[i].getColumn() == 2) {
                String targetName = MultilineCellPainter.stripRegularExpression(synData[i]
                        .getSynonym().getTargetName().toLowerCase());
                if (targetName.length() == 0)
                    continue;

                ProjectLibrary newPl = synData[i].getSynonym().getLibrary();

                if (DBUtils.isExcludeDuplicate(targetName, newPl)) {
                    if (duplicate)
                        duplicateList.append(",");
                    duplicate = true;
                    duplicateList.append(targetName);
                } else {
                    data = true;
                    addToExclude(targetName, newPl, row, excludeTableModel, undoVec);
                    row++;
                }
            } else {
                ProjectLibrary newPl = synData[i].getSynonym().getLibrary();

                String[] synStrings = synData[i].getSynonym().getSynonyms();
                for (int j = 0; j < synStrings.length; j++) {
                    String targetName = MultilineCellPainter
                            .stripRegularExpression(synStrings[j].toLowerCase());
                    if (DBUtils.isExcludeDuplicate(targetName, newPl)) {
                        if (duplicate)
                            duplicateList.append(",");
                        duplicate = true;
                        duplicateList.append(targetName);
                    } else {
                        data = true;
                        addToExclude(targetName, newPl, row, excludeTableModel, undoVec);
                        row++;
                    }
                }
            }
        }

        if (duplicate) {
            duplicateWarningDialog(duplicateList.toString());
        }

        if (!data)
            return;

        excludeTableModel.reorderNumberColumn();
        setFocusToRow(1);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", undoVec);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        fireTableChanged();
    }

    private void addToExclude(String targetName, ProjectLibrary newPl, int row,
            ExcludeTableModel excludeTableModel, Vector undoVec) {

        getFilterHashTable().put(targetName.toLowerCase().trim(), "true");

        Object obj = null;

        ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(newPl, targetName, true),
                row);

        excludeTableModel.insertRow(row, edc);
        undoVec.add(edc);
    }

    public void addRowsOfTextData(String[] textData) {
        // Joins the strings with the panel's delimiter and pastes them at the entry row; for
        // example, ["a","b"] with delimiter "," becomes "a,b".
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < textData.length; i++) {
            if (i != 0)
                sb.append(mainTextMiningPanel.getDelimiter());
            sb.append(textData[i]);
        }
        addRowsOfTextData(sb.toString(), 0);
    }

    public void addRowsOfTextData(String textData, int row) {
        boolean data = false;
        boolean duplicate = false;
        StringBuffer duplicateList = new StringBuffer("");
        int insertPos = row;
        if (row == 0)
            insertPos = 1;

        // StringTokenizer splits on each character of the delimiter and on newline and skips empty
        // tokens. Storing the tokens reversed and inserting each one at the fixed insertPos keeps
        // the text order: "x,y\nz" yields x, y, z from insertPos down.
        StringTokenizer st = new StringTokenizer(textData, mainTextMiningPanel.getDelimiter()
                + "\n");
        String[] term = new String[st.countTokens()];
        int i = term.length - 1;
        while (st.hasMoreTokens()) {
            term[i--] = st.nextToken();
        }

        Vector undoVec = new Vector();
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();

        // Every token goes into the library currently chosen in the dictionary tree, after
        // lowercasing and half-width/full-width conversion.
        ProjectLibrary pl = mainTextMiningPanel.getDictTree().getProjectLibrary();

        for (i = 0; i < term.length; i++) {
            String targetName = JapaneseCharConversion.halfandFullWidthConversion(term[i]
                    .toLowerCase());

            if (targetName.length() == 0)
                continue;

            if (DBUtils.isExcludeDuplicate(targetName, pl)) {
                if (duplicate)
                    duplicateList.append(",");
                duplicate = true;
                duplicateList.append(targetName);
            } else {
                data = true;
                getFilterHashTable().put(targetName.toLowerCase().trim(), "true");

                Object obj = null;
                ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(pl, targetName,
                        true), insertPos);
                excludeTableModel.insertRow(insertPos, edc);
                undoVec.add(edc);
                row++;
            }
        }

        if (duplicate)
            duplicateWarningDialog(duplicateList.toString());

        if (!data)
            return;

        excludeTableModel.reorderNumberColumn();
        setFocusToRow(row);
        // The target library is flagged as modified, and any open editor is stopped so that it
        // does not write over the pasted rows.
        pl.setModified(true);
        if (isEditing()) {
            TableCellEditor editor = getCellEditor(row, EXCLUDE_COLUMN);
            if (editor != null)
                editor.stopCellEditing();
        }

        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", undoVec);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        fireTableChanged();
    }

    public void updateBlankRow(int row) {
        // Replaces the row at the given index with a fresh blank term exclude; addData uses it to
        // reset the entry row after a duplicate is rejected.
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        excludeTableModel.removeRowAt(row);

        ProjExcludeTerm pet = new ProjExcludeTerm(null, "", false);
        excludeTableModel.addEmptyRow(new ExcludeDataClass(pet, row));

    }

    /**
     * Replaces the exclude row of the given term with an exclude of the given type.
     * 
     * @param term
     * @param type
     */
    public void setToProjExcludeType(String term, ProjType type) {

        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        // isExclude returns the term's row index, or a negative value when the term is not in the
        // table; in that case nothing changes.
        int ind = excludeTableModel.isExclude(term);
        if (ind < 0)
            return;

        excludeTableModel.removeRowAt(ind);
        ProjExcludeType pexType = new ProjExcludeType(type.getLibrary(), type, true);
        excludeTableModel.insertRow(ind, new ExcludeDataClass(pexType, ind));

    }

    /**
     * Adds a term to the exclude table, used among others by copy/paste
     */
    public void addData(String term, int row, ProjectLibrary currentLib, boolean select,
            String from) {
        // Lowercases and width-converts the term. A duplicate in a non-null library is rejected,
        // and the entry row is reset if it was the target.
        ExcludeTableModel excludeTableModel = (ExcludeTableModel) getModel();
        Vector undoVec = new Vector();
        String cleanTerm = JapaneseCharConversion.halfandFullWidthConversion(term.toLowerCase());

        if (cleanTerm.length() > 0) {
            if ((currentLib != null)
                    && DBUtils.isExcludeDuplicate(cleanTerm.toLowerCase().trim(), currentLib)) {
                duplicateWarningDialog(cleanTerm);
                if (row == 0) {
                    updateBlankRow(row);
                }
                return;
            }

            // On the entry row the values are written into the row in place and a new entry row is
            // added afterwards. On other rows, select replaces the existing row, whose name is
            // dropped from the filter table, and the new term exclude is inserted at that index.
            if (row == 0) {
                getFilterHashTable().put(cleanTerm.toLowerCase().trim(), "true");

                setValueAt(new Boolean(true), row, CHECKBOX_COLUMN); // exclude

                setValueAt(cleanTerm, row, EXCLUDE_COLUMN);
                if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {

                    setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null),
                            row, LIBRARY_COLUMN);
                } else {
                    setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null),
                            row, LIBRARY_COLUMN);
                }

                undoVec.add(excludeTableModel.getRow(row));
            } else {
                if (select) {
                    undoVec.add(excludeTableModel.getRow(row));
                    getFilterHashTable().remove(
                            excludeTableModel.getExcludeDataClassName(excludeTableModel.getRow(row))
                                    .toLowerCase().trim());
                    excludeTableModel.removeRowAt(row);
                }
                getFilterHashTable().put(cleanTerm.toLowerCase().trim(), "true");
                ProjExcludeTerm pet = new ProjExcludeTerm(currentLib, cleanTerm, true);
                excludeTableModel.insertRow(row, new ExcludeDataClass(pet, row));
            }

            if (row == 0) {
                this.addEmptyRowToJtable();
                // After a new entry row is added, the term just entered is looked up at row 1 to
                // find the library to notify.
                if (row == 0)
                    row++;
            }

            // A successful add clears the redo history, notifies the library and moves focus
            // according to the last key.
            mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", undoVec);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                    excludeTableModel.getRow(row).getExclude().getLibrary()));
            fireTableChanged();
            setFocusToEditRow();
        }
    }

    public void setDragCursor() {
        // Enables dragging, installs the transfer handler that the mouse motion listener uses, and
        // creates the drop target; the drop target object is not kept in a field.
        setDragEnabled(true);
        excludeTransferHandler = new ExcludeTransferHandler(this);
        setTransferHandler(excludeTransferHandler);
        new ExcludeTableDropTarget(this, mainTextMiningPanel);
    }

    public boolean isTargetSelected(String currentTarget) {
        // Looks up the lowercased, trimmed name, so "Foo " matches the key "foo"; the result is
        // true only when the stored value is "true".
        if (!getFilterHashTable().containsKey(currentTarget.toLowerCase().trim()))
            return false;

        if (getFilterHashTable().get(currentTarget.toLowerCase().trim()).equals("true"))
            return true;
        return false;
    }

    public boolean isTarget(String termName) {

        // Same lookup and result as isTargetSelected.
        if (!getFilterHashTable().containsKey(termName.toLowerCase().trim()))
            return false;

        if (getFilterHashTable().get(termName.toLowerCase().trim()).equals("true"))
            return true;
        return false;
    }

    public void newProject() {
        // Starts an empty table for a new project and hands its model to the panel as the
        // exclude-table model listener.
        initDataModel();

        mainTextMiningPanel.setExcludeTableModelListener((ExcludeTableModel) getModel());

        this.resizeAndRepaint();
    }

    public void initDataModel() {
        // The starting model holds a single blank, selected term exclude with no library and an
        // empty filter hashtable. The view first switches to an empty DefaultTableModel before the
        // ExcludeTableModel is built and installed.
        ExcludeDataClass edc = new ExcludeDataClass(new ProjExcludeTerm(null, "", true), 1);
        Vector excludeVec = new Vector();
        excludeVec.add(edc);

        setModel(new DefaultTableModel());

        ExcludeTableModel exModel = new ExcludeTableModel(excludeVec, new Hashtable(), mainTextMiningPanel);
        setModel(exModel);
        setCellEditor(exModel);
    }

    public boolean findAndSelectText(String findTarget, boolean isMatchCase, boolean findAll,
            boolean isWholeWord, boolean wrapAround, boolean dirUp) {
        int startRow = 0;
        int column = EXCLUDE_COLUMN;

        // Find all searches from the top; a repeated find continues from lastSearchRow, and a
        // match moves it to the following row so that the next call advances. Only the exclude
        // column is searched.
        if (findAll)
            startRow = 0;
        else
            startRow = lastSearchRow;

        int foundRow = ((ExcludeTableModel) getModel()).findText(findTarget, startRow, column,
                isWholeWord, wrapAround, dirUp);

        if (foundRow >= 0) {
            changeSelection(foundRow, column, false, false);
            selections = getSelectedRows();
            lastSearchRow = foundRow + 1;
            return true;
        } else
            return false;
    }

    /**
     * The filter table maps each exclude name, lowercased and trimmed, to "true" or "false"
     * following its selected state. It lives in the model, so replacing the model replaces it. It
     * is null when the model is not an ExcludeTableModel, and the assert also fails there when
     * assertions are enabled.
     */
    public Hashtable getFilterHashTable() {
        if (getModel() == null || !(getModel() instanceof ExcludeTableModel)) {
            assert false;
            return null;
        }
        return ((ExcludeTableModel) getModel()).getFilterHashtable();
    }

    public void setStartEditing(boolean start) {
        bStartEditing = start;
    }

    /**
     * These accessors expose the state recorded by the event handlers to the editors and transfer
     * classes.
     */
    public int getTotalRows() {
        return iTotalRows;
    }

    public int getEditColumn() {
        return iEditCol;
    }

    public int getEditRow() {
        return iEditRow;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public void setIsDragging(boolean bDrag) {
        isDragging = bDrag;
    }

    public void setRowBeingEdited(boolean rowBeingEdited) {
        bRowBeingEdited = rowBeingEdited;
    }

    public boolean getIsRowBeingEdited() {
        return bRowBeingEdited;
    }

    public boolean getIsEditeding() {
        return bStartEditing;
    }

    public String getPreviousEditValue() {
        return previousEditValue;
    }

    public void getFocus(int row) {
        this.requestFocus();
        changeSelection(row, EXCLUDE_COLUMN, false, false);
    }

    public void setFocusToEditRow() {
        // After Enter the entry row's exclude cell is selected for the next entry; after any other
        // key the library cell of row 1 is selected.
        if (keyEditStop == 10) //enter key
            changeSelection(0, EXCLUDE_COLUMN, false, false);
        else
            changeSelection(1, LIBRARY_COLUMN, false, false);
    }

    public String getHelpInfo(Point p) {
        // Help for this table is the same page wherever the point is.
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_exclude.htm");
    }

    /**
     * Called from MainTextMiningPanel.getUndoRedoListenerManager
     */
    public void undoRedoEventOccurred(UndoRedoEvent ure) {
        // Only records owned by this table are replayed; the current sort is then reapplied to the
        // restored rows.
        if (ure.getUndoRedoData().getComponent().equals(this)) {
            if (ure.isUndo()) {
                undo(ure.getUndoRedoData());
            } else {
                redo(ure.getUndoRedoData());
            }
            sortCurrentColumn();
        }
    }

    /**
     * Clears the selection when another component gets selected.
     */
    public void selectionChangedEventOccurred(SelectionChangedEvent sce) {
        // Another component's selection clears this table's selection, after committing any open
        // edit; selections from exclude tables are ignored.
        if (!(sce.getComponent() instanceof JTableExcludeBean))
            clearSelections();
    }

    /**
     * Set up various initial things in implemented methods.
     */
    public void setUpTable() {
        // Menu texts, drag support and the first model are set up in this order; drag export needs
        // the handler set here.
        setText();
        setDragCursor();

        initDataModel();
    }
    
    public boolean getShouldSetAllCheckBoxes() {
        return this.shouldSetAllCheckBoxes;
    }

    /**
     * Change record for one exclude row. previousValue holds either the old term or type name as a
     * String, or the old ProjectLibrary, and changeUndoRow swaps it with the current value on
     * every undo or redo.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class UndoExclude {
        /**
         * The row whose exclude is changed; the same object stays in the model, so swapping values
         * updates the row in place.
         */
        ExcludeDataClass edc;
        /**
         * Either a String name or a ProjectLibrary; changeUndoRow picks the branch by its runtime
         * type.
         */
        Object previousValue;
        /**
         * Library of the exclude when the record was created, set where the edit begins.
         */
        ProjectLibrary previousLibrary;

        public UndoExclude(ExcludeDataClass edc, Object obj) {
            // Stores the value to restore and the row it belongs to.
            previousValue = obj;
            this.edc = edc;

        }

        /**
         * Return the data class to modify
         * 
         * @return the data class
         */

        public ExcludeDataClass getExcludeDataClass() {
            return edc;

        }

        /**
         * Get the previous value of the term or type
         * 
         * @return previous value
         */

        public Object getPreviousValue() {
            return previousValue;

        }

        public void setPreviousValue(Object obj) {
            // Called after each swap so that the record holds the value to restore on the next
            // undo or redo.
            previousValue = obj;

        }

        public void setPreviousLibrary(ProjectLibrary library) {
            previousLibrary = library;
        }

        public ProjectLibrary getPreviousLibrary() {
            return previousLibrary;
        }

    }

}
