/*
 * Edits a project's substitution entries in a Swing table: each row pairs a target word with its
 * synonyms, a checkbox and a library, and in the "jp" layout also a type. Row 0 is a blank entry
 * row for adding new targets, and every other row is an existing entry. The mouse and key handlers
 * record the cell being edited in iEditRow and iEditCol and, before an edit starts, save the row's
 * old values in substitutionUndo. When editing stops, addNewRow or editRow checks for duplicates,
 * updates the model's target and synonym hash tables, fires library-changed events and pushes
 * "add", "change" or "delete" records to the panel's RedoUndo, which routes them back through undo
 * and redo. setUpTable must run first, because it creates the drag handler and the model, and
 * setCellEditor then installs the editors and listeners.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ComboBoxTypeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionTableColumnTargetRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionTableSynonymRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSynonymsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.SubstitutionTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.SubstitutionTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.SubstitutionSuffixPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * Swing table for the substitution list, registered with the panel as an undo/redo listener and a
 * selection listener; SubstitutionUndo and MyMouseListener are nested inside it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class JTableSubstitutionBean extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {
/**
 * Cleared by cutActionPerformed while it calls copy and delete, so that only the cut sound plays
 * and not also the copy and delete sounds.
 */
private boolean 								playSound = true;
/**
 * Column 0 is the row-number column that reorderNumberColumn refreshes, and setCellEditor paints
 * it in the header background colour.
 */
public static final int 						CHECKBOX_COLUMN = 1;
public static final int 						TARGET_COLUMN = 2;
public static final int 						SYNONYM_COLUMN = 3;
/**
 * LIBRARY_COLUMN and JP_TYPE_COLUMN share index 4, because in the "jp" layout the type column
 * takes position 4 and the library moves to JP_LIBRARY_COLUMN.
 */
public static final int 						LIBRARY_COLUMN 	= 4;
public static final int							JP_TYPE_COLUMN = 4;
public static final int							JP_LIBRARY_COLUMN 	= 5;
/**
 * Self reference so the anonymous listeners and the inner classes can call the table's methods and
 * pass the table as the undo component.
 */
private JTableSubstitutionBean                  table;
private SubstitutionSuffixPopupMenu             tablePopUpMenu;
/**
 * True while the blank row 0 is being typed into as a new target; valueChanged, Escape and
 * addNewRow reset it.
 */
private boolean                                 bStartEditing           = false;
/**
 * Set to false only while setAllSelectedCheckBox writes the checkbox cells, and exposed through
 * getShouldSetAllCheckBoxes.
 */
private boolean 								shouldSetAllCheckBoxes = true;
/**
 * True while an existing row (not row 0) is being edited; while it is set, the mouse press and
 * release handlers return at once.
 */
private boolean                                 bRowBeingEdited         = false;
/**
 * Cell that the key, mouse and editor-stop handlers act on. The values start at row 0 and the
 * target column, and they are refreshed on each key press and mouse release.
 */
private int                                     iEditRow                = 0;
private int                                     iEditCol                = 2;
/**
 * Rows selected at the last mouse press, focus loss or space toggle; the right-click handler and
 * setAllSelectedCheckBox read this snapshot rather than the live selection.
 */
private int[]                                   selections = null;
private int                                     iTotalRows = 0;
private MainTextMiningPanel                     mainTextMiningPanel = null;
/**
 * Resume point for findAndSelectText: one row past the last hit, or the selected row after any
 * selection change.
 */
private int                                     lastSearchRow           = 0;
private int                                     lastSearchColumn        = 2;
private boolean                                 fFocusIsTemporary       = false;
/**
 * Set after a right-click popup, so the focus loss and regain caused by showing the menu are
 * ignored once.
 */
private boolean                                 bDoingPopup             = false;
private JComboBoxLibraries 						libraryCellCombo;
private JComboBox								typeCellCombo;
private boolean									isDragging = false;
/**
 * One-element array holding the before/after snapshot of the row being changed. A new array is
 * created before each edit, so the records already pushed to undo keep their own values.
 */
private SubstitutionUndo[]						substitutionUndo;
private SubstitutionTransferHandler 			substitutionTransferHandler;
private boolean									editingSynonyms = false;
/**
 * Target text before the current edit; Escape writes it back into the target cell.
 */
private String									previousEditValue = "";
/**
 * False while a cell may be edited, and reset to true by selection changes and editor stops;
 * callers read it through canNotEdit().
 */
private boolean 								canNotEdit = true;
/**
 * Cleared during undo, redo and autoFillColumns, so setSubstitutionUndo does not record the values
 * being written as a new change.
 */
private boolean									addToUndo = true;
private int 									currentSortColumn = 2;
/**
 * Sort state: the direction cycles 0, 1, 2 and back to 0, where 0 means the unsorted order
 * reloaded from the database.
 */
private int 									sortDirection = 0;
private Vector									keywordTypes = new Vector();

/**
 * Wires the listeners, registers with the panel's undo/redo and selection managers, and applies
 * the panel font. Only single cells can be selected, not whole rows or columns; setRowHeightToFont
 * runs after setFont so that the rows fit the new font.
 */
public JTableSubstitutionBean(MainTextMiningPanel mainTextMiningPanel){
	this.mainTextMiningPanel = mainTextMiningPanel;
	initComponents();
	setRowSelectionAllowed(false);
	setColumnSelectionAllowed(false);
	setCellSelectionEnabled(true);
	table = this;
	mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
	mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
	setFont(mainTextMiningPanel.getMainFont());
	setRowHeightToFont();
}

/**
 * Connects the popup menu items to the cut, copy, paste and delete actions, and adds the focus,
 * key and drag listeners. Dragging uses substitutionTransferHandler, which exists only after
 * setDragCursor has run.
 */
private void initComponents() {
    tablePopUpMenu = new SubstitutionSuffixPopupMenu();
    tablePopUpMenu.addCutItemActionListener(new ActionListener() {
        
		public void actionPerformed(ActionEvent e) {
            cutActionPerformed(e);
        }
    });
    tablePopUpMenu.addCopyItemActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
            copyActionPerformed(e);
        }
    });
    tablePopUpMenu.addPasteItemActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
            pasteActionPerformed(e);
        }
    });
    tablePopUpMenu.addDeleteItemActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
            deleteActionPerformed(e);
        }
    });
  
    addFocusListener(new FocusAdapter() {
		
		public void focusGained(FocusEvent e) {
            formFocusGained();
        }
		
        public void focusLost(FocusEvent e) {
            formFocusLost(e);
        }
    });
    addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent evt) {
            formKeyPressed(evt);
        }
	});
    
    addMouseMotionListener(new MouseMotionListener(){
    	public void mouseDragged(MouseEvent e){
			// A drag export starts only while the primary button is held, and it is offered as a
			// copy, not a move.
			int BUTTON1 = MouseEvent.BUTTON1_DOWN_MASK;
			if ((e.getModifiersEx() & BUTTON1) == BUTTON1)
    		substitutionTransferHandler.exportAsDrag(table, e, DnDConstants.ACTION_COPY);
    	}
    	public void mouseMoved(MouseEvent e){
    	}   	
    });
}

/**
 * Detaches the model listeners other than this table and the sort listener on the header.
 */
public void dispose(){
	removeTableModelListener();
	removeMouseTableListener();
	if (substitutionUndo != null)
		substitutionUndo = null;
}

/**
 * Takes every listener off the editor of the "jp" type column, so setComboBoxForTypes can re-add
 * exactly one. The editor is a DefaultCellEditor only in the "jp" layout built by setCellEditor.
 */
private void removeTypeColumnListeners(){
	DefaultCellEditor cellEditor = ((DefaultCellEditor) table.getCellEditor(0, JP_TYPE_COLUMN));
	 CellEditorListener[] cellListeners = cellEditor.getCellEditorListeners();
	 for (int i=0; i<cellListeners.length; i++)
		 cellEditor.removeCellEditorListener(cellListeners[i]);
}

/**
 * When editing of a type cell stops or is cancelled, the table is marked non-editable again.
 */
private void doTypeColumn(){
	((DefaultCellEditor) table.getCellEditor(0, JP_TYPE_COLUMN)).addCellEditorListener(
			new CellEditorListener() {
		
		public void editingStopped(ChangeEvent e) {
			table.setCanNotEdit(true);
   	   }

	   public void editingCanceled(ChangeEvent e) {
		   table.setCanNotEdit(true);
	   }
   
	});
}

/**
 * Any selection change ends the pending edit state and records the new row as the search start;
 * the menu and the highlight are then updated before JTable's own handling runs.
 */
public void valueChanged(ListSelectionEvent e){
    lastSearchRow = getSelectedRow();
    canNotEdit = true;
    bRowBeingEdited = false;
    bStartEditing = false;
    iTotalRows = getRowCount();
    if (mainTextMiningPanel != null){
    	setMenu();
    	setHighlighting();
    }
    super.valueChanged(e);
}

/**
 * Highlights the text of the selected target cell, or the first synonym of a selected synonym
 * cell, in the panel. Synonym cells on the blank row 0 are skipped; for example, synonyms
 * {"auto","car"} give the highlight "auto", and an empty list gives nothing.
 */
private void setHighlighting(){
	int row = getSelectedRow();
	if (row >= 0 && (getSelectedColumn() == TARGET_COLUMN || (getSelectedColumn() == SYNONYM_COLUMN && row != 0))){
		String strHighlight = "";
		if (getSelectedColumn() == SYNONYM_COLUMN) {
			ProjSynonym ps = ((ProjSynonym) getValueAt(row, getSelectedColumn()));
			if (ps.getSynonyms().length != 0)
				strHighlight = ps.getSynonyms()[0];
		}
		else
			strHighlight = getValueAt(row, getSelectedColumn()).toString().trim();
		if (strHighlight.length() > 0){
			mainTextMiningPanel.setHighlightString(strHighlight);
			if (mainTextMiningPanel.getBooleanHighlight()){
				mainTextMiningPanel.repaint();
			}
		}
	}
}

/**
 * Row 0 (the blank row) and "no selection" are both passed as -1, so the panel treats them alike;
 * otherwise the number of selected rows is passed.
 */
private void setMenu(){
	if (lastSearchRow != 0 && lastSearchRow != -1)
		mainTextMiningPanel.setMenu(this, getSelectedRowCount());
	else
		mainTextMiningPanel.setMenu(this, -1);
}

/**
 * Copies the selection to the clipboard and then deletes it, with the cut sound instead of the
 * copy and delete sounds.
 */
