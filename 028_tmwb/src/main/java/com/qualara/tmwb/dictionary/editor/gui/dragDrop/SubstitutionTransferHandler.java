/*
 * Starts drags from the substitution table by packing the selected rows as synonym data, offered
 * as a copy only. createTransferable reads each selected row from the table model, tags it with
 * its row index and the selected column, and wraps the array and column in a TransferableSynonym.
 * Nothing is done when the export ends.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class SubstitutionTransferHandler extends TransferHandler {

	protected JTableSubstitutionBean sourceTable;

	public SubstitutionTransferHandler(JTableSubstitutionBean sourceTable) {
		this.sourceTable = sourceTable;
	}

	protected Transferable createTransferable(JComponent c) {
		SubstitutionTableModel stm = (SubstitutionTableModel) sourceTable.getModel();
		int[] nRows = sourceTable.getSelectedRows();
		int column = sourceTable.getSelectedColumn();
		SynonymDataClass sdcs[] = new SynonymDataClass[nRows.length];

		for (int i = 0; i < sdcs.length; i++) {
			// setIndex and setColumn are called on whatever object the model returns; every row
			// gets the same column, the table's selected column.
			sdcs[i] = stm.getSubstitutionData(nRows[i]);
			sdcs[i].setIndex(nRows[i]);
			sdcs[i].setColumn(column);
		}

		return new TransferableSynonym(sdcs, column);
	}

	public int getSourceActions(JComponent c) {
		return COPY;
	}

	protected void exportDone(JComponent c, Transferable t, int action) {
	}
}
