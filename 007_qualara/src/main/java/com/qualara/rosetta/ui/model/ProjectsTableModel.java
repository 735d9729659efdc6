/*
 * Adapts an array of project records to a Swing table with a name, optional owner, date and
 * annotation column. The columns array maps each visible column position to one of the column-type
 * constants, and both cell values and headers are resolved through that mapping. Toggling the
 * owner column rebuilds the mapping and fires a structure change so the table re-reads its
 * columns, while replacing the records fires only a data change. The table is read-only.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.ProjectInfo;
import com.qualara.rosetta.ui.UILocale;

import java.util.ArrayList;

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

public class ProjectsTableModel extends AbstractTableModel 
{
  /**
   * Column-type constants are identities stored in the columns array, not view positions; when the
   * owner column is hidden, PROJECT_DATE sits at view position 1.
   */
  public static final Integer PROJECT_NAME = 0;
  public static final Integer PROJECT_OWNER = 1;
  public static final Integer PROJECT_DATE = 2;
  public static final Integer PROJECT_ANNOTATIONS = 3;
  
  /**
   * Maps view column position to column type; it is rebuilt whenever the owner flag changes.
   */
  Integer[] columns = {
    PROJECT_NAME, PROJECT_OWNER, PROJECT_DATE, PROJECT_ANNOTATIONS
  };
  
  ProjectInfo[] projectInfos;

  boolean displayOwnerColumn = true;
  
  public ProjectsTableModel(ProjectInfo[] projectInfos, boolean displayOwnerColumn)
  {
    this.projectInfos = projectInfos;
    // The setter already rebuilds the columns array, so the following call repeats that work.
    setDisplayOwnerColumn(displayOwnerColumn);
    createColumnsArray();

  }
  
  public boolean isDisplayOwnerColumn() 
  {
    return displayOwnerColumn;
  }

  public void setDisplayOwnerColumn(boolean displayOwnerColumn) 
  {
    this.displayOwnerColumn = displayOwnerColumn;
    createColumnsArray();
    this.fireTableStructureChanged();
  }
  
  private void createColumnsArray() 
  {
    // Order is fixed as name, owner, date, annotations; with the owner flag off the result is {0,
    // 2, 3}, giving three columns.
    ArrayList columnsList = new ArrayList();
    columnsList.add(PROJECT_NAME);
    if(displayOwnerColumn) 
    {
      columnsList.add(PROJECT_OWNER);
    }
    
    columnsList.add(PROJECT_DATE);
    columnsList.add(PROJECT_ANNOTATIONS);
    columns = (Integer[]) columnsList.toArray(new Integer[columnsList.size()]);
  }
  
  public int getRowCount() 
  {
    // The array must be non-null, since its length is read directly.
    return projectInfos.length;
  }
  
  public int getColumnCount() 
  {
    return columns.length;
  }

  public void setProjectInfos(ProjectInfo[] projectInfos) 
  {
    this.projectInfos = projectInfos;
    this.fireTableDataChanged();
  }

  public boolean isCellEditable(int row, int col) 
  {
    return false;
  }
  
  public Object getValueAt(int row, int column) 
  {
    Object returnObject = "";

    // A row of -1 or an empty record array yields an empty string instead of indexing the array.
    if ((row == -1) || (projectInfos.length <= 0)) 
    {
      // return a zero length string
    } 
    else 
    {
      Integer columnType = getColumnType(column);
      // columnType is an Integer, so this call resolves to the private overload that takes a
      // column type rather than recursing into this method.
      returnObject = getValueAt(row, columnType);
    }

    return returnObject;
  }
  
  private Object getValueAt(int row, Integer columnType) 
  {
    Object returnObject = "";

    if ((row == -1) || (projectInfos.length <= 0)) 
    {
    } 
    else 
    {
      if(columnType == PROJECT_DATE) 
      {
        returnObject = projectInfos[row].getModified();
      }
      else if(columnType == PROJECT_ANNOTATIONS) 
      {
        returnObject = projectInfos[row].getAnnotation();
      }
      else if(columnType == PROJECT_OWNER) 
      {
        returnObject = projectInfos[row].getOwner();
      }
      else // column type is name
      {
        returnObject = projectInfos[row].getName();
      }
    }
    return returnObject;
  }  
  
  private Integer getColumnType(int column) 
  {
    return columns[column];
  }

  public String getColumnName(int column) 
  {
    // With no records, no header name is produced, whatever the column.
    if(projectInfos.length == 0) 
    {
      return null;
    }
    
    Integer columnType = getColumnType(column);
    return getColumnName(columnType);
  }
  
  private String getColumnName(Integer columnType) 
  {
    String name = null;
    if(columnType == PROJECT_DATE) 
    {
      name = UILocale.getLabel("Project.Date");
    }
    else if(columnType == PROJECT_ANNOTATIONS) 
    {
      name = UILocale.getLabel("Project.Annotation");
    }
    else if(columnType == PROJECT_OWNER) 
    {
      name = UILocale.getLabel("Project.Owner");
    }
    else // column type is name
    {
      name = UILocale.getLabel("Project.Project");
    }
    
    return name;
  }

  /**
   * Gets the Column index for the passed in column type
   * @param columnType
   * @return int -1 if not able to find a column for that type
   *         0 based index of column array.
   */
  public int getColumnIndexForType(Integer columnType) 
  {
    // Stays -1 when the type is not in the current mapping, such as PROJECT_OWNER while the owner
    // column is hidden.
    int columnIndex = -1; 
    
    for (int index = 0; index < columns.length; index++) 
    {
      Integer columnTypeFromList = columns[index];
      if(columnTypeFromList == columnType) 
      {
        columnIndex = index;
        break;
      }
    
    }
    
    return columnIndex;
  }
  
  public Class getColumnClass(int column) 
  {
    //check to see if we can get the value of the cell at 0,column
    Object o = this.getValueAt(0, column);
    return o == null?Object.class: o.getClass();
  }
}