public void cutActionPerformed(ActionEvent evt) {
	playSound = false;
    copyActionPerformed(evt);
    deleteActionPerformed(evt);
    mainTextMiningPanel.getSoundHelper().playCutSound();
	playSound = true;
}

/**
 * Puts one SynonymDataClass per selected row on the system clipboard, each tagged with the
 * selected column so that a paste knows which part was copied.
 */
public void copyActionPerformed(ActionEvent evt) {
	int[] rows = getSelectedRows();
	int column = getSelectedColumn();
	if (rows.length == 0) return; //no selection
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
	SynonymDataClass[] synonymDataClass = new SynonymDataClass[rows.length];
	for (int i=0; i<rows.length; ++i) {
		synonymDataClass[i] = substitutionTableModel.getSubstitutionData(rows[i]);
		synonymDataClass[i].setColumn(column);
	}
	Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new TransferableSynonym(synonymDataClass, column), null);
	if (playSound)
		mainTextMiningPanel.getSoundHelper().playCopySound();
}

/**
 * Pastes from the system clipboard at the first selected row and column, taking terms first, then
 * exclusions, then plain text. Flavor or I/O failures are logged at debug level, and nothing is
 * pasted.
 */
public void pasteActionPerformed(ActionEvent evt) {
	int row = getSelectedRow();
    int column = getSelectedColumn();
	Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable transferable = c.getContents(null);
	try {
				
		if (transferable.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)){
			Object obj = transferable.getTransferData(TransferableTerm.TERM_FLAVOR);
			TermTableRow[] term = (TermTableRow[]) obj;
			addDataFlavorTerm(term, row, column);
			mainTextMiningPanel.getSoundHelper().playPasteSound();
		} else if (transferable.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
			Object obj = transferable.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
			ExcludeDataClass[] exclude = (ExcludeDataClass[]) obj;
			addDataFlavorExclude(exclude, row, column);
			mainTextMiningPanel.getSoundHelper().playPasteSound();
		} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			Object obj = transferable.getTransferData(DataFlavor.stringFlavor);
			if (obj instanceof String){
				String text = (String) obj;
				addDataFlavorText(text, row, column);
				mainTextMiningPanel.getSoundHelper().playPasteSound();
			}
		}
		
	} catch (UnsupportedFlavorException e) {
		LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
		LogFactory.getLog(getClass()).debug("", e);
	}
}

/**
 * Removes the selected rows as one undoable delete and clears the redo list, since a new action
 * makes the old redos invalid. Row 0 is unselected first, so the blank entry row is never deleted.
 */
public void deleteActionPerformed(ActionEvent evt) {
	if (isRowSelected(0)) removeRowSelectionInterval(0, 0);
	int[] rows = getSelectedRows();
	if (rows.length == 0) return; //no selection
	
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    Vector rowData = new Vector();
	for (int i=0; i<rows.length; ++i) {
		rowData.add(substitutionTableModel.getSubstitutionData(rows[i]));
	}
	// Passing "undo" as the caller stores the deletion on the undo stack rather than the redo
	// stack.
	deleteRowFromJtable("undo", "delete", rowData);
	mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    if (playSound)
    mainTextMiningPanel.getSoundHelper().playDeleteSound();
    clearSelection();
}

/**
 * Handles the mouse release. A right-click keeps a multi-row selection if the click falls inside
 * it, otherwise it selects the clicked row, and then it shows the popup. A double-click on the
 * target cell of row 0 prefills that row and starts a new entry; a double-click on another row
 * saves an undo snapshot, and on the synonym column it opens the synonym dialog. A single click
 * saves an undo snapshot for the clicked row.
 */
private void formMouseReleased(MouseEvent evt) {
	if (bRowBeingEdited)
	 return;

	boolean fAlreadySelected = false;
     int u=0;
    if (evt.getButton() == MouseEvent.BUTTON3){
        int clickedRow = rowAtPoint(evt.getPoint());
        // selections was captured by formMousePressed before JTable changed the selection, so this
        // test sees the rows selected before the click.
        if (selections.length > 1){
            for (int i=0; i<selections.length; ++i){
                if (clickedRow == selections[i]) {
                	fAlreadySelected = true;
                }
            }
        }
        if (!fAlreadySelected){
            changeSelection(clickedRow, iEditCol, false, false);
        }
        
        // u is 0, the blank row; it is dropped from a multi-row selection so that the menu actions
        // never include it.
        if (getSelectedRowCount() > 1 && isRowSelected(u))
        	removeRowSelectionInterval(u, u);
        
        popupControl(evt);
        bDoingPopup = true;
    }
    
  

    // The edit cell is taken again from the click point, so the right-click branch above still
    // used the column from the previous event.
    iTotalRows = getRowCount();
    iEditCol = columnAtPoint(evt.getPoint());
    iEditRow = rowAtPoint(evt.getPoint());
    if ((iEditCol == -1) || (iEditRow == -1))
        return;
    if (evt.getClickCount() == 2){
        if ( (u == iEditRow) && (iEditCol == TARGET_COLUMN )) {
        	autoFillColumns(iEditRow);
            bStartEditing = true;
            canNotEdit = false;
            return;
        }
        if (iEditRow != u) {
            bRowBeingEdited = true;
            canNotEdit = false;
            ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
			if (substitutionUndo != null)
				substitutionUndo = null;
            substitutionUndo = new SubstitutionUndo[1];
            substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
            if (iEditCol == SYNONYM_COLUMN)
            	editSynonym('x', false);
            else
            	return;
        } 
    } else {
    	// A single click saves the row's current values, so that a later key edit or library
    	// change on the row has a "before" state to undo to.
    	ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
		if (substitutionUndo != null)
			substitutionUndo = null;
        substitutionUndo = new SubstitutionUndo[1];
        substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
    }
}

/**
 * Saves the selection before JTable handles the press. Clicking a checkbox whose row's target cell
 * is not selected narrows the snapshot to that row alone, and clicking the library column allows
 * editing.
 */
private void formMousePressed(MouseEvent evt) {
	if (bRowBeingEdited)
	 return;
	selections = getSelectedRows();
	
	int currentRow = rowAtPoint(evt.getPoint());
	int selectedColumn = columnAtPoint(evt.getPoint());
	if (selectedColumn == CHECKBOX_COLUMN && !isCellSelected(currentRow, TARGET_COLUMN)){
		selections = new int [1];
		selections [0] = currentRow;
	}

	if (selectedColumn == LIBRARY_COLUMN)
		canNotEdit = false;
}

/**
 * The handlers run before super, so the press handler reads the selection as it was before JTable
 * applies the click.
 */
protected void processMouseEvent(MouseEvent evt)
{
    if (evt.getID() == MouseEvent.MOUSE_PRESSED)
        formMousePressed(evt);
    else
    if (evt.getID() == MouseEvent.MOUSE_RELEASED)
        formMouseReleased(evt);
    super.processMouseEvent(evt);
}

/**
 * On focus gain, the panel records this table as the last focused component and clears the
 * selection in the other tables. The enclosing scroll pane then gets a 2-pixel black border. Focus
 * returning from the popup does nothing beyond recording the focus.
 */
private void formFocusGained() {
    mainTextMiningPanel.setLastFocusComponent(this);
    if (bDoingPopup){
        bDoingPopup = false;
        return;
    }
    if (fFocusIsTemporary){
        fFocusIsTemporary = false;
        return;
    }

    mainTextMiningPanel.clearSelectionFromTables(this);
    
    Component comp = this;
    // Walks up the parents to the first JScrollPane. For a table inside a viewport inside a scroll
    // pane, the loop passes the viewport once, so the synonym-edit reset below runs once before
    // the return.
    while (true){
        Component parent = comp.getParent();
        if (parent instanceof JScrollPane){
            ((JScrollPane) parent).setBorder(new LineBorder(new Color(0, 0, 0), 2));
            return;
        }
        if (parent == null){
            return;
        }
        comp = parent;
        if (editingSynonyms){
        	editingSynonyms = false;
         	changeSelection(iEditRow, iEditCol, false, false);
        }
    }
}

/**
 * Handles key presses on the cell being edited, or on the selected cell if none is. It maps
 * Ctrl+X/C/V to cut, copy and paste, space to the library combo or to checkbox toggling, Shift+F10
 * to the popup, F2 to the synonym dialog, Enter and Tab to ending the edit, and Escape to
 * restoring the target. A printable key starts an edit: on row 0 only in the target column, and on
 * other rows after an undo snapshot, by clearing the target or by opening the synonym dialog
 * seeded with the typed character.
 */
