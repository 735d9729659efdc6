/*
 * Turns table cells into date-time text with one DateFormat, which is medium date and long time by
 * default or the one supplied. Reading from a model goes through the per-value method, so both
 * paths use the same field.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.text.DateFormat;

import javax.swing.table.TableModel;

/** <p>
 * Implementation of {@link com.qualara.util.web.TableDataFormatter}
 * for formatting data in a table model in a date format.<p>
 * 
 * @see com.qualara.util.web.TableDataFormatter
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableDateFormatter implements TableDataFormatter {

  protected DateFormat fDateFormatter = 
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);
  
  public TableDateFormatter() {
    super();
  }
  
  public TableDateFormatter(DateFormat df) {
    this();
    // The default built by the field initializer is replaced here; a null df is stored as is.
    fDateFormatter = df;
  }

  @Override
  public String getFormattedStringAt(TableModel tableModel, int row, int col) {
    return getFormattedStringForCellValue(tableModel.getValueAt(row, col));
  }
  
  @Override
  public String getFormattedStringForCellValue(Object value) {
    // DateFormat accepts a Date or a Number of milliseconds; any other value throws
    // IllegalArgumentException.
    return fDateFormatter.format(value);
  }
}
