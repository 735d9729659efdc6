/*
 * Builds the spoken name of a table row: an optional group label, then either the text of a chosen
 * column's cell or the 1-based row number. getSelectedRowNames joins these names for all selected
 * rows, and DefaultTableSpeechManager uses it in its selection summaries. dispose nulls the label
 * and row text.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.JTable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RowHeaderSpeechManager {
  /**
   * A negative index names rows by number instead of by a cell value.
   */
  int colValueAsRowHeaderIndex = -1;
  String rowGroupLabel = "";
  String rowText = UILocale.getLabel("Table.accessibility_row");

  public RowHeaderSpeechManager () {
  }

  public RowHeaderSpeechManager (String rowlabel) {
    rowGroupLabel = rowlabel;
  }

  public String getRowHeaderSpeechText (JTable table, int row) {
    // A null group label is skipped, while the default empty label still adds a leading space; for
    // example, label "Case" with no column index names row 2 "Case 3".
    StringBuffer buf = new StringBuffer((rowGroupLabel != null) ? rowGroupLabel + " " : "");
    if (colValueAsRowHeaderIndex >= 0) {
      buf.append(DefaultSingleCellSpeechManager.getSingleCellText (table, row, colValueAsRowHeaderIndex, false));
    }
    else {
      buf.append(String.valueOf(row + 1));
    }
    return buf.toString();
  }

  public int getColValueAsRowHeaderIndex () {
    return colValueAsRowHeaderIndex;
  }

  public void setColValueAsRowHeaderIndex (int index) {
    colValueAsRowHeaderIndex = index;
  }

  public String getRowText () {
    return rowText;
  }

  public void setRowText(String rtext) {
    rowText = rtext;
  }

  public String getRowGroupLabel () {
    return rowGroupLabel;
  }

  public void setRowGroupLabel (String l) {
    rowGroupLabel = l;
  }

  /**
   * Each name is followed by a space, in the order getSelectedRows returns.
   */
  public String getSelectedRowNames (JTable table) {
    StringBuffer buf = new StringBuffer();

    int[] rows = table.getSelectedRows();

    for(int i = 0; i < rows.length; i++) {
      buf.append(getRowHeaderSpeechText (table, rows[i]) + " ");
    }
    return buf.toString();
  }

  public void dispose () {
    rowGroupLabel = null;
    rowText = null;
  }
}
