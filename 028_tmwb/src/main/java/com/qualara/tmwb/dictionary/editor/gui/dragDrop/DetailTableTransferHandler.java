/*
 * Starts a copy-only Swing drag from the detail table. On each export it collects the selected
 * rows as term rows, stores that array on the panel's dictionary tree and wraps the same array in
 * a TransferableTerm. Drop targets that see the term flavor read the rows back from the tree
 * rather than from the transferable, so createTransferable must run before any such drop is
 * handled.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class DetailTableTransferHandler extends TransferHandler
	{

    protected JTableBean sourceTable;
	private MainTextMiningPanel mainTextMiningPanel;

    public DetailTableTransferHandler(JTableBean table, MainTextMiningPanel mainTextMiningPanel) {
    	
        sourceTable = table;
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
    	
        DetailTableModel model = (DetailTableModel)sourceTable.getModel();

        // getSelectedRows gives view indices, and they are passed on unconverted as model indices;
        // an empty selection yields an empty array and an empty transfer.
        int rows[] = sourceTable.getSelectedRows();
        TermTableRow[] termTableRow = new TermTableRow[rows.length];
        for( int i = 0; i < termTableRow.length; i++ )
        {
        	termTableRow[i] = model.getTermTableRow(rows[i]);
        }
        
        mainTextMiningPanel.getDictTree().setTermTableRow(termTableRow);

        return new TransferableTerm(termTableRow);
    }

    /**
     * Only COPY is offered, so Swing never asks for the source rows to be removed, and exportDone
     * has nothing to undo.
     */
    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY;
    }

    @Override
    protected void exportDone(JComponent c, Transferable data, int action) {
    }
	}
