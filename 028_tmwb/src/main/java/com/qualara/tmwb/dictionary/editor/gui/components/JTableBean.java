/*
 * A Swing table that lists the terms of the dictionary type chosen in the tree, with row 0 kept as
 * a blank row where a new term is typed. Mouse and key handlers decide when a cell edit starts,
 * commits or is rolled back, and keep that state in shared fields (edit row and column, the value
 * before editing, the row being edited) that other code reads back through getters. Paste, drag
 * export, delete, force, match, inflection and move actions go through the dictionary tree on the
 * main panel and record undo entries. Undo and redo of single-cell changes come back through
 * undoRedoEventOccurred. A case-insensitive term index answers which strings are known terms and
 * which type they map to, and column layout and key handling branch on whether the panel language
 * is "jp".
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.DetailTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.DetailTableTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.JTableBeanPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.TermTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * Registered in the constructor as the panel's undo/redo and selection listener, so it must be
 * disposed through dispose(false) to drop its listeners and panel reference.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class JTableBean extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {

	/**
	 * Column indices of the non-Japanese layout that initTable builds: term, force checkbox (blank
	 * header), match, inflect, type and library.
	 */
	public static final int TERM_COLUMN = 0;

	public static final int FORCE_COLUMN = 1;

	public static final int MATCH_COLUMN = 2;

	public static final int INFLECT_COLUMN = 3;

	public static final int TYPE_COLUMN = 4;

	public static final int LIB_COLUMN = 5;

	public static final int USER_COLUMN = 6;

	public static final int DATE_COLUMN = 7;

	/**
	 * Japanese layout indices; they reuse numbers from the layout above (JP_KANA_COLUMN equals
	 * MATCH_COLUMN), so every test on a column index must first branch on the panel language.
	 */
	public static final int JP_KANA_COLUMN = 2;

	public static final int JP_TYPE_COLUMN = 3;

	public static final int JP_EMOTION_TYPE_COLUMN = 4;

	public static final int JP_LIB_COLUMN = 5;

	/**
	 * Steps of the three-state cycle that sortTable walks through on each call.
	 */
	public static final int SORT_ORIGINAL = 0;

	public static final int SORT_ASCENDING = 1;

	public static final int SORT_DESCENDING = 2;

	/**
	 * Drop positions stored through setDropType and read back by getDropType; BELOW is the
	 * starting value.
	 */
	public static final int DROPTYPE_INSIDE = 1;

	public static final int DROPTYPE_BELOW = 2;

	public static final int DROPTYPE_ABOVE = 3;

	private JTableBeanPopupMenu tablePopUpMenu;

	/**
	 * Maps lowercased term text to the list of ProjTerm objects that share it; filled by
	 * addTermToHashTable, read by isTarget, getNodeFromHashTable and getForcedTerm, and replaced
	 * with an empty table by initTable.
	 */
	private TermHashtable termHashTable = new TermHashtable();

	/**
	 * True while the blank row 0 is being filled in as a new term; isEditingLastRow reports it.
	 */
	private boolean bStartEditing = false;

	/**
	 * Snapshot of the selected rows taken on mouse press, focus loss, clearSelections or a popup
	 * trigger; the multi-row actions (match, inflection, force, move) work on this snapshot rather
	 * than on the live selection.
	 */
	private int[] selections = null;

	/**
	 * Set by popupControl and cleared when the popup hides, so the focus loss caused by the popup
	 * does not finish an edit.
	 */
	private boolean bDoingPopup = false;

	/**
	 * True while an existing term row, not the blank row, is being edited.
	 */
	private boolean bRowBeingEdited = false;

	/**
	 * Cell being edited or, when no editor is active, the selected cell; refreshed by the mouse
	 * and key handlers and exposed through getEditRow and getEditColumn.
	 */
	private int iEditRow = 0;

	private int iEditCol = 0;

	/**
	 * Row count sampled in the key and selection handlers and exposed through getTotalRows.
	 */
	private int iTotalRows = 0;

	public MainTextMiningPanel mainTextMiningPanel = null;

	private TermTableColumnModel termTableColumnModel = null;

	private boolean isDragging = false;

	private int dropType = DROPTYPE_BELOW;

	/**
	 * Cell value captured when an edit starts; handleEscape writes it back into the term cell.
	 */
	private Object previousEditValue = null;

	/**
	 * Last key character seen by the key handler; setFocusToEditRow compares it with 10, the
	 * newline character.
	 */
	private int keyEditStop = 0;

	private DetailTableTransferHandler detailTableTransferHandler;

	/**
	 * Row as it stood when the current edit began, exposed through getPreviousTermTableRow.
	 */
	private TermTableRow oldTtr;

	/**
	 * Editor of the cell being edited, kept so Enter, Tab, a mouse press or finishEdit can stop
	 * it.
	 */
	private TableCellEditor ed;

	/**
	 * Cleared when an edit is set up and set again on Escape or when a non-editing click is
	 * handled; other code reads it through canNotEdit().
	 */
	private boolean canNotEdit = true;

	private boolean playSound = true;

	/**
	 * Column of the last sort and the current step of the sort cycle; setSortParm resets both to
	 * 0.
	 */
	private int currentSortColumn = 0;

	private int sortDirection = 0;

	/**
	 * The panel field is assigned before initComponents because the popup menu is built from it
	 * and the listeners read it; the font is set before setRowHeightToFont so the row height is
	 * measured from the main font.
	 */
	public JTableBean(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
		this.setCellSelectionEnabled(true);
		this.mainTextMiningPanel.getUndoRedoListenerManager()
				.addUndoRedoListener(this);
		this.mainTextMiningPanel.getSelectionListenerManager()
				.addSelectionListener(this);
		this.setFont(mainTextMiningPanel.getMainFont());
		this.setRowHeightToFont();
	}

	/**
	 * Builds the context menu and attaches focus, key and mouse-motion listeners; mouse press and
	 * release are handled in processMouseEvent instead.
	 */
	private void initComponents() {

		tablePopUpMenu = new JTableBeanPopupMenu(mainTextMiningPanel, this);
		// Only the hide event matters: it ends the popup phase so later focus losses can finish
		// edits again.
		tablePopUpMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				bDoingPopup = false;
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		// A non-null tooltip registers the table with Swing's ToolTipManager, so per-cell tooltips
		// can be asked for as the mouse moves.
		this.setToolTipText("");

		this.setMaximumSize(new Dimension(1, 1));

		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				formFocusGained();
			}

			public void focusLost(FocusEvent evt) {
				formFocusLost(evt);
			}
		});

		// Editing is driven by key presses rather than key-typed events so that key codes such as
		// F2, Escape and Space are available; the handler is chosen on each event from the panel's
		// current language.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
					formKeyTyped(evt);
				} else {
					formKeyTypedJP(evt);
				}

			}
		});

		this.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent event) {
				// A drag with the left button held in the term column starts a copy export through
				// the transfer handler, with the panel's detail table as source.
				if (getTable().columnAtPoint(event.getPoint()) == 0) {
					int mask = InputEvent.BUTTON1_DOWN_MASK;
					if ((event.getModifiersEx() & mask) == mask) {
						getTransferHandler().exportAsDrag(
								mainTextMiningPanel.getDictDetailTable(),
								event, TransferHandler.COPY);
					}
				}
			}

			public void mouseMoved(MouseEvent e) {
			}
		});

	}

	private JTableBean getTable() {
		return this;
	}

	/**
	 * With justCleanData true only the rows and the term index are emptied and the table stays
	 * usable; with false it also detaches column-model listeners, swaps in an empty
	 * DefaultTableModel and drops its panel reference.
	 */
	public void dispose(boolean justCleanData) {
		((DetailTableModel) getModel()).clearTable();
		if (termHashTable != null) {
			termHashTable.clear();
		}
		if (!justCleanData) {
			termTableColumnModel = null;
			ed = null;
			termHashTable = null;
			detailTableTransferHandler = null;
			removeListener();
			setModel(new DefaultTableModel());
			mainTextMiningPanel = null;
		}
	}

	/**
	 * Menus and the highlight are updated before JTable handles the selection change itself.
	 */
	public void valueChanged(ListSelectionEvent event) {
		valueChangedResetMenus();
		super.valueChanged(event);
	}

	/**
	 * Updates the panel menu and the highlight string from the first selected cell; for example
	 * selecting row 3 of the term column sets menu state 1 and highlights that term's text.
	 */
	private void valueChangedResetMenus() {
		int row = this.getSelectedRow();
		if (row >= 0) {
			canNotEdit = true;
			int col = this.getSelectedColumn();
			iTotalRows = this.getRowCount();
			String value = "";
			if (mainTextMiningPanel != null) {
				// Menu state -1 stands for the blank entry row, 1 for a real term row.
				if (row == 0 || row == -1) {
					mainTextMiningPanel.setMenu(this, -1);
				} else {
					mainTextMiningPanel.setMenu(this, 1);
				}
				// highlight the text of the selected cell
				if (row != 0 && col >= 0) {
					if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase(
							"jp")) {
						// Only text-bearing columns give a highlight string; in the force or
						// inflect column value stays empty and the current highlight is kept.
						switch (col) {
						case (TERM_COLUMN):
						case (MATCH_COLUMN):
						case (TYPE_COLUMN):
						case (LIB_COLUMN):
							// Guards against a selection index that is past the current row count.
							if (row < iTotalRows) {
								value = (this.getValueAt(row, col)).toString();
							} else {
								value = "";
							}
							break;
						} // end of switch
					} else {
						// JAPANESE
						switch (col) {
						case (TERM_COLUMN):
						case (JP_KANA_COLUMN):
						case (JP_TYPE_COLUMN):
						case (JP_EMOTION_TYPE_COLUMN):
						case (JP_LIB_COLUMN):
							if (row < iTotalRows) {
								Object obj = this.getValueAt(row, col);
								if (obj != null) {
									value = (obj).toString();
								} else {
									value = "";
								}
								// get text, make sure not null, put into
								// value
							} else {
								value = "";
							}
							break;
						}
					} // end japanese

					// If there is a string, change highlight to new
					// value
					if (value.length() > 0) {
						// The highlight string changes for every non-empty value, but the panel
						// repaints only when highlighting is switched on.
						mainTextMiningPanel.setHighlightString(value);
						if (mainTextMiningPanel.getBooleanHighlight())
							mainTextMiningPanel.repaint();
					}
				}
			} // if(mainTextMiningPanel != null)
		}
	}

	/**
	 * Grows rows only; for a font 18 pixels high and a row height of 16 the rows become 20 high,
	 * while a font that already fits leaves the height alone.
	 */
	private void setRowHeightToFont() {
		FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
		int height = fontMetrics.getHeight();
		if (height > this.getRowHeight()) {
			setRowHeight(height + 2);
		}
	}

	/**
	 * Reports whether a paste is possible: never on the blank row outside the term column;
	 * otherwise true for exclude, suffix or synonym data, or for clipboard text that arrives as a
	 * String.
	 */
	public boolean isClipBoardData() {
		if (getSelectedRow() == 0 && getSelectedColumn() != 0) {
			return false;
		}
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard()
				.getContents(null);
		try {
			// Flavors are tested in a fixed order, so a clipboard carrying several flavors counts
			// by the first one found.
			if (t.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
				return true;
			} else if (t
					.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
				return true;
			} else if (t
					.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) {
				return true;
			} else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (t.getTransferData(DataFlavor.stringFlavor) instanceof String) {
					return true;
				} else {
					return false;
				}
			}
		} catch (UnsupportedFlavorException ufe) {
			LogFactory.getLog(this.getClass()).debug("", ufe);
		} catch (IOException ioe) {
			LogFactory.getLog(this.getClass()).debug("", ioe);
		}
		return false;
	}

	/**
	 * Pastes at the selected row, checking exclude data, then suffix data, then plain text; any
	 * other clipboard content is ignored without a sound.
	 */
	public void pasteActionPerformed() {
		int focusRow = getSelectedRow();
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard()
				.getContents(null);
		String data = "";
		ExcludeDataClass edcs[] = null;
		SuffixDataClass sdcs[] = null;
		try {
			if (t.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
				edcs = (ExcludeDataClass[]) t
						.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
				addDataFlavorExclude(edcs, focusRow);
				mainTextMiningPanel.getSoundHelper().playPasteSound();
				return;
			} else if (t
					.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
				sdcs = (SuffixDataClass[]) t
						.getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
				addDataFlavorSuffix(sdcs, focusRow);
				mainTextMiningPanel.getSoundHelper().playPasteSound();

				return;
			} else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (t.getTransferData(DataFlavor.stringFlavor) instanceof String) {
					data = (String) t
							.getTransferData(DataFlavor.stringFlavor);
					// Clipboard text is passed through stripRegularExpression before it is handed
					// to the tree.
					data = MultilineCellPainter.stripRegularExpression(data);
				} else {
					return;
				}
			} else {
				return;
			}

			// Plain text is added by the dictionary tree, not by this table, at the focused row.
			mainTextMiningPanel.getDictTree().addDataFlavorText(data, focusRow);
			mainTextMiningPanel.getSoundHelper().playPasteSound();

		} catch (UnsupportedFlavorException ufe) {
			LogFactory.getLog(this.getClass()).debug("", ufe);
		} catch (IOException ioe) {
			LogFactory.getLog(this.getClass()).debug("", ioe);
		}
	}

	/**
	 * Opens the type properties of the type node held by the selected row.
	 */
	public void typePropertiesActionPerformed() {
		TermTableRow termTableRow = ((DetailTableModel) this.getModel())
				.getTermTableRow(getSelectedRow());
		mainTextMiningPanel.getDictTree().processTypeProperties(
				termTableRow.getTypeNode());
	}

	/**
	 * A popup-trigger release opens the context menu; any other release decides whether an edit
	 * starts, using the layout for the current language.
	 */
	private void formMouseReleased(MouseEvent evt) {

		if (evt.isPopupTrigger()) // to stop row edit mode while popup
		{
			processPopUpTrigger(evt, 0);
		} else {
			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				setUpEditing(evt, 0);
			} else {
				setUpEditingJP(evt, 0);
			}
		}
	}

	/**
	 * @param evt
	 * @param row
	 */
	private void setUpEditing(MouseEvent evt, int row) {
		// The row argument is the blank-row index, 0 from every caller.
		iEditCol = this.columnAtPoint(evt.getPoint());
		iEditRow = this.rowAtPoint(evt.getPoint());
		// if double-click on any cell is row already being edited, stop that
		// edit
		bStartEditing = false;
		// Match and type cells use combo editors, so a single click is enough: the row and old
		// value are recorded for undo and the method returns.
		if (iEditCol == MATCH_COLUMN || iEditCol == TYPE_COLUMN) {
			canNotEdit = false;
			iEditRow = this.getSelectedRow();
			oldTtr = ((DetailTableModel) this.getModel())
					.getTermTableRow(this.getSelectedRow());
			previousEditValue = this.getValueAt(this.getSelectedRow(),
					this.getSelectedColumn());
			return;
		} else if (evt.getClickCount() == 2) {

			// A double-click on a term row's force checkbox toggles forcing for the selected row.
			if (iEditCol == FORCE_COLUMN && iEditRow != row) {
				canNotEdit = true;
				forceTermActionPerformed(null, 0);
				this.repaint();
			} else {
				if (iEditCol == MATCH_COLUMN || iEditCol == TYPE_COLUMN) {
					return;
				}
				// A double-click on any other cell of a term row starts a row edit and keeps its
				// editor and original row.
				if (this.getSelectedRow() != row) {
					canNotEdit = false;
					ed = this.getCellEditor(iEditRow, iEditCol);
					bRowBeingEdited = true;
					oldTtr = ((DetailTableModel) this.getModel())
							.getTermTableRow(iEditRow);

					// Only the term column saves its value for Escape to restore.
					if (iEditCol == TERM_COLUMN) {
						previousEditValue = (String) this.getValueAt(iEditRow,
								iEditCol);
					}
				}
			}
		}
	}

	/**
	 * @param evt
	 * @param row
	 */
	private void setUpEditingJP(MouseEvent evt, int row) {
		// Japanese variant of setUpEditing: the type and sentiment type columns act as combo
		// columns, and a double-click on the blank row's term cell starts a new term.
		iEditCol = this.columnAtPoint(evt.getPoint());
		iEditRow = this.rowAtPoint(evt.getPoint());
		// if double-click on any cell while row already being edited, stop
		// that edit
		bStartEditing = false;
		if (iEditCol == FORCE_COLUMN && iEditRow != row) {
			canNotEdit = true;
			forceTermActionPerformed(null, 0);
			this.repaint();
		} else if (iEditCol == JP_TYPE_COLUMN
				|| iEditCol == JP_EMOTION_TYPE_COLUMN) {
			canNotEdit = false;
			iEditRow = this.getSelectedRow();
			oldTtr = ((DetailTableModel) this.getModel())
					.getTermTableRow(this.getSelectedRow());
			previousEditValue = this.getValueAt(this.getSelectedRow(),
					this.getSelectedColumn());
			return;
		} else if (evt.getClickCount() == 2) {
			if (iEditCol == JP_TYPE_COLUMN
					|| iEditCol == JP_EMOTION_TYPE_COLUMN) {
				return;
			}
			// add a row
			if (row == iEditRow && iEditCol == TERM_COLUMN) {
				// Double-click in the blank row's term cell: fill in type, library and an empty
				// kana, then mark a new-term edit.
				canNotEdit = false;
				ed = this.getCellEditor(iEditRow, iEditCol);
				autoFillColumnsJP(iEditRow);
				bStartEditing = true;
			} else if (this.getSelectedRow() != row) {
				canNotEdit = false;
				ed = this.getCellEditor(iEditRow, iEditCol);
				bRowBeingEdited = true;
				oldTtr = ((DetailTableModel) this.getModel())
						.getTermTableRow(iEditRow);

				if (iEditCol == TERM_COLUMN) {
					previousEditValue = (String) this.getValueAt(iEditRow,
							iEditCol);
				}
			}
		}
	}

	// process a popup trigger action
	private void processPopUpTrigger(MouseEvent evt, int row) {
		// Keeps an existing multi-row selection when the right-click lands inside it; otherwise
		// selects the clicked row in the term column before the menu opens.
		boolean flag = false;
		// just made a valid selection with a right click

		int iRow = this.rowAtPoint(evt.getPoint());
		// A single selected row never counts as kept, so a right-click always reselects in that
		// case.
		if (selections.length > 1) {
			for (int i = 0; i < selections.length; i++) {
				if (iRow == selections[i]) {
					flag = true;
				}
			}
		}

		// if a new row selected
		if (flag == false) {
			changeSelection(iRow, 0, false, false);
			selections = this.getSelectedRows();
		}

		if (this.getSelectedRow() != -1) {
			if (this.getSelectedRowCount() > 1) {
				// In a multi-row selection the blank row (row is 0 from the caller) is removed so
				// menu actions apply only to real terms.
				if (this.isRowSelected(row)) {
					this.removeRowSelectionInterval(row, row);
				}
			}
			popupControl(evt);

		}
	}

	/**
	 * @param ttRow
	 * @param currentRow
	 */
	public void forceTermActionPerformed(TermTableRow ttRow, int currentRow) {
		// With a null row the selected row is toggled and library change and refresh events are
		// fired here; with an explicit row, as forceMultipleTerms passes, those events are left to
		// the caller.
		boolean calledFromForce = false;

		if (ttRow == null) {
			calledFromForce = true;
			currentRow = this.getSelectedRow();
			ttRow = ((DetailTableModel) this.getModel())
					.getTermTableRow(currentRow);
		}
		ProjTerm term = ttRow.getTerm();

		// When the tree reports a duplicate of this term the duplicate dialog is shown instead of
		// toggling.
		boolean isDuplicate = mainTextMiningPanel.getDictTree()
				.isDuplicateTerms(ttRow);
		if (isDuplicate == true) {
			String terms[] = new String[1];
			terms[0] = term.getTerm();
			Frame frame = Utils.getFrame(this);
			DuplicateTermAlertDialog d = new DuplicateTermAlertDialog(frame,
					true, mainTextMiningPanel.getProject(), terms,
					mainTextMiningPanel);
			d.setLocation(Utils.getCenterLocation(d, this.getToolkit()
					.getScreenSize()));
			d.setVisible(true);
		} else if (0 != currentRow) {
			// Flips the Boolean in the force column through setValueAt; the blank row 0 is never
			// toggled.
			if (((Boolean) this.getValueAt(currentRow, 1)).booleanValue()) {
				this.setValueAt(new Boolean("false"), currentRow, 1);
			} else {
				this.setValueAt(new Boolean("true"), currentRow, 1);
			}
		}
		if (calledFromForce) {
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
					this, ttRow.getTerm().getLibrary()));
			((DetailTableModel) this.getModel()).fireTableDataChanged();
			mainTextMiningPanel.setForcedTermButtons();
		}
	}

	/**
	 * Deletes the selected term rows.
	 * 
	 * @param evt
	 */
	public void deleteActionPerformed(java.awt.event.ActionEvent evt) {
		// Row 0 is the blank entry row and is taken out of the selection so it can never be
		// deleted.
		int index = 0;
		if (this.isRowSelected(index)) { // unselect first row if selected
			this.removeRowSelectionInterval(index, index);
		}

		// Nothing happens when the only selected row was the blank row.
		int[] selList = this.getSelectedRows();
		if (selList.length == 0) {
			return;
		}

		Vector removeRows = new Vector(selList.length);
		DetailTableModel dm = (DetailTableModel) this.getModel();
		for (int i = 0; i < selList.length; i++) {
			removeRows.add(dm.getTermTableRow(selList[i]));
		}
		// The rows are collected before deletion because indices shift once rows are removed.
		deleteRowFromJtable("undo", "delete", removeRows, true, selList);
		// Focus returns to the first deleted index, which now holds the row that followed; index 0
		// or less selects the blank row.
		getFocus(selList[0]);
		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
	}

	public void cutActionPerformed(java.awt.event.ActionEvent evt) {
		// Clearing playSound keeps copy and delete silent so a cut plays only the cut sound,
		// before the copy and after the delete; the flag is set back to true at the end.
		playSound = false;
		mainTextMiningPanel.getSoundHelper().playCutSound();
		copyActionPerformed(null);
		deleteActionPerformed(null);
		mainTextMiningPanel.getSoundHelper().playCutSound();
		playSound = true;
	}

	/**
	 * Puts the selected terms on the system clipboard as comma-joined text; rows "cat" and "dog"
	 * give "cat,dog".
	 */
	public void copyActionPerformed(java.awt.event.ActionEvent evt) {
		int termCount;
		int[] selList = this.getSelectedRows();
		if (selList.length == 0) {
			return;
		}
		DetailTableModel dm = (DetailTableModel) this.getModel();
		StringBuffer sBuffer = new StringBuffer();
		TermTableRow ttr[] = new TermTableRow[selList.length];
		for (termCount = 0; termCount < selList.length; termCount++) {
			ttr[termCount] = dm.getTermTableRow(selList[termCount]);
			if (termCount > 0) {
				sBuffer.append(",");
			}
			sBuffer.append(ttr[termCount].getTerm().getTerm());
		}
		StringSelection strSelect = new StringSelection(sBuffer.toString());
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		clip.setContents(strSelect, null);
		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playCopySound();
		}
	}

	private void formMousePressed() {
		// Runs before JTable processes the press, so the snapshot holds the selection as it was
		// before this click.
		selections = this.getSelectedRows();
	}

	/**
	 * Clears selections in the panel's other tables, records this table as last focused and draws
	 * a 2-pixel black border on its scroll pane.
	 */
	private void formFocusGained() {
		mainTextMiningPanel.clearSelectionFromTables(this);
		mainTextMiningPanel.setLastFocusComponent(this);
		JScrollPane scrollPane = getScrollPane();
		if (scrollPane != null) {
			scrollPane.setBorder(new LineBorder(new Color(0, 0, 0), 2));
		}
	}

	/**
	 * Walks up the parent chain to the nearest JScrollPane, or null when the table is not inside
	 * one.
	 */
	private JScrollPane getScrollPane() {
		Component parent = this;
		while (true) {
			parent = parent.getParent();
			if (parent instanceof JScrollPane) {
				return ((JScrollPane) parent);
			}
			if (parent == null) {
				return (null);
			}
		}
	}

	/**
	 * Handles key presses outside Japanese mode; the order of tests matters, since clipboard
	 * shortcuts and Space in the force column must win over the edit-starting keys checked last.
	 */
	private void formKeyTyped(java.awt.event.KeyEvent evt) {
		char c = evt.getKeyChar();
		iTotalRows = this.getRowCount();
		iEditCol = this.getEditingColumn();
		iEditRow = this.getEditingRow();
		// Without an active editor the selected cell stands in for the edit cell.
		if (iEditRow == -1) {
			iEditRow = this.getSelectedRow();
		}
		if (iEditCol == -1) {
			iEditCol = this.getSelectedColumn();
		}
		// Stored for setFocusToEditRow, which treats a newline as a request to return to the blank
		// row.
		keyEditStop = c;
		if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
			cutActionPerformed(null);
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
			pasteActionPerformed();
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
			copyActionPerformed(null);
			evt.consume();
		} else if (iEditCol == FORCE_COLUMN && evt.getKeyCode() == KeyEvent.VK_SPACE) {
			// Space in the force column toggles forcing for the selected row and reselects the
			// same cell afterwards.
			evt.consume();
			forceTermActionPerformed(null, 0);
			this.repaint();
			this.changeSelection(iEditRow, iEditCol, false, false);
		} else if (this.getSelectedRow() != 0
				&& (this.getSelectedColumn() == MATCH_COLUMN || this
						.getSelectedColumn() == TYPE_COLUMN)) {
			// On a term row, keys in the match or type combo column are left to
			// handleMatchAndTypeColumn, which acts only on Space.
			handleMatchAndTypeColumn(evt);
			return;
		} else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {
			evt.consume();
			// Shift+F10 opens the context menu at a keyboard-derived location.
			doPopUp(0);
			return;
		} else if (c == '\n' || c == '\t') {
			// Enter or Tab commits an active term edit.
			handleEnterTab(c, evt);
		} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			handleEscape();

		} else if (evt.isControlDown()) {
			// Any other Ctrl combination is ignored so it does not start an edit.
			return;
		} else if (evt.getKeyCode() == KeyEvent.VK_F2 // edit mode
				|| Character.isLetterOrDigit(evt.getKeyChar())) {
			// F2 or a letter or digit on a term row starts a cell edit; on the blank row's term
			// cell it starts a new term unless one is already under way.
			if (iEditRow > -1 && iEditCol >= 0 && iTotalRows > 0
					&& 0 != iEditRow) {
				doEditColumn(evt);
			} else if (bStartEditing == false && iEditCol == TERM_COLUMN) {
				doEditNewRow(0);
			}
		}
	}

	// repeat of above except for Japanese
	private void formKeyTypedJP(java.awt.event.KeyEvent evt) {
		// Same flow as formKeyTyped with the Japanese combo columns and handleEnterTabJP in place
		// of their counterparts.
		char c = evt.getKeyChar();
		iTotalRows = this.getRowCount();
		iEditCol = this.getEditingColumn();
		iEditRow = this.getEditingRow();
		if (iEditRow == -1) {
			iEditRow = this.getSelectedRow();
		}
		if (iEditCol == -1) {
			iEditCol = this.getSelectedColumn();
		}
		keyEditStop = c;
		if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
			cutActionPerformed(null);
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
			pasteActionPerformed();
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
			copyActionPerformed(null);
			evt.consume();
		} else if (iEditCol == FORCE_COLUMN && evt.getKeyCode() == KeyEvent.VK_SPACE) {
			evt.consume();
			forceTermActionPerformed(null, 0);
			this.repaint();
			this.changeSelection(iEditRow, iEditCol, false, false);
		} else if (this.getSelectedRow() != 0
				&& (this.getSelectedColumn() == JP_TYPE_COLUMN || this
						.getSelectedColumn() == JP_EMOTION_TYPE_COLUMN)) {
			handleMatchAndTypeColumn(evt);
			return;
		} else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {
			evt.consume();
			doPopUp(0);
			return;
		} else if (c == '\n' || c == '\t') {
			handleEnterTabJP(c, evt);
		} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			handleEscape();
		} else if (evt.isControlDown()) {
			return;
		} else if (evt.getKeyCode() == KeyEvent.VK_F2 // edit mode
				|| Character.isLetterOrDigit(evt.getKeyChar())) {
			if (iEditRow > -1 && iEditCol >= 0 && iTotalRows > 0
					&& 0 != iEditRow) {
				doEditColumn(evt);
			} else if (bStartEditing == false && iEditCol == TERM_COLUMN) {
				doEditNewRow(0);
			}
		}
	}

	// start editing the blank row, filling in the default type and library
	private void doEditNewRow(int row) {
		// Starts a new-term edit on the blank row and fills type and library from the tree's
		// chosen type; callers pass 0, the blank row.
		canNotEdit = false;
		ed = this.getCellEditor(iEditRow, iEditCol);
		previousEditValue = this.getValueAt(iEditRow, iEditCol);
		bStartEditing = true;
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			autoFillColumns(row);
		} else {
			autoFillColumnsJP(row);
		}
	}

	// start editing column if user typed a character or F2 and not already
	// editing
	private void doEditColumn(java.awt.event.KeyEvent evt) {
		// Does nothing when a row edit is already active, so repeated keys do not reset the saved
		// value.
		if (bRowBeingEdited == false) {
			canNotEdit = false;
			previousEditValue = this.getValueAt(iEditRow, iEditCol);
			oldTtr = ((DetailTableModel) this.getModel())
					.getTermTableRow(iEditRow);
			ed = this.getCellEditor(iEditRow, iEditCol);

			// clear out term cell before editing, unless editing was started
			// with F2
			if (iEditCol == TERM_COLUMN && evt.getKeyCode() != KeyEvent.VK_F2) {
				// A typed character replaces the term text, while F2 keeps the existing text for
				// editing.
				this.setValueAt("", iEditRow, iEditCol);
			}
			bRowBeingEdited = true;
		}
	}

	// restore the previous term and stop editing
	private void handleEscape() {
		// reset to previous term
		if (iEditCol == TERM_COLUMN) {
			// Only the term cell is restored from previousEditValue; all edit flags are cleared.
			this.setValueAt(previousEditValue, iEditRow, iEditCol);
		}
		canNotEdit = true;
		bStartEditing = false;
		bRowBeingEdited = false;
	}

	// hit return or tab, so stop editing smoothly
	private void handleEnterTab(int c, KeyEvent evt) {
		// Acts only on an active term-column edit; the event is consumed so JTable's own Enter or
		// Tab navigation does not move the selection as well.
		if ((bRowBeingEdited || bStartEditing)
				&& iEditCol == TERM_COLUMN) {
			ed = this.getCellEditor(iEditRow, iEditCol);
			if (ed != null) {
				ed.stopCellEditing();
			}
			keyEditStop = c;
			evt.consume();
		}
	}

	/**
	 * A mouse press during a new-term edit commits the term before the press is processed.
	 */
	private void handleMouseClickWhileEditing() {
		if ((bRowBeingEdited || bStartEditing)
				&& iEditCol == TERM_COLUMN) {
			ed = this.getCellEditor(iEditRow, iEditCol);
			if (ed != null) {
				ed.stopCellEditing();
			}
		}
	}

	/**
	 * Commits term or kana edits, but consumes the key only in the term column, so Enter or Tab in
	 * the kana column still moves the selection.
	 */
	private void handleEnterTabJP(int c, KeyEvent evt) {
		if ((bRowBeingEdited || bStartEditing)
				 && (iEditCol == JP_KANA_COLUMN || iEditCol == TERM_COLUMN )) {
			ed = this.getCellEditor(iEditRow, iEditCol);
			if (ed != null) {
				ed.stopCellEditing();
			}
			keyEditStop = c;
			if (iEditCol == TERM_COLUMN) {
				evt.consume();
			}
		}
	}

	/**
	 * Keyboard route to the context menu; row 0 is dropped from a multi-row selection as in
	 * processPopUpTrigger.
	 */
	private void doPopUp(int row) {
		if (this.getSelectedRowCount() > 1) {
			if (this.isRowSelected(row)) {
				this.removeRowSelectionInterval(row, row);
			}
		}

		popupControl(null);
	}

	// space pressed in a combo box column, so show its dropdown
	private void handleMatchAndTypeColumn(java.awt.event.KeyEvent evt) {
		// Space with exactly one row selected opens the combo editor for the selected cell and
		// drops its list down, recording the old value and row for undo first.
		if (evt.getKeyCode() == KeyEvent.VK_SPACE && this.getSelectedRowCount() == 1) {
			iEditRow = this.getSelectedRow();
			evt.consume();
			canNotEdit = false;
			oldTtr = ((DetailTableModel) this.getModel())
					.getTermTableRow(this.getSelectedRow());
			previousEditValue = this.getValueAt(this.getSelectedRow(), this
					.getSelectedColumn());
			// Assumes the editor of these columns is a DefaultCellEditor whose component is a
			// JComboBox.
			DefaultCellEditor ed = (DefaultCellEditor) this.getCellEditor(this
					.getSelectedRow(), this.getSelectedColumn());
			Component c = ed.getComponent();
			// Number 32 = key for spacebar
			editCellAt(iEditRow, this.getSelectedColumn());

			((JComboBox) c).requestFocus();
			((JComboBox) c).showPopup();
		}
	}

	/**
	 * Snapshot the selection before anything else, since later menu actions read it.
	 */
	private void formFocusLost(FocusEvent evt) {

		selections = this.getSelectedRows();

		if (bDoingPopup) {
			return;
		}
		Component component = evt.getOppositeComponent();
		// Focus moving to a component whose parent is this table, such as its cell editor, is not
		// a real loss.
		if (component != null && component.getParent() instanceof JTableBean) {
			return;
		}
		// A real loss of focus commits any pending edit.
		if (bRowBeingEdited || bStartEditing) {

			finishEdit();
		}
		JScrollPane scrollPane = getScrollPane();
		if (scrollPane != null) {
			// Restores the scroll pane border to the table header background colour.
			scrollPane.setBorder(new LineBorder(UIManager
					.getColor("TableHeader.background"), 2));
		}

	}

	/**
	 * An active edit is stopped, committing it, before the selection is cleared.
	 */
	public void clearSelections() {
		selections = this.getSelectedRows();
		if (this.isEditing()) {
			int editRow = this.getEditingRow();
			int editCol = this.getEditingColumn();
			TableCellEditor tce = this.getCellEditor(editRow, editCol);
			tce.stopCellEditing();
		}
		clearSelection();
	}

	// stops an edit of the term cell that is still in progress
	public void finishEdit() {

		// Only an active edit of the term column is stopped here; edits in other columns are left
		// alone.
		if (bRowBeingEdited || bStartEditing) {
			int currentRow = this.getEditingRow();
			int col = this.getEditingColumn();

			if (currentRow == -1) {
				currentRow = this.getSelectedRow();
			}

			if (col == -1) {
				col = this.getSelectedColumn();
			}
			// only the term column needs processing
			if (col != TERM_COLUMN) {
				return;
			}

			// The flags can still be set after the editor has closed, so stopping is skipped when
			// no editor is active.
			if (!this.isEditing()) {
				return;
			}
			if (ed != null) {
				ed.stopCellEditing();
			}
		}
	}

	/**
	 * The tree adds the term under the row's type node and collects any duplicates, which are
	 * listed in one dialog; with addToUndoVector an undo entry tagged "removeTerms" is recorded.
	 */
	public void addRowToDefaultMutableTreeNode(TermTableRow row,
			int selectedRow, boolean addToUndoVector) {

		ArrayList duplicateTermArray = new ArrayList();
		mainTextMiningPanel.getDictTree().addRowOfDataToNode(row,
				row.getTypeNode(), -1, true, duplicateTermArray);
		if (duplicateTermArray.size() > 0) {
			Frame frame = Utils.getFrame(this);
			String[] ar = new String[duplicateTermArray.size()];
			DuplicateTermAlertDialog d = new DuplicateTermAlertDialog(frame,
					true, mainTextMiningPanel.getProject(), (String[]) duplicateTermArray
							.toArray(ar), mainTextMiningPanel);
			d.setLocation(Utils.getCenterLocation(d, this.getToolkit()
					.getScreenSize()));
			d.setVisible(true);
		}
		if (addToUndoVector == true) {
			Vector v = new Vector();
			v.add(row);
			mainTextMiningPanel.getDictTree().addToUndo(v, "removeTerms");
		}
	}

	/**
	 * Fills the blank row from the type node chosen in the tree: type, its library, and the type's
	 * default match restriction.
	 */
	public void autoFillColumns(int row) {

		// get default type, lib from tree
		DefaultMutableTreeNode treeNode = getTypeTreeNode();

		this.setValueAt(treeNode, row, TYPE_COLUMN);

		TreePath path = mainTextMiningPanel.getDictTree().getTreePathFromNode(
				treeNode);
		this.setValueAt(mainTextMiningPanel.getDictTree()
				.getProjectLibraryFromPath(path), row, LIB_COLUMN);

		((DetailTableModel) this.getModel()).getTermTableRow(row)
				.setTypeNode(treeNode);
		// The term's type is changed on the model row as well as shown in the cell.
		ProjType type = ((TypeNodeData) (treeNode.getUserObject())).getType();
		((DetailTableModel) this.getModel()).getTermTableRow(row).getTerm()
				.changeType(type);
		this.setValueAt(type.getMatchRestrictionDefault(), row, MATCH_COLUMN);
		this.repaint();
	}

	/**
	 * Japanese fill for the blank row: a sense type goes to the sentiment type column and the
	 * other slot receives the library's empty type, and a non-sense type the reverse; the kana
	 * cell is cleared.
	 */
	public void autoFillColumnsJP(int row) {
		// get default type, lib from tree
		DefaultMutableTreeNode treeNode = getTypeTreeNode();

		ProjType type = ((TypeNodeData) (treeNode.getUserObject())).getType();
		TreePath path = mainTextMiningPanel.getDictTree().getTreePathFromNode(
				treeNode);
		this.setValueAt(mainTextMiningPanel.getDictTree()
				.getProjectLibraryFromPath(path), row, JP_LIB_COLUMN);

		// A placeholder node whose user object is the library's empty type, used for whichever
		// type slot is not filled.
		DefaultMutableTreeNode emptyNode = new DefaultMutableTreeNode(" ");
		emptyNode.setUserObject(mainTextMiningPanel.getDictTree()
				.getEmptyTypeNode(type.getLibrary()));
		ProjType emptyType = ((TypeNodeData) (emptyNode.getUserObject()))
				.getType();
		if (!type.isSense()) {
			this.setValueAt(treeNode, row, JP_TYPE_COLUMN);
			((DetailTableModel) this.getModel()).getTermTableRow(row)
					.setTypeNode(treeNode);
			((DetailTableModel) this.getModel()).getTermTableRow(row)
					.getTerm().changeType(type);
			((DetailTableModel) this.getModel()).getTermTableRow(row)
					.setEmotionTypeNode(emptyNode);
			((DetailTableModel) this.getModel()).getTermTableRow(row).getTerm()
					.changeEmotionType(emptyType);
		} else {
			this.setValueAt(treeNode, row, JP_EMOTION_TYPE_COLUMN);
			((DetailTableModel) this.getModel()).getTermTableRow(row)
					.setEmotionTypeNode(treeNode);
			((DetailTableModel) this.getModel()).getTermTableRow(row).getTerm()
					.changeEmotionType(type);
			((DetailTableModel) this.getModel()).getTermTableRow(row)
					.setTypeNode(emptyNode);
			((DetailTableModel) this.getModel()).getTermTableRow(row).getTerm()
					.changeType(emptyType);

		}
		this.setValueAt("", row, JP_KANA_COLUMN);
		this.repaint();
	}

	/**
	 * Selects the term cell of the blank row.
	 */
	public void setFocusToBlankRow() {
		this.changeSelection(0, 0, false, false);
	}

	/**
	 * Picks the menu variant from the selection (blank row, none, one, many), then shows it at the
	 * mouse or, for keyboard requests, at a location from TableUtilities.
	 */
	public void popupControl(MouseEvent evt) {
		int row = this.getSelectedRow();
		bDoingPopup = true;
		int selectedRowCount = getSelectedRowCount();
		if (row == 0) {
			tablePopUpMenu.setContextMenuForBlankRow();
		} else if (selectedRowCount == 0) {
			tablePopUpMenu.setContextMenuNoSelection();
		} else if (selectedRowCount == 1) {
			tablePopUpMenu.setContextMenuOneRowSelected();
		} else if (selectedRowCount > 1) {
			tablePopUpMenu.setContextMenuMultipleRowsSelected();
		}
		tablePopUpMenu.addToType();

		if (evt == null) {
			Point mousePoint = TableUtilities.getPopupDisplayLocation(this);
			tablePopUpMenu.show(this, mousePoint.x, mousePoint.y);
		} else {
			tablePopUpMenu.show(this, evt.getX(), evt.getY());
		}
	}

	/**
	 * Deletes the rows in vec through the tree, records an undo entry tagged "addTerm", drops the
	 * terms from the index and clears the highlight; it returns true in every case.
	 */
	public boolean deleteRowFromJtable(String type, String undoORredo,
			Vector vec, boolean delete, int[] selectedRows) {
		mainTextMiningPanel.getDictTree().deleteTermsFromType(vec, true);
		mainTextMiningPanel.getDictTree().addToUndo(vec, "addTerm");
		deleteRowsFromTermHashTable(vec);
		mainTextMiningPanel.setHighlightString("");
		return true;
	}

	/**
	 * Adds an empty row to the given model and always returns true.
	 */
	public boolean addEmptyRowToJtable(DetailTableModel dm) {
		assert (mainTextMiningPanel != null);
		dm.addEmptyRow(null);
		return true;

	}

	/**
	 * Only "change" entries are handled here; other undo types are ignored by this table.
	 */
	private void undo(RedoUndoData undoTerm) {
		if (undoTerm.getType().equals("change")) {
			changeUndoRow("undo", (Object[]) undoTerm.getData());
		}
	}

	public void redo(RedoUndoData redoTerm) {
		if (redoTerm.getType().equals("change")) {
			changeUndoRow("redo", (Object[]) redoTerm.getData());
		}
	}

	// remove rows
	public void deleteRowsFromTermHashTable(Vector vec) {
		// Libraries are collected by name so each affected library fires one change event, however
		// many of its terms were removed.
		Hashtable<String, ProjectLibrary> hash = new Hashtable<String, ProjectLibrary>();
		for (int i = 0; i < vec.size(); i++) {
			TermTableRow ttr = (TermTableRow) vec.get(i);
			hash.put(ttr.getTerm().getLibrary().getLibraryName(), ttr.getTerm()
					.getLibrary());
			termHashTable.termRemove(ttr.getTerm());
		}
		for (Enumeration e = hash.elements(); e.hasMoreElements();) {
			ProjectLibrary library = (ProjectLibrary) e.nextElement();

			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
					this, library));

		}

	}

	/**
	 * One cell change for undo: the row, the column and the value to put back; changeUndoRow swaps
	 * that value in place.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class UndoTerm {
		TermTableRow ttr;

		Object previousValue;

		int column;

		public UndoTerm(TermTableRow ttr2, Object previousValue2, int col) {
			previousValue = previousValue2;
			ttr = ttr2;
			column = col;
		}

		public TermTableRow getTermTableRow() {
			return ttr;
		}

		public Object getPreviousValue() {
			return previousValue;
		}

		public int getColumn() {
			return column;
		}

		public void setPreviousValue(Object o) {
			previousValue = o;
		}

	}

	// swaps each stored value with the current one, then records the reverse
	// action
	private void changeUndoRow(String undoORredo, Object[] terms) {
		// Each entry's stored value is swapped with the term's current value, so the same array
		// can go onto the opposite stack; a term entry holding "dog" on a term now "cat" sets
		// "dog" and stores "cat", and redo swaps back.
		for (int i = 0; i < terms.length; i++) {
			UndoTerm ut = (UndoTerm) terms[i];
			TermTableRow ttr = ut.getTermTableRow();
			int col = ut.getColumn();
			switch (col) {
			case TERM_COLUMN: {
				String oldValue = (String) ut.getPreviousValue();
				String currentValue = ttr.getTerm().getTerm();
				ttr.getTerm().changeTerm(oldValue);
				ut.setPreviousValue(currentValue);
			}
				break;
			case FORCE_COLUMN: {
				boolean oldValue = ((Boolean) ut.getPreviousValue())
						.booleanValue();
				boolean currentValue = ttr.getTerm().isForced();
				ttr.getTerm().changeForced(oldValue);
				ut.setPreviousValue(currentValue);
			}
				break;
			case MATCH_COLUMN: {
				String oldValue = (String) ut.getPreviousValue();
				String currentValue = ttr.getTerm().getMatchType();
				ttr.getTerm().changeMatchType(oldValue);
				ut.setPreviousValue(currentValue);
			}
				break;
			case INFLECT_COLUMN: {
				boolean oldValue = ((Boolean) ut.getPreviousValue())
						.booleanValue();
				boolean currentValue = ttr.getTerm().isInflected();
				ttr.getTerm().changeInflected(oldValue);
				ut.setPreviousValue(currentValue);
			}
				break;
			case TYPE_COLUMN: {
				ProjType oldValue = (ProjType) ut.getPreviousValue();
				ProjType currentValue = ttr.getTerm().getType();
				ttr.getTerm().changeType(oldValue);
				ut.setPreviousValue(currentValue);
			}
				break;
			} // switch
		} // for loop

		// The detail table is rebuilt after all swaps, then the entries are pushed to the redo
		// stack after an undo or to the undo stack after a redo.
		mainTextMiningPanel.getDictTree().updateDetailTable(true);

		if (undoORredo.equals("undo")) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "change", terms);
			mainTextMiningPanel.setMenuRedoButton(true);
		} else {
			mainTextMiningPanel.getRedoUndo().putUndo(this, "change", terms);
			mainTextMiningPanel.setMenuUndoButton(true);
		}
	}

	/*
	 * supplies direction and column for sorting
	 */
	public void sortTable(int col) {
		// One cycle is shared by every column: starting from 0 the calls go 1 ascending, 2
		// descending, then wrap to 0, which reloads the rows in tree order through
		// updateDetailTable.
		sortDirection++;
		if (sortDirection == 3) {
			sortDirection = 0;
		}

		switch (sortDirection) {
		case (SORT_ORIGINAL):
			mainTextMiningPanel.getDictTree().updateDetailTable(false);
			break;
		case (SORT_ASCENDING):
		case (SORT_DESCENDING):
			DetailTableModel dtm = ((DetailTableModel) this.getModel());
			dtm.sortTable(col, sortDirection);
			break;
		}
		currentSortColumn = col;
		resizeTableAndRepaint();
		mainTextMiningPanel.repaint();
	}

	public void sortCurrentColumn() {
		// Re-applies the last sort after data changes; outside Japanese mode the match column and
		// the original order are skipped, while Japanese mode always calls the model's sort.
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			// always sort in Japanese
		} else if ((currentSortColumn == MATCH_COLUMN)
				|| sortDirection == SORT_ORIGINAL) {
			return;
		}
		((DetailTableModel) this.getModel()).sortTable(currentSortColumn,
				sortDirection);
	}

	public void setSortParm() {
		currentSortColumn = 0;
		sortDirection = 0;
	}

	public int getSortColumn() {
		return currentSortColumn;
	}

	public int getSortDirection() {
		return sortDirection;
	}

	public void resizeTableAndRepaint() {
		resizeAndRepaint();
	}

	/**
	 * Returns true if the string is a known term - case does not matter.
	 */
	public boolean isTarget(String targetString) {

		// The lookup lowercases the string but does not trim it, unlike getNodeFromHashTable.
		String lowercaseTargetString = targetString.toLowerCase();
		if (termHashTable.containsKey(lowercaseTargetString)) {
			return true;
		} else {
			return false;
		}
	}

	public void setDragCursor() {
		// Turns on drag support and installs the transfer handler; the drop target is created with
		// this table and the panel.
		this.setDragEnabled(true);
		detailTableTransferHandler = new DetailTableTransferHandler(this,
				mainTextMiningPanel);
		this.setTransferHandler(detailTableTransferHandler);
		DetailTableDropTarget dropTarget = new DetailTableDropTarget(this,
				mainTextMiningPanel);
	}

	protected void processMouseEvent(MouseEvent e) {
		// A press during a new-term edit commits it first so the click does not land in a
		// half-edited row.
		if (bStartEditing && e.getID() == MouseEvent.MOUSE_PRESSED) {
			handleMouseClickWhileEditing();
		}
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			int row = rowAtPoint(e.getPoint());
			formMousePressed();
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			formMouseReleased(e);
		}

		// JTable's own handling runs after these handlers, so the pressed handler still sees the
		// old selection.
		super.processMouseEvent(e);
	}

	public void resizeAndRepaintTable() {
		resizeAndRepaint();
	}

	// re-setup the term table
	public void initTable() {

		// Rebuilds the table with a fresh term index and a single blank row, with headers chosen
		// by language; the second header is empty because it is the force checkbox column.
		termHashTable = new TermHashtable();
		TermTableRow ttr = new TermTableRow(mainTextMiningPanel, null);
		Vector TermTableRowVector = new Vector();
		TermTableRowVector.add(ttr);

		String[] cols;
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			cols = new String[] { Translator.translate("Term"), "",
					Translator.translate("Match"),
					Translator.translate("Inflect"),
					Translator.translate("type"),
					Translator.translate("library"), };
		} else {
			cols = new String[] { Translator.translate("Term"), "",
					Translator.translate("Kana"),
					 Translator.translate("type"),
					Translator.translate("sentimentType"),
					Translator.translate("library"), };
		}
		// An existing detail model is emptied and its listeners detached, and a plain model is
		// installed, before the new model replaces it.
		if (getModel().getClass() == DetailTableModel.class) {
			((DetailTableModel) getModel()).clearTable();
			termHashTable.clear();
			removeListener();
			ed = null;
			detailTableTransferHandler = null;
			setModel(new DefaultTableModel());

		}
		DetailTableModel dtm = new DetailTableModel(TermTableRowVector, cols,
				mainTextMiningPanel);
		setModel(dtm);
		// Builds the column model and editors for the new model.
		setCellEditor(dtm);

	}

	public void addTermToHashTable(ProjTerm term, ProjType currentNode) {

		// Adds the term to the case-insensitive index.
		termHashTable.termPut(term, currentNode);

	}

	public TermTableRow getTermTableRow(int row) {

		assert (this.getModel() instanceof DetailTableModel);
		return (((DetailTableModel) this.getModel()).getTermTableRow(row));
	}

	/**
	 * Strings are hashed without regard to case.
	 * 
	 * If several terms share the string, only a forced one gives the type. A
	 * non-blank emotion type is returned before the plain type.
	 */
	public ProjType getNodeFromHashTable(String targetString) {
		// Trims and lowercases the string; a single match gives its sentiment type when that
		// type's name is not a lone space, else its plain type; several matches give the first
		// forced term's type; no match, or none forced, gives null.
		String lowercaseTargetString = targetString.toLowerCase();
		lowercaseTargetString = lowercaseTargetString.trim();
		ArrayList list = (ArrayList) termHashTable.get(lowercaseTargetString);

		if (list == null) {
			return null;
		}
		if (list.size() == 1) {
			ProjTerm term = (ProjTerm) list.get(0);
			ProjType emotion = term.getEmotionType();
			if (emotion != null && emotion.getTypeName() != null
					&& !emotion.getTypeName().equalsIgnoreCase(" ")) {
				return term.getEmotionType();
			} else {
				return term.getType();
			}
		}
		// For " Cat " with entries "cat" (unforced) and "Cat" (forced, blank sentiment type), the
		// forced entry's plain type is returned.
		for (int i = 0; i < list.size(); i++) {
			ProjTerm ttr = (ProjTerm) list.get(i);
			if (ttr.isForced() == true) {
				ProjType emotion = ttr.getEmotionType();
				if (emotion != null && emotion.getTypeName() != null
						&& !emotion.getTypeName().equalsIgnoreCase(" ")) {
					return ttr.getEmotionType();
				} else {
					return ttr.getType();
				}
			}
		}
		return null;
	}

	public ProjTerm getForcedTerm(String targetString) {
		// Returns a forced term only when two or more terms share the string; a single match
		// returns null.
		String lowercaseTargetString = targetString.toLowerCase();
		lowercaseTargetString = lowercaseTargetString.trim();
		ArrayList list = (ArrayList) termHashTable.get(lowercaseTargetString);
		if (list != null && list.size() != 1) {
			for (int i = 0; i < list.size(); i++) {
				ProjTerm term = (ProjTerm) list.get(i);
				if (term.isForced()) {
					return term;
				}
			}
		}
		return null;
	}

	public void setTermHashTable(TermHashtable table) {
		termHashTable = table;
	}

	public int getEditRow() {
		return iEditRow;
	}

	public int getEditColumn() {
		return iEditCol;
	}

	public void removeListener() {
		// Detaches the edit listeners of the current column model, when one exists.
		DefaultTableColumnModel dtcm = (DefaultTableColumnModel) this
				.getColumnModel();
		if (termTableColumnModel != null) {
			termTableColumnModel.removeEditListeners();
		}
	}

	/**
	 * @param dtm
	 */
	public void setCellEditor(DetailTableModel dtm) {
		
		// Registers the model with the panel, removes the previous column model's edit listeners,
		// and wraps the current column model in a new TermTableColumnModel before relaying out.
		mainTextMiningPanel.setTermTableModelListener(dtm);
		DefaultTableColumnModel dtcm = (DefaultTableColumnModel) this
				.getColumnModel();
		if (termTableColumnModel != null) {
			termTableColumnModel.removeEditListeners();
		}
		termTableColumnModel = new TermTableColumnModel(dtcm, this,
				mainTextMiningPanel);

		doLayout();
	}

	private void removeColumnsForJapanese(DefaultTableColumnModel dtcm) {
		removeColumn(dtcm.getColumn(FORCE_COLUMN));
		removeColumn(dtcm.getColumn(MATCH_COLUMN));
	}

	public void setStartEditing(boolean b) {
		bStartEditing = b;
	}

	public boolean isEditingLastRow() {
		return bStartEditing;
	}

	public int getTotalRows() {
		return iTotalRows;
	}

	public boolean getRowBeingEdited() {
		return bRowBeingEdited;
	}

	public void setRowBeingEdited(boolean b) {
		bRowBeingEdited = b;
	}

	public Object getPreviousEditValue() {
		return previousEditValue;
	}

	public void setComboBoxForTypes() {
		termTableColumnModel.setComboBoxForTypes();
	}

	public boolean isDragging() {
		return this.isDragging;
	}

	public void setIsDragging(boolean value) {
		isDragging = value;
	}

	public void setDropType(int dT) {
		dropType = dT;
	}

	public int getDropType() {
		return dropType;
	}

	/**
	 * A row index above 0 is selected in the term column; 0 or less selects the blank row.
	 */
	public void getFocus(int selectedRowToFocusOn) {
		JTableBean.this.requestFocus();
		if (selectedRowToFocusOn > 0) {
			JTableBean.this.changeSelection(selectedRowToFocusOn, 0, false,
					false);
		} else {
			JTableBean.this.changeSelection(0, 0, false, false);
		}
	}

	public void setFocusToEditRow() {
		// After Enter the blank row is selected again; any other key selects the force cell of the
		// first term row.
		if (keyEditStop == 10) {
			changeSelection(0, 0, false, false);
		} else {
			changeSelection(1, 1, false, false);
		}

	}

	public int getKeyEditStop() {
		return keyEditStop;
	}

	
	/* the term tab -- help id required for contextual help */
	public String getHelpInfo(Point point) {
		// The same help page is returned wherever the point is.
		String helpID = "textmining/tmwb/tmwb_library_type_add.htm";
		return HelpUtils.getHelpString(helpID);
	}

	/**
	 * Turns each non-empty suffix into a new term of the type chosen in the tree, skipping
	 * duplicates of the same type and naming them in one warning; suffixes are read from last to
	 * first.
	 */
	public boolean addDataFlavorSuffix(SuffixDataClass[] sdcs, int row) {

		boolean addedNewRows = false;
		boolean flag = false;
		StringBuffer sb = new StringBuffer("");
		Vector v = new Vector();
		DefaultMutableTreeNode type = mainTextMiningPanel.getDictTree()
				.getTypeTreeNode();
		for (int i = 0; i < sdcs.length; i++) {
			Vector vec = sdcs[i].getSuffixes();
			for (int k = vec.size() - 1; k > -1; k--) {
				String suffix = ((ProjSuffix) vec.get(k)).getSuffixName();
				if (suffix.length() != 0) {
					ProjectLibrary projectLibrary = mainTextMiningPanel
							.getDictTree().getProjectLibraryFromNode(type);
					ProjType convertType = mainTextMiningPanel.getDictTree()
							.getProjectTypeFromNode(type);
					ProjTerm term = new ProjTerm(suffix, projectLibrary,
							convertType, convertType
									.getMatchRestrictionDefault(), false, false,
							false);
					TermTableRow ttr = new TermTableRow(mainTextMiningPanel,
							term, type);
					// Duplicates are checked against terms of the same type only.
					boolean duplicate = mainTextMiningPanel.getDictTree()
							.checkDupTermSameType(ttr);
					if (duplicate) {
						if (flag) {
							sb.append(",");
						}
						flag = true;
						sb.append(suffix);
					} else {
						// A paste onto the blank row is inserted at index 1 instead.
						if (row == 0) {
							row = row + 1;
						}

						// The row is added without its own undo entry; one entry covers the whole
						// paste.
						addRowToDefaultMutableTreeNode(ttr, row, false);
						addedNewRows = true;
						addTermToHashTable(ttr.getTerm(), convertType);
						v.add(ttr);
						((DetailTableModel) this.getModel()).insertRow(ttr, row);
					}
				}
			}
		}

		if (flag) {
			duplicateWarningDialog(sb.toString());
		}

		if (addedNewRows) {
			// One "removeTerms" undo entry lists every row added by the paste.
			mainTextMiningPanel.getDictTree().addToUndo(v, "removeTerms");
			DetailTableModel dtm = (DetailTableModel) this.getModel();
			dtm.fireTableDataChanged();
		}

		return true;
	}

	/**
	 * Same flow as addDataFlavorSuffix for exclude terms, read from last to first; reaching a
	 * type-level exclude returns false at that point.
	 */
	public boolean addDataFlavorExclude(ExcludeDataClass[] edcs, int row) {

		boolean flag = false;
		boolean addedNewRows = false;
		StringBuffer sb = new StringBuffer("");
		Vector v = new Vector();
		DefaultMutableTreeNode type = mainTextMiningPanel.getDictTree()
				.getTypeTreeNode();
		for (int i = edcs.length - 1; i > -1; i--) {
			ProjExclude exclude = edcs[i].getExclude();
			if (exclude instanceof ProjExcludeType) {
				return false;
			}
			if (((ProjExcludeTerm) exclude).getTerm().length() != 0) {
				ProjectLibrary projectLibrary = mainTextMiningPanel
						.getDictTree().getProjectLibraryFromNode(type);
				ProjType convertType = mainTextMiningPanel.getDictTree()
						.getProjectTypeFromNode(type);
				ProjType emotionType = null;
				// A sense type becomes the term's sentiment type and the library's empty type
				// becomes its plain type.
				if (convertType.isSense()) {
					emotionType = convertType;
					convertType = mainTextMiningPanel.getDictTree()
							.getEmptyTypeNode(projectLibrary).getType();
				}
				ProjTerm projTerm = new ProjTerm(((ProjExcludeTerm) exclude)
						.getTerm(), projectLibrary, convertType, convertType
						.getMatchRestrictionDefault(), false, false, false);
				if (emotionType != null) {
					projTerm.changeEmotionType(emotionType);
				}
				TermTableRow ttr = new TermTableRow(mainTextMiningPanel,
						projTerm, type);
				boolean duplicate = mainTextMiningPanel.getDictTree()
						.checkDupTermSameType(ttr);
				if (duplicate) {
					if (flag) {
						sb.append(",");
					}
					flag = true;
					sb.append(((ProjExcludeTerm) exclude).getTerm());
				} else {
					if (row == 0) {
						row = row + 1;
					}
					addRowToDefaultMutableTreeNode(ttr, row, false);
					addedNewRows = true;
					addTermToHashTable(projTerm, convertType);
					v.add(ttr);
					((DetailTableModel) this.getModel()).insertRow(ttr, row);
				}
			}
		}
		if (flag) {
			duplicateWarningDialog(sb.toString());
		}

		if (addedNewRows) {
			mainTextMiningPanel.getDictTree().addToUndo(v, "removeTerms");
			DetailTableModel dtm = (DetailTableModel) this.getModel();
			dtm.fireTableDataChanged();
		}

		return true;
	}

	/**
	 * Lists the rejected terms as one comma-separated string in quotes.
	 */
	private void duplicateWarningDialog(String sb) {
		JOptionPane.showMessageDialog(Utils.getFrame(this),
				Translator.translate("DuplicatesNotAllowedInSameLibrary")
						+ " " + "\"" + sb + "\"", Translator
						.translate("WarningDuplicateTerm"),
				JOptionPane.WARNING_MESSAGE);

	}

	/*
	 * Returns the type node currently chosen in the dictionary tree.
	 */
	public DefaultMutableTreeNode getTypeTreeNode() {
		return mainTextMiningPanel.getDictTree().getTypeTreeNode();
	}

	/**
	 * Finds the tree node for the row's library and type, using the sentiment type name when the
	 * plain type name is a lone space; a null row, a missing library or an unknown node falls back
	 * to the tree's chosen type node.
	 */
	public DefaultMutableTreeNode getTypeTreeNodeFromTTR(TermTableRow ttRow) {
		String type = "";
		String library = "";
		DefaultMutableTreeNode node = null;
		if (ttRow == null) {
			return mainTextMiningPanel.getDictTree().getTypeTreeNode();
		}

		type = ttRow.getTerm().getType().getTypeName();
		if (type.equalsIgnoreCase(" ")) {
			type = ttRow.getTerm().getEmotionType().getTypeName();
		}

		ProjectLibrary l = ttRow.getTerm().getLibrary();
		if (l == null) {
			return mainTextMiningPanel.getDictTree().getTypeTreeNode();
		} else {
			library = l.getLibraryName();
		}

		node = mainTextMiningPanel.getDictTree().getNodeFromLibAndType(library,
				type);
		if (node == null) {
			node = mainTextMiningPanel.getDictTree().getTypeTreeNode();
		}

		return node;
	}

	public TermTableRow getPreviousTermTableRow() {
		return oldTtr;
	}

	public TableCellEditor getTempTableCellEditor() {
		return ed;
	}

	/**
	 * Resizes and repaints before telling listeners that all rows changed.
	 */
	public void fireTableChanged() {
		resizeAndRepaintTable();
		((DetailTableModel) this.getModel()).fireTableDataChanged();
	}

	/**
	 * Records one cell change as an undo entry and enables the undo menu item.
	 */
	public void setUndo(TermTableRow row, Object o, int col) {
		UndoTerm[] ut = new UndoTerm[1];
		ut[0] = new UndoTerm(row, o, col);
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", ut);
		mainTextMiningPanel.setMenuUndoButton(true);
	}

	public boolean canNotEdit() {
		return canNotEdit;
	}

	public void setCanNotEdit(boolean b) {
		canNotEdit = b;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener#undoRedoEventOccurred(com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent)
	 */
	public void undoRedoEventOccurred(UndoRedoEvent evt) {
		// Only entries recorded by this table are replayed, and the current sort is re-applied
		// afterwards.
		if (evt.getUndoRedoData().getComponent().equals(this)) {
			if (evt.isUndo()) {
				undo(evt.getUndoRedoData());
			} else {
				redo(evt.getUndoRedoData());
			}
			sortCurrentColumn();
		}
	}

	public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
		// A selection change in any component that is not a JTableBean clears this table's
		// selection.
		if (!(evt.getComponent() instanceof JTableBean)) {
			clearSelections();
		}
	}

	public void setUpTable() {
		// Sets up drag support before building the model.
		setDragCursor();
		initTable();
	}

	public void reCreateSynonymMenu() {
		tablePopUpMenu.reCreateSynonymMenu();
	}

	public void addTermDataToExcludeTable() {
		// Uses the live selection rather than the snapshot and hands the rows to the exclude table
		// at index 0.
		int numberOfSelections = getSelectedRowCount();
		int selections[] = this.getSelectedRows();
		int index = 0;
		TermTableRow[] termTableRows = new TermTableRow[numberOfSelections];
		DetailTableModel dm = (DetailTableModel) this.getModel();
		for (int i = 0; i < termTableRows.length; i++) {
			termTableRows[i] = dm.getTermTableRow(selections[i]);

		}
		mainTextMiningPanel.getExcludeTable().addRowsOfTermData(
				termTableRows, index);
	}

	public int[] getRowSelections() {
		return selections;
	}

	/**
	 * Sets the match value on every snapshot row and records all old values in one undo entry, so
	 * a single undo restores them all; each distinct library fires one change event.
	 */
	public void changeMatchForSelectedTerms(String match) {
		Vector projLib = new Vector();
		UndoTerm[] undoTerms = new UndoTerm[selections.length];
		for (int i = 0; i < selections.length; i++) {
			previousEditValue = this.getValueAt(selections[i], MATCH_COLUMN);
			this.setValueAt(match, selections[i], MATCH_COLUMN);
			TermTableRow ttr = ((DetailTableModel) this.getModel())
					.getTermTableRow(selections[i]);
			undoTerms[i] = new UndoTerm(ttr, previousEditValue, MATCH_COLUMN);
			ProjectLibrary library = ttr.getTerm().getLibrary();
			if (!projLib.contains(library)) {
				projLib.add(library);
			}
		}
		for (int i = 0; i < projLib.size(); i++) {
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
					this, (ProjectLibrary) projLib.get(i)));
		}
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoTerms);
		mainTextMiningPanel.setMenuUndoButton(true);

		mainTextMiningPanel.repaint();
	}

	/**
	 * Same pattern as changeMatchForSelectedTerms for the inflection column.
	 */
	public void changeInflectionForSelectedTerms(boolean inflections) {
		Vector projLib = new Vector();
		UndoTerm[] undoTerms;
		undoTerms = new UndoTerm[selections.length];
		for (int i = 0; i < selections.length; i++) {
			previousEditValue = this.getValueAt(selections[i], INFLECT_COLUMN);
			this.setValueAt(inflections, selections[i], INFLECT_COLUMN);
			TermTableRow ttr = ((DetailTableModel) this.getModel())
					.getTermTableRow(selections[i]);
			undoTerms[i] = new UndoTerm(ttr, previousEditValue, INFLECT_COLUMN);

			ProjectLibrary library = ttr.getTerm().getLibrary();
			if (!projLib.contains(library)) {
				projLib.add(library);

			}
		}

		for (int i = 0; i < projLib.size(); i++) {

			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
					this, (ProjectLibrary) projLib.get(i)));

		}
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoTerms);
		mainTextMiningPanel.setMenuUndoButton(true);
		mainTextMiningPanel.repaint();
	}

	/**
	 * Toggles each snapshot row with an explicit row so no per-row events fire, then fires one
	 * change event per distinct library.
	 */
	public void forceMultipleTerms() {
		Vector projLib = new Vector();
		for (int i = 0; i < selections.length; i++) {
			TermTableRow ttr = ((DetailTableModel) this.getModel())
					.getTermTableRow(selections[i]);
			forceTermActionPerformed(ttr, selections[i]);
			if (!projLib.contains(ttr.getTerm().getLibrary())) {
				projLib.add(ttr.getTerm().getLibrary());
			}
		}
		for (int i = 0; i < projLib.size(); i++) {
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
					this, (ProjectLibrary) projLib.get(i)));
		}
		mainTextMiningPanel.setForcedTermButtons();
		mainTextMiningPanel.repaint();
	}

	/**
	 * Moves the snapshot rows to the node for library and type, then reselects them.
	 */
	public void moveMultipleTerms(String library, String type) {
		TermTableRow tableRows[] = new TermTableRow[selections.length];
		DefaultMutableTreeNode targetNode = TreeUtilities.getTypeNode(library,
				type, mainTextMiningPanel);

		for (int i = 0; i < selections.length; i++) {
			tableRows[i] = ((DetailTableModel) this.getModel())
					.getTermTableRow(selections[i]);
		}
		
		TypeNodeData tnd = (TypeNodeData) targetNode.getUserObject();
		// A non-sense target moves the terms through the tree; a sense target only sets each row's
		// sentiment type and refreshes the table once per row.
		if (!tnd.getType().isSense()) {
			mainTextMiningPanel.getDictTree().moveTerm(tableRows, targetNode);
		} else {
			for (int i = 0; i < selections.length; i++) {

				tableRows[i].setEmotionTypeNode(targetNode);
				tableRows[i].getTerm().changeEmotionType(tnd.getType());
				tnd.initDataVector();
				mainTextMiningPanel.getDictTree().updateDetailTable(true);
				mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
						this, tableRows[i].getTerm()
								.getLibrary()));
			}

		}
		DetailTableModel dm = (DetailTableModel) this.getModel();
		dm.selectItems(tableRows, this);

	}

	public void switchLanguages() {
		tablePopUpMenu.switchLanguages();
	}
	
	/**
	 * Orders values by the natural order of their toString text, so uppercase letters sort before
	 * lowercase ones: "Zeta" comes before "alpha".
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ColumnTypeComparator implements Comparator {

		public boolean equals(Object arg0) {

			return arg0.equals(this);

		}

		public int compare(Object arg0, Object arg1) {

			return arg0.toString().compareTo(arg1.toString());

		}

	}

}