private void formKeyPressed(KeyEvent evt) {
	char keyChar;

    iTotalRows = getRowCount();
    iEditCol = getEditingColumn();
    iEditRow = getEditingRow();
    if (iEditRow == -1)
        iEditRow = getSelectedRow();
    if (iEditCol == -1)
        iEditCol = getSelectedColumn();
    if ((iEditCol == -1)|| (iEditRow == -1))
        return;
    
    keyChar = evt.getKeyChar();
    int keyCode = evt.getKeyCode();
    int u = 0;

    if (evt.isControlDown() && (evt.getKeyCode() == KeyEvent.VK_X)){
    	cutActionPerformed(null);
    	evt.consume();
    } else if (evt.isControlDown() && (evt.getKeyCode() == KeyEvent.VK_V)){
    	pasteActionPerformed(null);
    	evt.consume();
	} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C){
		copyActionPerformed(null);
    	evt.consume();
    } else if (iEditRow != u && iEditCol == (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ? JP_LIBRARY_COLUMN : LIBRARY_COLUMN)) {
    	// Space with a single row selected opens the library combo as a popup, after saving the
    	// undo snapshot; any other key in this column is ignored.
    	if (evt.getKeyCode() == KeyEvent.VK_SPACE && getSelectedRowCount() == 1){
    		evt.consume();
    		
    		canNotEdit = false;
    		
    		ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
    		if (substitutionUndo != null)
    			substitutionUndo = null;
    		substitutionUndo = new SubstitutionUndo[1];
    		substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
    		Component editor = ((DefaultCellEditor) getCellEditor(iEditRow, iEditCol)).getComponent();
    		editCellAt(iEditRow, iEditCol);
            ((JComboBox) editor).requestFocus();
            ((JComboBox) editor).showPopup();
            return;
        }
        return;
    } else if (iEditRow != u && keyChar == ' '){
        if (isEditing()) {
            return;
        }
        evt.consume();
        selections = getSelectedRows();
        boolean shouldCheck = ! ((Boolean) getValueAt(iEditRow, CHECKBOX_COLUMN)).booleanValue();
        setAllSelectedCheckBox(shouldCheck);
        return;
    }
    
    if (evt.isAltDown()) {
    	return;
	}
    
    // Shift+F10 opens the popup at a keyboard-chosen position, after removing the blank row from a
    // multi-row selection.
    if (evt.isShiftDown() && (keyCode == KeyEvent.VK_F10)){
        evt.consume();
        if (getSelectedRowCount() > 1 && isRowSelected(u))
        	removeRowSelectionInterval(u, u);
        popupControl(null);
        return;
    }

    
    // F2 opens the synonym dialog without a typed character to seed. In other columns F2 falls
    // through to the edit-start code below.
    if (keyCode == KeyEvent.VK_F2){
        if (iEditCol == SYNONYM_COLUMN){
            evt.consume();
            if (0 == iEditRow){ // ignore F2 on the new line
                return;
            }
            ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
			if (substitutionUndo != null)
				substitutionUndo = null;
            substitutionUndo = new SubstitutionUndo[1];
            substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
            editSynonym(evt.getKeyChar(), false);
            return;
        }
    } else if ((keyChar == '\n') || (keyChar == '\t')) {
        if (bRowBeingEdited || bStartEditing) {
            TableCellEditor editor = getCellEditor(iEditRow, iEditCol);
            if (editor != null) {
                editor.stopCellEditing();
            }
            evt.consume();
        }
        return;
    } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        if (iEditCol == TARGET_COLUMN){
            setValueAt(previousEditValue, iEditRow, iEditCol);
        }
        bStartEditing = false;
        bRowBeingEdited = false;
        return;
    } else if (evt.isControlDown()){
        return;
    }
    
    // Only printable ASCII (32 to 126) starts an edit. F2's key character is outside that range,
    // so F2 is let through here explicitly.
    if ((evt.getKeyCode() != KeyEvent.VK_F2) && ((keyChar < 32)|| (keyChar > 126)))
        return;
    // These columns are edited through their own editors, so only editing is allowed here. In the
    // "jp" layout index 4 is the type column.
    if (iEditCol == CHECKBOX_COLUMN || iEditCol == LIBRARY_COLUMN) {
    	canNotEdit = false;
    	return;
    } else if (iEditCol == 0) {
        return;
    } else {
        // On the blank row, only the first key in the target column starts a new entry: it saves
        // the snapshot and the old text, then prefills the library and type columns.
        if (0 == iEditRow){
               if (!bStartEditing && (iEditCol == TARGET_COLUMN)){
                canNotEdit = false;
                ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
     			if (substitutionUndo != null)
    				substitutionUndo = null;
                substitutionUndo = new SubstitutionUndo[1];
                substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
                    
                previousEditValue = ((String) getValueAt(iEditRow, iEditCol)).trim();
                    bStartEditing = true;
                    autoFillColumns(iEditRow);
                    return;
            }
            return;
        }
        // The first key on an existing row saves the snapshot and marks the row as being edited. A
        // printable key in the target column empties the cell so that typing replaces the text,
        // while F2 keeps it; in the synonym column the key is passed on to seed the dialog.
        if (!bRowBeingEdited){
        	ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
         	if (substitutionUndo != null)
        		substitutionUndo = null;
        	substitutionUndo = new SubstitutionUndo[1];
        	substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
		 	if (iEditCol == TARGET_COLUMN) {
		 		canNotEdit = false;
		 		previousEditValue = ((String) getValueAt(iEditRow, iEditCol)).trim();
		 	}
    		bRowBeingEdited = true;
            if ((iEditCol == TARGET_COLUMN) && (evt.getKeyCode() != KeyEvent.VK_F2)){
                setValueAt("", iEditRow, iEditCol);
            }
			if (iEditCol == SYNONYM_COLUMN){
				editSynonym(evt.getKeyChar(), true);
			}            
        }
    }
}

/**
 * Opens EditSynonymsDialog for iEditRow, seeded with keyChar when setChar is true. The row is
 * taken out of the synonym hash table before the dialog and put back afterwards, so the table
 * holds the edited synonyms. The dialog is placed to the right of columns 0 to 2: with widths 50,
 * 20 and 200 it opens 270 pixels right of the table's left edge, sized to the cell's width and 200
 * pixels high.
 */
