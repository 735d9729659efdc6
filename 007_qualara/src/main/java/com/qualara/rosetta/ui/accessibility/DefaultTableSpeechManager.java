/*
 * Turns a JTable's cell contents and selection state into localized text for speech. Cell text
 * comes from the cell's renderer. It uses a custom accessible name when the renderer's context
 * provides one, otherwise the rendered component's accessible name. Blank names fall back to label
 * text or check-box state, and optional state info is appended. Selection summaries combine row
 * and column counts, column names from TableUtilities and row names from a RowHeaderSpeechManager.
 * The instance methods pass in that manager from the held field until dispose releases it.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.TableUtilities;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultTableSpeechManager implements TableSpeech {
  /**
   * Source of spoken row names for the instance selection methods; replaced by the setter and
   * released by dispose.
   */
  RowHeaderSpeechManager rowHeaderSpeechManager;

  public DefaultTableSpeechManager(RowHeaderSpeechManager mgr) {
    rowHeaderSpeechManager = mgr;
  }

  public String getSelectedSpeechText (JTable table, boolean simple) {
    return "";
  }

  /**
   * Uses the localized Accessible_blank label as the text for empty cells.
   */
  protected static String getSingleCellText(JTable table, int row, int col, boolean appendRowHeaderInfo) {
    return getSingleCellText(table, row, col, UILocale.getLabel("Accessible_blank"), appendRowHeaderInfo);
  }

  /**
   * Returns the empty string for an empty table or an out-of-range cell, emptyCellStr for a null
   * value, and otherwise the trimmed renderer text. With appendRowHeaderInfo the result is wrapped
   * in the Single_cell_selected_msg message: for example, column "Age" and text "42" are formatted
   * with the arguments ("Age", "42").
   */
  protected static String getSingleCellText(JTable table, int row, int col, String emptyCellStr, boolean appendRowHeaderInfo) {
    String cellText = "";

    // Keeps getValueAt within bounds; for example, row 5 in a 5-row table is rejected because
    // valid rows are 0 to 4.
    if (table.getRowCount() <= 0 ||
        table.getColumnCount() <= 0 ||
        row < 0 ||
        col < 0 ||
        row >= table.getRowCount() ||
        col >= table.getColumnCount()) {

      return cellText;
    }
    Object val = table.getValueAt (row,col);

    if (val == null) {
      cellText = (emptyCellStr != null) ? emptyCellStr : UILocale.getLabel("Accessible_blank");
    }
    else {
      cellText = getAccessibleText(table, row, col);
      cellText = cellText.trim();
      // A value that renders to whitespace is spoken like a null cell, but only when emptyCellStr
      // is non-null; otherwise the empty text is kept.
      if ((emptyCellStr != null) && (cellText == null || (cellText != null && cellText.length() == 0))) {
        cellText = (emptyCellStr != null) ? emptyCellStr : UILocale.getLabel("Accessible_blank");
      }
    }

    if (appendRowHeaderInfo) {
      Object[] fmtArgs = new Object[]{table.getColumnName(col), cellText};
      cellText = UILocale.getMessage("Single_cell_selected_msg", fmtArgs);
    }

    return cellText;
  }

  protected static String getAccessibleText (JTable table, int row, int col) {
    String cellAccessibleNameText;

    Object val = table.getValueAt (row,col);

    TableCellRenderer renderer = table.getCellRenderer (row, col);

    // The cell is rendered unselected and unfocused, so the spoken text does not depend on the
    // current selection.
    Component c = renderer.getTableCellRendererComponent (table, val, false, false, row, col);

    AccessibleContext ac = (renderer != null && renderer instanceof Accessible)
                           ? ((Accessible) renderer).getAccessibleContext()
                           : null;

    // A renderer whose context is a ClemAccessibleJLabel supplies its own name, which takes
    // priority over the rendered component's accessible name.
    AccessibleDefaultTableCellRenderer.ClemAccessibleJLabel acj =
                           (ac != null && ac instanceof AccessibleDefaultTableCellRenderer.ClemAccessibleJLabel)
                           ? (AccessibleDefaultTableCellRenderer.ClemAccessibleJLabel) ac
                           : null;

    if (acj != null) {
      cellAccessibleNameText = acj.getClemAccessibleName();
    }

    else {
    ac = (c instanceof Accessible) ? ((Accessible) c).getAccessibleContext() : null;
    cellAccessibleNameText = (ac != null) ? ac.getAccessibleName() : "";
    }

    // Fallbacks run in order. A blank name takes a JLabel's text, and if that is still blank a
    // JCheckBox is spoken as checked or unchecked. For other components a blank name becomes null,
    // which the return below maps to "".
    cellAccessibleNameText = getLabelText(cellAccessibleNameText, c);
    cellAccessibleNameText = getCheckBoxText(cellAccessibleNameText, c);

    // Renderers that implement AccessibleCellStateRetriever add their state text after a space.
    if (renderer instanceof AccessibleCellStateRetriever) {
      cellAccessibleNameText = appendStateInfo(table, (AccessibleCellStateRetriever) renderer, row, col, cellAccessibleNameText);
    }
    return (cellAccessibleNameText != null)
           ? cellAccessibleNameText
           : "";
  }

  /**
   * Returns the trimmed text, or the JLabel's untrimmed text when the trimmed text is blank.
   */
  private static String getLabelText(String text, Component c) {
    if (text != null)
      text = text.trim();

    if (text == null || text.length() == 0) {
      text = (c instanceof JLabel) ? ((JLabel) c).getText() : null;
    }
    return text;

  }

  private static String getCheckBoxText(String text, Component c) {
    if (text != null) text = text.trim();

    if (text == null || (text != null && text.length() == 0)) {
      text = (c instanceof JCheckBox) ?
        ((JCheckBox) c).isSelected() ? "checkbox checked" : "checkbox unchecked"
       : null;
    }
    return text;
  }

  private static String appendStateInfo(JTable table, AccessibleCellStateRetriever asi, int row, int col, String text) {
    if (text != null) text = text.trim();
    return text + " " + asi.getAccessibleStateInfo(table, row, col);
  }

  /**
   * Visits row and column pairs row by row, ending each cell's text with a space; for example,
   * rows {0,1} and cols {2} speak cell (0,2) then (1,2). Out-of-range pairs add only a space.
   */
  public static String getValuesText(JTable table, int[] rows, int[] cols, boolean appendRowHeaderInfo) {

    StringBuffer buf = new StringBuffer("");

    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < cols.length; j++) {
        buf.append(getSingleCellText(table, rows[i],cols[j], appendRowHeaderInfo) + " ");
      }
    }

    return buf.toString();
  }

  /**
   * The instance forms delegate to the static versions, passing the held row header manager.
   */
  public String getSelectedRowColInfo (JTable table, boolean simple) {
    return getSelectedRowColInfo(table, rowHeaderSpeechManager, simple);
  }

  public String getSelectedRowInfo (JTable table, boolean simple) {
    return getSelectedRowInfo(table, rowHeaderSpeechManager, simple);
  }

  public String getSelectedColInfo (JTable table, boolean simple) {
    return getSelectedColInfo(table, rowHeaderSpeechManager, simple);
  }


  public static String getRecordCountText(JTable table) {
    return UILocale.getMessage("Num_records_headings_are", String.valueOf(table.getRowCount()));
  }

  public static String getTableLabelInfo(JTable table, String label) {
    return UILocale.getMessage("Table.accessibility_labelInfo", label);
  }

  public static String getGeneralTableInfo (JTable table, boolean simple) {
    return getGeneralTableInfo (table, simple, "");
  }

  /**
   * Starts with freqTblStr, a space and "table ", then the record count. Unless simple is set, it
   * adds the column names joined by spaces. Through the two-argument form freqTblStr is empty, so
   * the text begins with a space.
   */
  public static String getGeneralTableInfo (JTable table, boolean simple, String freqTblStr) {
    StringBuffer buf = new StringBuffer(freqTblStr + " " + "table ");

    buf.append(getRecordCountText(table));

    if (!simple) {
      Object[] fmtArgs = new Object[1];
      fmtArgs[0] = TableUtilities.getColumnNames(table, " ");

      buf.append(UILocale.getMessage("Table.accessibility_cols_names_are", fmtArgs) + " ");
    }
    return buf.toString();
  }

  /**
   * States the selection as a rows-by-columns grid from the selected row count and the
   * TableUtilities column count. Unless simple is set, it adds the selected column names, then the
   * row names from mgr. The argument array is reused and only its first slot is replaced for the
   * later messages.
   */
  public static String getSelectedRowColInfo (JTable table, RowHeaderSpeechManager mgr, boolean simple) {

    StringBuffer buf = new StringBuffer();

    final int[] rows = table.getSelectedRows();
    final int[] cols = TableUtilities.getSelectedColumns(table);

    final Object[] fmtArgs = new Object[2];

    fmtArgs[0] = rows.length;
    fmtArgs[1] = cols.length;

    buf.append(UILocale.getMessage("Table.accessibility_selection_rows_by_col_grid", fmtArgs) + " ");

    if (!simple) {

      fmtArgs[0] = TableUtilities.getSelectedColumnNames(table, " ");

      buf.append(UILocale.getMessage("Table.accessibility_selected_cols_are", fmtArgs) + " ");

      fmtArgs[0] = mgr.getSelectedRowNames(table);

      buf.append(UILocale.getMessage("Table.accessibility_selected_rows_are", fmtArgs) + " ");
    }
    return buf.toString();
  }


  /**
   * Simple mode returns the bare row names; otherwise they are wrapped in the selected-rows
   * message and followed by a space.
   */
  public static String getSelectedRowInfo (JTable table, RowHeaderSpeechManager mgr, boolean simple) {
    StringBuffer buf = new StringBuffer();

    table.getSelectedRows();

    String nameStr = mgr.getSelectedRowNames(table);

    if (!simple) {
      Object[] fmtArgs = new Object[1];

      fmtArgs[0] = nameStr;

      buf.append(UILocale.getMessage("Table.accessibility_selected_rows_are", fmtArgs) + " ");
    }
    else {
      buf.append(nameStr);
    }

    return buf.toString();
  }

  /**
   * Column counterpart of getSelectedRowInfo, using selected column names from TableUtilities
   * joined by spaces.
   */
  public static String getSelectedColInfo (JTable table, RowHeaderSpeechManager mgr, boolean simple) {
    StringBuffer buf = new StringBuffer();

    TableUtilities.getSelectedColumns(table);

    String colNameStr = TableUtilities.getSelectedColumnNames(table, " ");

    if (!simple) {
      Object[] fmtArgs = new Object[1];
      fmtArgs[0] = colNameStr;

      buf.append(UILocale.getMessage("Table.accessibility_selected_cols_are" ,fmtArgs) + " ");
    }
    else {
      buf.append(colNameStr);
    }
    return buf.toString();
  }


  public void setRowHeaderSpeechManager(RowHeaderSpeechManager m) {
    rowHeaderSpeechManager = m;
  }

  /**
   * Disposes the manager and drops the reference, so a second call does nothing.
   */
  public void dispose() {
    if (rowHeaderSpeechManager != null){
      rowHeaderSpeechManager.dispose();
      rowHeaderSpeechManager = null;
    }
  }
}
