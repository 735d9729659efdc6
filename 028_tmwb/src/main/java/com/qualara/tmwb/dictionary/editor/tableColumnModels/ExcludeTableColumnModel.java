/*
 * Configures the four columns of the exclude-word table (row counter, exclude checkbox, word,
 * library) and wires the editing of its word column. The constructor sets renderers, widths and
 * the library combo editor, replaces any earlier header sort listener, then strips the word
 * editor's existing listeners and installs its own commit handler plus a focus listener. When
 * editing stops, the text is normalized and checked for duplicates in the database. Row 0 is the
 * entry row that adds a new exclude, while another row being edited is renamed in place with its
 * filter and undo state updated. Losing focus stops the edit, so the same commit path runs.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ExcludeHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ExcludeTableColumnExcludeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Acts as focus listener for the word column's text field so a pending edit is committed when
 * focus leaves; removeEditListeners undoes that registration.
 */
public class ExcludeTableColumnModel implements FocusListener {
	// suffix appended to the exclude text while the duplicate check runs
	private static final String EXCLUDE_END_SEPERATOR = "  ";

	private JTableExcludeBean table = null;
	private MainTextMiningPanel mainTextMiningPanel = null;
	private JComboBoxLibraries libraryCellCombo;
    /**
     * Editor component of the word column, kept so removeEditListeners can detach this listener
     * later; null until setCellEditorListener runs.
     */
    private Component comp = null;


	public ExcludeTableColumnModel(DefaultTableColumnModel excludeTableColumnModel, JTableExcludeBean excludeTable, MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.table = excludeTable;
		initCells(excludeTableColumnModel);
		setMouseTableListener(table);
		// Cell (0,2) gives the word column's editor; all its current listeners are removed first
		// so a second instance built on the same table does not leave an earlier commit handler
		// firing alongside the new one.
		DefaultCellEditor cellEditor = (DefaultCellEditor) table.getCellEditor(0,2);
		CellEditorListener cellEditorListeners[] = cellEditor.getCellEditorListeners();
		for(int i=0; i< cellEditorListeners.length; i++) {
			cellEditor.removeCellEditorListener(cellEditorListeners[i]);
		}
		setCellEditorListener(cellEditor);
	} // ctor