private void editSynonym(char keyChar, boolean setChar){
	editingSynonyms = true;
	char[] m = {keyChar};
	getSynonymHashTable().remove(((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym());
	EditSynonymsDialog d = new EditSynonymsDialog(Utils.getFrame(this), true, ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym(), setChar, new String(m), mainTextMiningPanel);
	Point p = Utils.getCenterLocation(d, getToolkit().getScreenSize());
	Point screenPoint = getLocationOnScreen();
	Rectangle cellRect0 = getCellRect(iEditRow, 0, false);
	Rectangle cellRect1 = getCellRect(iEditRow, 1, false);
	Rectangle cellRect2 = getCellRect(iEditRow, 2, false);
								
	screenPoint.x = screenPoint.x + cellRect0.width + cellRect1.width + cellRect2.width;
	d.setLocation(screenPoint.x, p.y);
	d.setSize(getCellRect(iEditRow, iEditCol, false).width, 200);
	d.setVisible(true);
	bRowBeingEdited = false;
	// Only a confirmed dialog with changed text commits the edit, completes the snapshot with the
	// new values and pushes it as a "change".
	if (d.getValue() == JOptionPane.OK_OPTION && d.didTextChange()){
		d.setCellEditorValue();
		if (iEditRow < 0)
			iEditRow = getSelectedRow();
		ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
		substitutionUndo[0].setNewTarget(projSynonym.getTargetName());
		substitutionUndo[0].setNewSynonyms(projSynonym.getSynonyms());
		substitutionUndo[0].setNewProjLib(projSynonym.getLibrary());
		setUndo();
		changeSelection(iEditRow, iEditCol, false, false);
		fireTableChanged();
	}								
	editingSynonyms = false;
	if (iEditRow < 0)
		iEditRow = getSelectedRow();
	getSynonymHashTable().put(((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym());
	changeSelection(iEditRow, iEditCol, false, false);
	// Scrolls the viewport so that the edited row's left edge sits at the top-left of the visible
	// area.
	Rectangle rectangle = table.getCellRect(iEditRow, 0, true);
	Container p2 = table.getParent();
	if (p2 instanceof JViewport)
		((JViewport) p2).setViewPosition(rectangle.getLocation());
	
	fireTableChanged();
}

/**
 * On focus loss, restores the header-coloured border and stops any edit in progress so that the
 * typed value is committed. The loss is ignored while the popup is shown, or when focus goes to a
 * component inside this table (such as a cell editor) or to the synonym dialog.
 */
private void formFocusLost(FocusEvent evt) {
    if (bDoingPopup){
        return;
    }
    
    Component comp = evt.getOppositeComponent();
    if ((comp != null) && (comp.getParent() instanceof JTableSubstitutionBean) || (comp instanceof EditSynonymsDialog))
        return;

    selections = getSelectedRows();
    
    comp = this;
    while (true){
        Component parent = comp.getParent();
        if (parent instanceof JScrollPane){
            Color color = UIManager.getColor("TableHeader.background");
            ((JScrollPane) parent).setBorder(new LineBorder(color, 2));
            break;
        }
        if (parent == null){
            break;
        }
        comp = parent;
    }

    iEditCol = getSelectedColumn();
    if (bStartEditing || bRowBeingEdited){
        iEditRow = getEditingRow();
        iEditCol = getEditingColumn();
        if ((iEditRow < 0)|| (iEditCol < 0)){
            return;
        }
        TableCellEditor editor = getCellEditor(iEditRow, iEditCol);
        if (editor != null){
            editor.stopCellEditing();
        }
    }
}

/**
 * Saves the selection, ends any edit so that its value is committed, then clears the selection;
 * other tables trigger this through selection events.
 */
public void clearSelections(){
    selections = getSelectedRows();
        if (isEditing()){
          TableCellEditor editor = getCellEditor(getEditingRow(), getEditingColumn());
          editor.stopCellEditing();
        }
        clearSelection();
}

/**
 * Appends strings to the synonyms of the row at currentRow, as one undoable "change". New strings
 * are lowercased, or converted between half-width and full-width forms under "jp", and duplicates
 * are then removed. For example, existing {"car"} plus {"Auto","CAR"} gives car, auto, car, which
 * becomes {"car","auto"} with a warning about "car".
 */
public void addSynonymToList(String[] string, int currentRow){
	Vector undoData = new Vector();
	Vector projSyns = new Vector();

	ProjSynonym projSynonym = (ProjSynonym) getValueAt(currentRow, SYNONYM_COLUMN);
	getSynonymHashTable().remove(projSynonym);
	
	//undo
	if (substitutionUndo != null)
		substitutionUndo = null;
	substitutionUndo = new SubstitutionUndo[1];
	substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
	//end undo
	undoData.add(projSynonym);
	String[] oldSynonym = projSynonym.getSynonyms();
	undoData.add(oldSynonym);
	String[] temp = null;
	temp = new String[oldSynonym.length + string.length];
	int i = oldSynonym.length;
	for (int z = 0 ; z < oldSynonym.length ; ++z){
		 temp[z] = oldSynonym[z];
		 projSyns.add(oldSynonym[z]);
	}
	for (int k = 0 ; k < string.length ; ++k){
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			temp[i++] = string[k].toLowerCase();
			projSyns.add(string[k].toLowerCase());
		} else {
			String synonym = JapaneseCharConversion.halfandFullWidthConversion(string[k]);
			temp[i++] = synonym;
			projSyns.add(synonym);
		}
		
	}
	temp = checkForSynonymDublicates(projSyns);
	projSynonym.changeSynonyms(temp);
	// The row goes back into the synonym hash table only after changeSynonyms, so the table holds
	// the merged list.
	getSynonymHashTable().put(projSynonym);
	undoData.add(temp);
	mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projSynonym.getLibrary()));
	
	substitutionUndo[0].setNewTarget(projSynonym.getTargetName());
	substitutionUndo[0].setNewSynonyms(projSynonym.getSynonyms());
	substitutionUndo[0].setNewProjLib(projSynonym.getLibrary());
	
	setUndo();
	((SubstitutionTableModel) getModel()).fireTableDataChanged();

	}

/**
 * Finds the row whose trimmed target equals target, ignoring case, and appends the synonyms to it.
 * If no row matches, row stays 0, the blank row.
 */
public void addTermToSynonymFromApi(String[] syn, String target){
	target = target.trim();
	int row = 0;
	for (int i=0, l=table.getRowCount(); i<l; i++){
		if (target.equalsIgnoreCase(((String) getValueAt(i, TARGET_COLUMN)).trim())){
			row = i;
			break;
		}
	}	
	addSynonymToList(syn, row);
}

/**
 * Removes the given rows from the model and from both hash tables, firing one library-changed
 * event per distinct library. The hashtable maps each library to itself, so a library shared by
 * several rows is notified once. With caller "redo" the rows go on the redo stack under action;
 * any other caller stores them as an undoable "delete".
 */
public void deleteRowFromJtable(String caller, String action, Vector deleteRows){
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    if (deleteRows.size() <= 0) return; // no selection
    
    Hashtable libraries = new Hashtable(); //Keys are the affected libraries, elements are the library.
    for (int i=deleteRows.size()-1; i>-1; --i){
    	SynonymDataClass selectData = ((SynonymDataClass) deleteRows.get(i));
    	getTargetHashTable().remove(selectData.getSynonym().getTargetName().toLowerCase().trim());
    	getSynonymHashTable().remove(selectData.getSynonym());
    	substitutionTableModel.removeRow(selectData);
    	libraries.put(selectData.getSynonym().getLibrary(), selectData.getSynonym().getLibrary());
    }
    for (Enumeration e = libraries.elements() ; e.hasMoreElements() ;) {
    	ProjectLibrary library = (ProjectLibrary) e.nextElement();
    	mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
    }

    // Renumbers column 0 after the removals.
    substitutionTableModel.reorderNumberColumn();

    if (caller.equals("redo")){
        mainTextMiningPanel.getRedoUndo().putRedo(this, action, deleteRows);
        mainTextMiningPanel.setMenuRedoButton(true);
    } else {
        mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", deleteRows);
        mainTextMiningPanel.setMenuUndoButton(true);
    }
    fireTableChanged();
    if (playSound)
    mainTextMiningPanel.getSoundHelper().playDeleteSound();
}

/**
 * Resizes and repaints the table and tells the model's listeners that all of the data changed.
 */
public void fireTableChanged(){
	resizeAndRepaint();
    ((SubstitutionTableModel) getModel()).fireTableDataChanged();
}

/**
 * Reverses an undo record for this table: "add" deletes the rows and stores them for redo,
 * "change" restores the previous values, and "delete" re-inserts the rows. addToUndo is off during
 * the call, so the edits made here record no new change.
 */
public void undo(RedoUndoData undoData) {
	addToUndo = false;
	if (undoData.getType().equals("add"))
		deleteRowFromJtable("redo", undoData.getType(), (Vector) undoData.getData());
	else if (undoData.getType().equals("change"))
		undoChange((Object[]) undoData.getData());
	else if (undoData.getType().equals("delete"))
		addUndoDataToTable((Vector) undoData.getData());
	addToUndo = true;
}

/**
 * Re-applies a record after an undo: "add" re-inserts the rows, "delete" removes them again and
 * stores them for undo, and "change" applies the new values.
 */
public void redo(RedoUndoData redoData) {
	addToUndo = false;
	if (redoData.getType().equals("add"))
		addRedoDataToTable((Vector) redoData.getData());
	else if (redoData.getType().equals("delete"))
		deleteRowFromJtable("undo", redoData.getType(), (Vector) redoData.getData());
	else if (redoData.getType().equals("change"))
		redoChange((Object[]) redoData.getData());
	addToUndo = true;
}

/**
 * Replaces the given row with a fresh, unchecked blank entry; used when a new-row entry is empty
 * or a duplicate.
 */
private void updateBlankRow(int row){
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
	substitutionTableModel.removeRowAt(row);
	ProjSynonym projSynonym = new ProjSynonym();
    projSynonym.changeSelected(false);
    substitutionTableModel.addRow(row, new SynonymDataClass(projSynonym, row, TARGET_COLUMN));
}

/**
 * Inserts a blank, unchecked entry at row 0, tagged with the selected column, or -1 if no cell is
 * selected.
 */
public void addBlankRowToJtable(){
    int row = 0;
	int column = getSelectedColumn();
    SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    ProjSynonym projSynonym = new ProjSynonym();
    projSynonym.changeSelected(false);
    substitutionTableModel.addRow(row, new SynonymDataClass(projSynonym, row, column));
}

/**
 * Re-inserts deleted rows at index 0, going backwards so they keep their order: [A,B,C] inserts C,
 * then B, then A, and ends as A,B,C. The data is then stored for redo.
 */
public void addUndoDataToTable(Vector undoData){
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
	for (int index = undoData.size()-1; index > -1; --index){
		SynonymDataClass synonymData = (SynonymDataClass) undoData.get(index);
        substitutionTableModel.insertRow(0, synonymData);
    }
	mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", undoData);
	mainTextMiningPanel.setMenuRedoButton(true);	
	fireTableChanged();
}

/**
 * Undoes each snapshot in data: the synonym is looked up in the database by its new target and
 * library and reset to the previous target and synonyms, and it is moved back to its previous
 * library if that changed. The target hash table swaps the new key for the old one, each key
 * lowercased and trimmed. The synonym entry is removed before the change and added back after it,
 * so the table holds the restored values.
 */
public void undoChange(Object[] data){
    ProjSynonym p2 = null;
	
    for (int index = 0; index < data.length; ++index){
		SubstitutionUndo sourceData = (SubstitutionUndo) data[index];
		p2 = DBUtils.getProjSynonym(sourceData.getNewTarget(), sourceData.getNewProjLib(), mainTextMiningPanel);
		
		getSynonymHashTable().remove(p2);
	
		p2.changeTargetName(sourceData.getPreviousTarget());
		
		String[] synonyms = sourceData.getPreviousSynonyms();
		p2.changeSynonyms(synonyms);
		
		if (!sourceData.getPreviousProjLib().equals(sourceData.getNewProjLib())){
			changeProjectLibrary(sourceData.getNewProjLib(), sourceData.getPreviousProjLib(), p2);
        }
		getTargetHashTable().remove(sourceData.getNewTarget().toLowerCase().trim());
		getTargetHashTable().put(sourceData.getPreviousTarget().toLowerCase().trim(), "true");
		getSynonymHashTable().put(p2);
    }
	mainTextMiningPanel.getRedoUndo().putRedo(this, "change", data);
	mainTextMiningPanel.setMenuRedoButton(true);
	
	fireTableChanged();
}

/**
 * Mirrors undoChange: looks the synonym up by its previous target and library, applies the new
 * target, synonyms and library, and stores the data back on the undo stack.
 */
public void redoChange(Object[] data){
	ProjSynonym p2 = null;
	
	for (int index=0 ; index < data.length; ++index){
		
		SubstitutionUndo source = (SubstitutionUndo) data[index];
		p2 = DBUtils.getProjSynonym(source.getPreviousTarget(), source.getPreviousProjLib(), mainTextMiningPanel);
		
		getSynonymHashTable().remove(p2);
		
    	p2.changeTargetName(source.getNewTarget());			
		p2.changeSynonyms(source.getNewSynonyms());
		
    	if (!source.getPreviousProjLib().equals(source.getNewProjLib())){
           	changeProjectLibrary(source.getPreviousProjLib(), source.getNewProjLib(), p2);
        }
    	getTargetHashTable().remove(source.getPreviousTarget().toLowerCase().trim());
    	getTargetHashTable().put(source.getNewTarget().toLowerCase().trim(), "true");
    	getSynonymHashTable().put(p2);
    }
	mainTextMiningPanel.getRedoUndo().putUndo(this, "change", data);
	mainTextMiningPanel.setMenuUndoButton(true);
	
	fireTableChanged();
}

/**
 * Asks DBUtils whether the lowercased, trimmed target already exists in the library.
 */
private boolean isTargetDuplicate(String checkTarget, ProjectLibrary projectLibrary){
	//Check target isn't a duplicate
	if (DBUtils.isSynonymDuplicate(checkTarget.toLowerCase().trim(), projectLibrary))
		return true;
	return false;
}

/**
 * Shows a translated warning followed by the rejected values in quotes, for example "a,b".
 */
public void duplicateWarningDialog(String targets){
    JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("DuplicatesNotAllowed") + " \"" + targets + "\"", Translator.translate("WarningDuplicateSubstitution"), JOptionPane.WARNING_MESSAGE);
}

/**
 * Re-inserts redone rows at index 0, skipping any target that is now a duplicate in its library.
 * The skipped targets are joined with commas for a single warning, each affected library is
 * notified once, and the whole vector is pushed back as an "add".
 */
public void addRedoDataToTable(Vector redoData){
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
	Hashtable libraries = new Hashtable(); //Keys are the affected libraries, elements are the library.
	boolean isDuplicate = false;
	StringBuffer sb = new StringBuffer("");
	for (int index=0 ; index < redoData.size() ; ++index) {
		String target = ((SynonymDataClass) redoData.get(index)).getSynonym().getTargetName();
		if (isTargetDuplicate(target, ((SynonymDataClass) redoData.get(index)).getSynonym().getLibrary())){
			if (isDuplicate) sb.append(",");
			isDuplicate = true;
			sb.append(target);
		} else {
			substitutionTableModel.insertRow(0, (SynonymDataClass) redoData.get(index));
			libraries.put(((SynonymDataClass) redoData.get(index)).getSynonym().getLibrary(), ((SynonymDataClass) redoData.get(index)).getSynonym().getLibrary());
		}	
	}
	for (Enumeration e = libraries.elements() ; e.hasMoreElements() ;) {
    	ProjectLibrary library = (ProjectLibrary) e.nextElement();
    	mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
    }
	if (isDuplicate) duplicateWarningDialog(sb.toString());
	mainTextMiningPanel.getRedoUndo().putUndo(this, "add", redoData);
	mainTextMiningPanel.setMenuUndoButton(true);	
	fireTableChanged();
}

/**
 * Sets which popup items are enabled, then shows the menu at the mouse point, or at a keyboard
 * position when evt is null. On row 0 only paste is possible, and only in the target column with
 * usable clipboard data. With one row selected cut, copy and delete are enabled and paste depends
 * on the clipboard; with several rows paste is disabled.
 */
