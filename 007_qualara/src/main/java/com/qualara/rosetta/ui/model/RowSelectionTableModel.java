/*
 * Provides the base for table models whose first column is an editable selection checkbox, with
 * selection kept in a shared set of row keys. Subclasses supply the column names, the row values,
 * the editing logic and how to select all rows, while this class answers column count, names and
 * editability from the names array.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import java.util.HashSet;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

@Copyright(
  "\r\n\r\n" +
  "Licensed Materials - Property of Examplesoft\r\n\r\n" +
  "Examplesoft Products: Text Analytics\r\n\r\n" +
  "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n" +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by" +
  " GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n"
)

public abstract class RowSelectionTableModel extends AbstractTableModel
{
  /**
   * What is stored here is up to subclasses; this class only counts, clears or replaces the set.
   */
  protected Set selected = new HashSet();
  public static final int COLUMN_IDX_SELECTED = 0;
  public String[] columnNames;
  
  public RowSelectionTableModel()
  {
    // The abstract method runs during superclass construction, before any subclass field
    // initializers, so an implementation must fill columnNames without relying on its own fields.
    setColumnNames();
  }
  
  protected abstract void setColumnNames();
  
  public String getColumnName(int columnIndex)
  {
    // Indexes past the names array get an empty header instead of an exception.
    return (columnIndex < columnNames.length)?columnNames[columnIndex] : "";
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }

  abstract public void setValueAt(Object aValue, int rowIndex, int columnIndex);

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return columnIndex == COLUMN_IDX_SELECTED;
  }
  
  public String getLongestString(int columnIndex)
  {
    int max = 0;
    String longestString = "";
    
    // Null cells are skipped and ties keep the earlier row; with no rows the result is an empty
    // string.
    for (int i = 0; i < getRowCount(); i++)
    {
      Object value = getValueAt(i,columnIndex);
      if (value != null)
      {
        String s = value.toString(); 
        if (s.length() > max)
        {
          longestString = s;
          max = s.length();
        }
      }
    }
    return longestString;
  }  

  public int getSelectedCount()
  {
    return selected.size();
  }
  
  public abstract void selectAllRows();
  
  public void clearAllSelectedRows()
  {
    selected.clear();
    fireTableDataChanged();
  }
  
  public Set getRowSelection()
  {
    // Returns the live set, so callers' changes affect this model without firing any event.
    return selected;
  }

  public void setRowSelection(Set selected)
  {
    // The given set is kept as is and becomes the model's selection.
    this.selected = selected;
    fireTableDataChanged();
  }
}
