/*
 * Builds speech text for a block of selected table cells. In simple mode it puts the values of all
 * selected rows and columns into one localized "values are" message. Otherwise it speaks each
 * selected row in turn through DefaultSingleRowSpeechManager.getRowAccessibleText, using the row
 * header speech manager held in the base class.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.TableUtilities;

import javax.swing.JTable;

/**
 * TableSpeechManger returns text based on a contiguous set of row / column descriptors.
 */
@Copyright("(C) Copyright Example Corp.")
public class DefaultSingleBlockSpeechManager extends DefaultTableSpeechManager
{

    /**
     * @param rowHeaderSpeechManager
     */
    public DefaultSingleBlockSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        super(rowHeaderSpeechManager);
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.TableSpeechManager#getSelectedSpeechText(javax.swing.JTable, boolean)
     */
    public String getSelectedSpeechText(JTable table, boolean saySimple)
    {

        int[] rowSelection = table.getSelectedRows();
        int[] colSelection = TableUtilities.getSelectedColumns(table);
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first argument slot is filled; the second stays null.
        Object[] strings = new Object[2];
        if (saySimple)
        {
            strings[0] = getValuesText(table, rowSelection, colSelection, false);
            // The trailing space separates this text from whatever the caller appends next.
            stringBuffer.append(UILocale.getMessage("Table.accessibility_values_are", strings) + " ");
        }
        else
        {
            for (int i = 0; i < rowSelection.length; i++)
            {
                // Passes true for both flags, so the row-header column is spoken as well.
                stringBuffer.append(DefaultSingleRowSpeechManager.getRowAccessibleText(table, rowHeaderSpeechManager, rowSelection[i], colSelection, true, true));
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
        // Later calls to getSelectedSpeechText use the new manager.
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