public void popupControl(MouseEvent evt){
    int row = getSelectedRow();
    int rows = getSelectedRowCount();
    if (row > -1) {
        if (row == 0){ // add new row selected
            tablePopUpMenu.setCutEnabled(false);
            tablePopUpMenu.setCopyEnabled(false);
            tablePopUpMenu.setDeleteEnabled(false);
	        if (getSelectedColumn() == TARGET_COLUMN) {
	        	if (isClipBoardData())
	        		tablePopUpMenu.setPasteEnabled(true);
	        	else
	        		tablePopUpMenu.setPasteEnabled(false);
	        } else
            	tablePopUpMenu.setPasteEnabled(false);
        }
        else if (rows == 0){ // nothing is selected
            tablePopUpMenu.setCutEnabled(false);
            tablePopUpMenu.setCopyEnabled(false);
            tablePopUpMenu.setDeleteEnabled(false);
            tablePopUpMenu.setPasteEnabled(false);
        }
        else if (rows == 1){
            tablePopUpMenu.setCutEnabled(true);
            tablePopUpMenu.setCopyEnabled(true);
            tablePopUpMenu.setDeleteEnabled(true);
            if (isClipBoardData())
            	tablePopUpMenu.setPasteEnabled(true);
            else
            	tablePopUpMenu.setPasteEnabled(false);
        }
        else if (rows > 1){
            tablePopUpMenu.setCutEnabled(true);
            tablePopUpMenu.setCopyEnabled(true);
            tablePopUpMenu.setDeleteEnabled(true);
            tablePopUpMenu.setPasteEnabled(false);
        }
        if (evt == null){
            Point point = TableUtilities.getPopupDisplayLocation(this);
        	tablePopUpMenu.show(this, point.x, point.y);
        }
        else
        	tablePopUpMenu.show(this, evt.getX(), evt.getY());
    }
}

/**
 * Reports whether the clipboard holds something that pasteActionPerformed accepts: a term, an
 * exclusion, or data whose string flavor yields a String. On row 0 only the target column accepts
 * a paste.
 */
public boolean isClipBoardData(){
	if (getSelectedRow() == 0 && getSelectedColumn() != TARGET_COLUMN) return false;
	Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
	try {
		if (transferable.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
			return true;
		} else if (transferable.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
			return true;
		} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			Object obj = transferable.getTransferData(DataFlavor.stringFlavor);
			if (obj instanceof String)
				return true;
			else
				return false;
		} else {
			return false;
		}
	} catch (UnsupportedFlavorException e) {
		LogFactory.getLog(getClass()).debug("", e);
		return false;
	} catch (IOException e) {
		LogFactory.getLog(getClass()).debug("", e);
		return false;
	}
}

/**
 * Creates a target entry and inserts it into the model, returning null if the target already
 * exists in the chosen library. When isAddTerm is true the dictionary tree's library is used;
 * otherwise the given library is used, or the tree's library when none is given. Row 0 becomes row
 * 1, so the blank row stays on top, and callers adding a batch pass false for
 * updateDictionaryLibraryTree and fire the event once.
 */
public SynonymDataClass addTarget(String target, int row, boolean isAddTerm, ProjectLibrary projectLibrary, boolean updateDictionaryLibraryTree){
	if (isAddTerm)
		projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibrary();
	else if (projectLibrary == null)
		projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
	if (isTargetDuplicate(target, projectLibrary)) return null;
	ProjSynonym p = new ProjSynonym(target, projectLibrary, true);
	if (row == 0) row++;
	SynonymDataClass s = new SynonymDataClass(p, row, TARGET_COLUMN);
	((SubstitutionTableModel) getModel()).insertRowAt(row, s);
	// The lowercased, trimmed target is the key, and the original text is the value.
	getTargetHashTable().put(target.toLowerCase().trim(), target);
	if (updateDictionaryLibraryTree)
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projectLibrary));
	return s;
}

/**
 * Like addTarget, but also gives the new entry the library's first type whose name matches
 * typeName, ignoring case; with no match, or no library, the type is left as the ProjSynonym
 * constructor sets it.
 */
public SynonymDataClass addJPTarget(String target, int row, boolean isAddTerm, ProjectLibrary projectLibrary, String typeName, boolean updateDictionaryLibraryTree){
	if (isAddTerm)
		projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibrary();
	else if (projectLibrary == null)
		projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
	if (isTargetDuplicate(target, projectLibrary)) return null;
	ProjSynonym p = new ProjSynonym(target, projectLibrary, true);
	if (projectLibrary != null){
		Vector typeList = projectLibrary.getTypeList();
		for (int i=0; i<typeList.size(); i++){
			ProjType pt = (ProjType) typeList.get(i);
			if (pt.getTypeName().equalsIgnoreCase(typeName)){
				p.changeType(pt);
				break;
			}
		}
	}
	if (row == 0) row++;
	SynonymDataClass s = new SynonymDataClass(p, row, TARGET_COLUMN);
	((SubstitutionTableModel) getModel()).insertRowAt(row, s);
	getTargetHashTable().put(target.toLowerCase().trim(), target);
	if (updateDictionaryLibraryTree)
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projectLibrary));
	return s;
}

/**
 * Prefills the new row with the dictionary tree's current library, and under "jp" also with that
 * library's first type node. Under "jp" nothing is filled when there is no library, and the
 * library needs at least one type for elementAt(0). Undo recording is off while the values are
 * written.
 */
public void autoFillColumns(int currentRow){
	addToUndo = false;
	if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
		ProjectLibrary projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
		setValueAt(projectLibrary, currentRow, LIBRARY_COLUMN);
	} else {
		ProjectLibrary projectLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
		if (projectLibrary != null){
			ProjType pt = projectLibrary.getTypeList().elementAt(0);
			setValueAt(mainTextMiningPanel.getDictTree().getTypeNode(projectLibrary, pt), currentRow, JP_TYPE_COLUMN);
			setValueAt(projectLibrary, currentRow, JP_LIBRARY_COLUMN);
		}
		
	}
	addToUndo = true;
	repaint();
}

/**
 * Reloads the selected library's synonyms from the database, adds the blank entry row, and
 * re-applies the current sort.
 */
public void reloadDataModelFromProjectLibrary(){
    ProjectLibrary projectLibrary = mainTextMiningPanel.getSelectedLibrary();
    Vector data = DBUtils.getSelectedSynonyms(projectLibrary, mainTextMiningPanel.getProject());
    
    SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    substitutionTableModel.setVector(data);
    addBlankRowToJtable();
    sortCurrentColumn();
	fireTableChanged();
}

/**
 * Installs the model with fresh editors and renumbers the rows. With clearData the sort state is
 * reset to unsorted on the target column; otherwise the current sort is re-applied and the table
 * refreshed.
 */
public void addDatatoSubstitutionTable(SubstitutionTableModel substitutionTableModel, boolean clearData){
    setModel(substitutionTableModel);
    setCellEditor();
    ((SubstitutionTableModel) getModel()).reorderNumberColumn();
    if (clearData){
    	sortDirection = 0;
     	currentSortColumn = TARGET_COLUMN;
    }
    else
    	sortCurrentColumn();
    if (clearData == false) fireTableChanged();
}

/**
 * Removes every model listener except this table, which JTable registers itself on setModel, so
 * the table keeps receiving model events.
 */
private void removeTableModelListener(){
	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
	TableModelListener[] listeners = substitutionTableModel.getTableModelListeners();
	for (int index = 0; index < listeners.length; ++index){
        if (listeners[index] != this){
            substitutionTableModel.removeTableModelListener(listeners[index]);
        }
    }
}

/**
 * Removes the same listeners as removeTableModelListener, then lets the panel attach its own
 * listener to this model.
 */
private void setTableModelListener(){
    SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    TableModelListener[] listeners = substitutionTableModel.getTableModelListeners();
    for (int index = 0; index < listeners.length; ++index){
        if (listeners[index] != this){
            substitutionTableModel.removeTableModelListener(listeners[index]);
        }
    }
    mainTextMiningPanel.setSubstitutionTableModelListener(substitutionTableModel);
}

/**
 * Re-selects the stored edit cell after an existing-row edit has been handled.
 */
private void setFocusToEditRowCol(){
	changeSelection(iEditRow, iEditCol, false, false);
}

/**
 * Replaces every listener on the target editor with one that routes the end of an edit: row 0 goes
 * to addNewRow, and an existing-row edit goes to editRow.
 */
private void setCellEditorListener(DefaultCellEditor cellEditor){
  CellEditorListener[] cellListeners = cellEditor.getCellEditorListeners();
  for (int i=0; i<cellListeners.length; i++)
  	cellEditor.removeCellEditorListener(cellListeners[i]);
  cellEditor.addCellEditorListener(new CellEditorListener() {

	  public void editingStopped(ChangeEvent e) {
		setCanNotEdit(true);
		if (iEditRow == 0){
			addNewRow(0);
		} else if (bRowBeingEdited){
			editRow();
		}
	  }
	
	  // Commits a new target typed into the blank row. An empty value resets the blank row, and a
	  // duplicate shows a warning and resets it; otherwise the entry is checked, added to the
	  // front of its library's synonym list, and a new blank row is inserted above it. The entry
	  // is then at row 1, so row is bumped before that row is pushed as an undoable "add" and the
	  // redo list is cleared.
	  private void addNewRow(int row){
	  	bStartEditing = false;
	  	 
        String target = ((String) table.getCellEditor(iEditRow, TARGET_COLUMN).getCellEditorValue()).trim().toLowerCase();

        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			target = JapaneseCharConversion.halfandFullWidthConversion(target);
		}
		if (target.length() == 0){
            updateBlankRow(row);
            return;
        }
        
		ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(row).getSynonym();
        ProjectLibrary projectLibrary = projSynonym.getLibrary();
		// The duplicate check uses the value stored in the model, lowercased and trimmed; the cell
		// holds four spaces while the check runs and is then set to the accepted value or cleared.
		String currentValue = ((String) getValueAt(row, TARGET_COLUMN)).toLowerCase().trim();
		setValueAt("    ", row, TARGET_COLUMN);
		
		if (isTargetDuplicate(currentValue, projectLibrary)){
			duplicateWarningDialog(currentValue);
			setValueAt("", row, TARGET_COLUMN);
			updateBlankRow(row);
            return;
		}

		setValueAt(currentValue, row, TARGET_COLUMN);
		getTargetHashTable().put(currentValue.toLowerCase().trim(), "true");
		setValueAt(new Boolean(true), row, CHECKBOX_COLUMN);
		projectLibrary.getSynonymList().add(0, projSynonym);
		addBlankRowToJtable();
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projectLibrary));
		fireTableChanged();
		
		setFocusToEditRow();
		
		if (row == 0) row++;
		Object[][] data = {{((SubstitutionTableModel) getModel()).getSubstitutionData(row)}};
		
        Vector newData = new Vector();
        newData.add(((SubstitutionTableModel) getModel()).getSubstitutionData(row));
        mainTextMiningPanel.getRedoUndo().putUndo(table, "add", newData);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
	  }

	public void editingCanceled(ChangeEvent e) {
	}
  });
}

