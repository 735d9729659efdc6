package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/**
 * A TableDataFormatter for String objects (or at least anything whose toString method generates a useful,
 * human-readable string)
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableStringFormatter implements TableDataFormatter
{

	/**
	 * @see com.qualara.util.web.TableDataFormatter#getFormattedStringAt(javax.swing.table.TableModel, int, int)
	 */
	@Override
	public String getFormattedStringAt(TableModel dtm, int row, int col)
	{
		// Reads the raw cell and delegates, so both entry points format the same way.
		Object value = dtm.getValueAt( row, col );
		return getFormattedStringForCellValue( value );
	}
	
	/**
	 * @see com.qualara.util.web.TableDataFormatter#getFormattedStringForCellValue(java.lang.Object)
	 */
	@Override
	public String getFormattedStringForCellValue(Object value) {
		// A null cell value throws NullPointerException here rather than yielding an empty string.
		return value.toString();
	}
}
