package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * JTable for the publish and update library table models.
 * 
 * This class is used to make sure that when the header of the third column is clicked
 * the table is sorted.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class UpdatePublishLibraryTable extends JTable {
	
	/**
	 * Sort direction for the next click; the first click sorts descending and each later click
	 * flips it.
	 */
	private boolean fDescending = true;
	
	public UpdatePublishLibraryTable() {
		
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
		setCellSelectionEnabled(true);
		getTableHeader().setReorderingAllowed(false);

		// Need to watch events in the table header to know when to
		// sort the table.
		getTableHeader().addMouseListener(new MouseListener () {

			public void mouseClicked(MouseEvent event) {
			}

			public void mouseEntered(MouseEvent event) {
			}

			public void mouseExited(MouseEvent event) {
			}

			public void mousePressed(MouseEvent event) {
			}

			// Sorting runs on mouse release anywhere over the header, not only on a completed
			// click.
			public void mouseReleased(MouseEvent event) {
				JTableHeader header = (JTableHeader) event.getComponent();
				Point point = event.getPoint();
				int index = header.columnAtPoint(point);
				int viewIndex = convertColumnIndexToView(index);
				
				// Only care if the third column is clicked
				if (viewIndex == 2) {
					TableModel model = getModel();
					if (model instanceof PublishLibraryTableModel) {
						PublishLibraryTableModel taxTableModel = (PublishLibraryTableModel) model;
						// Only the two library table models can be sorted; any other model is left
						// alone, though the direction still flips.
						taxTableModel.sortTable(fDescending);
					} else if (model instanceof UpdateLibraryTableModel) {
						UpdateLibraryTableModel taxTableModel = (UpdateLibraryTableModel) model;
						taxTableModel.sortTable(fDescending);
					}
					
					if (fDescending) {
						fDescending = false;
					} else {
						fDescending = true;
					}
					resizeAndRepaint();
				}
				return;
			}
		});
	}

	// Set the Class type appropriately so sort works correctly.
	public Class getColumnClass(int col) {
		// Columns before the sort column report the class of their row 0 value, so the table must
		// not be empty when this is asked.
		if (col < convertColumnIndexToView(2)) {
			return getValueAt(0, col).getClass();
		} else {
			return super.getColumnClass(col);
		}

	}
}