/**
 * Commits an edit to an existing row. A target equal to the saved one, ignoring case, does
 * nothing; an empty target or a duplicate puts the old text back. Otherwise the row's hash entries
 * are swapped to the new target, its library is notified, the snapshot is completed, and the redo
 * list is cleared. For columns other than the target, the snapshot is pushed as it is held.
 */
private void editRow() {
    bRowBeingEdited = false;
    if (iEditCol == CHECKBOX_COLUMN) return;
    if (iEditCol == TARGET_COLUMN){
        String currentValue = ((String) getValueAt(iEditRow, TARGET_COLUMN)).trim().toLowerCase();
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			currentValue = JapaneseCharConversion.halfandFullWidthConversion(currentValue);
		}
        
        String previousValue = substitutionUndo[0].getPreviousTarget();
        
        // An unchanged target returns before setUndo, so no empty "change" is recorded.
        if (substitutionUndo[0].getPreviousTarget().equalsIgnoreCase(currentValue)){
            return;
        }
        if (currentValue.length() == 0){
            setValueAt(previousValue, iEditRow, TARGET_COLUMN);
            return;
        }
		ProjSynonym projSynonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
		setValueAt("    ", iEditRow, TARGET_COLUMN);
        if (isTargetDuplicate(currentValue, projSynonym.getLibrary())){
            duplicateWarningDialog(currentValue);
            setValueAt(previousValue, iEditRow, TARGET_COLUMN);
            return;
        }        
 		
        getSynonymHashTable().remove(projSynonym);
		setValueAt(currentValue.trim(), iEditRow, TARGET_COLUMN);
		getTargetHashTable().remove(previousValue.toLowerCase().trim());
		getTargetHashTable().put(currentValue.toLowerCase().trim(), "true");
		getSynonymHashTable().put(projSynonym);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projSynonym.getLibrary()));
		fireTableChanged();
		
		substitutionUndo[0].setNewTarget(projSynonym.getTargetName());
		substitutionUndo[0].setNewSynonyms(projSynonym.getSynonyms());
		substitutionUndo[0].setNewProjLib(projSynonym.getLibrary());
        
		
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);        
    } 
    setUndo();
	setFocusToEditRowCol();
}

/**
 * Pushes the current snapshot array as a "change" record on the undo stack.
 */
public void setUndo(){
	mainTextMiningPanel.getRedoUndo().putUndo(table, "change", substitutionUndo);
	mainTextMiningPanel.setMenuUndoButton(true);
}

/**
 * Cycles the sort on a header click; columns 0, 1 and the synonym column cannot be sorted.
 * Directions 1 and 2 sort through the model, and 0 reloads the unsorted data with a new blank row.
 * The direction is shared by all columns: after one click on the target column (direction 1), a
 * click on the library column uses direction 2.
 */
public void sortTable(int column){
	if ((column == 0) || (column == 1) || column == SYNONYM_COLUMN){
		return;
	}
	sortDirection++;
	if (sortDirection == 3){
		sortDirection = 0;
	}
	switch (sortDirection){
	case 1:
	case 2:
		((SubstitutionTableModel) getModel()).sortTable(column, sortDirection);
		break;
	default:
		ProjectLibrary projectLibrary = mainTextMiningPanel.getSelectedLibrary();
    	Vector data = DBUtils.getSelectedSynonyms(projectLibrary, mainTextMiningPanel.getProject());
    
    	SubstitutionTableModel substitutionTableModel = (SubstitutionTableModel) getModel();
    	substitutionTableModel.setVector(data);
    	addBlankRowToJtable();
    	break;
	}
	currentSortColumn = column;
	resizeAndRepaint();
	mainTextMiningPanel.repaint();
}

/**
 * Re-applies the remembered sort after a reload or an undo/redo; the unsorted state (0) and
 * columns 0 and 1 are skipped.
 */
public void sortCurrentColumn(){
	if ((currentSortColumn == 0) || (currentSortColumn == 1) || sortDirection == 0){
		return;
	}
	((SubstitutionTableModel) getModel()).sortTable(currentSortColumn, sortDirection);
}

public int getSortColumn(){
	return currentSortColumn;
}

public int getSortDirection(){
	return sortDirection;
}

/**
 * Removes only the sort listeners of this type, leaving the header's other mouse listeners in
 * place.
 */
public void removeMouseTableListener(){
 	JTableHeader thisTableHeader = getTableHeader();
 	MouseListener[] list = thisTableHeader.getMouseListeners();
 	for (int i=0; i<list.length; i++){
 		if (list[i] instanceof MyMouseListener) thisTableHeader.removeMouseListener(list[i]);
 	}
}

/**
 * Removes any earlier sort listener, so that repeated setCellEditor calls do not stack them, then
 * adds one. Column reordering is turned off because the code addresses columns by fixed index.
 */
private void setMouseTableListener(){
 	JTableHeader thisTableHeader = getTableHeader();
 	MouseListener[] list = thisTableHeader.getMouseListeners();
 	for (int i=0; i<list.length; i++){
 		if (list[i] instanceof MyMouseListener) thisTableHeader.removeMouseListener(list[i]);
 	}
    thisTableHeader.addMouseListener(new MyMouseListener());
    thisTableHeader.setReorderingAllowed(false);
}

/**
 * Header mouse listener that sorts by the clicked column; clicks on columns 0 and 1 are ignored.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class MyMouseListener implements MouseListener{
	public MyMouseListener(){
	}

	public void mouseClicked(MouseEvent evt){
	 JTableHeader thisTableHeader = (JTableHeader)evt.getComponent();
	 int column = thisTableHeader.columnAtPoint(evt.getPoint());
  	 if ((column == 0) || (column == 1))
      	return;
  	 sortTable(column);
	}
	
	public void mousePressed(MouseEvent evt){
	}
	
	public void mouseReleased(MouseEvent evt){
	}
	
	public void mouseEntered(MouseEvent evt){
	}
	
	public void mouseExited(MouseEvent evt){
	}
}

/**
 * Moves projSynonym from one library's synonym list to another, marks both libraries modified, and
 * fires a library-changed event for each.
 */
public void changeProjectLibrary(ProjectLibrary deleteFrom, ProjectLibrary addTo, ProjSynonym projSynonym) {
    deleteFrom.getSynonymList().remove(projSynonym);
    deleteFrom.setModified(true);

    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, deleteFrom));

    projSynonym.changeLibrary(addTo);
    addTo.getSynonymList().add(projSynonym);
    addTo.setModified(true);
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, addTo));
    
    mainTextMiningPanel.repaint();
}

public void setCanNotEdit(boolean canNotEdit) {
	this.canNotEdit = canNotEdit;
}

public boolean canNotEdit(){
	return canNotEdit;
}

/**
 * Sets the renderers, editors and widths for the language's layout, then installs the library
 * combo, the sort listener, the target editor listener and the model listeners. The widths are
 * fractions of three times the total column width: a total of 600 gives 1800, so the checkbox
 * column is at most 35, the target column 450, the synonym column 1026 and the library column 270.
 * The synonym column gets no cell editor, because synonyms are edited in EditSynonymsDialog.
 */
public void setCellEditor(){
    TableColumn column = null;
    
    if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
    	DefaultTableColumnModel columnModel = (DefaultTableColumnModel) getColumnModel();
    	int tableWidth = columnModel.getTotalColumnWidth() * 3;
    	column = columnModel.getColumn(0);
    	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setBackground(UIManager.getColor("TableHeader.background"));
        column.setCellRenderer(renderer);
        column.setPreferredWidth(50);
        column = columnModel.getColumn(CHECKBOX_COLUMN);
        column.setCellRenderer(new GenericCheckBoxRenderer());
        column.setCellEditor(new DefaultCellEditor(new JCheckBox()));
        column.setMaxWidth((int) (tableWidth * 0.0198));
        column = columnModel.getColumn(TARGET_COLUMN);
        column.setCellRenderer(new SubstitutionTableColumnTargetRenderer(mainTextMiningPanel));
        column.setPreferredWidth((int) (tableWidth * 0.25));
        //multiline renderer, no cell editor
        column = columnModel.getColumn(SYNONYM_COLUMN);
	   	column.setCellRenderer(new SubstitutionTableSynonymRenderer(this, mainTextMiningPanel));
        column.setCellEditor(null);
        column.setPreferredWidth((int) (tableWidth * 0.57));
        column = columnModel.getColumn(LIBRARY_COLUMN);
        column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
        column.setPreferredWidth((int) (tableWidth * 0.15));
        table.getTableHeader().setDefaultRenderer(new SubstitutionHeaderRenderer(mainTextMiningPanel, table));
    } else {
    	// In the "jp" layout only, the type column gets a non-editable combo whose items
    	// setComboBoxForTypes fills.
    	typeCellCombo = new JComboBox();
    	typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
    	typeCellCombo.setEditable(false); 
    	
    	DefaultTableColumnModel columnModel = (DefaultTableColumnModel) getColumnModel();
    	int tableWidth = columnModel.getTotalColumnWidth() * 3;
    	column = columnModel.getColumn(0);
    	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setBackground(UIManager.getColor("TableHeader.background"));
        column.setCellRenderer(renderer);
        column.setPreferredWidth(50);
        column = columnModel.getColumn(CHECKBOX_COLUMN);
        column.setCellRenderer(new GenericCheckBoxRenderer());
        column.setCellEditor(new DefaultCellEditor(new JCheckBox()));
        column.setMaxWidth((int) (tableWidth * 0.0198));
        column = columnModel.getColumn(TARGET_COLUMN);
        column.setCellRenderer(new SubstitutionTableColumnTargetRenderer(mainTextMiningPanel));
        column.setPreferredWidth((int) (tableWidth * 0.25));
        //multiline renderer, no cell editor
        column = columnModel.getColumn(SYNONYM_COLUMN);
	   	column.setCellRenderer(new SubstitutionTableSynonymRenderer(this, mainTextMiningPanel));
        column.setCellEditor(null);
        column.setPreferredWidth((int) (tableWidth * 0.57));
        column = columnModel.getColumn(JP_TYPE_COLUMN);
        column.setCellEditor(new DefaultCellEditor(typeCellCombo));
        column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
        column.setPreferredWidth(150);
        column = columnModel.getColumn(JP_LIBRARY_COLUMN);
        column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
        column.setPreferredWidth((int) (tableWidth * 0.15));
        table.getTableHeader().setDefaultRenderer(new SubstitutionHeaderRenderer(mainTextMiningPanel, table));
    }
    
    // After either branch, column is the last column configured: the library column in both
    // layouts. The libraries combo therefore becomes that column's editor, listing the project's
    // libraries, or none without a project.
    Project project = mainTextMiningPanel.getProject();
    Vector libraries = new Vector();
    if (project != null){
    	libraries = project.getLibraries();
    }
    libraryCellCombo = new JComboBoxLibraries(libraries);
    column.setCellEditor(new DefaultCellEditor(libraryCellCombo));

    setMouseTableListener();
    // The target column has no editor of its own, so this uses the editor JTable supplies for that
    // cell.
    setCellEditorListener((DefaultCellEditor) getCellEditor(0, TARGET_COLUMN));
    setTableModelListener();
    doLayout();
}


