package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/**
 * A helper that helps people implement the TreeCellTableModel.
 *
 */
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public final class TreeCellTableModelHelper
{
    /*------------------------------------------------------------------*
     *                       Private Members
     *------------------------------------------------------------------*/
    private final String[] longestLabels;
    // Ten underscores set a minimum usable width for a column whose header and sampled values are
    // all empty.
    private static String defaultMaxString = "__________";

    /*------------------------------------------------------------------*
     *                            Methods
     *------------------------------------------------------------------*/
    /**
     * Construct a helper to compute the longest string for each column.
     */
    public TreeCellTableModelHelper( TableModel model )
    {
        // Sampling every row sizes columns exactly but costs one getValueAt call per cell.
        this( model, model.getRowCount() );
    }

    /**
     * Construct a helper to compute the longest string for each column.
     */
    public TreeCellTableModelHelper( TableModel model, int maxRow )
    {
        longestLabels = new String[ model.getColumnCount() ];
        // Clamping to the row count means a maxRow larger than the model never reads past the last
        // row; a zero or negative maxRow samples only the column name.
        initLabelCache( model, Math.min( maxRow, model.getRowCount() ) );
    }

    protected void initLabelCache( TableModel model, int maxRow )
    {
        for ( int i = 0; i < model.getColumnCount(); i++ )
        {
            String longest = getLongestStringValue( model, i, maxRow );
            longestLabels[ i ] = longest.length() > 0 ? longest : defaultMaxString;
        }
    }

    protected String getLongestStringValue( TableModel model, int column, int maxRow )
    {
        // Initialize with column name.
        String longestString = "";
        // The column name is counted too, so a column is never narrower than its header.
        if ( model.getColumnName( column ) != null )
        {
            longestString = model.getColumnName( column );
        }

        //Generate the string to size the column.
        for ( int i = 0; i < maxRow; i++ )
        {
            Object val = model.getValueAt( i, column );

            // Null cells are ignored rather than counted as empty strings.
            if ( val != null )
            {
                String string = val.toString();
                if ( string.length() > longestString.length() )
                {
                    longestString = string;
                }
            }
        }
        return longestString;
    }

    /**
     * Gets a label that is typical of the longest string.
     */
    public String getLongestLabel( int columnIndex )
    {
        // Out-of-range indices, such as columns added to the model after this helper was built,
        // fall back to the default width instead of throwing.
        return columnIndex < longestLabels.length ? longestLabels[ columnIndex ] : defaultMaxString;
    }
}
