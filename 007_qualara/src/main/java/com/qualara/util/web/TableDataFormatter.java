package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/** <p>
 * Interface to define behavior for fromatting data in a table model.</p>
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface TableDataFormatter {

  /** <p>
   * Get the value in the table model at given row/col and format as a string.</p>
   *
   * @param tableModel the model holding the data
   * @param row the row the cell resides in
   * @param col the column the cell resides in
   * @return the formatted string representation of the data
   */
  public String getFormattedStringAt(TableModel tableModel, int row, int col);

  /** <p>
   * Format a generic cell value.</p>
   * 
   * @param value the cell value
   * @return the formatted string representation of the cell value
   */
  public String getFormattedStringForCellValue(Object value);
}
