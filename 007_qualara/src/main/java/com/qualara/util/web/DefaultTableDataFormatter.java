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
public class DefaultTableDataFormatter implements TableDataFormatter
{
/**
 * One formatter shared by all instances of this class.
 */
protected static final TableStringFormatter fStringFormatter = new TableStringFormatter();

/**
 * Return the formatted string at the given row and column.
 *
 * @param tableModel the table model
 * @param rowIndex the row
 * @param colIndex the column
 * @return String
 */
@Override
public String getFormattedStringAt(TableModel tableModel, int rowIndex, int colIndex)
{
    // Forwards to the shared string formatter, so the result does not depend on this instance.
    return fStringFormatter.getFormattedStringAt(tableModel, rowIndex, colIndex);
}

/**
 * Return the formatted string for the given cell value
 *
 * @param object the object
 * @return the formatted string
 */
@Override
public String getFormattedStringForCellValue(Object object)
{
    return fStringFormatter.getFormattedStringForCellValue(object);
}
}
