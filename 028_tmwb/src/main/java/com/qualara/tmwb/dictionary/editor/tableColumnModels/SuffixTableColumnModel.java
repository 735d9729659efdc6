/*
 * Sets renderers, editors and widths for the three columns of the suffix table (checkbox, suffix,
 * library) and makes its header sort on a mouse release. The constructor runs initCells first,
 * then replaces the header's mouse listeners. The header handler notes at press time whether a
 * column resize began, and on release either does nothing or sorts by the column under the
 * pointer.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SuffixColumnRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class SuffixTableColumnModel {
	private MainTextMiningPanel mainTextMiningPanel;
    private SuffixTable table = null;
    

	public SuffixTableColumnModel(DefaultTableColumnModel suffixTableColumnModel, SuffixTable suffixTable, MainTextMiningPanel mainTextMiningPanel) {
		table = suffixTable;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initCells(suffixTableColumnModel);
	    setMouseTableListener(suffixTable  );
        DefaultCellEditor cellEditor = (DefaultCellEditor) suffixTable.getCellEditor(0,1);
           
	} // ctor


	public void initCells(DefaultTableColumnModel model) {
		// Widths are fractions of five times the current total; for a total of 300 that is 1500,
		// giving 45, 1155 and 300.
		int totalWidth = model.getTotalColumnWidth() * 5;


		TableColumn checkBoxColumnModel = null;


		// expects three columns
		assert(model.getColumnCount() == 3);

		checkBoxColumnModel = model.getColumn(0);
		checkBoxColumnModel.setCellRenderer(new GenericCheckBoxRenderer());
		
		
		// Checkbox cells are toggled through a plain JCheckBox editor, and the column is fixed in
		// width.
		checkBoxColumnModel.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		checkBoxColumnModel.setPreferredWidth( (int) (totalWidth*0.03));
		checkBoxColumnModel.setResizable(false);

		TableColumn suffixColumnModel = model.getColumn(1);
		SuffixColumnRenderer editColumnRenderer = new SuffixColumnRenderer(table, mainTextMiningPanel);
		suffixColumnModel.setCellRenderer(editColumnRenderer);
		
		
		// With no column editor set, JTable falls back to its default editor for the column's
		// class.
		suffixColumnModel.setCellEditor(null);
		
		suffixColumnModel.setPreferredWidth( (int) (totalWidth*0.77));
		suffixColumnModel.setResizable(true);

		
		
		TableColumn libraryColumn = model.getColumn(2);
		libraryColumn.setPreferredWidth( (int) (totalWidth*0.20));
		libraryColumn.setCellRenderer( new GenericTextRenderer(mainTextMiningPanel));
		
		libraryColumn.setResizable(true);

	}



	private void setMouseTableListener(SuffixTable dialogTable) {
		JTableHeader tableHeader = dialogTable.getTableHeader();
		MouseListener[] mouseList = tableHeader.getMouseListeners();
		for(int listener=0; listener<mouseList.length; listener++) {
			// Every header listener except Swing's own input handler (which resizes columns) is
			// removed, and the one below is added.
			if (!(mouseList[listener] instanceof MouseInputListener)) {
				tableHeader.removeMouseListener(mouseList[listener]);
			}
		}
		

		tableHeader.addMouseListener( new MouseListener() {
			// Set on a press that starts a column resize, so its release does not sort.
			private boolean resizing;

			public void mouseClicked(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
					// Sorting on release rather than on click lets the press-time resize check
					// suppress it.
					if (resizing)
						return;
					JTableHeader tableHeader = (JTableHeader) e.getComponent();
					Point pointClicked = e.getPoint();
					// Reordering is disabled below, so this view index is also the column's
					// position as laid out in initCells.
					int clickedColumn = tableHeader.columnAtPoint(pointClicked);

					SuffixTable table = (SuffixTable) tableHeader.getTable();
					table.sortTable(clickedColumn);	
			}

			public void mousePressed(MouseEvent e) {
				// getResizingColumn is non-null when the press lands on a column edge, which
				// starts a resize.
				resizing = ((JTableHeader) e.getComponent()).getResizingColumn() != null;
			}
		});

		tableHeader.setReorderingAllowed(false);
	}
	
	

	
}