	public void initCells(DefaultTableColumnModel model) {
		if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")  ) {
			// Widths are fractions of twice the current total width; for a total of 400, the
			// counter prefers 112, the exclude column is capped at 28, word prefers 272 and
			// library 296.
			int totalWidth = model.getTotalColumnWidth() * 2;
			
			TableColumn counterColumn = model.getColumn(0);
			DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
			// Counter cells take the table header's background colour so they match the header.
			cellRenderer.setBackground(UIManager.getColor("TableHeader.background"));
			counterColumn.setCellRenderer(cellRenderer);
			counterColumn.setPreferredWidth((int) (totalWidth * 0.14));
			
			
			TableColumn excludeColumn = model.getColumn(1);
			excludeColumn.setCellRenderer(new GenericCheckBoxRenderer());
			excludeColumn.setMaxWidth((int) (totalWidth * 0.035));
			
			
			TableColumn wordColumn = model.getColumn(2);
			wordColumn.setCellRenderer( new ExcludeTableColumnExcludeRenderer(mainTextMiningPanel) );
			wordColumn.setPreferredWidth((int) (totalWidth * 0.34));
			
			
			
			TableColumn libraryColumnModel = model.getColumn(3);
			libraryColumnModel.setPreferredWidth((int) (totalWidth * 0.37));
			libraryColumnModel.setCellRenderer( new GenericTextRenderer(mainTextMiningPanel));
			
			table.getTableHeader().setDefaultRenderer(new ExcludeHeaderRenderer(mainTextMiningPanel, table));  
			
			
			Project currentProject = mainTextMiningPanel.getProject();
			
			Vector liburls = new Vector();
			
			
			// Without a project the combo is built from an empty Vector rather than null.
			if ( currentProject != null ) {
				liburls =  currentProject.getLibraries();
			}

			libraryCellCombo = new JComboBoxLibraries(liburls);


			// The library column is edited by picking one of the project's libraries from a combo
			// box.
			libraryColumnModel.setCellEditor(new DefaultCellEditor(libraryCellCombo));
		} else {
			int totalWidth = model.getTotalColumnWidth() * 2;
			
			
			TableColumn counterColumn = model.getColumn(0);
			DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
			cellRenderer.setBackground(UIManager.getColor("TableHeader.background"));
			counterColumn.setCellRenderer(cellRenderer);
			counterColumn.setPreferredWidth((int) (totalWidth * 0.14));
			
			
			TableColumn excludeColumn = model.getColumn(1);
			excludeColumn.setCellRenderer(new GenericCheckBoxRenderer());
			excludeColumn.setMaxWidth((int) (totalWidth * 0.035));
			
			
			TableColumn wordColumn = model.getColumn(2);
			wordColumn.setCellRenderer( new ExcludeTableColumnExcludeRenderer(mainTextMiningPanel) );
			wordColumn.setPreferredWidth((int) (totalWidth * 0.34));
			
			
			TableColumn libraryColumnModel = model.getColumn(3);
			libraryColumnModel.setPreferredWidth((int) (totalWidth * 0.37));
			libraryColumnModel.setCellRenderer( new GenericTextRenderer(mainTextMiningPanel));
			
			table.getTableHeader().setDefaultRenderer(new ExcludeHeaderRenderer(mainTextMiningPanel, table));  
			Project projectFromTMLibaries  = mainTextMiningPanel.getProject();
			
			Vector libs = new Vector();

			if ( projectFromTMLibaries != null ) {
			libs = projectFromTMLibaries.getLibraries();
			}
			libraryCellCombo = new JComboBoxLibraries(libs);

			libraryColumnModel.setCellEditor(new DefaultCellEditor(libraryCellCombo));
		}
		
		

	} // initCells

	
	
    /**
     * Detaches only the focus listener added in setCellEditorListener; the commit handler on the
     * editor stays registered.
     */
    public void removeEditListeners() {
            if (comp != null) {
                  comp.removeFocusListener(this);
            }
           
      }
	
	
	private void setCellEditorListener(DefaultCellEditor textCellEditor) {

			comp = textCellEditor.getComponent();
			if (comp instanceof JTextField) {
				JTextField txt = (JTextField) comp;
				txt.addFocusListener(this);
			}

			textCellEditor.addCellEditorListener( new CellEditorListener(){
				public synchronized void editingStopped(ChangeEvent e) {

					table.setCanNotEdit(true);
					// Row 0 is the entry row: committing it adds a new exclude, while other rows
					// are edited in place.
					final int row = 0;

					table.setStartEditing(false);
					String editString = (String) table.getCellEditor(table.getSelectedRow(), table.getSelectedColumn()).getCellEditorValue();
					
					// Text is trimmed, lowercased and passed through half/full-width conversion
					// before any check, so " Foo " is stored and compared as "foo".
					editString = JapaneseCharConversion.halfandFullWidthConversion(editString.trim().toLowerCase());

					if (table.getEditRow() == row) {
						if (editString.length() == 0 || editString.charAt(0) == ' ') {
							// An empty entry resets the entry row instead of adding a blank
							// exclude.
							table.updateBlankRow(row);
						} else {
							
							table.setValueAt(editString + EXCLUDE_END_SEPERATOR, row,2);
							
							boolean doesDbContainThisValue;
							ProjectLibrary library;
							
							// New entries are checked against the library the dictionary tree
							// returns for a null path.
							library = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
							
							doesDbContainThisValue = DBUtils.isExcludeDuplicate(editString.toLowerCase().trim(), library );
							

			 
							if (doesDbContainThisValue ) {
								
								// A duplicate is reported and the entry row cleared; the return
								// skips addData, so nothing is stored.
								table.duplicateWarningDialog(editString);
								
								if (table.getEditRow() == row) {
									table.updateBlankRow(table.getEditRow());
								}
								return;
							} else {
								table.setValueAt(editString, row,2);
							}
								// Reached only for a non-duplicate; the word is added with the
								// "add" action.
								table.addData(editString, row, null, false, "add");

						} // else is a char
					
					}
					
					else if (table.getIsRowBeingEdited()) {

						table.setRowBeingEdited(false);

						int selRow = table.getSelectedRow();
						
						// Duplicate checking applies only to the word column; the filter, undo and
						// refresh steps below run whatever the edit column is.
						if (table.getEditColumn() == 2 ) {
							
							ProjectLibrary projectLibraryForTable;
							
							String oldValue = table.getPreviousEditValue();
							
							
							// An edit that leaves the text unchanged or only changes its case
							// returns here, before the filter or undo state is touched.
							if ( oldValue.equalsIgnoreCase(editString )) {
								return;
							}

							
							
							if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")  ) {

								// A renamed row is checked against the library held in its own
								// column 3, not the tree's library used for new entries.
								projectLibraryForTable = (ProjectLibrary) table.getValueAt(selRow,3);
							}else {
								projectLibraryForTable = (ProjectLibrary) table.getValueAt(selRow,3);
							}

							table.setValueAt(editString + EXCLUDE_END_SEPERATOR, selRow, 2 );
	                       

							boolean doesDbContainThisValue;
							
							// check for duplicates
							doesDbContainThisValue = DBUtils.isExcludeDuplicate(editString.toLowerCase().trim(), projectLibraryForTable );
							

							if( doesDbContainThisValue ) {
								
								Utils.getFrame(table);

								JOptionPane.showMessageDialog(
										Utils.getFrame(mainTextMiningPanel),
										"Duplicates not allowed  \""
										+ editString  + "\"",
										"Warning Duplicate Exclude",
										JOptionPane.WARNING_MESSAGE);
								
								
								
								
								// On a duplicate the previous text is put back and the method
								// returns before the filter and undo updates.
								table.setValueAt(table.getPreviousEditValue(), selRow, 2);
								table.repaint();
								return;
								
							} if (editString.length() == 0 || editString.charAt(0) == ' ') {		
								// An empty rename likewise restores the previous text and returns
								// without updating the filter or undo state.
								table.setValueAt(table.getPreviousEditValue(), selRow, 2);
								table.repaint();
								return;		
							}
							
							
							// write to table

							table.setValueAt(editString, selRow, 2 );
							// A successful rename clears the redo history and disables the redo
							// menu item.
							mainTextMiningPanel.getRedoUndo().clearRedoVector();
							mainTextMiningPanel.setMenuRedoButton(false);

						}


						// The filter table is keyed by lowercase word: the old key is removed and
						// the new one mapped to the exclude checkbox as "true" or "false", so
						// column 1 must hold a Boolean.
						table.getFilterHashTable().remove(table.getPreviousEditValue().toLowerCase().trim());
						table.getFilterHashTable().put(editString.toLowerCase(), ((Boolean) table.getValueAt(selRow, 1)).toString());

						ExcludeTableModel model = (ExcludeTableModel) table.getModel();
						ExcludeDataClass editedRow = model.getRow(selRow);
						// Undo is recorded with the row as now edited and its previous text.
						table.setUndo(editedRow, table.getPreviousEditValue());
						
						table.fireTableChanged();
						table.setFocusToEditRowCol();

					} // row being edited
					
				}

				public void editingCanceled(ChangeEvent e) {
				}

			}
					); // end cellEditor listener

	} // end exclude cell editor listener
	
	
	
	public void focusGained(FocusEvent e) {
		
	}

	/**
	 * Called when the word editor's text field loses focus; stopping the edit fires editingStopped
	 * above, so the normal commit path runs instead of leaving the edit open.
	 */
	public void focusLost(FocusEvent e) {
		
		if (!table.isEditing()) {
			return;
		}

		if (table.getIsRowBeingEdited() || table.getIsEditeding()) {
			TableCellEditor cellEditor = table.getCellEditor(table.getEditRow(),
					table.getEditColumn());
			if (cellEditor != null)
				cellEditor.stopCellEditing();
		}
		
	}
	


	private JTableExcludeBean getTable() {
		return table;
	}

	/**
	 * Only listeners of this class's own MyMouseListener type are removed, so repeated
	 * construction leaves a single sort handler while Swing's own header handlers stay.
	 */
	private void setMouseTableListener(JTableExcludeBean tableBean) {
		JTableHeader tableHeader = tableBean.getTableHeader();
		MouseListener[] mouseList = tableHeader.getMouseListeners();
		for(int listener=0; listener<mouseList.length; listener++) {
			if(mouseList[listener] instanceof MyMouseListener) {
				tableHeader.removeMouseListener(mouseList[listener]);
			}
		}

		tableHeader.addMouseListener( new MyMouseListener() );
		// Column reordering is off, so the column index under the pointer matches the fixed layout
		// set in initCells.
		tableHeader.setReorderingAllowed(false);

	}
	
	
	class MyMouseListener implements MouseListener{
		public void mouseClicked(MouseEvent e) {
			
			JTableHeader tableHeader = (JTableHeader) e.getComponent();
			Point pointClicked = e.getPoint();
			int clickedColumn = tableHeader.columnAtPoint(pointClicked);
			
			
			
//			only the word and library columns sort
			
			if (clickedColumn >= 2) {
			getTable().sortTable( clickedColumn );
			}
		}
		public void mouseEntered(MouseEvent e) {

		}
		public void mouseExited(MouseEvent e) {

		}
		public void mouseReleased(MouseEvent e) {

		}
		public void mousePressed(MouseEvent e) {
		}
	}
} // table column model
