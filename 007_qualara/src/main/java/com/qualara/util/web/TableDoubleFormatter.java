package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/**
 * A TableDataFormatter for Double values.  Uses the FormatInfo class
 * to format the values.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableDoubleFormatter implements TableDataFormatter
{
    FormatInfo fFormatInfo;

    /**
     * Set up the formatter with two decimal places as its number format.
     */
    public TableDoubleFormatter()
    {
        fFormatInfo = new FormatInfo(2);
    }

    /**
     * Set up the formatter with decimalPlaces as its number format.
     */
    public TableDoubleFormatter(int decimalPlaces)
    {
        fFormatInfo = new FormatInfo(decimalPlaces);
    }

    /**
     * Set up the formatter with the given FormatInfo.
     */
    public TableDoubleFormatter(FormatInfo formatInfo)
    {
        // The given FormatInfo is kept by reference, not copied, so later changes to it affect
        // this formatter.
        fFormatInfo = formatInfo;
    }

    /**
     * @see com.qualara.util.web.TableDataFormatter#getFormattedStringAt(javax.swing.table.TableModel, int, int)
     */
    @Override
    public String getFormattedStringAt(TableModel dtm, int row, int col)
    {
        Object value = dtm.getValueAt( row, col );
        return getFormattedStringForCellValue( value );
    }
    
    /**
     * @see com.qualara.util.web.TableDataFormatter#getFormattedStringForCellValue(java.lang.Object)
     */
    @Override
    public String getFormattedStringForCellValue(Object value) {
        // The cast throws ClassCastException for any cell value that is not a Double; a null value
        // passes the cast unchanged to FormatInfo.format.
        return fFormatInfo.format( (Double)value );
    }

    /**
     * Formats a double with the given number of decimal places.
     */
    static String getFormattedString( Double dValue, int precision )
    {
        // A new FormatInfo is built on every call, so nothing is shared between calls with
        // different precisions.
        FormatInfo fmtInfo = new FormatInfo( precision );
        return fmtInfo.format(dValue);
    }
}
