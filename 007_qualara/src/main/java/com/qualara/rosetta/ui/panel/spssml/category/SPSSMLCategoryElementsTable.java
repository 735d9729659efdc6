package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A <code>SPSSMLCategoryElementsTable</code> class contains methods
 * to selecting cells, editing rows etc. for a category concept.
 */
@Copyright
public class SPSSMLCategoryElementsTable extends AccessibleTable
{
   private SPSSMLAccessor spssmlAccessor;
   private SPSSMLCategoryElementTableModel tableModel;
   private TableSorter sorter;
   private TableClipBoardManager tableClipBoardManager;
   private int applicationID;

   /**
    * Constructor for the <code> SPSSMLCategoryElementsTable </code> class.
    */
   public SPSSMLCategoryElementsTable(SPSSMLAccessor spssmlAccessor,  int applicationID)
   {
     this.spssmlAccessor = spssmlAccessor;
     this.applicationID = applicationID;
     // Starts with no category, so the table is empty until setCategory is called.
     tableModel = new SPSSMLCategoryElementTableModel(spssmlAccessor, null);
     sorter = new TableSorter();
     // The sorter is given the name and details column constants for this model.
     sorter.setModel(tableModel,SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_NAME,SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_DETAILS);
     // Tristate off means a header click switches only between ascending and descending, never
     // unsorted.
     sorter.setTristate(false);
     sorter.setTableHeader(getTableHeader());
     setModel(sorter);
     // Column reordering is off; even so, getCellRenderer compares view indexes to model
     // constants, so the two must stay aligned.
     getTableHeader().setReorderingAllowed(false);

     tableClipBoardManager = new TableClipBoardManager(this);
     tableClipBoardManager.addPopupMenu(new TableClipBoardPopupMenu(this, null, null, null, this, false));
   }

   public Category getCategory()
   {
     return tableModel.getCategory();
   }

   // override this method to get the correct customized renderer for each column
   public TableCellRenderer getCellRenderer(int row, int column)
   {
     if (column != SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_NAME &&
       column != SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_TYPE)
     {
       return super.getCellRenderer(row, column);
     }
     else
     {
       /*
        * The name and type columns use the category element renderer.
        */
       return new CategoryElementListRenderer(spssmlAccessor, column == SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_TYPE, false, applicationID);
     }
   }

   /**
    * Sets the Column's maximum width in terms of number of characters.
    * @param columnIndex
    * @param nChars
    */
   public void setColumnMaxWidth(int columnIndex, int nChars)
   {
     TableColumn column = getColumnModel().getColumn(columnIndex);
     // Widths are counted in characters, e.g. 20 characters at 7 pixels per underscore gives 140
     // pixels.
     column.setMaxWidth(nChars * getCharacterWidth());
   }

   /**
    * Sets the Column's minimum width in terms of number of characters.
    *
    * @param columnIndex
    * @param nChars
    */
   public void setColumnMinWidth(int columnIndex, int nChars)
   {
     TableColumn column = getColumnModel().getColumn(columnIndex);
     column.setMinWidth(nChars * getCharacterWidth());
   }

   /**
    * Sets the Column's preferred width in terms of number of characters.
    *
    * @param columnIndex
    * @param nChars
    */
   public void setColumnPreferredWidth(int columnIndex, int nChars)
   {
     TableColumn column = getColumnModel().getColumn(columnIndex);
     column.setPreferredWidth(nChars * getCharacterWidth());
   }

   /**
    * Returns an approximation of the width of the character to be used for
    * calculating table column widths, etc.
    *
    * @return the approximate width of an average character in the table, in
    * pixels
    */
   protected int getCharacterWidth()
   {
     Font font = getFont();
     if (font == null)
       font = UIManager.getFont("Table.font");
     // The underscore's width stands for an average character.
     return getFontMetrics(font).charWidth('_');
   }



   /**
    * Applies the passed in value to all selected rows in the specified column.
    * @param value - The new value to be applied as a java.lang.Object
    * @param column - The position of the column to be updated starting at 0
    */
   public void applyValueToSelection(Object value, int column)
   {
     int[] selection = getSelectedRows();
     TableModel tableModel = getModel();
     // Converts the view column to the model index; rows are passed as view indexes.
     column = convertColumnIndexToModel(column);

     for(int i = 0; i < selection.length; i++)
       tableModel.setValueAt(value, selection[i], column);

     repaint();
  }

   /**
    * Called when editing of the receiver is stopped.
    */
  public void editingStopped(ChangeEvent e)
   {
     int row = getEditingRow();
     int column = getEditingColumn();
     // A column below zero means no cell was editing, so nothing is applied.
     if (column >= 0)
     {
       TableCellEditor tableCellEditor = getCellEditor(row, column);
       Object nv = tableCellEditor.getCellEditorValue();
       // The edited value is written to every selected row before the normal stop runs.
       applyValueToSelection(nv, column);
     }

     super.editingStopped(e);
   }

  /**
   * Create default table header to override the tooltip text
   */
  protected JTableHeader createDefaultTableHeader() {
      return new JTableHeader(columnModel) {
          public String getToolTipText(MouseEvent e) {
              String tip = null;
              Point p = e.getPoint();
              // Converts the header position to a model index so tooltips follow the model column.
              int index = columnModel.getColumnIndexAtX(p.x);
              int realIndex = columnModel.getColumn(index).getModelIndex();
              return getTooltipForColumn(realIndex);
          }
      };
  }

  /**
   * Tooltips for the header columns of the Category Elements table.
   */
  protected String getTooltipForColumn(int column)
  {
    String value = "";
    switch (column)
    {
      case SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_NAME:
        value = UILocale.getTooltip("SPSSMLCategoryPanel.SortDescriptor");
        break;
      case SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_TYPE:
        value = UILocale.getTooltip("SPSSMLCategoryPanel.SortType");
        break;
      case SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_DETAILS:
        value = UILocale.getTooltip("SPSSMLCategoryPanel.SortDetails");
        break;
      default:
      break;
    }
    return value;
  }

  /**
   * Tooltips for the body of the Category Elements table.
   */
  public String getToolTipText(MouseEvent event)
  {
    Point point    = event.getPoint();
    int row        = rowAtPoint(point);
    int column     = columnAtPoint(point);
    String tooltip = "";

    if (column == SPSSMLCategoryElementTableModel.COLUMN_CAT_ELEMENT_DETAILS)
    {
      // A point outside any row gives -1 here; the details value could be null and make toString
      // fail.
      tooltip = getValueAt(row, column).toString();
    }
    else
    {
      tooltip = super.getToolTipText(event);
    }
    return tooltip;
  }

  public void setCategory(Category category, boolean showAll, HashSet selectedCategories)
  {
    // The sort column and order are saved before the model changes and reapplied afterwards, so
    // new data keeps the current sort.
    int column = sorter.getSortColumn();
    int order = sorter.getSortOrder();
    tableModel.setCategory(category, showAll, selectedCategories);
    sorter.sortTableColumn(column, order);
  }

    public void sortTableColumn(int columnName, boolean ascending)
    {
        sorter.sortTableColumn(columnName, ascending);
        // The header is repainted so its sort indicator matches the new order.
        getTableHeader().repaint();
    }

    public int getSortColumn()
    {
       return  sorter.getSortColumn();
    }

    public boolean isSortAscending()
    {
      return sorter.isAscending();
    }

 public TableSorter getTableSorter()
  {
    return sorter;
  }

}
