package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * A simple tree table model.
 *
 * Takes a two dimensional array of strings. The array structure gives
 * complete control over the content of the table.
 *
 */
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public class SimpleTreeTableModel
    extends AbstractTableModel
    implements TreeCellTableModel
{
    /*--------------------------------------------------------------*
     *                          Constants
     *--------------------------------------------------------------*/
    public static final int FORMAT_NONE = 0;
    // FORMAT_MATRIX treats row 0 as column headers and column 0 as row headers in
    // getAccessibleDescription.
    public static final int FORMAT_MATRIX = 1;
    // FORMAT_COLUMN_HEADER treats only row 0 as headers; any other value, including
    // FORMAT_ROW_HEADER, takes the plain default path.
    public static final int FORMAT_COLUMN_HEADER = 2;
    public static final int FORMAT_ROW_HEADER = 3;

    /*--------------------------------------------------------------*
     *                           Fields
     *--------------------------------------------------------------*/
    private int format;
    private String data[][];
    private String longestStrings[];

    /*--------------------------------------------------------------*
     *                        Constructors
     *--------------------------------------------------------------*/
    public void dispose()
    {
        // After dispose every accessor that reads data throws NullPointerException.
        data = null;
        longestStrings = null;
    }

    /**
     * Constructs a TreeTableModel from an array of data.
     */
    public SimpleTreeTableModel( String[][] data )
    {
        this( data, FORMAT_NONE );
    }

    /**
     * Constructs a TreeTableModel from an array of data.
     */
    public SimpleTreeTableModel( String[][] data, int format )
    {
        //
        // Set data and the longest string per column.
        //
        this.data = data;
        this.format = format;
        int nRows = data.length;
        // The array must have at least one row, every row as long as row 0, and no null cells;
        // otherwise construction or later calls throw.
        int nCols = data[ 0 ].length;

        longestStrings = new String[ nCols ];
        for ( int col = 0; col < nCols; col++ )
        {
            // The first string of maximal length wins; a later string of equal length does not
            // replace it.
            String largest = data[ 0 ][ col ];
            int max = largest.length();
            for ( int row = 1; row < nRows; row++ )
            {
                if ( data[ row ][ col ].length() > max )
                {
                    largest = data[ row ][ col ];
                    max = largest.length();
                }
            }
            longestStrings[ col ] = largest;
        }
    }

    /*--------------------------------------------------------------*
     *              Implementation of TableModel interface
     *--------------------------------------------------------------*/
    /**
     * Returns how this model should be formatted.
     */
    public int getFormat()
    {
        return format;
    }

    /**
     * The first column is padded so that it takes into account the
     * label inset.
     */
    public String getLongestLabel( int columnIndex )
    {
        if ( columnIndex == 0 )
        {
            // Six spaces are added to the first column to leave room for the label inset, so
            // toText also widens that column by six characters.
            return "      " + longestStrings[ columnIndex ];
        }
        return longestStrings[ columnIndex ];
    }

    /**
     * Returns the number of rows the model contains.
     */
    public int getRowCount()
    {
        return data.length;
    }

    /**
     * Returns the number of columns the model contains.
     */
    public int getColumnCount()
    {
        return data[ 0 ].length;
    }

    /**
     * Returns the name of the column at columnIndex.
     */
    public String getColumnName( int columnIndex )
    {
        return "";
    }

    /**
     * Returns the class of each column (objects are strings).
     */
    public Class getColumnClass( int columnIndex )
    {
        return String.class;
    }

    /**
     * Returns the object at the specified location in the table.
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        return data[ rowIndex ][ columnIndex ];
    }

    /**
     * Returns false.
     */
    public boolean isCellEditable( int rowIndex, int columnIndex )
    {
        return false;
    }

    /*--------------------------------------------------------------*
     *                      object overrides
     *--------------------------------------------------------------*/
    /**
     * Returns the model as lines of text.
     */
    public String toString()
    {
        char[][] text = toText();
        StringBuffer buffer = new StringBuffer();
        for ( int i = 0; i < text.length; i++ )
        {
            buffer.append( text[ i ] );
            buffer.append( '\n' );
        }
        return buffer.toString();
    }

    /**
     * Returns the model as an array of characters suitable for monospaced display.
     * The first column is left justified, the other columns are right justified.
     */
    public char[][] toText()
    {
        int nRows = data.length;
        char[][] lines = new char[ nRows ][];
        int nColumns = data[ 0 ].length;
        int[] indexArray = new int[ nColumns ];

        //
        // Construct the array of indices.
        //
        int offset = 0;
        for ( int col = 0; col < nColumns; col++ )
        {
            // Each column ends three characters past its widest label. For widths 4 and 2 the
            // stops are 13 (4+6+3) and 18, and 18 is the line length.
            offset += getLongestLabel( col ).length() + 3;
            indexArray[ col ] = offset;
        }

        //
        // Convert rows to character arrays.
        //
        for ( int row = 0; row < data.length; row++ )
        {
            char[] line = new char[ offset ];
            Arrays.fill( line, ' ' );
            for ( int col = 0; col < nColumns; col++ )
            {
                char[] val = data[ row ][ col ].toCharArray();
                // Column 0 starts at position 0; the others are right-justified so their last
                // character lands just before that column's stop.
                int destPos = col == 0 ? 0 : indexArray[ col ] - val.length;
                System.arraycopy( val, 0, line, destPos, val.length );
            }
            lines[ row ] = line;
        }

        return lines;
    }

    public String getAccessibleDescription()
    {
        StringBuffer buffer = new StringBuffer();
        int nRows = data.length;
        int nColumns = data[ 0 ].length;

        switch ( format )
        {
        case FORMAT_MATRIX:
            for ( int row = 1; row < nRows; row++ )
            {
                for ( int col = 1; col < nColumns; col++ )
                {
                    // Produces pairs such as "RowA = ColB, value, " per cell, skipping row 0 and
                    // column 0 as headers; the comma after an empty value is left out.
                    buffer.append( data[ row ][ 0 ] + " = " + data[ 0 ][ col ] + ", " );
                    String val = data[ row ][ col ];
                    buffer.append( val );
                    if ( val.length() > 0 )
                    {
                        buffer.append( ", " );
                    }
                }
            }
            break;
        case FORMAT_COLUMN_HEADER:
            String[] header = new String[nColumns];
            for ( int col = 0; col < nColumns; col++ )
            {
                header[ col ] = data[ 0 ][ col ];
            }
            for ( int row = 1; row < nRows; row++ )
            {
                for ( int col = 0; col < nColumns; col++ )
                {
                    String val = data[ row ][ col ];
                    // Empty cells are skipped entirely so no header is read out for them.
                    if ( val.length() > 0 )
                    {
                        buffer.append( header[ col ] + " " + val + ", " );
                    }
                }
            }
            break;
        default:
            for ( int row = 0; row < nRows; row++ )
            {
                for ( int col = 0; col < nColumns; col++ )
                {
                    String val = data[ row ][ col ];
                    buffer.append( val );
                    if ( val.length() > 0 )
                    {
                        buffer.append( ", " );
                    }
                }
            }
            break;
        }

        return buffer.toString();
    }
}
