/*
 * Speaks the selected rows of one column. It starts with a localized header message naming the
 * column, then adds one entry per selected row, each followed by a space. In simple mode each
 * entry is a "Row_equals_msg" message built from the row label, the row header text and the cell
 * value. Otherwise the entry is the cell value alone.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.JTable;

/**
 * TableSpeechManager used to manage accessible text output for the TableAccessiblityHelper.
 */
@Copyright("(C) Copyright Example Corp.")
public class DefaultSingleColumnSpeechManager extends DefaultTableSpeechManager
{

    /**
     * @param rowHeaderSpeechManager
     */
    public DefaultSingleColumnSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        super(rowHeaderSpeechManager);
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#getSelectedSpeechText(javax.swing.JTable, boolean)
     */
    public String getSelectedSpeechText(JTable table, boolean saySimple)
    {
        // getSelectedColumn returns the lowest selected column, so only that column is spoken even
        // when several are selected.
        int colIndex = table.getSelectedColumn();
        int[] rowIndices = table.getSelectedRows();
        StringBuffer stringBuffer = new StringBuffer();
        // With no selected rows, the result is an empty string.
        if (rowIndices != null && rowIndices.length > 0)
        {
            stringBuffer.append(UILocale.getMessage("Contiguous_single_column_header_msg", new Object[] {table.getColumnName(colIndex)}));
            for (int i = 0; i < rowIndices.length; i++)
            {
                // Indices are in ascending order, so once one reaches the row count, every later
                // one does too. For example, with indices {3, 5, 7} and 6 rows, the loop speaks
                // rows 3 and 5 and stops at 7.
                if (rowIndices[i] >= table.getRowCount())
                    break;
                stringBuffer.append(getRowText(table, rowIndices[i], colIndex, saySimple));
                stringBuffer.append(" ");
            }
        }
        return stringBuffer.toString();
    }

    protected String getRowText(JTable table, int row, int col, boolean saySimple)
    {
        String text = "";
        if (saySimple)
        {
            // Needs a non-null row header speech manager, which supplies both the row label and
            // the header text for this row.
            text = UILocale.getMessage("Row_equals_msg", new Object[] {rowHeaderSpeechManager.getRowText(), rowHeaderSpeechManager.getRowHeaderSpeechText(table, row), getSingleCellText(table, row, col, false)});
        }
        else
        {
            // In the non-simple form only the cell text is spoken, without row header information.
            text = getSingleCellText(table, row, col, false);

        }
        return text;
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#setRowHeaderSpeechManager(com.qualara.rosetta.ui.accessibility.RowHeaderSpeechManager)
     */
    public void setRowHeaderSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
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
