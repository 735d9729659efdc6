/*
 * Shows the current categories as editable rows of name, label and numeric code, and on OK writes
 * additions, renames, label and code changes, deletions and the final row order back to the
 * category manager and the server. The table model views the dialog's shared categoryInfos list
 * directly, so sorting, moving, pasting and renumbering all change that list in place. Every
 * settled selection change rescans the list for repeated names and codes into two index lists,
 * which the cell renderer reads to colour cells and doOK reads to refuse saving. Removed rows that
 * held an existing category are queued in categoriesToDelete and only deleted when OK succeeds.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditFactory;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.model.AbstractListTableModel;
import com.qualara.rosetta.ui.panel.EditableTablePanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.TableRowEditableHelper;
import com.qualara.util.ComparatorHelper;
import com.qualara.util.ui.WindowUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;

public class CategoryCodeFrameDialog extends OptionDialog {
	
	/**
	 * Header texts are listed in the same order as CATEGORY_COL, LABEL_COL and CODE_COL, because
	 * createDefaultColumnNames indexes this array with those constants.
	 */
	private static final String[] COL_NAMES = new String[]{UILocale.getLabel("CodeFrame.CategoryName"),
															UILocale.getLabel("CodeFrame.Label"),
															UILocale.getLabel("CodeFrame.Code"),
	};
	
	/**
	 * These strings serve as popup command keys and also as localisation keys: RENUMBER labels the
	 * button panel, and the MOVE_* keys label the panel's move buttons.
	 */
	public static final String CLEAR_CONTENTS = "CategoryCodeFrameDialog.ClearCellContents";
	
	public static final String ASCENDING = "CategoryCodeFrameDialog.SortAscending";
	
	public static final String DESCENDING = "CategoryCodeFrameDialog.SortDescending";
	
	public static final String RENUMBER = "CategoryCodeFrameDialog.Renumber";
	
	public static final String MOVE_TO_TOP = "CategoryCodeFrameDialog.MoveToTop";
	
	public static final String MOVE_UP = "CategoryCodeFrameDialog.MoveUp";
	
	public static final String MOVE_DOWN = "CategoryCodeFrameDialog.MoveDown";
	
	public static final String MOVE_TO_BOTTOM = "CategoryCodeFrameDialog.MoveToBottom";
	
	/**
	 * Fixed model column indices shared by the model, comparator, renderer, selection and paste
	 * code. They match view columns only because header reordering is disabled.
	 */
	public static final int CATEGORY_COL = 0;
	
	public static final int LABEL_COL = 1;
	
	public static final int CODE_COL = 2;
	
	/**
	 * Per-column sort states. toggleSort moves undefined to ascending, ascending to descending,
	 * and descending back to ascending.
	 */
	public static final int SORT_UNDEFINED = 0;

	public static final int SORT_ASCENDING = 1;
	
	public static final int SORT_DESCENDING = 2;
	
	/**
	 * Initial text of the start field. doRenumber parses the field with Integer.valueOf, so it
	 * must hold whole-number text.
	 */
	public static final String START_RENUMBER_VALUE = "1";
	
	/**
	 * Edit commands for the table popup, returned by getMainCommands. preShowInitialization
	 * relabels the "Delete" item to "Delete Row" because doDelete removes whole rows.
	 */
	private static final String[] EDIT_COMMANDS = new String[]{"Cut", 
																"Copy", 
																"Paste",
																"Delete",
	};
	
	/**
	 * Extra popup commands added through addCommandActions, next to the edit commands above.
	 */
	private static final String[] POPUP_MENU_COMMANDS = new String[]{CLEAR_CONTENTS, "-", 
																ASCENDING,
																DESCENDING,
																RENUMBER,
	};
	
	private CategoryManager categoryManager;
	
	private CategoryCodeFramePanel categoryCodeFramePanel;
	
	private CategoryCodeFrameTable table;
	
	private UIPreferences uiPrefs;
	
	/**
	 * The one list behind the table: setList hands it to the model, so a row index is also an
	 * index into this list, and doOK, renumbering and the duplicate scans all read it.
	 * categoriesToDelete holds Category objects from removed rows until doOK deletes them.
	 */
	private ArrayList categoryInfos = new ArrayList();
	private ArrayList categoriesToDelete = new ArrayList();
	
	/**
	 * Row indices, as Integer, of rows that share a code or a non-empty name with another row.
	 * They are rebuilt by findDuplicateCodes and findDuplicateNames, and doOK refuses to save
	 * while either list is non-empty.
	 */
	private ArrayList duplicateCodeList = new ArrayList();
	private ArrayList duplicateNameList = new ArrayList();
	
	private JButton doRenumberButton;
	
	private JButton addRowButton;
	
	private JTextField startTextField;
	
	private JRadioButton renumberSelectionRB;
	private JRadioButton renumberEmptyCodesRB;
	private JRadioButton renumberAllRB;
	
	/**
	 * Captured from the table in initRendererSettings and used by DuplicateTableCellRenderer; the
	 * invalid pair comes from the UI preferences.
	 */
	Color originalFGColor;
	Color originalBGColor;
	Color selectionFGColor;
	Color selectionBGColor;
	Color invalidFGColor;
	Color invalidBGColor;
	
	/**
	 * Selects the owning dialog frame and the sound helper, and is passed on when new categories
	 * are created.
	 */
	int applicationID = -1;

	/**
	 * The fields are set before setPanel because building MainPanel creates the model, which reads
	 * categoryManager, and the table, which reads uiPrefs. The dialog is centred at its packed
	 * size and then resized to 500x350, which keeps the centred top-left corner.
	 */
	public CategoryCodeFrameDialog(int applicationID, CategoryManager categoryManager){
		super(UIApp.getDialogFrame(applicationID), UILocale.getLabel("CategoryCodeFrameDialog.Title"), true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
		this.applicationID = applicationID;
		this.categoryManager = categoryManager;
		this.uiPrefs = BasicApplication.getUIPreferences();
		setPanel(new MainPanel());
		
		pack();
		WindowUtil.centreOnScreen(this);
		setSize(500, 350);
	}
	
	/**
	 * Creates the model first, then the table over it, then the panel of row buttons. This sets
	 * the outer table and categoryCodeFramePanel fields that the rest of the dialog uses.
	 */
	class MainPanel extends JPanel
	{
		public MainPanel()
		{
			super(new BorderLayout());
			
			final CategoryInfoTableModel model = new CategoryInfoTableModel();
			table = new CategoryCodeFrameTable(model);
			categoryCodeFramePanel = new CategoryCodeFramePanel(table);
			add(categoryCodeFramePanel, BorderLayout.CENTER);
			add(new ButtonPanel(), BorderLayout.SOUTH);
		}
	}
	
	/**
	 * Holds the renumber controls: the start value field, three mutually exclusive scope radios
	 * (selected rows, rows without a code, all rows) and the button that runs the renumbering.
	 */
	class ButtonPanel extends JPanel
	{
		public ButtonPanel()
		{
			super(new FlowLayout(FlowLayout.LEFT));
			
			final WindowsButtonGroup windowsButtonGroup = new WindowsButtonGroup();
			
			startTextField = new JTextField(START_RENUMBER_VALUE, 4);
			add(startTextField);
			add(new JLabel(UILocale.getControlLabel(RENUMBER)));
			renumberSelectionRB = ControlUtil.createRadio("CategoryCodeFrameDialog.codeSelection");
			add(renumberSelectionRB);
			windowsButtonGroup.add(renumberSelectionRB);
			
			renumberEmptyCodesRB = ControlUtil.createRadio("CategoryCodeFrameDialog.codeEmptyCodes");
			add(renumberEmptyCodesRB);
			windowsButtonGroup.add(renumberEmptyCodesRB);
			
			renumberAllRB = ControlUtil.createRadio("CategoryCodeFrameDialog.codeAll");
			add(renumberAllRB);
			windowsButtonGroup.add(renumberAllRB);
			// Renumbering applies to every row unless the user picks another scope.
			renumberAllRB.setSelected(true); 
			
			doRenumberButton = ControlUtil.createCompactButton("CategoryCodeFrameDialog.Renumber", true, true);
			doRenumberButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					onDoRenumber(event);
				}
			});
				
			add(doRenumberButton);
		}
			
		public void onDoRenumber(ActionEvent e) {
			table.doRenumber();
		}
	}
	
	/**
	 * Adds the add, move and remove row buttons. addRowButton is kept so that Enter on row 0 and
	 * removal of the last row can add a row by clicking it.
	 */
	class CategoryCodeFramePanel extends EditableTablePanel{

		public CategoryCodeFramePanel(CategoryCodeFrameTable categoryCodeFrameTable) {
			super(categoryCodeFrameTable);
			
			addRowButton = addAddButton(UILocale.getLabel("CategoryCodeFrameDialog.AddRow"));
			
			addMoveToTopButton(UILocale.getLabel(MOVE_TO_TOP));
			
			addMoveUpButton(UILocale.getLabel(MOVE_UP));
			
			addMoveDownButton(UILocale.getLabel(MOVE_DOWN));
			
			addMoveToBottomButton(UILocale.getLabel(MOVE_TO_BOTTOM));
			
			addRemoveButton(UILocale.getLabel("CategoryCodeFrameDialog.DeleteRow"));
			
			setFirstEditableColumn(CATEGORY_COL);
		}

		@Override
		protected TableRowEditableHelper initRowEditableHelper() {
			
			return new MyTableRowEditableHelper();
		}
		
		/**
		 * Customises the panel's row editing: it keeps at least one row, beeps on edit errors and
		 * stops rows from moving up into row 0.
		 */
		class MyTableRowEditableHelper extends TableRowEditableHelper{

			@Override
			public void doRemove() {
				super.doRemove();
				
				// Once the last row is removed, a new blank row is added, so the table is never
				// left without a row to type into.
				if (table.getRowCount() == 0){
					addRowButton.doClick();
				}
			}

			@Override
			public boolean manageEditingErrorMessage(int editingRow, final int editingColumn) {
				
				Toolkit.getDefaultToolkit().beep();
			    
				return true;
			}
			
			@Override
			protected int getMinRowMoveUp() {
				//Can't move Row 0 up
				return 1;
			}
		} 
	}
	
	/**
	 * The grid itself. It wires clipboard handling and the popup, handles header double-clicks,
	 * Enter and Ctrl+V, and implements paste, clearing and renumbering against the model.
	 */
	class CategoryCodeFrameTable extends JTable{

		TableClipBoardManager tableClipBoardManager;
		
		private CatCodeFrameClipBoardPopupMenu clipBoardPopupMenu;
		
		public CategoryCodeFrameTable(CategoryInfoTableModel categoryCodeFrameTableModel) {
			super(categoryCodeFrameTableModel);
			init();
		}

		private void init() {
			
			// The clipboard manager is the subclass below, so its delete action clears cells
			// rather than removing rows.
			tableClipBoardManager = new MyTableClipBoardManager(this);
			clipBoardPopupMenu = new CatCodeFrameClipBoardPopupMenu(this);
			tableClipBoardManager.addPopupMenu(clipBoardPopupMenu);
		
			// Column reordering is blocked because header clicks pass a view column index to
			// toggleSort, which treats it as a model column.
			this.getTableHeader().setReorderingAllowed(false); 
			
			getTableHeader().addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					processHeaderMouseClick(e);
				}
			});
		
			// The renderer settings must come first: changeSelection in initSelectionSettings
			// fires the listener, which repaints with the renderer and colours set up here.
			this.initRendererSettings();
			this.initSelectionSettings();		
		}

		/**
		 * The duplicate renderer is put only on the name and code columns, so label cells are
		 * never shown as invalid.
		 */
		private void initRendererSettings(){
			
			originalFGColor = getForeground();
			originalBGColor = getBackground();
			
			selectionFGColor = this.getSelectionForeground();
			selectionBGColor = this.getSelectionBackground();
			
			invalidFGColor = uiPrefs.getColorPreference("ColorInvalidForeground");
			invalidBGColor = uiPrefs.getColorPreference("ColorInvalidBackground");
			
			DuplicateTableCellRenderer dupTableCellRenderer = new DuplicateTableCellRenderer();
			
			TableColumn categoryColumn = getColumnModel().getColumn(CATEGORY_COL);
			categoryColumn.setCellRenderer(dupTableCellRenderer);
			
			TableColumn codeColumn = getColumnModel().getColumn(CODE_COL);
			codeColumn.setCellRenderer(dupTableCellRenderer);
		} 
		
		/**
		 * The listener is added to both the row and the column selection models, so moving between
		 * cells of the same row also triggers a rescan. Selecting cell (0, 0) at the end runs the
		 * first duplicate scan.
		 */
		private void initSelectionSettings(){
			
			SelectionListener listener = new SelectionListener();
			getSelectionModel().addListSelectionListener(listener);
			getColumnModel().getSelectionModel().addListSelectionListener(listener);
			this.setCellSelectionEnabled(true);
			this.changeSelection(0, 0, false, false);
		}
		
		/**
		 * Duplicates are only recomputed here and in updateTable. An edit therefore shows its
		 * highlighting once the selection settles on a change, while events still flagged as
		 * adjusting are ignored.
		 */
		public class SelectionListener implements ListSelectionListener {
			public void valueChanged(ListSelectionEvent e) {
				
				if (!e.getValueIsAdjusting()){
					
					final CategoryInfoTableModel model = (CategoryInfoTableModel)getModel();
					
					//Paint invalid colors for duplicate names/codes
					model.findDuplicateNames();
					model.findDuplicateCodes();
					
					repaint();
				}
			}
		}
		
		/**
		 * Pressed keys are handled before the JTable's own processing, so consuming Enter on row 0
		 * stops the default move to the next row.
		 */
		protected void processKeyEvent(KeyEvent event)
		{
			if (event.getID() == KeyEvent.KEY_PRESSED){
				processKeyPressed(event);
			}
			
			super.processKeyEvent(event);
		}
		
		private void processHeaderMouseClick(MouseEvent event)
		{
			// Only a double-click sorts. The clicked column is located from the pointer's x
			// position.
			if (event.getClickCount() >= 2)
			{
				TableColumnModel columnModel = getColumnModel();
				int column = columnModel.getColumnIndexAtX(event.getX());
				((CategoryInfoTableModel)getModel()).toggleSort(column);
			}
		}

		/**
		 * getSelectedRow gives the first selected row. Enter there adds a row through the add
		 * button. Ctrl+V is not consumed, so the event still reaches JTable after this dialog's
		 * own paste.
		 */
		protected void processKeyPressed(KeyEvent event)
		{	
			int row = getSelectedRow();
			
			if (row == 0  && event.getKeyCode() == KeyEvent.VK_ENTER){
				addRowButton.doClick();
				event.consume();
			}else if (event.isControlDown() && event.getKeyCode() == KeyEvent.VK_V){
				doPaste();
			}
		}
		
		/**
		 * Pastes each string flavour the clipboard offers and drops transfer errors into debug
		 * logging. The paste sound plays whether or not anything was pasted.
		 */
		private void doPaste(){
			
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard != null){
				Transferable transferable = clipboard.getContents(this);
							
				DataFlavor[] flavors = transferable.getTransferDataFlavors();
				int nNumFlavors = flavors.length;
				for (int i = 0; i < nNumFlavors; i++){
					DataFlavor flavor = flavors[i];
					
					if (flavor.equals(DataFlavor.stringFlavor)){
						try
						{
							Object data = transferable.getTransferData(flavor);
							pasteStringData(data);
						} catch (UnsupportedFlavorException e)
						{
							LogManager.getLogger(getClass().getName()).debug("", e);
						} catch (IOException e)
						{
							LogManager.getLogger(getClass().getName()).debug("", e);
						}
					}
				}
			}
			UIApp.getSoundHelper(applicationID).playPasteSound();
		}
		
		/**
		 * Splits the text into lines and tab-separated cells, anchored at the first selected cell.
		 * Example: "A\tx\t5\nB\ty\t6" is 2 rows by 3 columns. A 2x3 selection is overwritten in
		 * place. A single selected cell on an empty row inserts 1 row (2-1); on a filled row it
		 * inserts 2 rows. Any other selection shape shows an error and pastes nothing.
		 */
		private void pasteStringData(Object data){
			
			int[] nSelectedRows = table.getSelectedRows();
			int[] nSelectedColumns = table.getSelectedColumns();
			
			int nNumSelectedRows = nSelectedRows.length;
			int nNumSelectedColumns = nSelectedColumns.length;
			
			int nSelectedRow = nSelectedRows[0];
			int nSelectedColumn = nSelectedColumns[0];
			
			String sData = (String)data;
			// String.split drops trailing empty strings, so text ending in a newline does not
			// count an extra empty row.
			String[] sAllRowData = sData.split("\n");
			
			int nNumDataRows = sAllRowData.length;
			
			// After the loop this holds the cell count of the last line only. That count is used
			// both for the size check and as the column limit for every line.
			int nNumDataColumns = 0;
			
			int nNumRowsToAdd = 0;
			
			for (int i = 0; i < nNumDataRows; i++){
				String sRowData = sAllRowData[i];
				String[] sColumnData = sRowData.split("\t");
				nNumDataColumns = sColumnData.length;
			}
				
			if (nNumSelectedRows != nNumDataRows || nNumSelectedColumns != nNumDataColumns){
				if (nNumSelectedRows == 1 && nNumSelectedColumns == 1){
					if (isRowEmpty(nSelectedRow)){
						nNumRowsToAdd = nNumDataRows - nNumSelectedRows;
					}else{
						nNumRowsToAdd = nNumDataRows;
					}
				}else{
					//Invalid Paste
					DisplayMessage(UILocale.getLabel("CategoryCodeFrameDialog.WrongPasteSize"));
					return;
				}
			}
			
			//rows need to be added
			if (nNumRowsToAdd > 0){
				categoryCodeFramePanel.doInsert(nSelectedRow, nNumRowsToAdd);
			}
				
			for (int i = 0; i < nNumDataRows; i++){
				String sRowData = sAllRowData[i];

				for (int j = 0; j < nNumDataColumns; j++){
					String[] sColumnData = sRowData.split("\t");
					// A line with fewer cells than the limit just leaves the remaining target
					// cells unchanged.
					if (j >= sColumnData.length){
						break;
					}
					String sCellData = sColumnData[j];
						
					int nRow = nSelectedRow + i;
					int nCol = nSelectedColumn + j;
						
						//Code Column
						if (nCol == CODE_COL){
							try{
								Double dValue = Double.valueOf(sCellData);
								Integer iValue = dValue.intValue();
								table.setValueAt(iValue, nRow, nCol);
							}catch(NumberFormatException nfe){
								DisplayMessage(UILocale.getLabel("CategoryCodeFrameDialog.NumericValue"));
								return;
							}
						}else{
						
							table.setValueAt(sCellData, nRow, nCol);
						}
				}
			}
			table.repaint();	
		}
		
		/**
		 * A row is empty when its name and label are null or "" and its code is null. Codes count
		 * as present even if they are blank strings.
		 */
		private boolean isRowEmpty(int nRow){
			
			CategoryInfoTableModel model = (CategoryInfoTableModel)table.getModel();
			
			Object val = null;
			
			val = model.getValueAt(nRow, 0);
			if (val != null && !((String)val).equals("")){
				return false;
			}
			
			val = model.getValueAt(nRow, 1);
			if (val != null && !((String)val).equals("")){
				return false;
			}
			
			val = model.getValueAt(nRow, 2);
			if (val != null){
				return false;
			}
			
			return true;
		}
		
		/**
		 * Clears the rectangle formed by every selected row and every selected column.
		 */
		public void clearSelectedCells(){
			
			int[] nSelectedRows = table.getSelectedRows();
			int[] nSelectedColumns = table.getSelectedColumns();
			
			clearContents(nSelectedRows, nSelectedColumns);
		}

		/**
		 * Every cell in a selected row and a selected column is cleared. Codes are cleared to
		 * null, so isEmpty and the duplicate check treat them as
		 * missing. Other cells are cleared to "".
		 */
		private void clearContents(int[] nSelectedRows, int[] nSelectedColumns){
			
			int nNumSelectedRows = nSelectedRows.length;
			int nNumSelectedColumns = nSelectedColumns.length;
			
			if (nNumSelectedColumns > 0 && nNumSelectedRows > 0){
				
				int nSelectedRow = nSelectedRows[0];
				int nSelectedColumn = nSelectedColumns[0];
				
				for (int i = 0; i < nNumSelectedRows; i++){
							
					int nRow = nSelectedRows[i];
							
					for (int j = 0; j < nNumSelectedColumns; j++){
								
						int nCol = nSelectedColumns[j];
						
						if (nCol == CODE_COL){
							table.setValueAt(null, nRow, nCol);
						}else{
							table.setValueAt("", nRow, nCol);
						}
					}
				}
				repaint();
			}
		}
		
		public void doClearCellContents(){
			
			table.clearSelectedCells();
		}
		
		/**
		 * Assigns consecutive codes, starting at the start field's value, to the rows that
		 * getIndecesToRenumber picks, in their current table order. Entries of -1 are skipped
		 * without using up a number. Example: start 10 and indices [-1, 1, 2] give row 1 "10" and
		 * row 2 "11". Codes are stored as decimal strings.
		 */
		public void doRenumber(){
			
			CategoryInfoTableModel model = (CategoryInfoTableModel)table.getModel();
			
			final String sStartValue = startTextField.getText();
			Integer iStartValue = Integer.valueOf(sStartValue);
			
			int nCodeValue = iStartValue;
			
			int[] nRenumberRowArray = getIndecesToRenumber(model);
			
			int nNumRows = nRenumberRowArray.length;
			for (int i = 0; i < nNumRows; i++){

				int index = nRenumberRowArray[i]; 
				
				if (index != -1){
					Object object = model.getList().get(index);
					if (object != null){
						CategoryInfo categoryInfo = (CategoryInfo)object;
						categoryInfo.setCode("" + nCodeValue);
						nCodeValue++;
					}
				}
			}
			
			model.fireTableDataChanged();
		}
		
		/**
		 * In selection mode the selected rows are returned as they are, row 0 included. Otherwise
		 * one slot per row is filled with its index or -1 to skip it; an empty row 0 is always
		 * skipped. Example: 4 rows, empty row 0 and codes [null, null, "5", null] give [-1, 1, -1,
		 * 3] in empty-codes mode and [-1, 1, 2, 3] in all mode.
		 */
		private int[] getIndecesToRenumber(CategoryInfoTableModel model) {
			int[] nRenumberRowArray;
			if (renumberSelectionRB.isSelected()){
				
				nRenumberRowArray = table.getSelectedRows();

			}else{
				
				int nNumRows = table.getRowCount();
				
				boolean emptyRowZero = isRowZeroEmpty();
				
				nRenumberRowArray = new int[nNumRows];

				if (renumberEmptyCodesRB.isSelected()){
					
					for (int i = 0; i < nNumRows; i++){

						if (i == 0 && emptyRowZero){
							nRenumberRowArray[i] = -1;	
						}else{
							Object code = model.getValueAt(i, CODE_COL);
							if (code == null){
								nRenumberRowArray[i] = i;
							}else{
								nRenumberRowArray[i] = -1;
							}	
						}
					}	
					
				}else{
					
					for (int i = 0; i < nNumRows; i++){

						if (i == 0 && emptyRowZero){
							nRenumberRowArray[i] = -1;	
						}else{
							nRenumberRowArray[i] = i;
						}	
					}
				}		
			}
			return nRenumberRowArray;
		}
		
		/**
		 * Reads categoryInfos directly, which is the model's list, so row 0 is whatever row is
		 * currently first after sorting or moving.
		 */
		private boolean isRowZeroEmpty() {
			
			return categoryInfos != null 
					&& categoryInfos.size() > 0 
					&& ((CategoryInfo)categoryInfos.get(0)).isEmpty();
		}
		
		@Override
		public Component prepareEditor(TableCellEditor editor, int row, int column) {
			Component component = super.prepareEditor( editor, row, column );
			// Selecting the whole code text when editing starts lets typed digits replace the old
			// code instead of adding to it.
			if (column == CODE_COL && component instanceof JTextField)
			{
				JTextField editorField = (JTextField)component;
				editorField.selectAll();
			}
			return component;
		}
		
		/**
		 * Routes the clipboard manager's delete to clearContents, so cleared codes become null and
		 * other cells become "".
		 */
		class MyTableClipBoardManager extends TableClipBoardManager{

			public MyTableClipBoardManager(JTable table) {
				super(table);
			}
			
			@Override
			public void deleteContents(int[] selectedRows, int[] selectedColumns) {
				
				CategoryCodeFrameTable.this.clearContents(selectedRows, selectedColumns);
			}
			
		}
	}
	
	/**
	 * Popup for the table. It adds the sort, renumber and clear commands to the standard edit
	 * commands, and its paste and delete go through the dialog's own paste and row removal.
	 */
	public class CatCodeFrameClipBoardPopupMenu extends TableClipBoardPopupMenu{

		public CatCodeFrameClipBoardPopupMenu(CategoryCodeFrameTable table) {
			super(table);
			
			super.addCommandActions(this, null, null, POPUP_MENU_COMMANDS, this);
		}
		
		@Override
		protected String[] getMainCommands()
		{
			return EDIT_COMMANDS;
		}
		
		public void createColumnPopup(int x, int y){
			showPopup(getTable(), x, y);
		}
		
		/**
		 * Sets an explicit direction for the column returned by getColumn(). setSortType records
		 * that direction and sorts the list right away.
		 */
		public void doSortAscending(){
			
			((CategoryInfoTableModel)CategoryCodeFrameDialog.this.table.getModel()).setSortType(getColumn(), SORT_ASCENDING);
		}
		
		public void doSortDescending(){
			
			((CategoryInfoTableModel)CategoryCodeFrameDialog.this.table.getModel()).setSortType(getColumn(), SORT_DESCENDING);
		}
		
		public void doRenumber(){
			CategoryCodeFrameDialog.this.table.doRenumber();
		}
		
		public void doClearCellContents(){
			CategoryCodeFrameDialog.this.table.doClearCellContents();
		}
		
		/**
		 * Delete in the popup removes the selected rows through the panel, which routes through
		 * the model's remove and its confirmation.
		 */
		@Override
		public void doDelete(){
			
			categoryCodeFramePanel.doRemove();
		}
	
		@Override
		public void doPaste(){
			
			CategoryCodeFrameDialog.this.table.doPaste();
		}
		
		@Override
		protected void preShowInitialization(JPopupMenu popupMenu){
			super.preShowInitialization(popupMenu);
			
			//Obtain the menu item to change the label to "Delete Row"
			JMenuItem menuItem = MenuUtil.getMenuItem(popupMenu, "Delete");
			if (menuItem != null){
				menuItem.setText("Delete Row");
			}
		}
	}
	
	/**
	 * Presents the shared categoryInfos list as three columns and keeps a sort state for each
	 * column separately. It also confirms and queues deletions and finds duplicate names and codes
	 * for highlighting and validation.
	 */
	class CategoryInfoTableModel extends AbstractListTableModel{
		
		int codeSortType = SORT_UNDEFINED;
		int labelSortType = SORT_UNDEFINED;
		int nameSortType = SORT_UNDEFINED;
		
		/**
		 * setMinRowMoveUp(1) matches the helper's rule that row 0 cannot move up. The list is
		 * filled from the manager's categories, a new entry is inserted at row 0, and because
		 * codeSortType starts undefined, toggleSort(2) sorts by code ascending.
		 */
		public CategoryInfoTableModel() {
			super();
			setMinRowMoveUp(1);
			Category[] categories = categoryManager.getCategoryDefinitions().getCategories();
			initCategoryInfos(categories);
			setList(categoryInfos);
			insertNewEntryAt(0);
			toggleSort(2);
		}
		
		/**
		 * Declaring Integer for the code column makes JTable use its number editor, which hands
		 * setValueAt an Integer.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			
			Class classType = super.getColumnClass(columnIndex);
			
			switch (columnIndex)
			{
				case CATEGORY_COL:
					classType = String.class;
					break;
					
				case LABEL_COL:
					classType = String.class;
					break;
					
				case CODE_COL:  
					classType = Integer.class;
					break;
					
				default:
					break;
			}
			return classType;
		}
		
		/**
		 * Clears both the rows and the pending deletions before building one CategoryInfo per
		 * category, each keeping a reference to its Category.
		 */
		private void initCategoryInfos(Category[] categories) {
			
			categoryInfos.clear();
			categoriesToDelete.clear();
			
			if (categories != null && categories.length > 0){
				
				CategoryInfo categoryInfo;
				
				for( int index = 0; index < categories.length; index++ ) {
			           Category category = categories[index];
			           categoryInfo = new CategoryInfo(category);
			           categoryInfos.add(categoryInfo);
				} 
			}
		}
		
		/**
		 * Example: on the code column the first toggle gives ascending, the second descending and
		 * the third ascending again.
		 */
		private int getNewSortType(int column){
			
			int sortType = getSortType(column);
			
			if (sortType == SORT_UNDEFINED){
				sortType = SORT_ASCENDING;
			}else if (sortType == SORT_ASCENDING){
				sortType = SORT_DESCENDING;
			}else{
				sortType = SORT_ASCENDING;
			}
			return sortType;
		}
		
		/**
		 * Stores the direction for that column, then sorts the shared list in place. This changes
		 * the row order that getCategoryOrder later saves.
		 */
		private void setSortType(int column, int sortType){
			
			switch(column)
			{
				case LABEL_COL:
					labelSortType = sortType;
					break;
					
				case CATEGORY_COL:
					nameSortType = sortType;
					break;
					
				case CODE_COL:
					codeSortType = sortType;
					break;
					default:
						break;
			}
			Collections.sort(getList(), new CategoryInfoTableModelComparator(column, sortType == SORT_ASCENDING));
			fireTableDataChanged();
		}
		
		private int getSortType(int column){
			
			int sortType = SORT_UNDEFINED;
			
			switch(column)
			{
				case LABEL_COL:
					sortType = labelSortType;
					break;
					
				case CATEGORY_COL:
					sortType = nameSortType;
					break;
					
				case CODE_COL:
					sortType = codeSortType;
					break;
					default:
						break;
			}
			return sortType;
		}
		
	    /***********************************************************************
		 * Toggles the sort on the clicked column
		 * @param column the column index the user has clicked on
	     **********************************************************************/
		public void toggleSort(int column){
			
			int sortType = getNewSortType(column);
			
			setSortType(column, sortType);
		}

		/**
		 * Every cell is editable, including those of the top row.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex){
			return true;
		}
		
		protected String[] createDefaultColumnNames(){
			return new String[]{COL_NAMES[CATEGORY_COL], COL_NAMES[LABEL_COL], COL_NAMES[CODE_COL]};
		}

		protected Object createDefaultEntry(){
			return new CategoryInfo();
		}
		
		/**
		 * Returns the name, label or code string for the row. A null list entry, or an unknown
		 * column, yields the text "Error".
		 */
		public Object getValueAt(int rowIndex, int columnIndex){
			
			Object object = getList().get(rowIndex);
			Object returnValue = new String("Error");
			
			if (object != null){
				CategoryInfo categoryInfo = (CategoryInfo)object;
				
				switch(columnIndex)
				{
					case CATEGORY_COL:
						returnValue = categoryInfo.getName();
						break;
						
					case LABEL_COL:
						returnValue = categoryInfo.getLabel();
						break;
						
					case CODE_COL:  
						returnValue = categoryInfo.getCode();
						break;
						default:
							break;
				}
			}
			return returnValue;			
		}
		
		/**
		 * Name and label values are cast to String, and the code is stored as text. A null entry
		 * is ignored.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex){
			
			CategoryInfo categoryInfo = (CategoryInfo)getList().get(rowIndex);
			
			if (categoryInfo != null){
				
				switch(columnIndex)
				{
					case CATEGORY_COL:
						categoryInfo.setName((String)aValue);
						break;
						
					case LABEL_COL:
						categoryInfo.setLabel((String)aValue);
						break;
						
					case CODE_COL:  
						//Codes arrive as Integer from the editor and paste
						categoryInfo.setCode(aValue != null ? aValue.toString() : null);
						break;

					default:
						break;
				}
			}
		}

		public int moveUp(int index){
			
			// Each move override lets the base class reorder the rows, then selects them at their
			// new position so the selection follows them.
			int nNewIndex = super.moveUp(index);

			setSelection(nNewIndex);
			
			return nNewIndex;
		}
		
		public int[] moveUp(int[] indexes){
			
			int[] nNewIndexes = super.moveUp(indexes);

			setSelection(nNewIndexes);
			
			return nNewIndexes;
		}
		
		public int moveDown(int index){
			
			int nNewIndex = super.moveDown(index);

			setSelection(nNewIndex);
			
			return nNewIndex;
		}
		
		public int[] moveDown(int[] indexes){
			
			int[] nNewIndexes = super.moveDown(indexes);

			setSelection(nNewIndexes);
			
			return nNewIndexes;
		}
		
		public int moveToTop(int index){
			
			int nNewIndex = super.moveToTop(index);

			setSelection(nNewIndex);
			
			return nNewIndex;
		}
		
		public int[] moveToTop(int[] indexes){
			
			int[] nNewIndexes = super.moveToTop(indexes);

			setSelection(nNewIndexes);
			
			return nNewIndexes;
		}
		
		public int moveToBottom(int index){
			
			int nNewIndex = super.moveToBottom(index);

			setSelection(nNewIndex);
			
			return nNewIndex;
		}
		
		public int[] moveToBottom(int[] indexes){
			
			int[] nNewIndexes = super.moveToBottom(indexes);

			setSelection(nNewIndexes);
			
			return nNewIndexes;
		}
		
		public void setSelection(int nRow){
			
			int[] nRows = new int[1];
			nRows[0] = nRow;
			
			setSelection(nRows);
		}
		
		/**
		 * Selects from the name cell of the first given row to the code cell of the last,
		 * extending from the first call's anchor. Example: [2, 3, 4] selects rows 2 to 4 across
		 * all three columns. The array must hold at least one index.
		 */
		public void setSelection(int[] nRows){
			
			int nFirstRow = nRows[0];
			int nLastRow = nRows[nRows.length - 1];
			
			
			table.changeSelection(nFirstRow, CATEGORY_COL, false, false);
			table.changeSelection(nLastRow, CODE_COL, false, true);
		}
		
		/**
		 * Rows whose entries carry no Category (new rows) are removed without asking. If any
		 * removed row's category has elements, the user must confirm; Cancel removes nothing, and
		 * OK queues the categories for deletion in doOK and then removes the rows.
		 */
		public void remove(int[] indices) {
			
			ArrayList categories = getCategories(indices);
			
			boolean canRemove = canRemoveCategories(categories);
			
			if (canRemove){
				categoriesToDelete.addAll(categories);
				super.remove(indices);
			}
		}
		
		public boolean remove(int rowIndex) {
			// An empty row 0 is refused and false is returned, keeping the blank entry row at the
			// top.
			if (rowIndex == 0 && table.isRowZeroEmpty())
				return false;
			else
				return super.remove(rowIndex);
		}
		
		private boolean canRemoveCategories(ArrayList categories) {
			
			boolean doDelete = true;
			
			if (categoryHasElements(categories)){
				
				doDelete = DisplayMessageOkCancel(UILocale.getLabel("CategoryCodeFrameDialog.DeleteCategory")); 
			}
			return doDelete;
		}
		
		/**
		 * True as soon as any non-null category reports more than zero elements.
		 */
		private boolean categoryHasElements(ArrayList categories) {
			
			boolean catHasElements = false;
			
			for (int i = 0; i < categories.size(); i++){
				Category category = (Category)categories.get(i);
				if (category != null && category.getNumberOfElements() > 0){
					catHasElements = true;
					break;
				}
			}
			return catHasElements;
		}
		
		/**
		 * Maps row indices through categoryInfos, which is valid because it is the model's list,
		 * and keeps only rows that hold an existing Category.
		 */
		private ArrayList getCategories(int[] indices){
			
			ArrayList categories = new ArrayList(); 
			
			for (int i = 0; i < indices.length; i++){
				
				int nSelectedRow = indices[i];
				
				CategoryInfo catInfo = (CategoryInfo)categoryInfos.get(nSelectedRow);
				
				Category category = catInfo.getCategory();
				
				if (category != null){
					categories.add(category);
				}
			}
			return categories;
		}
		
		/**
		 * Codes are compared as strings, and null codes are never flagged. Example: codes ["3",
		 * null, "3", "3"]. At row 2 the first "3" is found at 0, so 0 and 2 are added. At row 3, 0
		 * is already listed, so only 3 is added, giving [0, 2, 3].
		 */
		private void findDuplicateCodes(){
			
			duplicateCodeList.clear();
			
			ArrayList codeList = new ArrayList();
			
			CategoryInfo categoryInfo;
			
			int nNumTotalRows = categoryInfos.size();
			for (int i = 0; i < nNumTotalRows; i++){
				
				categoryInfo = (CategoryInfo)categoryInfos.get(i);
				
				String code = categoryInfo.getCode();
								
				int nDuplicateIndex = codeList.indexOf(code);
				codeList.add(code);
					
				if (nDuplicateIndex != -1 && code != null){
					Integer iDuplicateIndex = Integer.valueOf(nDuplicateIndex);
					if (duplicateCodeList.indexOf(iDuplicateIndex) == -1){
						duplicateCodeList.add(iDuplicateIndex);
					}
					
					int nCurrentIndex = codeList.lastIndexOf(code);
					duplicateCodeList.add(Integer.valueOf(nCurrentIndex));
				}
			}
		}
		
		/**
		 * Works like findDuplicateCodes but on names, matched exactly and case-sensitively. Empty
		 * names are never flagged, so several blank rows can coexist.
		 */
		private void findDuplicateNames(){
			
			duplicateNameList.clear();
			
			ArrayList nameList = new ArrayList();
			
			CategoryInfo categoryInfo;
			
			int nNumTotalRows = categoryInfos.size();
			for (int i = 0; i < nNumTotalRows; i++){
				
				categoryInfo = (CategoryInfo)categoryInfos.get(i);
				
				String name = categoryInfo.getName();
				
				int nDuplicateIndex = nameList.indexOf(name);
				nameList.add(name);
					
				if (nDuplicateIndex != -1 && !name.equals("")){
					Integer iDuplicateIndex = Integer.valueOf(nDuplicateIndex);
					if (duplicateNameList.indexOf(iDuplicateIndex) == -1){
						duplicateNameList.add(iDuplicateIndex);
					}
					
					int nCurrentIndex = nameList.lastIndexOf(name);
					duplicateNameList.add(Integer.valueOf(nCurrentIndex));
				}
			}
		}
	}
	
	/**
	 * Orders CategoryInfo rows by the key of one column, using ComparatorHelper's case-insensitive
	 * string comparator for name and label and its int comparator for code. The direction is set
	 * on that comparator just before each comparison.
	 */
	class CategoryInfoTableModelComparator implements Comparator{

		private int column;
		private boolean ascending;
		
		public CategoryInfoTableModelComparator(int column, boolean ascending) {
			this.column = column;
			this.ascending = ascending;
		}
		
		public int compare(Object o1, Object o2)
		{
			
			ComparatorHelper.AscendingComparator comparator = null;
			
			switch (column)
			{
			case CATEGORY_COL:{
				comparator = ComparatorHelper.getCaseInsensitiveStringComparator();
				o1 = ((CategoryInfo)o1).getName();
				o2 = ((CategoryInfo)o2).getName();
				break;
			}
			case LABEL_COL:{
				comparator = ComparatorHelper.getCaseInsensitiveStringComparator();
				o1 = ((CategoryInfo)o1).getLabel();
				o2 = ((CategoryInfo)o2).getLabel();
				break;
			}
			case CODE_COL:{
				comparator = ComparatorHelper.getIntComparator();
				o1 = ((CategoryInfo)o1).getCode();
				o2 = ((CategoryInfo)o2).getCode();
				
				//Rows without a code sort before rows with one
				if (o1 == null){
					if (o2 == null){
						return 0;
					}else{
						return -1;
					}
				}else if (o2 == null){
					return 1;
				}
				
				break;
			}
			default:{

				break;
			}
			}
			
			comparator.setAscending(ascending);
			
			return comparator.compare(o1, o2);
		}
	}

	/**
	 * An editable copy of one row: name, label and code, plus the Category it came from (null for
	 * rows added in the dialog). Edits stay here until doOK writes them to the categories.
	 */
	class CategoryInfo{
		
		private Category category = null;
		private String name = "";
		private String label = "";
		private String code = null;
		
		public CategoryInfo(){}
		
		public CategoryInfo(Category category){
			
			this.category = category;
			name = category.getName();
			label = category.getLabel();
			// a category without a code gives "", a row without a code holds null
			code = category.getCode().length() > 0 ? category.getCode() : null;
		}
		
		public Category getCategory(){
			
			return category;
		}
		
		public String getName(){
			
			return name;
		}
		
		/**
		 * A null label reads as "", so callers can call equals on the result.
		 */
		public String getLabel(){
			
			return label != null ? label : "";
		}
		
		public String getCode(){
			
			return code;
		}
		
		public void setCategory(Category category){
			
			this.category = category;
		}
		
		public void setName(String name){
			
			this.name = name;
		}
		
		public void setLabel(String label){
			
			this.label = label;
		}
		
		public void setCode(String code){
			
			this.code = code;
		}
		
		/**
		 * Matches isRowEmpty in the table: name and label null or empty, and no code.
		 */
		public boolean isEmpty(){
			return ((name == null || name.length() <= 0) && (label == null || label.length() <= 0) && code == null);
		}
		
		/**
		 * Resets the entry to the state of a newly added row with no category.
		 */
		public void clearEntry(){
			setCategory(null);
			setName("");
			setLabel("");
			setCode(null);
		}
	}
	
	/**
	 * Runs in a fixed order: commit the edit and rescan, validate blank names and duplicates
	 * (returning leaves the dialog open), set the largest code, delete the queued categories,
	 * apply changes and additions, and finally save the row order. The order must come last
	 * because new rows only get a Category and id during the update step.
	 */
	@Override
	public synchronized void doOK() {
		
		updateTable();
		
		if (checkForBlankNames()){
			DisplayMessage(UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCatDef"));
			return;
		}
		if (duplicateNameList.size() > 0  || duplicateCodeList.size() > 0){
			DisplayMessage(UILocale.getLabel("CategoryCodeFrameDialog.Duplicates"));
			return;
		}
		
		// The largest code in the table is given to CategoryFactory before any new category is
		// created.
		CategoryFactory.setLargestCode(getLargestCode(), true);
		
		if (categoriesToDelete.size() > 0){
			deleteCategories();
		}
		
		updateCategories();
		
		categoryManager.getCategoryDefinitions().setCategorySortOrder(getCategoryOrder());
		
		super.doOK();
	}
	
	/**
	 * Stopping the active editor first commits a value still being typed, so the duplicate scans
	 * and the OK checks see it.
	 */
	public void updateTable(){
		//If in Cell Edit, stop Editing and Process Edit Content
		if (table.getCellEditor() != null){
			table.getCellEditor().stopCellEditing();
		}
			
		final CategoryInfoTableModel model = (CategoryInfoTableModel)table.getModel();

		model.findDuplicateCodes();
		model.findDuplicateNames();	
	}
	
	/**
	 * A row fails when its name is empty but it has a label or a code. Fully empty rows, such as
	 * the blank top row, pass and are later ignored.
	 */
	private boolean checkForBlankNames(){
		
		int nNumCatInfos = categoryInfos.size();
		for (int i = 0; i < nNumCatInfos; i++){
			CategoryInfo catInfo = (CategoryInfo)categoryInfos.get(i);

			String sName = catInfo.getName();
			if (sName.equals("")){
				String sLabel = catInfo.getLabel();
				String iCode = catInfo.getCode();
				if (!sLabel.equals("") || iCode != null){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Rows without a Category and with a name become new categories. For existing categories, a
	 * changed non-empty name or a changed label goes through modifyCategory, a code is copied only
	 * when the row has one, and any change is sent to the server. Exceptions from these calls are
	 * swallowed, so the loop continues with the next row.
	 */
	private void updateCategories() {
		
		int nNumCatInfos = categoryInfos.size();
		ArrayList addCategories = new ArrayList();
		
		
		for (int i = 0; i < nNumCatInfos; i++){
			CategoryInfo catInfo = (CategoryInfo)categoryInfos.get(i);

			Category category = catInfo.getCategory();
			
			String sName = catInfo.getName();
			
			if (category == null){
				if (!sName.equals("")){
					addCategories.add(catInfo);
				}
			}else{
				boolean bModifyCategory = false;
				
				String sLabel = catInfo.getLabel();
				String iCode = catInfo.getCode();
				
				String sOldName = category.getName();
				String sOldLabel = category.getLabel();
				String iOldCode = category.getCode();
				
				if (!sName.equals("")){
					if (!sOldName.equals(sName)){
						bModifyCategory = true;
					}
				}
					
				if (sOldLabel == null){
					if (!sLabel.equals("")){
						bModifyCategory = true;
					}
				}else{
					if (!sOldLabel.equals(sLabel)){
						bModifyCategory = true;
					}
				}
				
				if (bModifyCategory){

					try{	
						String sAnnotation = category.getAnnotation();
						modifyCategory(categoryManager, category, sName, sLabel, sAnnotation);
					}catch(Exception ex){
						
					}
				}
				
				// A null code in the row leaves the category's existing code as it is.
				if (iCode != null){
					if (iOldCode != iCode){
						category.setCode(iCode);
						bModifyCategory = true;
					}
				}
				if (bModifyCategory){
					try{
						CategoryEditFactory.updateCategoryOnServer(categoryManager, category, false);
					}catch(DuplicateCategoryNameException ex){
					}
				}
			}
		}
		addCategories(addCategories);
	}
	
	/**
	 * Collects the ids of named rows in their current table order, after any sorting and moving.
	 * It relies on updateCategories having already attached a Category to every new named row. An
	 * empty list gives null.
	 */
	private String[] getCategoryOrder(){
		
		ArrayList categoryIDs = new ArrayList();
		
		int nNumCats = categoryInfos.size();  
		if (nNumCats == 0) return null;
		
		CategoryInfo categoryInfo;
		
		for( int index = 0; index < categoryInfos.size(); index++ ) 
		{ 
			categoryInfo = (CategoryInfo)categoryInfos.get(index);

			if (categoryInfo.getName().length() > 0)
			{
				categoryIDs.add(categoryInfo.getCategory().getId());
			}
		}	
		
		return (String[])categoryIDs.toArray(new String[categoryIDs.size()]);
	}
	
	/**
	 * The highest code parsed as an integer, or null when no row has a code. Example: codes "4",
	 * "12" and null give 12.
	 */
	public Integer getLargestCode(){

		Integer iMaxCode = null;
		
		int nNumCatInfos = categoryInfos.size();
		for (int i = 0; i < nNumCatInfos; i++){
			CategoryInfo catInfo = (CategoryInfo)categoryInfos.get(i);

			String iCode = catInfo.getCode();
			
			if (iCode != null){
				int nCode = Integer.valueOf(iCode);
				if (iMaxCode == null){
					int nMaxCode = nCode;
					iMaxCode = nMaxCode;
				}else{
					int nMaxCode = Math.max(nCode, iMaxCode);
					iMaxCode = nMaxCode;
				}
			}
		}
		return iMaxCode;	
	}
	
	/**
	 * Creates each category by name only, attaches it to its row, copies the label and any code,
	 * and gives it an id. The whole array is then added to the definitions in one call.
	 */
	private void addCategories(ArrayList addCategories){
		
		int nNumCategories = addCategories.size();
		Category[] categories = new Category[nNumCategories];
		
		for (int i = 0; i < nNumCategories; i++){
			
			CategoryInfo catInfo = (CategoryInfo)addCategories.get(i);
			
			String sName = catInfo.getName();
			String sLabel = catInfo.getLabel();
			String iCode = catInfo.getCode();
			
			Category category = createCategory(categoryManager, sName, null, null, applicationID);
			catInfo.setCategory(category);
			
			if (category != null){
				
				if (sLabel != ""){
					category.setLabel(sLabel);
				}
				if (iCode != null){
					category.setCode(iCode);	
				}
				category.createId();
			}
			categories[i] = category;
		}
		addCategories(categoryManager, categories, new UIEventInfo(false, false));
	}
	
	/**
	 * Deletes every category queued by row removal in a single call.
	 */
	private void deleteCategories(){
		
		Category[] categories = (Category[])categoriesToDelete.toArray(new Category[categoriesToDelete.size()]);
		removeCategories(categoryManager, categories);
	}
	
	/**
	 * One renderer instance is shared by the name and code columns. It gives a selected cell
	 * selection colours even when that cell is a duplicate, and otherwise uses invalid colours for
	 * rows in the matching duplicate list.
	 */
	public class DuplicateTableCellRenderer extends DefaultTableCellRenderer{
		
		public DuplicateTableCellRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.LEFT);
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Alignment is reset to LEFT on every call because the code column sets CENTER on this
			// shared instance, which would otherwise carry over to name cells.
			setHorizontalAlignment(SwingConstants.LEFT);
			Component cell = super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);

			Integer rowInteger = Integer.valueOf(row);
			
			int nDuplicateRowIndex = -1;
			
			
			if (column == CATEGORY_COL){
				nDuplicateRowIndex = duplicateNameList.indexOf(rowInteger);
			}else if (column == CODE_COL){
				setHorizontalAlignment(SwingConstants.CENTER);
				nDuplicateRowIndex = duplicateCodeList.indexOf(rowInteger);
			}

			if( table.isRowSelected( row ) && table.isColumnSelected( column )) {
				
				cell.setForeground( selectionFGColor );
				cell.setBackground( selectionBGColor );
				
			} else { 
				
				if (nDuplicateRowIndex != -1){
					cell.setForeground(invalidFGColor);
					cell.setBackground(invalidBGColor);
				}else{
					cell.setForeground(originalFGColor);
					cell.setBackground(originalBGColor);
				}
			}
			return cell;         
		} 
	}
	
	/**
	 * Shows a modal error message with the dialog title.
	 */
	private void DisplayMessage(String sMessage){
		
		JOptionPane.showMessageDialog(this, sMessage, UILocale.getLabel("CategoryCodeFrameDialog.Title"),
				JOptionPane.ERROR_MESSAGE);
	}
	
	private boolean DisplayMessageOkCancel(String sMessage){
		
		// Returns true only for OK. Cancel or closing the confirmation window counts as false.
		final int nReturnVal = JOptionPane.showConfirmDialog(this, sMessage, UILocale.getLabel("CategoryCodeFrameDialog.Title"), 
									 JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		
		if (nReturnVal == JOptionPane.OK_OPTION) return true; 
		return false;
	}
	
	 /**
		* 
	    * @param categoryName Name of the category; a name generated by the category manager
	    *                     if null. 
	    * @param masterFilters Filters to use for the loading of data into the newly created 
	    *                      category.
	    * @param parentCategory Parent category.
	    */
	public static Category createCategory(final CategoryManager categoryManager, String categoryName, 
			final MasterFilter[] masterFilters, final CategorySupport parentCategory, final int applicationID){
		
		Category category = null;
		categoryManager.updateCodes(false);
		
		if (categoryName != null){
			category = CategoryFactory.createCategory(categoryName, masterFilters, parentCategory, applicationID);
		} 
		else if (masterFilters.length == 1){
			
			category = masterFilters[0] != null 
				? CategoryFactory.createCategory(masterFilters[0], parentCategory, applicationID)
				: CategoryFactory.createEmptyCategory(
					CategoryManager.createDefaultCategoreyName(), 
					parentCategory, applicationID);
		} 
		else {
			
			categoryName = CategoryManager.createDefaultCategoreyName();
			category = CategoryFactory.createCategory(categoryName, masterFilters, parentCategory, applicationID);
		}
		return category;
	}
	
	/*
	 * Add the specified categories to the category definitions 
     */
	public static Category[] addCategories(final CategoryManager categoryManager, final Category[] categories, final UIEventInfo uiEventInfo){
		
		categoryManager.getCategoryDefinitions().addCategory(categories, false, uiEventInfo, false, false);
		
		return categories;
	}
	
	/*
	 * Removes the categories from the category definitions
     */
	public static void removeCategories(final CategoryManager categoryManager, final Category[] categories){
		
		final String[] categoryNames = CategoryManager.getCategoryIDS(categories);
		if(categoryNames != null){
			
			CategoryEditFactory.deleteCategoriesOnServer(categoryManager, Arrays.asList(categories));
			categoryManager.getCategoryDefinitions().deleteCategory(categoryNames, true);
		}
	}
	
	
	/**
	 * Modifies a category with a new name, label and annotation.
	 * If a category of the same name exists already will not
	 * allow the rename
     */
	public static void modifyCategory(final CategoryManager categoryManager, 
			final Category category, final String name, final String label, final String annotation ){
		
		// The rename comes first, so a DuplicateCategoryNameException skips setting the label and
		// annotation, and the category keeps its old values.
		try{
			final String oldName = category.getName();
			categoryManager.getCategoryDefinitions().renameCategory(category, oldName, name);
			category.setLabel(label);
			category.setAnnotation(annotation);
		}catch(DuplicateCategoryNameException ex){
		}
	}
}
