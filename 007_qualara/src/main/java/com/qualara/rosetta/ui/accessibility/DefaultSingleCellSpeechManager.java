/*
 * Speaks a single table cell through the base class's getSingleCellText. getSelectedSpeechText
 * uses the first selected row and column. getFocusCellText uses the row and column selection
 * anchors instead. Both return an empty string when no valid cell is found.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import javax.swing.JTable;

/**
 * TableSpeechManager used to manage accessible text output for the TableAccessiblityHelper.
 */
@Copyright("(C) Copyright Example Corp.")
public class DefaultSingleCellSpeechManager extends DefaultTableSpeechManager
{
    /**
     * Passed as the last argument of getSingleCellText when speaking the selected cell; true
     * unless code in the package changes it.
     */
    boolean includeRowHeaderInfo = true;

    /**
     * @param rowHeaderSpeechManager
     */
    public DefaultSingleCellSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        super(rowHeaderSpeechManager);
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#getSelectedSpeechText(javax.swing.JTable, boolean)
     */
    public String getSelectedSpeechText(JTable table, boolean saySimple)
    {
        int[] colSelection = table.getSelectedColumns();
        int[] rowSelection = table.getSelectedRows();
        // getSelectedRows returns indices in ascending order, so this is the lowest selected row.
        // For example, with rows 2 to 4 and columns 1 to 3 selected, cell (2, 1) is spoken. An
        // empty selection gives -1.
        int rowSelected = rowSelection != null && rowSelection.length > 0 ? rowSelection[0] : -1;
        int colSelected = colSelection != null && colSelection.length > 0 ? colSelection[0] : -1;
        return (rowSelected >= 0 && colSelected >= 0) ? getSingleCellText(table, rowSelected, colSelected, includeRowHeaderInfo) : "";
    }

    public String getFocusCellText(JTable table, boolean saySimple)
    {
        // Each anchor is the index where the latest selection change started. It can differ from
        // the lowest selected index, and it is -1 when there is none.
        int rowSelected = table.getSelectionModel().getAnchorSelectionIndex();
        int colSelected = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
        table.getSelectedRow();
        table.getSelectedColumn();
        String cellFocusText = "";
        // An empty table or a missing anchor leaves the result as the empty string.
        if (table.getRowCount() > 0 && table.getColumnCount() > 0 && rowSelected >= 0 && colSelected >= 0)
        {
            // Row header information is included only in the non-simple form.
            cellFocusText = getSingleCellText(table, rowSelected, colSelected, !saySimple);
        }
        return cellFocusText;

    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#setRowHeaderSpeechManager(com.qualara.rosetta.ui.accessibility.RowHeaderSpeechManager)
     */
    public void setRowHeaderSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        // Later calls on this manager use the new row header manager.
        this.rowHeaderSpeechManager = rowHeaderSpeechManager;

    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#dispose()
     */
    public void dispose()
    {
        super.dispose();
    }

}
