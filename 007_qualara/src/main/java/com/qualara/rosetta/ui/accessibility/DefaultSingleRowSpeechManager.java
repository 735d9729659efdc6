/*
 * Speaks one table row as a localized row header message followed by the text of each selected
 * column's cell. The static getRowAccessibleText does the work, and
 * DefaultSingleBlockSpeechManager also calls it once per selected row. The instance method only
 * collects the selection and chooses the flags.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.TableUtilities;

import javax.swing.JTable;

@Copyright("(C) Copyright Example Corp.")
public class DefaultSingleRowSpeechManager extends DefaultTableSpeechManager
{
    /**
     * @param rowHeaderSpeechManager
     */
    public DefaultSingleRowSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        super(rowHeaderSpeechManager);
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#getSelectedSpeechText(javax.swing.JTable, boolean)
     */
    public String getSelectedSpeechText(JTable table, boolean saySimple)
    {
        // Column indices come from TableUtilities rather than JTable.getSelectedColumns.
        int[] colSelection = TableUtilities.getSelectedColumns(table);
        // This is the lowest selected row, or -1 when no row is selected.
        int rowSelected = table.getSelectedRow();
        // includeRowCol is true, so every selected column is spoken. The simple flag is inverted
        // before it is passed on.
        return getRowAccessibleText(table, rowHeaderSpeechManager, rowSelected, colSelection, true, !saySimple);
    }

    /**
     * @param table
     * @param speechManager
     * @param row
     * @param colSelection
     * @param includeRowCol
     *            also speak the column used as row header
     * @param saySimple
     * @return speech string text
     */
    public static String getRowAccessibleText(JTable table, RowHeaderSpeechManager speechManager, int row,
        int[] colSelection, boolean includeRowCol, boolean saySimple)
    {
        StringBuffer stringBuffer = new StringBuffer();
        Object[] strings = new Object[2];
        // With no selected columns, the result is empty, without even the row header message.
        if (colSelection != null && colSelection.length > 0)
        {
            strings[0] = speechManager.getRowText();
            strings[1] = speechManager.getRowHeaderSpeechText(table, row);
            // Fills the two message arguments: the row label first, then this row's header text.
            stringBuffer.append(UILocale.getMessage("Row_header_msg", strings));
            for (int i = 0; i < colSelection.length; i++)
            {
                // Skips the column that the speech manager uses as the row header unless
                // includeRowCol is set. For example, with header column 0, selection {0, 1, 2} and
                // includeRowCol false, only cells 1 and 2 are spoken.
                if (includeRowCol || speechManager.getColValueAsRowHeaderIndex() != colSelection[i])
                {
                    // The saySimple parameter is passed to getSingleCellText unchanged as its last
                    // argument.
                    stringBuffer.append(getSingleCellText(table, row, colSelection[i], saySimple));
                    stringBuffer.append(" ");
                }
            }
        }
        return stringBuffer.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#setRowHeaderSpeechManager(com.qualara.rosetta.ui.accessibility.RowHeaderSpeechManager)
     */
    public void setRowHeaderSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        // Replaces the manager that getSelectedSpeechText passes to getRowAccessibleText.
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