/**
 * Returns true if target is a key of the target hash table. When blankTarget is true it also
 * returns true if the lowercased, trimmed target, with its regular-expression markup stripped, is
 * a key of the synonym hash table.
 */
public boolean isTarget(String target, boolean blankTarget){

	String strippedTarget = MultilineCellPainter.stripRegularExpression(target.toLowerCase().trim());
	
	if (getTargetHashTable().containsKey(target)){
		return true;
	}
	if (blankTarget){
		if (getSynonymHashTable().containsKey(strippedTarget))
			return true;
	}
	return false;
}

/**
 * Selects the checkbox cell of row 0, scrolls the substitution pane to the bottom, and takes the
 * focus.
 */
public void setFocusToLastRow(){
	int row = 0;
	changeSelection(row, CHECKBOX_COLUMN, false, false);
	JScrollBar scrollbar = mainTextMiningPanel.getSubstitutionScrollPane().getVerticalScrollBar();
	scrollbar.setValue(scrollbar.getMaximum());
	requestFocus();
}

/**
 * Enables drag and creates the transfer handler that mouseDragged uses, plus a drop target for
 * this table.
 */
public void setDragCursor(){
	setDragEnabled(true);
	substitutionTransferHandler = new SubstitutionTransferHandler(this);
	setTransferHandler(substitutionTransferHandler);
	new SubstitutionTableDropTarget(this, mainTextMiningPanel);
	
}

public void newProject(){
    initDataModel();
}

/**
 * Starts with a model holding one blank entry and empty hash tables. The table goes through a
 * plain DefaultTableModel first; setCellEditor then configures the columns of the new model.
 */
public void initDataModel(){
    SynonymDataClass synonymDataClass = new SynonymDataClass(new ProjSynonym(), 1, TARGET_COLUMN);
    Vector dataClass = new Vector();
    dataClass.add(synonymDataClass);
	setModel(new DefaultTableModel());
    setModel(new SubstitutionTableModel(dataClass, new TargetHashTable(), new SynonymHashTable(), mainTextMiningPanel.getResourceBundle(), mainTextMiningPanel));
	setCellEditor();
}

public MainTextMiningPanel getMainTextMiningPanel(){
    return mainTextMiningPanel;
}

/**
 * Searches the target and synonym columns from row 0, or from lastSearchRow. On a hit the last row
 * is selected before the hit, so the view ends with the hit near its top edge. The next search
 * then starts one row lower: a hit at row 7, column 3 sets the start to row 8, column 3.
 */
public boolean findAndSelectText(String text, boolean isCaseSensitive, boolean fromBeginning, boolean matchWholeWord, boolean wrapAround, boolean useRegularExpression){
	int startRow = 0;
	int[] searchColumns = {TARGET_COLUMN, SYNONYM_COLUMN};
	if (fromBeginning)
		startRow = 0;
	else
		startRow = lastSearchRow;
	
	int[] found = ((SubstitutionTableModel) getModel()).findText(text, startRow, searchColumns, lastSearchColumn, isCaseSensitive, matchWholeWord, wrapAround, useRegularExpression);
	
	if (found[0] >= 0){
		changeSelection(((SubstitutionTableModel) getModel()).getRowCount() - 1, found[1], false, false);
		changeSelection(found[0], found[1], false, false);
		lastSearchRow = found[0] + 1;
		lastSearchColumn = found[1];
		return true;
	}
	return false;
}

/**
 * Returns the model's target hash table. With assertions disabled, a model of another type gives
 * null.
 */
private TargetHashTable getTargetHashTable(){
	 if (getModel() != null && getModel() instanceof SubstitutionTableModel)
		 return ((SubstitutionTableModel) getModel()).getTargetHashtable();
	 assert false;
	 return null;
}

/**
 * Returns the model's synonym hash table, with the same assertion and null result as
 * getTargetHashTable.
 */
private SynonymHashTable getSynonymHashTable(){
	 if (getModel() != null && getModel() instanceof SubstitutionTableModel)
		 return ((SubstitutionTableModel) getModel()).getSynonymHashtable();
	 assert false;
	 return null;
}

/**
 * Called when a multiline cell's layout changes; it lays the table out again whatever the row,
 * column or layout passed.
 */
public void notifyLayoutChange(int row, int column, MultilineCellPainter.MultilineLayout multilineLinesLayout){
   doLayout();
}
	

public boolean isDragging() {
	return isDragging;
}

public void setIsDragging(boolean b) {
	isDragging = b;
}

public RedoUndo getRedoUndo(){
	return mainTextMiningPanel.getRedoUndo();
}

public void getFocus(int row){
	requestFocus();
	changeSelection(row, SYNONYM_COLUMN, false, false);
}

public void setRowBeingEdit(boolean beingEdited){
	bRowBeingEdited = beingEdited;
}

/**
 * Takes the focus and makes the target cell of the blank row both the selection and the edit cell.
 */
public void setGetFocusToEditRow(){
	requestFocus();
	int row = 0;
	changeSelection(row, TARGET_COLUMN, false, false);
	selections = getSelectedRows();
	iEditRow = row;
	iEditCol = TARGET_COLUMN;
}

/**
 * Moves the selection after a commit. After a new target on row 0, it goes to the synonym cell of
 * row 1, where the new entry is now. After an existing target, it goes to the next row's target.
 * From another column on row 1 it goes to the blank row's target; on other rows it goes to the
 * next row's synonym cell.
 */
public void setFocusToEditRow(){
	if (iEditCol == TARGET_COLUMN){
		if (0 == iEditRow)
			changeSelection(iEditRow + 1, SYNONYM_COLUMN, false, false);
		else
			changeSelection(iEditRow + 1, TARGET_COLUMN, false, false);
	} else {
		if (1 == iEditRow)
			changeSelection(iEditRow - 1, TARGET_COLUMN, false, false);
		else
			changeSelection(iEditRow + 1, SYNONYM_COLUMN, false, false);
	}
}

/**
 * Returns the help page for refining synonyms, whatever the point.
 */
public String getHelpInfo(Point point) {
	return HelpUtils.getHelpString("textmining/tmwb/tmwb_refining_syno.htm");
}

/**
 * Pastes exclusions as plain strings: a type exclusion gives its type name and a term exclusion
 * its term. They are then added as targets or synonyms, depending on the column.
 */
public void addDataFlavorExclude(ExcludeDataClass[] ex, int row, int column) {
	String[] data = new String[ex.length];
	for (int index=ex.length-1; index>-1; index--) {
		if(ex[index].getExclude() instanceof ProjExcludeType){
			ProjExcludeType pet = ((ProjExcludeType) ex[index].getExclude());
			data[index] = pet.getType().getTypeName();
		} else {
			ProjExcludeTerm pet = ((ProjExcludeTerm) ex[index].getExclude());
			data[index] = pet.getTerm();
		}
	}
	addSynonymData(data, row, column);
	fireTableChanged();
}

/**
 * Splits the text on each character of the panel's delimiter and on newlines; StringTokenizer
 * drops empty pieces. With delimiter "," the text "a,b\nc" gives a, b and c.
 */
public void addDataFlavorText(String text, int row, int column) {
	StringTokenizer st = new StringTokenizer(text, mainTextMiningPanel.getDelimiter() + "\n");
	String[] data = new String[st.countTokens()];
	int i = 0;
	while (st.hasMoreTokens())
		data[i++] = st.nextToken();
	addSynonymData(data, row, column);
	fireTableChanged();
}

/**
 * Completes the current snapshot from the row's present values and pushes it as a "change" when
 * recording is on. It needs a snapshot made by an earlier edit start.
 */
public void setSubstitutionUndo(SynonymDataClass substitutionData){
	if (addToUndo){
		ProjSynonym projSynonym = substitutionData.getSynonym();
		substitutionUndo[0].setNewTarget(projSynonym.getTargetName());
		substitutionUndo[0].setNewSynonyms(projSynonym.getSynonyms());
		substitutionUndo[0].setNewProjLib(projSynonym.getLibrary());
		setUndo();
	}
}

/**
 * Pastes terms from the term table as lowercased strings.
 */
public void addDataFlavorTerm(TermTableRow[] term, int row, int column) {
	String data[] = new String[term.length];
	for (int index=0; index<term.length; index++) {
		data[index] = term[index].getTerm().getTerm().toLowerCase();
	}
	addSynonymData(data, row, column);
	fireTableChanged();
}

/**
 * Adds terms dragged from the term table as new targets, in the dictionary tree's path library
 * unless a term belongs to a forced library.
 */
public void addTargetFromTmb(TermTableRow[] term) {
	addTerms(term, 0, false);
}

/**
 * Adds API-supplied targets to the dictionary tree's current library.
 */
public void addTargetFromApi(String[] term) {
	addTerms(term, 0, true);
}

public void addJPTargetFromApi(String[] term, String typeName) {
	addJPTerms(term, 0, true, typeName);
}

/**
 * Adds each term, trimmed and lowercased (and width-converted under "jp"), as a new target at row
 * 1. Each later term therefore sits above the earlier ones. Duplicates are collected for one
 * warning, the added rows form one undo record, and only the first added row's library gets an
 * event.
 */
private void addTerms(String[] term, int row, boolean isAddTerm) {
	boolean duplicateCaught = false;
	StringBuffer sb = new StringBuffer("");
	Vector scdList = new Vector();
	boolean anythingAdded = false;
	for (int index=0; index<term.length; index++) {
		String tempTerm = term[index].trim().toLowerCase();
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
			tempTerm = JapaneseCharConversion.halfandFullWidthConversion(tempTerm);
		SynonymDataClass scd = addTarget(tempTerm, row, isAddTerm, null, false);
		if (scd != null){
			scdList.add(scd);
			anythingAdded = true;
		} else {
			if (duplicateCaught) sb.append(",");
			duplicateCaught = true;
			sb.append(tempTerm);
		}
	}
	addToUndoList(anythingAdded, scdList, duplicateCaught, sb);
	if (anythingAdded){
		SynonymDataClass scd = (SynonymDataClass) scdList.get(0);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, scd.getSynonym().getLibrary()));
	}
}

