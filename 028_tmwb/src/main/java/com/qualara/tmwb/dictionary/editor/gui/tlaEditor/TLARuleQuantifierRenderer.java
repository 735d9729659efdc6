package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLARuleQuantifierRenderer extends DefaultTableCellRenderer {
  /**
   * Sets the String object for the cell being rendered to <code>value</code>.
   * @param table  the <code>JTable</code>
   * @param value  the value to assign to the cell at
   * <code>[row, column]</code>
   * @param isSelected true if cell is selected
   * @param row    the row of the cell to render
   * @param column the column of the cell to render
   * @return the default table cell renderer
   */
  @Override
  public Component getTableCellRendererComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column) {
    super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    if (value == null)
      return this;
    String rowData = (String) value;

    // When column 1 of this row is empty, the quantifier is hidden; assumes column 1 holds a
    // String.
    if(((String)((TLAMacroRuleTable)table).getValueAt(row,1)).length()==0) {
      setValue("");
    } else {
      String quantifierDescription = TLAMacroRuleTable.WordgrepSyntax2Quantifier(rowData);
      setValue(quantifierDescription);
    }
    return this;
  }
}
