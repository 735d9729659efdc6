/*
 * Shows and edits suffix lists in a Swing table where each row holds a SuffixDataClass in column 1
 * and its ProjectLibrary in column 2. Keyboard, mouse and popup-menu input lead to cut, copy,
 * paste, delete or an edit dialog. Each change replaces the row's suffix vector, records a
 * SuffixUndo snapshot in the main panel's redo/undo store and fires a LibraryChangedEvent. Undo
 * and redo come back as UndoRedoEvents and are matched to rows by library. The key, mouse and
 * dialog paths share editing state through fields such as iEditRow, iEditCol, oneSuffixUndo,
 * bSuffixUndoPending and bStartEditing.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSuffixDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.SubstitutionSuffixPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.SuffixTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n" +
        "")
public class SuffixTable extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {

    /**
     * Owner of the undo store, sound helper, menus and library-change events; every edit path goes
     * through it.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * Direction passed to the next sortTable call; it starts true, so the first sort is
     * descending.
     */
    boolean bDescending = true;
    /**
     * Set while a key press or the edit dialog has begun an edit. It stops a second edit from
     * starting on later printable keys, and lets focus loss stop an active cell editor.
     */
    private boolean bStartEditing = false;
    /**
     * Row and column that the next edit, Escape restore or startSuffixUndo works on. They come
     * from the editing cell, or from the selection when no cell is editing.
     */
    private int iEditCol = 0;
    private int iEditRow = 0;
    private int iTotalRows = 0;
    private int iLastRow = 0;
    private int iLastColumn = 0;
    private Object previousValue = new String();
    /**
     * Single-element snapshot for the current edit or paste. Element 0 holds the row's suffix
     * vector before the change and the one after it, and the same array is what goes to the undo
     * store.
     */
    private SuffixUndo[] oneSuffixUndo;
    /**
     * True between startEdit or startSuffixUndo and the commit; while true, Escape may restore the
     * previous suffixes from oneSuffixUndo.
     */
    private boolean bSuffixUndoPending = false;
    /**
     * Lets cutActionPerformed silence the copy and delete sounds so that only the cut sound plays.
     */
    private boolean playSound = true;
    /**
     * Row where the next non-selection-only search starts; it is advanced past each hit.
     */
    private int lastSearchRow = 0;
    private int lastSearchColumn = 0;
    private boolean bRowBeingEdited = false;
    /**
     * Selected rows saved on focus loss, on mouse press and when another component clears this
     * table; the right-click handler reads it to keep a multi-row selection.
     */
    private int[] selections = null;
    /**
     * When true, the next focus gain is ignored and only resets the flag, and focus loss leaves
     * all state as it is.
     */
    private boolean fFocusIsTemporary = false;

    private SubstitutionSuffixPopupMenu tablePopUpMenu = new SubstitutionSuffixPopupMenu();
    /**
     * Model column holding each row's ProjectLibrary; undo and redo use it to find the rows a
     * snapshot belongs to.
     */
    public static final int LIBRARY_COLUMN  = 2;

    /**
     * Creates a new suffix table.
     *
     * @param mainTextMiningPanel The reference to the MainTextMiningPanel
     */
    public SuffixTable(MainTextMiningPanel mainTextMiningPanel) {
        // Only single cells can be selected, not whole rows or columns; getSelectedRows still
        // reports the rows of the selected cells for copy, cut and delete.
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);

        // cannot reorder columns in this table
        getTableHeader().setReorderingAllowed(false);
        this.mainTextMiningPanel = mainTextMiningPanel;
        init();
        // Registers with the panel's broadcast managers; undoRedoEventOccurred and
        // selectionChangedEventOccurred then filter what applies to this table.
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
    } // java constructor

    private void init() {
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        // Key presses, not key-typed events, drive formKeyTyped, so key codes such as F2, Escape
        // and Ctrl combinations are available there.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        // The popup's four items call the same public handlers as the keyboard shortcuts;
        // popupControl sets which items are enabled before the menu is shown.
        tablePopUpMenu.addCutItemActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        cutActionPerformed(evt);
                    }
                });

        tablePopUpMenu.addCopyItemActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        copyActionPerformed(evt);
                    }
                });

        tablePopUpMenu.addPasteItemActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        pasteActionPerformed(evt);
                    }
                });

        tablePopUpMenu.addDeleteItemActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        deleteActionPerformed(evt);
                    }
                });

    } // init()

    /**
     * Empties the suffix list of every selected row and records them all as one "delete" undo
     * entry. Each row gets a fresh empty Vector instead of having its list cleared, so the old
     * vector kept as the previous value in SuffixUndo stays as it was for undo. A library-change
     * event is fired for each row's library.
     */
    public void deleteActionPerformed(ActionEvent evt) {
        int[] selectedRows = getSelectedRows();
        bSuffixUndoPending = false;
        SuffixDataClass[] sdcs = new SuffixDataClass[selectedRows.length];
        SuffixUndo[] undo = new SuffixUndo[selectedRows.length];
        SuffixDataClass oldData;
        for (int i=0;i<selectedRows.length;i++) {
            oldData = (SuffixDataClass)getValueAt(selectedRows[i],1);
            undo[i] = new SuffixUndo(oldData.getSuffixes(),oldData.getLibrary());
            oldData.setSuffixes(new Vector());
            undo[i].setNewSuffix(oldData.getSuffixes());
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,(ProjectLibrary)getValueAt(selectedRows[i],2)));
        }
        mainTextMiningPanel.getRedoUndo().putUndo(this,"delete",undo);
        mainTextMiningPanel.setMenuUndoButton(true);
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
        ((SuffixTableModel)getModel()).fireTableDataChanged();
    }

    /**
     * Copy and delete both check playSound, so it is turned off around them and only the cut sound
     * plays; it is turned back on afterwards.
     */
    public void cutActionPerformed(ActionEvent evt) {
        playSound=false;
        copyActionPerformed(evt);
        deleteActionPerformed(evt);
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound=true;
    }

    /**
     * Puts the SuffixDataClass of each selected row on the system clipboard as a
     * TransferableSuffix; it does nothing when no row is selected.
     */
    public void copyActionPerformed(ActionEvent evt) {

        int[] selectedRows = getSelectedRows();
        if (selectedRows.length == 0) {
            return;
        }

        SuffixTableModel stm = (SuffixTableModel)getModel();
        SuffixDataClass sdc;
        SuffixDataClass[] sdcs = new SuffixDataClass[selectedRows.length];
        for (int i=0;i<selectedRows.length;i++) {
            sdc = stm.getSuffixData(selectedRows[i]);
            sdcs[i] =  sdc;
        }

        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferable = new TransferableSuffix(sdcs);
        systemClipboard.setContents(transferable, null);
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }

    } // copyActionPerformed

    /**
     * Replaces the suffixes of the selected row with clipboard content. The flavors are tried in
     * order: term rows, excludes, suffixes, then plain text, and only the first match is used.
     * Each add method records its own "change" undo. Afterwards a library-change event is fired
     * for that row's library and the table is refreshed.
     */
    public void pasteActionPerformed(ActionEvent evt) {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        bSuffixUndoPending = false;

        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transfer = systemClipboard.getContents(null);
        try {
            if (transfer.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
                addDataFlavorTerm((TermTableRow[])transfer.getTransferData(TransferableTerm.TERM_FLAVOR),row,col);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (transfer.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
                addDataFlavorExclude((ExcludeDataClass[])transfer.getTransferData(TransferableExclude.EXCLUDE_FLAVOR),row,col);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (transfer.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
                addDataFlavorSuffix((SuffixDataClass[])transfer.getTransferData(TransferableSuffix.SUFFIX_FLAVOR),row,col);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                // The string flavor is read and type-checked before the text is split into
                // suffixes.
                if (transfer.getTransferData(DataFlavor.stringFlavor) instanceof String) {
                    addDataFlavorText((String)transfer.getTransferData(DataFlavor.stringFlavor),row,col);
                    mainTextMiningPanel.getSoundHelper().playPasteSound();
                }
            }

            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,(ProjectLibrary)getValueAt(row,2)));

            ((SuffixTableModel)getModel()).fireTableDataChanged();
        } catch (UnsupportedFlavorException e) {
            LogFactory.getLog(getClass()).debug("", e);
        } catch (IOException e) {
            LogFactory.getLog(getClass()).debug("", e);
        }
    }

    public void deleteRowFromJtable(String direction, Object[] data) {
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    /**
     * Undo of a "delete": puts the previous suffix vector back on every row whose library equals
     * the snapshot's, then stores the same snapshots as a redo "add". Redo of that "add" goes
     * through addRedoDataToTable, which reapplies the new suffixes and pushes an undo "delete", so
     * the pair can alternate.
     */
    public void addUndoDataToTable(Object[] data) {
        if (data instanceof SuffixUndo[]) {
            SuffixUndo[] sdcs = (SuffixUndo[]) data;
            for (int i = 0; i < sdcs.length; i++) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (sdcs[i].getPreviousLibrary().equals((ProjectLibrary) getValueAt(j, LIBRARY_COLUMN))) {
                        ((SuffixDataClass) getValueAt(j, 1)).setSuffixes(sdcs[i].getPreviousSuffix());
                        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,(ProjectLibrary)getValueAt(j,2)));
                    }
                }
            }
            mainTextMiningPanel.getRedoUndo().putRedo(this, "add", sdcs);
            mainTextMiningPanel.setMenuRedoButton(true);
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    } // addUndoDataToTable


    /**
     * Handles "change" in both directions on the same snapshot array: "undo" restores
     * previousSuffix, anything else applies suffix. The array is then pushed to the opposite
     * stack, so the next undo or redo reverses this step again.
     */
    public void undoChange(String direction, Object[] data) {
        if (data instanceof SuffixUndo[]) {
            SuffixUndo[] sdcs = (SuffixUndo[]) data;
            for (int i = 0; i < sdcs.length; i++) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (sdcs[i].getPreviousLibrary().equals((ProjectLibrary) getValueAt(j, LIBRARY_COLUMN))) {
                        SuffixDataClass suffix = (SuffixDataClass)getValueAt(j,1);
                        if (direction.equals("undo")) {
                            suffix.setSuffixes(sdcs[i].getPreviousSuffix());
                        } else {
                            suffix.setSuffixes(sdcs[i].getSuffix());
                        }
                        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,(ProjectLibrary)getValueAt(j,2)));
                    }
                }
            }
            if (direction.equals("redo")) {
                mainTextMiningPanel.getRedoUndo().putUndo(this,"change",sdcs);
                mainTextMiningPanel.setMenuUndoButton(true);
            } else {
                mainTextMiningPanel.getRedoUndo().putRedo(this,"change",sdcs);
                mainTextMiningPanel.setMenuRedoButton(true);
            }
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    } // undoChange


    /**
     * Redo of an "add" that was produced by undoing a delete: reapplies the post-change vector to
     * rows whose library matches, and pushes the snapshots back as an undo "delete".
     */
    public void addRedoDataToTable(Object[] data) {
        if (data instanceof SuffixUndo[]) {
            SuffixUndo[] sdcs = (SuffixUndo[]) data;
            for (int i = 0; i < sdcs.length; i++) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (sdcs[i].getPreviousLibrary().equals((ProjectLibrary) getValueAt(j, LIBRARY_COLUMN))) {
                        ((SuffixDataClass) getValueAt(j, 1)).setSuffixes(sdcs[i].getSuffix());
                        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,(ProjectLibrary)getValueAt(j,2)));
                    }
                }
            }
            mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", sdcs);
            mainTextMiningPanel.setMenuUndoButton(true);
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    }

    public void undoPasteOrDrag(String direction, Object[] data) {
    }


    /**
     * Sends the entry to a handler by its type string. "delete" and "change" restore suffix
     * vectors; the other types go to deleteRowFromJtable or undoPasteOrDrag.
     */
    public void undo(RedoUndoData redoUndo) {
        if (redoUndo.getType().equals("add")) {
            deleteRowFromJtable("redo",(Object[])redoUndo.getData());
        } else if (redoUndo.getType().equals("delete")) {
            addUndoDataToTable((Object[])redoUndo.getData());
        } else if (redoUndo.getType().equals("change")) {
            undoChange("undo",(Object[])redoUndo.getData());
        } else if  (redoUndo.getType().equals("paste") || redoUndo.getType().equals("drag")) {
            undoPasteOrDrag("redo",(Object[])redoUndo.getData());
        }
    }

    public void redo(RedoUndoData redoUndo) {
        if (redoUndo.getType().equals("add")) {
            addRedoDataToTable((Object[])redoUndo.getData());
        } else if (redoUndo.getType().equals("delete")) {
            deleteRowFromJtable("undo",(Object[])redoUndo.getData());
        } else if (redoUndo.getType().equals("change")) {
            undoChange("redo",(Object[])redoUndo.getData());
        } else if (redoUndo.getType().equals("paste") || redoUndo.getType().equals("drag")) {
            undoPasteOrDrag("undo",(Object[])redoUndo.getData());
        }
    }

    /**
     * The pasted suffix names replace the row's list rather than being appended. Each name is
     * rebuilt as a new ProjSuffix bound to the target row's library, so suffixes copied from
     * another library join this one. For example, two clipboard entries holding {"s"} and
     * {"es","ed"} give the row exactly the three suffixes s, es and ed.
     */
    private void addDataFlavorSuffix(SuffixDataClass[] sdcs,int row, int col) {
        Vector suffixVector = new Vector();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass)getValueAt(row,1);
        oneSuffixUndo[0] = new SuffixUndo(sdc.getSuffixes(),sdc.getLibrary());
        for (int k=0;k<sdcs.length;k++) {
            Vector v = sdcs[k].getSuffixes();
            for (int i=0;i<v.size();i++) {
                String suff = ((ProjSuffix)v.get(i)).getSuffixName();
                ProjSuffix suffix = new ProjSuffix(sdc.getLibrary(),suff);
                suffixVector.add(suffix);
            }
        }
        sdc.setSuffixes(suffixVector);
        oneSuffixUndo[0].setNewSuffix(suffixVector);
        mainTextMiningPanel.getRedoUndo().putUndo(this,"change",oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    } // addDataFlavorSuffix


    /**
     * Each pasted term row becomes one suffix whose name is the term's text, in the target row's
     * library; the row's earlier suffixes are replaced.
     */
    private void addDataFlavorTerm(TermTableRow[] terms,int row, int col) {
        Vector suffixVector = new Vector();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass)getValueAt(row,1);
        oneSuffixUndo[0] = new SuffixUndo(sdc.getSuffixes(),sdc.getLibrary());
        for (int i=0;i<terms.length;i++) {
            String suff =  terms[i].getTerm().getTerm();
            ProjSuffix suffix = new ProjSuffix(sdc.getLibrary(),suff);
            suffixVector.add(suffix);
        }
        sdc.setSuffixes(suffixVector);
        oneSuffixUndo[0].setNewSuffix(suffixVector);
        mainTextMiningPanel.getRedoUndo().putUndo(this,"change",oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    } // addDataFlavorTerm

    /**
     * The text is split on the panel's delimiter characters and on newlines, and empty pieces are
     * dropped by StringTokenizer. With a comma delimiter, "ing,ed\nly" gives the three suffixes
     * ing, ed and ly.
     */
    private void addDataFlavorText(String text,int row, int col) {
        Vector suffixVector = new Vector();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass)getValueAt(row,1);
        oneSuffixUndo[0] = new SuffixUndo(sdc.getSuffixes(),sdc.getLibrary());
        StringTokenizer st = new StringTokenizer(text,
                mainTextMiningPanel.getDelimiter() + "\n");
        String token = null;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            ProjSuffix suffix = new ProjSuffix(sdc.getLibrary(),token);
            suffixVector.add(suffix);
        }
        sdc.setSuffixes(suffixVector);
        oneSuffixUndo[0].setNewSuffix(suffixVector);
        mainTextMiningPanel.getRedoUndo().putUndo(this,"change",oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    } // addDataFlavorText

    /**
     * Type excludes contribute their type name and all other excludes their term text; each
     * becomes a suffix of the target row's library and replaces the row's list.
     */
    private void addDataFlavorExclude(ExcludeDataClass[] excls,int row, int col) {
        Vector suffixVector = new Vector();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass)getValueAt(row,1);
        oneSuffixUndo[0] = new SuffixUndo(sdc.getSuffixes(),sdc.getLibrary());
        for (int i=0;i<excls.length;i++) {
            if (excls[i].getExclude() instanceof ProjExcludeType) {
                ProjExcludeType type = (ProjExcludeType)excls[i].getExclude();
                String suff =  type.getType().getTypeName();
                ProjSuffix suffix = new ProjSuffix(sdc.getLibrary(),suff);
                suffixVector.add(suffix);
            } else {
                // Any exclude that is not a ProjExcludeType is cast to ProjExcludeTerm; an entry
                // of another class would fail here with a ClassCastException.
                ProjExcludeTerm term = (ProjExcludeTerm)excls[i].getExclude();
                String suff =  term.getTerm();
                ProjSuffix suffix = new ProjSuffix(sdc.getLibrary(),suff);
                suffixVector.add(suffix);
            }
        }
        sdc.setSuffixes(suffixVector);
        oneSuffixUndo[0].setNewSuffix(suffixVector);
        mainTextMiningPanel.getRedoUndo().putUndo(this,"change",oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);

    } // addDataFlavorExclude

    /**
     * Saves the current row selection in selections before clearing it, so a later right-click can
     * still see what was selected.
     */
    public void clearSelections() {
        selections = getSelectedRows();
        clearSelection();
    }

    public void setSelection() {
        // Selects the suffix column of the first row.
        changeSelection(0,1,false,false);
    }

    private void formFocusGained(FocusEvent evt) {
        if( fFocusIsTemporary ) {
            fFocusIsTemporary = false;
            return;
        }

        // Clears the selection in the panel's other tables and marks this table as the last
        // focused component, which the panel's menus use.
        mainTextMiningPanel.clearSelectionFromTables(this);
        mainTextMiningPanel.setLastFocusComponent(this);

        // When gaining focus, highlight the border of the enclosing scroll pane
        Component c = (Component)SuffixTable.this;
        Component parent;

        // Walks up the parent chain to the nearest JScrollPane and gives it a 2-pixel black
        // border; the loop ends at the first scroll pane found or at the top of the hierarchy.
        while (true) {
            parent = c.getParent();
            if (parent instanceof JScrollPane) {
                ((JScrollPane)parent).setBorder(
                        new LineBorder(new Color(0,0,0),2));
                break;
            }
            if (parent == null) {
                break;
            }
            c = parent;
        }
        if (bStartEditing) {
            return;
        }
    }

    private void formFocusLost(FocusEvent evt) {
        if( fFocusIsTemporary ) {
            return;
        }
        Component oppositeComp = evt.getOppositeComponent();
        if( oppositeComp != null ) {
            // Focus moving into an editor component inside this table counts as part of the same
            // edit, so selection, border and editing state are left alone.
            if((oppositeComp instanceof JTextField ||
                    oppositeComp instanceof JCheckBox ||
                    oppositeComp instanceof JComboBox) &&
                oppositeComp.getParent() instanceof SuffixTable ) {
                return;
            }
        }

        selections = getSelectedRows();

        // When losing focus, hide the border of the enclosing scroll pane
        Component c = (Component)SuffixTable.this;
        Component parent;

        while (true) {
            parent = c.getParent();
            if (parent instanceof JScrollPane) {
                JScrollPane sp = (JScrollPane)parent;
                // The border keeps its 2-pixel width but takes the pane's background color, so it
                // disappears without the layout changing size.
                sp.setBorder(new LineBorder(sp.getBackground(),2));
                break;
            }
            if (parent == null) {
                break;
            }
            c = parent;
        }
        iLastRow = getSelectedRow();
        iLastColumn = getSelectedColumn();

        // Stops an in-place cell edit that was started through this table's own editing flag, so
        // the value is committed before focus leaves.
        if (bStartEditing && isEditing()) {
            int row = getEditingRow();
            int col = getEditingColumn();
            getCellEditor(row,col).stopCellEditing();
        }

        repaint();
    }

    private void formKeyTyped(KeyEvent evt) {

        int keyCode = evt.getKeyCode();
        char keyChar = evt.getKeyChar();
        // Shift+F10 opens the popup at a location worked out for the keyboard, because no mouse
        // point exists.
        if ((evt.isShiftDown()) &&
                (keyCode == evt.VK_F10)) {
            evt.consume();
            popupControl(null);
            return;
        }
        iTotalRows = getRowCount();

        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();

        // fall back to the selection when no cell is being edited
        if (iEditRow == -1) {
            iEditRow = getSelectedRow();
        }
        if (iEditCol == -1) {
            iEditCol = getSelectedColumn();
        }

        // Ctrl+X, Ctrl+V and Ctrl+C are consumed after running so the default table key bindings
        // do not also act on them.
        if (evt.isControlDown() && evt.getKeyCode()==KeyEvent.VK_X) {
            cutActionPerformed(null);
            evt.consume();
        } else if (evt.isControlDown() && evt.getKeyCode()==KeyEvent.VK_V) {
            pasteActionPerformed(null);
            evt.consume();
        } else if (evt.isControlDown() && evt.getKeyCode()==KeyEvent.VK_C) {
            copyActionPerformed(null);
            evt.consume();
        } else if (keyCode == evt.VK_F2) {
            // F2 opens the edit dialog only on the suffix column, passing keyTyped as false.
            if (iEditCol == 1) {
                evt.consume();
                startEdit(evt.getKeyChar() ,false );
                return;
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape restores the row from the snapshot taken when editing started. It runs only
            // in the suffix column and only while an uncommitted snapshot of this row exists.
            if (iEditCol == 1 && bSuffixUndoPending && oneSuffixUndo != null
                    && oneSuffixUndo[0].getPreviousLibrary().equals(getValueAt(iEditRow, LIBRARY_COLUMN))) {
                evt.consume();
                ((SuffixDataClass)getValueAt(iEditRow,1)).setSuffixes(oneSuffixUndo[0].getPreviousSuffix());
                setValueAt(oneSuffixUndo[0].getPreviousSuffix(),iEditRow,iEditCol);
                bSuffixUndoPending = false;
            }
            bStartEditing = false;
            bRowBeingEdited = false;
            return;
        }
        // Printable ASCII keys (32 to 126) start an edit on the suffix column and hand the
        // character to the dialog with keyTyped set to true. The check on bStartEditing stops
        // repeated keys from opening more dialogs. For example, typing 'a' on a selected suffix
        // cell calls startEdit('a', true).
        if ((evt.getKeyCode() == KeyEvent.VK_F2) || (keyChar >= (char)32 && keyChar <= (char)126)) {
            if (iEditRow >= 0 && iEditCol >= 0) {
                if (!bStartEditing) {
                    bStartEditing = true;
                    if (iEditCol == 1) {
                        startEdit(evt.getKeyChar() ,true );
                    }
                }
            }
        }
    } // formKeyTyped


    /**
     * Takes a snapshot of the row before the dialog opens; previous and new both refer to the
     * current vector and bSuffixUndoPending is set, so Escape can restore the row until the edit
     * is committed.
     */
    private void startEdit(char keyChar,boolean keyTyped ) {
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass suffixes = ((SuffixDataClass)getValueAt(iEditRow,1));
        oneSuffixUndo[0] = new SuffixUndo(suffixes.getSuffixes(),suffixes.getLibrary());
        oneSuffixUndo[0].setNewSuffix(suffixes.getSuffixes());
        bSuffixUndoPending = true;
        editSuffix(keyChar,keyTyped);
    } // startEdit


    /**
     * Opens EditSuffixDialog on the row's data and reads its result once setVisible returns.
     * Option 0 commits: the model's current vector becomes the snapshot's new value, a "change"
     * undo is recorded, the model value is set, a library-change event fires and the cell is
     * selected again. Any other option leaves the undo store unchanged. In both cases
     * bStartEditing is reset at the end.
     */
    private void editSuffix(char keyChar,boolean keyTyped) {

        bStartEditing = true;
        int iOption;
        Point pnt;
        char[] c = new char[1];
        c[0] = keyChar;

        EditSuffixDialog editSuffix = new EditSuffixDialog(Utils.getFrame(this),true,((SuffixTableModel)getModel()).getSuffixData(iEditRow),keyTyped,new String(c),this, mainTextMiningPanel);
        Dimension dim = getToolkit().getScreenSize();
        pnt = Utils.getCenterLocation(editSuffix,dim);

        // place the dialog to the right of the first column of the edited row
        Point pt = getLocationOnScreen();
        Rectangle rect = getCellRect(iEditRow,0,false);
        pt.x += rect.width;

        editSuffix.setLocation(pt.x,pnt.y);

        rect = getCellRect(iEditRow,iEditCol,false);
        // The dialog is as wide as the edited cell and 200 pixels high.
        editSuffix.setSize(rect.width,200);

        editSuffix.setVisible(true);
        bRowBeingEdited = false;
        iOption = editSuffix.getValue();

        if (iOption == 0) {

            editSuffix.getCellEditorValue();
            if (iEditRow < 0) {
                iEditRow = getSelectedRow();
            }
            SuffixDataClass sdc = ((SuffixTableModel)getModel()).getSuffixData(iEditRow);
            oneSuffixUndo[0].setNewSuffix(sdc.getSuffixes());
            setSuffixUndo(sdc.getSuffixes());
            boolean extendSelection = false;
            boolean toggleSelection = false;
            setValueAt(sdc.getSuffixes(),iEditRow,1);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,sdc.getLibrary()));
            changeSelection(iEditRow,iEditCol,extendSelection,toggleSelection);

            ((SuffixTableModel)getModel()).fireTableDataChanged();
        }
        bStartEditing = false;
    } // editSuffix


    /**
     * Takes a snapshot of the row at iEditRow and then empties its list with a fresh Vector,
     * leaving the old one in the snapshot. iEditRow must already point at the row being edited.
     */
    public void startSuffixUndo() {
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass suffixes = ((SuffixDataClass)getValueAt(iEditRow,1));
        oneSuffixUndo[0] = new SuffixUndo(suffixes.getSuffixes(),suffixes.getLibrary());
        suffixes.setSuffixes(new Vector());
        oneSuffixUndo[0].setNewSuffix(suffixes.getSuffixes());
        bSuffixUndoPending = true;
    }

    /**
     * Commits the pending snapshot: sets its new value, clears the pending flag and pushes it as a
     * "change" undo. oneSuffixUndo must already have been filled by startEdit, startSuffixUndo or
     * a paste.
     */
    public void setSuffixUndo(Vector newValue) {
        oneSuffixUndo[0].setNewSuffix(newValue);
        bSuffixUndoPending = false;
        mainTextMiningPanel.getRedoUndo().putUndo(this,"change",oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Decides whether the popup enables Paste by matching each supported flavor's
     * human-presentable name against "term", "Synonym", "Exclude" or "Suffix". Plain text on the
     * clipboard does not match here, although pasteActionPerformed accepts it.
     */
    public boolean isClipBoardData() {
        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transfer = systemClipboard.getContents(null);
        DataFlavor[] datas = transfer.getTransferDataFlavors();

        for (int i=0;i<datas.length;i++) {
            if (transfer.isDataFlavorSupported(datas[i])) {
                if (datas[i].getHumanPresentableName().equals("term")) {
                    return true;
                } else if (datas[i].getHumanPresentableName().equals("Synonym")) {
                    return true;
                } else if (datas[i].getHumanPresentableName().equals("Exclude")) {
                    return true;
                } else if (datas[i].getHumanPresentableName().equals("Suffix")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Updates the panel's menus with the number of selected rows before the default JTable
     * handling repaints the selection.
     */
    public void valueChanged(ListSelectionEvent lse) {
       iTotalRows = getRowCount();
       if (mainTextMiningPanel != null) {
           mainTextMiningPanel.setMenu(this,getSelectedRowCount());
        }

        super.valueChanged(lse);
    } // valueChanged()

    /**
     * Records the selection and the column under the press; the release handler uses both for
     * right-click selection.
     */
    private void formMousePressed(MouseEvent evt) {
        selections = getSelectedRows();
        Point p = evt.getPoint();
        iEditCol = columnAtPoint(p);
    }

    private void formMouseReleased(MouseEvent evt) {
        // Right click - show popup menu
        int i;
        if( evt.getButton() == MouseEvent.BUTTON3 ) {
            boolean isSelected = false;
            Point p = evt.getPoint();
            int row = rowAtPoint(p);
            // A right-click keeps the current selection only when more than one row is selected
            // and the clicked row is one of them; otherwise the clicked row at the pressed column
            // is selected before the menu shows.
            if( selections.length > 1 ){
                for( i = 0; i < selections.length; ++i ) {
                    if( row == selections[i] ) {
                        isSelected = true;
                    }
                }
            }
            if( !isSelected ) {
                changeSelection(row,iEditCol,false,false);
            }
            popupControl(evt);
        }

        // Double Click - begin editing
        if (evt.getClickCount() == 2) {
            iTotalRows = getRowCount();
            iEditCol = getEditingColumn();
            iEditRow = getEditingRow();
            if (iEditRow == -1) {
                iEditRow = getSelectedRow();
            }
            if (iEditCol == -1) {
                iEditCol = getSelectedColumn();
            }
            if (iEditCol == -1 || iEditRow  == -1) {
                return;
            }
            if (iEditCol == 1) {
                startEdit('x',false );
            }
        }

    }

    private void sortByCreatedActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                "Sorting suffixes by Created is not implemented yet.",
                Translator.translate("Warning"),
                JOptionPane.ERROR_MESSAGE);
    } // sortByCreatedActionPerformed


    private void sortByNameActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                "Sorting suffixes by Name is not implemented yet.",
                Translator.translate("Warning"),
                JOptionPane.ERROR_MESSAGE);

    } // sortByNameActionPerformed


    /**
     * Enables popup items by selection size: none selected disables everything; one row enables
     * cut, copy and delete, and Paste depending on isClipBoardData; several rows enable cut, copy
     * and delete but never Paste. For example, with three rows selected Paste stays disabled.
     */
    private void popupControl(MouseEvent evt) {
        int rows = getSelectedRowCount();
        if (rows == 0) {
            tablePopUpMenu.setCutEnabled(false);
            tablePopUpMenu.setCopyEnabled(false);
            tablePopUpMenu.setDeleteEnabled(false);
            tablePopUpMenu.setPasteEnabled(false);
        } else if (rows == 1) {
            tablePopUpMenu.setCutEnabled(true);
            tablePopUpMenu.setCopyEnabled(true);
            tablePopUpMenu.setDeleteEnabled(true);
            if (isClipBoardData()) {
                     tablePopUpMenu.setPasteEnabled(true);
            } else {
                     tablePopUpMenu.setPasteEnabled(false);
            }
        } else if (rows > 1) {
            tablePopUpMenu.setCutEnabled(true);
            tablePopUpMenu.setCopyEnabled(true);
            tablePopUpMenu.setDeleteEnabled(true);
            tablePopUpMenu.setPasteEnabled(false);
        }


        // A null event means the keyboard opened the menu, so the location comes from
        // TableUtilities rather than the mouse point.
        if (evt == null) {
            Point pnt = TableUtilities.getPopupDisplayLocation(this);
            tablePopUpMenu.show(this,pnt.x,pnt.y);
        } else {
            tablePopUpMenu.show(this,evt.getX(),evt.getY());
        }
    } // popupControl


    public void initDataModel() {
        SuffixTableColumnModel cm = null;
        DefaultTableColumnModel dm = (DefaultTableColumnModel) getColumnModel();

        assert mainTextMiningPanel != null;

        // Column setup is handed to SuffixTableColumnModel, built over the current default column
        // model.
        cm = new SuffixTableColumnModel(
                dm, this, mainTextMiningPanel);

        // Set the pinned column's size
        int pinnedColumnWidth = 50;
        int index;

        index = 1;

        // Setting min, max and preferred width to the same 50 pixels fixes the width of column 1
        // so it cannot be resized.
        TableColumn col = getColumnModel().getColumn(index);
        col.setMinWidth(pinnedColumnWidth);
        col.setMaxWidth(pinnedColumnWidth);
        col.setPreferredWidth(pinnedColumnWidth);
    } // initDataModel

    /**
     * Sorts the model and then flips the direction, so calls alternate: the first is descending,
     * the second ascending, the third descending again.
     */
    public void sortTable(int columnNumber) {
        ((SuffixTableModel)getModel()).sortTable(columnNumber,bDescending);
        if (bDescending) {
            bDescending = false;
        } else {
            bDescending = true;
        }
        resizeAndRepaint();
    } // sortTable



    public void resizeRepaint() {
        resizeAndRepaint();
    }

    public void notifyLayoutChange(int row, int col, MultilineCellPainter.MultilineLayout layout) {
        doLayout();
    }

    /**
     * Removes every model listener except this table, then lets the panel register its own
     * listener. The new model therefore reports only to the table and to the panel's listener, and
     * listeners from earlier setups are dropped.
     */
    public void setCellEditor(SuffixTableModel tm) {
        TableModelListener[] tls = tm.getTableModelListeners();
        for (int i=0;i<tls.length;i++) {
            if (tls[i] == this) {
                continue;
            } else {
                tm.removeTableModelListener(tls[i]);
            }
        }

       mainTextMiningPanel.setSuffixTableModelListener(tm);

        DefaultTableColumnModel dm = (DefaultTableColumnModel) getColumnModel();
        SuffixTableColumnModel cm = new SuffixTableColumnModel(dm, this, mainTextMiningPanel);

        doLayout();
    } // setCellEditor

    public void setStartEditing(boolean startEditing) {
        bStartEditing = startEditing;
    }

    public boolean getStartEditing() {
        return bStartEditing;
    }

    public int getEditColumn() {
        return iEditCol;
    }

    public int getEditRow() {
        return iEditRow;
    }

    public int getTotalRows() {
        return iTotalRows;
    }

    public void fireTableChanged() {
        resizeAndRepaint();
        ((SuffixTableModel)getModel()).fireTableDataChanged();
    }

    /**
     * Loads the suffixes of the panel's selected library and project through DBUtils, replaces the
     * model's rows with them and refreshes the table.
     */
    public void reloadDataModelFromProjectLibrary() {
        ProjectLibrary projectLibrary = mainTextMiningPanel.getSelectedLibrary();
        ((SuffixTableModel)getModel()).setVector(DBUtils.getSelectedSuffix(projectLibrary,mainTextMiningPanel.getProject()));
        fireTableChanged();
    }

    /**
     * setModel must come first because it registers the table as a listener on the new model, and
     * setCellEditor keeps only that listener. Models loaded from a project library are not
     * refreshed here.
     */
    public void addData(SuffixTableModel data, boolean fromProjectLibrary) {
        setModel(data);
        setCellEditor(data);
        if (!fromProjectLibrary) {
            fireTableChanged();
        }
    } // end method addData


    private int getPreferredRowHeight(int row, int rowMargin) {
        int height = 0;

        for (int column = 0; column < getColumnCount(); ++column) {
            Component c = prepareRenderer(getCellRenderer(row, column), row, column);

            if (c instanceof MultilineRenderer) {
                int h = ((MultilineRenderer) c).getMultilineHeight();

                if (h > 0) {
                    height = h;
                } else {
                    height = getRowHeight(row);
                }
            }
        }

        return height;
    } // getPreferredRowHeight


    private void packRows(int rowMargin) {
        if (getModel() != null) {
            packRows(0, getRowCount(), rowMargin);
        }
    } // packRows



    private void packRows(int start, int end0, int rowMargin) {
        for (int i = 0; i < getRowCount(); ++i) {
            int preferred = getPreferredRowHeight(i, rowMargin);

            if ((preferred > 0) && (getRowHeight(i) != preferred)) {
                setRowHeight(i, preferred);
            }
        }
    } // packRows



    public void setRowBeingEdit(boolean flag) {
        bStartEditing = flag;
    } // setRowBeingEdit


    public String getHelpInfo(Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_suff_add.htm");
    }

    /**
     * Every table receives all undo/redo events; only entries whose component is this table are
     * handled.
     */
    public void undoRedoEventOccurred(UndoRedoEvent e) {
        if( e.getUndoRedoData().getComponent().equals(this) ) {
            if( e.isUndo() ) {
                undo(e.getUndoRedoData());
            } else {
                redo(e.getUndoRedoData());
            }
        }
    }

    /**
     * Another component's selection change clears this table's selection, saving it first in
     * selections.
     */
    public void selectionChangedEventOccurred(SelectionChangedEvent e) {
        if( !(e.getComponent() instanceof SuffixTable) ) {
            clearSelections();
        }
    }

    /**
     * With selectedOnlyFlag set the search starts at row 0; otherwise it continues from
     * lastSearchRow. A hit selects the suffix cell and moves lastSearchRow one past it, so a hit
     * on row 4 makes the next search start at row 5. A miss leaves lastSearchRow unchanged.
     */
    public boolean findAndSelectText(String text,
                              boolean matchCase,
                              boolean selectedOnlyFlag,
                              boolean wholeWord,
                              boolean wrapAround,
                              boolean searchBackward) {
        int startRow = 0;
        if( !selectedOnlyFlag ) {
            startRow = lastSearchRow;
        }

        int foundRow = ((SuffixTableModel)getModel()).findText(text,startRow,matchCase,wholeWord,wrapAround,searchBackward);
        if( foundRow >= 0 ) {
            changeSelection(foundRow,1,false,false);
            lastSearchRow = foundRow+1;
            return true;
        }
        return false;
    }

    /**
     * Undo snapshot for one row: the suffix vector and library before a change, plus the vector
     * after it. Undo and redo find rows by previousSuffixLibrary. The constructor and setters
     * store the vectors they are given as they are.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n" +
            "")
    private class SuffixUndo {
        private Vector previousSuffix;
        private ProjectLibrary previousSuffixLibrary;
        private Vector suffix;
        private ProjectLibrary suffixLibrary;

        public SuffixUndo(	Vector previousSuffix,
                              ProjectLibrary previousSuffixLibrary) {
            this.previousSuffix = previousSuffix;
            this.previousSuffixLibrary = previousSuffixLibrary;
        }

        public void setNewSuffix(Vector v ) {
            suffix =v;
        }

        public void setPreviousSuffix(Vector v ) {
            previousSuffix =v;
        }

        public Vector getPreviousSuffix() {
            return previousSuffix;
        }

        public Vector getSuffix() {
            return suffix;
        }

        public ProjectLibrary getLibrary() {
            return suffixLibrary;
        }

        public ProjectLibrary getPreviousLibrary() {
            return previousSuffixLibrary;
        }
    } // end of SuffixUndo class



} // SuffixTable