/**
 * Same as the string addTerms, but each target also gets the type named typeName.
 */
private void addJPTerms(String[] term, int row, boolean isAddTerm, String typeName) {
	boolean duplicateCaught = false;
	StringBuffer sb = new StringBuffer("");
	Vector scdList = new Vector();
	boolean anythingAdded = false;
	for (int index=0; index<term.length; index++) {
		String tempTerm = term[index].trim().toLowerCase();
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
			tempTerm = JapaneseCharConversion.halfandFullWidthConversion(tempTerm);
		SynonymDataClass scd = addJPTarget(tempTerm, row, isAddTerm, null, typeName, false);
		
		if (scd != null){
			scdList.add(scd);
			anythingAdded = true;
		} else {
			if (duplicateCaught) sb.append(",");
			duplicateCaught = true;
			sb.append(tempTerm);
		}
	}
	addToUndoList(anythingAdded, scdList, duplicateCaught, sb);
	if (anythingAdded){
		SynonymDataClass scd = (SynonymDataClass) scdList.get(0);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, scd.getSynonym().getLibrary()));
	}
}

/**
 * Adds term-table rows as targets. A term the detail table reports as forced goes into that term's
 * library. The forced library is not reset between terms, so once one is found, later terms in the
 * same call also use it.
 */
private void addTerms(TermTableRow[] term, int row, boolean isAddTerm) {
	boolean duplicateCaught = false;
	StringBuffer sb = new StringBuffer("");
	Vector scdList = new Vector();
	boolean anythingAdded = false;
	ProjectLibrary forcedProjectLibrary = null;
	for (int index=0; index<term.length; index++) {
		String tempTerm = term[index].getTerm().getTerm().toLowerCase();
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
			tempTerm = JapaneseCharConversion.halfandFullWidthConversion(tempTerm);
		
		ProjTerm forcedPT = mainTextMiningPanel.getDictDetailTable().getForcedTerm(tempTerm);
		if (forcedPT != null)
			forcedProjectLibrary = forcedPT.getLibrary();
		
		SynonymDataClass scd = addTarget(tempTerm, row, isAddTerm, forcedProjectLibrary, false);
		if (scd != null){
			scdList.add(scd);
			anythingAdded = true;
		} else {
			if (duplicateCaught) sb.append(",");
			duplicateCaught = true;
			sb.append(tempTerm);
		}
	}
	addToUndoList(anythingAdded, scdList, duplicateCaught, sb);
	if (anythingAdded){
		SynonymDataClass scd = (SynonymDataClass) scdList.get(0);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, scd.getSynonym().getLibrary()));
	}
}

/**
 * Records the added rows as one undoable "add", clears the redo list, and shows one warning
 * listing the duplicates that were rejected.
 */
private void addToUndoList(boolean anythingAdded, Vector scdList, boolean duplicateCaught, StringBuffer sb){
	if (anythingAdded) {
		((SubstitutionTableModel) getModel()).fireTableDataChanged();
		getRedoUndo().putUndo(table, "add", scdList);
		mainTextMiningPanel.setMenuUndoButton(true);	
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
	}
	if (duplicateCaught) {
		duplicateWarningDialog(sb.toString());
	}
}

/**
 * In the target column each non-empty string becomes a new target. They are added from the end
 * because each is inserted at row 1, so [a,b] inserts b and then a and ends with a above b. In any
 * other column the strings are appended as synonyms of the given row.
 */
private void addSynonymData(String[] data, int row, int column) {
	if (column == TARGET_COLUMN) {
		boolean duplicateCaught = false;
		StringBuffer sb = new StringBuffer("");
		Vector scdList = new Vector();
		boolean anythingAdded = false;
		for (int index=data.length-1; index>-1; index--) {
			if (data[index].length() == 0){
				continue;
			}
			SynonymDataClass scd = addTarget(data[index].toLowerCase().trim(), row, false, null, false);
			if (scd != null) {
				scdList.add(scd);
				anythingAdded = true;
			} else {
				if (duplicateCaught) sb.append(",");
				duplicateCaught = true;
				sb.append(data[index]);
			}
		}
		addToUndoList(anythingAdded, scdList, duplicateCaught, sb);
		if (anythingAdded){
			SynonymDataClass scd = (SynonymDataClass) scdList.get(0);
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, scd.getSynonym().getLibrary()));
		}
	} else {
		addSynonymToList(data, row);
	}
}

/**
 * Handles only undo/redo events whose record belongs to this table, then re-applies the sort that
 * the undo or redo may have disturbed.
 */
public void undoRedoEventOccurred(UndoRedoEvent evt) {
	if (evt.getUndoRedoData().getComponent().equals(this)) {
		if (evt.isUndo())
			undo(evt.getUndoRedoData());
		else
			redo(evt.getUndoRedoData());
		sortCurrentColumn();
	}
}

public boolean getShouldSetAllCheckBoxes(){
	return shouldSetAllCheckBoxes;
}

/**
 * Writes the checkbox value into every row in selections. The full data-change event then clears
 * JTable's selection, so the rows' target cells are selected again, each extending the selection.
 */
public void setAllSelectedCheckBox(boolean checked) {
	shouldSetAllCheckBoxes = false;
    for (int index=0 ; index < selections.length; ++index){
       setValueAt(new Boolean(checked), selections[index], CHECKBOX_COLUMN);
    }
    ((SubstitutionTableModel) getModel()).fireTableDataChanged();
    for (int index=0 ; index < selections.length; ++index){
       changeSelection(selections[index], TARGET_COLUMN, true, false);
    }
    shouldSetAllCheckBoxes = true;
}

/**
 * A selection made in another component clears this table's selection, committing any edit in
 * progress.
 */
public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
	if (!(evt.getComponent() instanceof JTableSubstitutionBean))
		clearSelections();
}

/**
 * The drag handler must exist before the model and editors are built, because initComponents' drag
 * listener uses it.
 */
public void setUpTable() {
	setDragCursor();
	initDataModel();
}

/**
 * Removes later entries whose text, with regular-expression markup stripped, equals an earlier
 * entry ignoring case, and returns what remains. The vector itself is changed. Each removal adds
 * the kept entry to a comma list, which is shown in one warning: {"car","Car","auto"} gives
 * {"car","auto"} and the warning "car".
 */
public String[] checkForSynonymDublicates(Vector synonyms){
	StringBuffer duplicates = new StringBuffer("");
	
	for (int i=0; i<synonyms.size(); i++){
		String a = (String) synonyms.get(i);
		String b = MultilineCellPainter.stripRegularExpression(a);
		for (int j=0; j<synonyms.size(); j++){
			if (j == i) continue;
			String b2 = MultilineCellPainter.stripRegularExpression((String)synonyms.get(j));
			if (b.equalsIgnoreCase(b2)){
				if (duplicates.length() > 0)
					duplicates.append(",");
				duplicates.append(a);
				synonyms.remove(j);
				// j is stepped back after a removal, so the element that moved into that slot is
				// still checked.
				j--;
			}
		}
	}
	
	if (duplicates.length() > 0)
		duplicateWarningDialog(duplicates.toString());
	return (String[]) synonyms.toArray(new String[synonyms.size()]);
}

/**
 * Grows the rows only when the font is taller than them: a font height of 18 with rows of 16 gives
 * rows of 20.
 */
private void setRowHeightToFont(){
	int fontHeight = getFontMetrics(getFont()).getHeight();
	if (fontHeight > getRowHeight()){
		setRowHeight(fontHeight + 2);
	}
}

public Vector getKeywordTypes(){
	return keywordTypes;
}

/**
 * Refills the "jp" type combo from the type nodes that putNodesIntoVector returns for the tree's
 * first row. Names repeated ignoring case are reduced to one node, and sense types are left out.
 * The editor's listeners are removed before the rebuild and the single canNotEdit listener
 * re-added after it. Both the combo and the editor exist only in the "jp" layout.
 */
public void setComboBoxForTypes() {
	removeTypeColumnListeners();
	typeCellCombo.removeAllItems();
	TreePath path = mainTextMiningPanel.getDictTree().getPathForRow(0);
	Vector typeNodes = mainTextMiningPanel.getDictTree().putNodesIntoVector(path, false, 2);

	//remove any types with the same name 
	for (int i=0; i<typeNodes.size(); i++){			
		String type = ((TypeNodeData) ((DefaultMutableTreeNode) typeNodes.elementAt(i)).getUserObject()).getName();
		for (int j=typeNodes.size()-1; j>=0; j--){
			String type2 = ((TypeNodeData) ((DefaultMutableTreeNode) typeNodes.elementAt(j)).getUserObject()).getName();
			if (type.equalsIgnoreCase(type2) && i != j)
				typeNodes.removeElementAt(j);
		}
	}
	
	keywordTypes = new Vector();
	
	for (int i=0; i<typeNodes.size(); i++){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) typeNodes.elementAt(i);
		
		if (!((TypeNodeData) node.getUserObject()).getType().isSense()) {
			keywordTypes.add(node.toString());
		}
	}	
	typeCellCombo.setModel(new DefaultComboBoxModel(keywordTypes));
	doTypeColumn();
}

/**
 * Snapshot of one row's target, synonyms and library before and after an edit. The "previous"
 * values are set when the edit starts and the "new" values by setters once it is committed.
 * undoChange applies the previous values and redoChange the new ones, looking the row up by the
 * other set; the arrays and library objects are held as passed, not copied.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class SubstitutionUndo {
	String			previousTarget;
	String[]		previousSynonyms;
	ProjectLibrary	previousProjLib;
	String			newTarget;
	String[]		newSynonyms;
	ProjectLibrary	newProjLib;

	public SubstitutionUndo(String previousTarget, String[] previousSynonyms, ProjectLibrary previousProjLib){
		this.previousTarget = previousTarget;
		this.previousSynonyms = previousSynonyms;
		this.previousProjLib = previousProjLib;
	}

	public void setNewTarget(String newTarget){
		this.newTarget = newTarget;
	}

	public void setNewSynonyms(String[] newSynonyms){
		this.newSynonyms = newSynonyms;
	}

	public void setNewProjLib(ProjectLibrary newProjLib){
		this.newProjLib = newProjLib;
	}

	public String getNewTarget(){
		return newTarget;
	}

	public String[] getNewSynonyms(){
		return newSynonyms;
	}

	public ProjectLibrary getNewProjLib(){
		return newProjLib;
	}

	public String getPreviousTarget(){
		return previousTarget;
	}

	public String[] getPreviousSynonyms(){
		return previousSynonyms;
	}

	public ProjectLibrary getPreviousProjLib(){
		return previousProjLib;
	}
}

}
