package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example\r\n\r\n" +
    "Example Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class DateTableDataFormatter implements TableDataFormatter
{
/**
 * Single shared instance that both methods of this class forward their calls to.
 */
protected static final TableDateFormatter fDateFormatter = new TableDateFormatter();

/**
 * Get the formatted string
 *
 * @param tableModel the table model
 * @param rowIndex the row
 * @param colIndex the column
 * @return String return a formatted string
 */
@Override
public String getFormattedStringAt(TableModel tableModel, int rowIndex, int colIndex)
{
    // Forwards to the shared static instance, so every caller shares its settings.
    return fDateFormatter.getFormattedStringAt(tableModel, rowIndex, colIndex);
}

/**
 * This method converts the cell value for a cell to a
 * formatted string.
 *
 * @param object Object the object to convert to a string
 * @return String return the formatted string
 */
@Override
public String getFormattedStringForCellValue(Object object)
{
    return fDateFormatter.getFormattedStringForCellValue(object);
}
}
