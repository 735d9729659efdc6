package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleDefaultTableCellRenderer;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * SPSSMLConceptSynonymTable - displays concepts and their synonyms
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptSynonymTable extends AccessibleTable
{
    /**
     * Returns an appropriate cell renderer for the cell specified by this row and
     * column.
     *
     * @param   row the row index of the cell being queried
     * @param   column the column index of the cell being queried
     * @return  a synonym renderer for the synonyms column, otherwise the
     *          renderer of the superclass
     */
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        // A new renderer is built on every call for the synonyms column; the other columns keep
        // the table's default renderer.
        TableCellRenderer renderer;

        if (column == 1)
        {
            renderer = new SPSSMLConceptSynonymTableCellRenderer(new AccessibleDefaultTableCellRenderer());
        }
        else
        {
            renderer = super.getCellRenderer(row, column);
        }

        return renderer;
    }

    /**
     * Set the max column width based on number of chars that will be
     * displayed in the column; basic algorithm determins how wide the
     * chars are based on current font and uses this to calculate total
     * size in pixels.
     * @param columnIndex 0-based index value of column we want to set the width
     * @param nChars number of chars to set column width to
     */
    public void setColumnMaxWidth(int columnIndex, int nChars)
    {
        TableColumn column = getColumnModel().getColumn(columnIndex);

        // Each character is taken to be the width of an underscore, so with 8-pixel characters, 20
        // chars gives a maximum width of 160 pixels.
        column.setMaxWidth(nChars * getCharacterWidth());
    }

    /**
     * Return number of pixels for single character in
     * currently assigned font.
     * @return number of pixels for single char
     */
    protected int getCharacterWidth()
    {
        Font fnt = getFont();

        if (fnt == null)
        {
            // When the table has no font of its own yet, the look and feel's table font is used
            // for the measurement.
            fnt = UIManager.getFont("Table.font");
        }
        return getFontMetrics(fnt).charWidth('_');
    }
}
