/*
 * Swing TransferHandler counterpart of ExcludeTableDragSource. It snapshots the selected exclude
 * rows, each tagged with its table index, into a TransferableExclude. It keeps the table's drag
 * flag set from the start of the export until exportDone.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class ExcludeTransferHandler extends TransferHandler {
	protected JTableExcludeBean sourceTable;

	public ExcludeTransferHandler(JTableExcludeBean JTable_) {
		sourceTable = JTable_;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Set here and cleared in exportDone, which Swing calls after the transfer ends or is
		// cancelled.
		sourceTable.setDrag(true);
		ExcludeTableModel tableModel = (ExcludeTableModel) sourceTable.getModel();
		int[] rows = sourceTable.getSelectedRows();
		ExcludeDataClass[] edcs = new ExcludeDataClass[rows.length];
		for (int x = 0; x < edcs.length; x++) {
			edcs[x] = tableModel.getRow(rows[x]);
			edcs[x].setIndex(rows[x]);
		}

		return new TransferableExclude(edcs);
	}

	@Override
	public int getSourceActions(JComponent c) {
		// COPY only, so exportDone is never asked to delete the dragged rows; any reordering is
		// done by the drop target from the stored indices.
		return COPY;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		sourceTable.setDrag(false);

	}
}
