/*
 * Shows groups of duplicate terms in a Swing table: column 0 holds radio buttons, and column 2
 * shows a centred icon whose accessible name comes from the model's forced flag. addRows hands the
 * row Vector to the model and keeps the same Vector in fDuplicateTerms, which the double-click
 * handler and the group-walking helpers read as Object[] rows by index, so they depend on addRows
 * having run. Selection is one cell at a time, and valueChanged pulls it back to column 0 of the
 * selected row. Cell colours for both rendering and radio-button editing go through paintCell,
 * which stripes rows with colours taken from the main panel. A key adapter maps Tab, Up and Down
 * onto group boundaries using the helpers.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ForcedTermsDuplicatesTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table listing groups of duplicate terms and whether each row is forced
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JDuplicateTermTable extends JTable {

	/**
	 * Same Vector given to addRows; each element is an Object[] indexed by the column constants,
	 * with an Integer group number at GROUPINDEX and a Boolean forced flag at FORCEINDEX; null
	 * until addRows runs.
	 */
	private Vector fDuplicateTerms;

	/**
	 * Read from the look and feel once, when the table is built, and reused by paintCell for every
	 * cell.
	 */
	private Color selectionBackgroundColor = UIManager
			.getColor("Table.selectionBackground");
	private Color selectedForegroundColor = UIManager
			.getColor("Table.selectionForeground");
	private ForcedTermsDuplicatesTableModel fDuplicateTableModel;
	private String forced = Translator.translate("forced");
	private String notForced = Translator.translate("notForced");

	/**
	 * These indices address both table columns and slots in each Object[] row of fDuplicateTerms.
	 */
	public static final int TERMINDEX = 0;
	public static final int RBINDEX = 1;
	public static final int GROUPINDEX = 2;
	public static final int FORCEINDEX = 3;

	private MainTextMiningPanel mainTextMiningPanel;

	public JDuplicateTermTable(MainTextMiningPanel mtmp) {
		this.mainTextMiningPanel = mtmp;
		setShowVerticalLines(false);

		// The model is installed before any column is fetched, because the column model is built
		// from it.
		fDuplicateTableModel = new ForcedTermsDuplicatesTableModel();
		this.setModel(fDuplicateTableModel);

		TableColumn radioColumn = getColumnModel().getColumn(TERMINDEX);
		radioColumn.setCellRenderer(new RadioButtonRenderer());
		radioColumn.setCellEditor(new RadioButtonEditor(new JRadioButton()));

		DefaultListSelectionModel model = new DefaultListSelectionModel();
		// Single selection means getSelectedRow gives the one row the key and selection handlers
		// work from.
		model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setSelectionModel(model);

		TableCellRenderer forcedColumnRenderer = new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				// Only the accessible name reflects the forced state; the visible content is the
				// icon alone.
				boolean dummy = fDuplicateTableModel.isForcedRow(row);
				getAccessibleContext().setAccessibleName(
						dummy ? forced : notForced);
				// The cell value is cast to ImageIcon, and the text is cleared so only that icon
				// is drawn.
				setIcon((ImageIcon) value);
				setText("");
				setHorizontalAlignment(JLabel.CENTER);
				return this;
			}
		};

		getColumnModel().getColumn(GROUPINDEX).setCellRenderer(
				forcedColumnRenderer);
		// With row and column selection off and cell selection on, isCellSelected in
		// prepareRenderer highlights just one cell rather than a whole row.
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		setCellSelectionEnabled(true);
		changeSelection(0, 0, false, false);

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int x = columnAtPoint(e.getPoint());
					switch (x) {

					case GROUPINDEX:
						// when double clicking on a row on the column
						// indicating
						// whether this row contains a forced term, mark that
						// row as forced
						int row = rowAtPoint(e.getPoint());
						// The view row is used directly as an index into fDuplicateTerms, so table
						// rows and Vector order must line up.
						Object[] duplicatesTableRowData = (Object[]) fDuplicateTerms
								.get(row);
						// A double-click only sets the flag from false to true, never back;
						// repaint makes the change visible.
						if (!((Boolean) duplicatesTableRowData[FORCEINDEX])
								.booleanValue()) {
							duplicatesTableRowData[FORCEINDEX] = Boolean.TRUE;
						}
						repaint();
						break;
					}
				}
			}
		});
	}

	/**
	 * Keeps the selection on the radio button column of the selected row
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		int row = getSelectedRow();
		if (row >= 0) {
			// Moving the selection to column 0 keeps focus on the radio button of whichever row
			// was chosen.
			changeSelection(row, TERMINDEX, false, false);
		}
		super.valueChanged(e);
	}

	public void addRows(Vector augmentedDuplicateRows) {
		fDuplicateTableModel.addRows(augmentedDuplicateRows);
		// The model and this field share one Vector, so row edits made through fDuplicateTerms
		// reach the model's data.
		fDuplicateTerms = augmentedDuplicateRows;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int r, int c) {
		Component component = super.prepareRenderer(renderer, r, c);
		// Applies the striping and selection colours to every cell after the renderer has set its
		// own.
		paintCell(component, isCellSelected(r, c), r, c);
		return component;
	}

	/**
	 * Selected cells take the look-and-feel selection colours; otherwise even rows use the first
	 * stripe colour and odd rows the second, e.g. row 4 gets getStripedTable1Color and row 5
	 * getStripedTable2Color.
	 */
	public void paintCell(Component component, boolean isSel, int row, int column) {
		if (isSel) {
			component.setBackground(selectionBackgroundColor);
			component.setForeground(selectedForegroundColor);
		} else {
			component.setForeground(selectedForegroundColor);
			if ((row % 2) == 0) {
				component.setBackground(mainTextMiningPanel
						.getStripedTable1Color());
			} else {
				component.setBackground(mainTextMiningPanel
						.getStripedTable2Color());
			}
		}
	}

	/**
	 * Walks forward reading group numbers until one differs or the end is passed. It steps back
	 * one row if it stopped early and returns 0 if it ran off the end. Example with groups
	 * [1,1,2,2]: from row 0 it reads rows 1 and 2 and stops at index 3, then steps back to return
	 * 2. From row 2 it reaches index 4, the size, and returns 0.
	 */
	private int findRowForNextGroup(int row) {
		Object[] duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
		int currentGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
				.intValue();
		row++;
		int newGroup = currentGroup;
		while (currentGroup == newGroup && (row < fDuplicateTerms.size())) {
			duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
			newGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
					.intValue();
			row++;
		}
		if (row == fDuplicateTerms.size()) {
			row = 0;
		} else {
			row--;
		}
		return row;
	}

	/**
	 * Walks backward until a row of another group has been read or it has gone past row 0, then
	 * steps forward one; e.g. groups [5,5,5] from row 2 end at index -1 and return 0.
	 */
	private int getRowForFirstElementInSet(int row) {
		Object[] duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
		int currentGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
				.intValue();
		row--;
		int newGroup = currentGroup;
		while (currentGroup == newGroup && (row >= 0)) {
			duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
			newGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
					.intValue();
			row--;
		}
		row++;
		return row;
	}

	/**
	 * Walks forward until a row of another group has been read or the end is passed, then steps
	 * back one; e.g. groups [1,1] from row 0 reach index 2 and return 1.
	 */
	private int getRowForLastElementInSet(int row) {
		Object[] duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
		int currentGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
				.intValue();
		row++;
		int newGroup = currentGroup;
		while (currentGroup == newGroup && (row < fDuplicateTerms.size())) {
			duplicatesTableRowData = (Object[]) fDuplicateTerms.get(row);
			newGroup = ((Integer) duplicatesTableRowData[GROUPINDEX])
					.intValue();
			row++;
		}
		row--;
		return row;
	}

	/**
	 * TODO: check whether this is still necessary
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class DuplicatesTableKeyAdapter extends KeyAdapter {

		JDuplicateTermTable fTable;

		DuplicatesTableKeyAdapter(JDuplicateTermTable table) {
			fTable = table;
		}

		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_TAB:
				// Tab is consumed so the table's own cell traversal does not also run before the
				// jump.
				e.consume();
				int row = fTable.getSelectedRow();
				int newRow = findRowForNextGroup(row);
				fTable.setRowSelectionInterval(newRow, newRow);
				break;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
				// Left and Right are swallowed, which keeps the cell selection on the radio-button
				// column.
				e.consume();
				break;
			case KeyEvent.VK_DOWN:
				row = fTable.getSelectedRow();
				if (row < 0) {
					break;
				}
				int dummyVar = ((Integer) ((Object[]) fDuplicateTerms.get(row))[GROUPINDEX])
						.intValue();
				// Only the last row of a group is handled here, either at the bottom of the table
				// or where the next row has another group number; other rows are left to the
				// table's default Down handling.
				if (row == fDuplicateTerms.size() - 1) {
					// at the bottom of the table so get first element in set
					row = getRowForFirstElementInSet(row);
					fTable.setRowSelectionInterval(row, row);
				} else {
					if ((dummyVar != ((Integer) ((Object[]) fDuplicateTerms
							.get(row + 1))[GROUPINDEX]).intValue())) {
						row = getRowForFirstElementInSet(row);
						fTable.setRowSelectionInterval(row, row);
					}
				}// else...do nothing
				break;
			case KeyEvent.VK_UP:
				row = JDuplicateTermTable.this.getSelectedRow();
				if (row < 0) {
					break;
				}
				dummyVar = ((Integer) ((Object[]) fDuplicateTerms.get(row))[GROUPINDEX])
						.intValue();
				// Mirror of the Down case: only the first row of a group triggers the jump, either
				// at the top or where the previous row has another group number.
				if (row == 0) {
					// at the top of the table so get last element in set
					row = getRowForLastElementInSet(row);
					fTable.setRowSelectionInterval(row, row);
				} else {
					if ((dummyVar != ((Integer) ((Object[]) fDuplicateTerms
							.get(row - 1))[GROUPINDEX]).intValue())) {
						row = getRowForLastElementInSet(row);
						fTable.setRowSelectionInterval(row, row);
					}
				}// else...do nothing
				break;
			default:
				break;
			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	// Editor for the radio button column
	class RadioButtonEditor extends DefaultCellEditor {

		/**
		 * The cell's own JRadioButton object, held between getTableCellEditorComponent and
		 * getCellEditorValue, so editing hands the same button back to the model.
		 */
		JRadioButton currentValue = null;

		public RadioButtonEditor(JRadioButton checkBox) {
			super(new JCheckBox());
			// The JCheckBox passed to super is replaced as editorComponent by the supplied radio
			// button, and one click starts editing.
			editorComponent = checkBox;
			this.setClickCountToStart(1);			
		}

		public Object getCellEditorValue() {
			return currentValue;
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {			
			currentValue = (JRadioButton) value;
			// The button's own selected state is used as the highlight flag, so a chosen button is
			// painted in selection colours while it is being edited.
			paintCell(currentValue, currentValue.isSelected(), row, column);
			return currentValue;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	// Handles button selection for row
	class RadioButtonRenderer extends JRadioButton implements TableCellRenderer {

		/**
		 * One renderer instance paints every cell in the column; it is opaque so the background
		 * set by paintCell shows through.
		 */
		public RadioButtonRenderer() {
			super();
			setHorizontalAlignment(JLabel.CENTER);
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JRadioButton button = (JRadioButton) value;
			// Only the selected state is copied; for a null value the shared button keeps whatever
			// state the previous cell left on it.
			if (button != null) {
				setSelected(button.isSelected());
			}
			return this;
		}
	}
}
