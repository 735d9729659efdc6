package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibilityHelper;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;
import com.qualara.rosetta.ui.panel.Extract.ExtractModelColumnRenderer;
import com.qualara.rosetta.ui.panel.Extract.TermTableModel;
import com.qualara.rosetta.ui.panel.Extract.TypeTableModel;
import com.qualara.rosetta.ui.panel.spssml.concepts.SPSSMLConceptTableModel;
import com.qualara.rosetta.ui.panel.tla.TLAConceptTableModel;
import com.qualara.rosetta.ui.panel.tla.TLATableModel;
import com.qualara.tmwb.buildnode.dialogs.templatetable.TemplateTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableSorter extends AbstractTableModel {

  protected TableModel tableModel;
  protected boolean tristate = true;
  public static final int SORT_ASCENDING = 0;
  public static final int SORT_NATURAL = 1;
  public static final int SORT_DESCENDING = 2;
  /**
   * A null value means the row order is stale. It is rebuilt on the next access.
   */
  private Row[] viewToModel;
  /**
   * This is the inverse of viewToModel, built lazily. It must be cleared whenever viewToModel is.
   */
  private int[] modelToView;
  private JTableHeader tableHeader;
  private MouseListener mouseListener;
  private TableModelListener tableModelListener;
  private Comparator[] columnComparators = null;
  private Directive sortingColumn;
  /**
   * This collator is shared by LEXICAL_COMPARATOR and LEXICAL_TAGGED_COMPARATOR. While it is null,
   * they fall back to String.compareTo.
   */
  private static Collator collator;

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private static class Directive {
    private int column;
    private int direction;

    public Directive(int column, int direction) {
      this.column = column;
      this.direction = direction;
    }
  }
  /**
   * Returned for every column that is not the sorted one. getHeaderRendererIcon compares against
   * it by identity.
   */
  private static Directive EMPTY_DIRECTIVE = new Directive(-1, SORT_NATURAL);

  /**
   * Removes any tags marked by greater- and less-than symbols.
   * @param formattedText the text to remove tags from.
   * @return the stripped text.
   */
  public static String removeTags(String formattedText) {
    // A null argument throws NullPointerException.
    final StringBuffer value = new StringBuffer();
    int lastPos = -1;
    for (int i = 0; i < formattedText.length(); i++) {
      char c = formattedText.charAt(i);
      switch (c) {
        case '<':
          // A tag runs from '<' through the next '>' and both brackets are dropped. For example,
          // "a<b>c" gives "ac", and the unclosed "a<b" gives "a". A lone '>' is kept.
          int tagEnd = formattedText.indexOf('>', i);
          // An unclosed tag runs to the end of the text.
          i = (tagEnd < 0) ? formattedText.length() : tagEnd;
          break;
        default:
          value.append(formattedText.charAt(i));
          break;
      }
    }
    return value.toString();
  }
  public static final Comparator COMPARABLE_COMPARATOR = new Comparator() {

    public int compare(Object o1, Object o2) {
      // Both values must be mutually Comparable. Otherwise the cast or compareTo throws
      // ClassCastException.
      return ((Comparable) o1).compareTo(o2);
    }
  };
  public static final Comparator<Object> LEXICAL_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if (collator != null) {
        return collator.compare(o1.toString(), o2.toString());
      } else {
        return o1.toString().compareTo(o2.toString());
      }
    }
  };
  /**
   * Used when sorting columns of the data table view. It compares
   * strings which may contain tags, ignoring the tags and case.
   */
  public static final Comparator<Object> LEXICAL_TAGGED_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      // Tags are removed before lowercasing, so the text inside tags never takes part in the
      // comparison.
      String object1String = removeTags(o1.toString()).toLowerCase();
      String object2String = removeTags(o2.toString()).toLowerCase();
      if (collator != null) {
        return collator.compare(object1String, object2String);
      } else {
        return object1String.compareTo(object2String);
      }
    }
  };
  public static final Comparator<Object> INTEGER_STRING_COMPARATOR =
          new Comparator<Object>() {

            public int compare(Object o1, Object o2) {
              int i1 = 0, i2 = 0;
              boolean problem = false;
              String s1 = o1.toString();
              // A lone "-" counts as 0. An "=" is stripped, so "=12" parses as 12.
              if (!s1.equalsIgnoreCase("-")) {
                s1 = s1.replace("=", "");
                try {
                  i1 = Integer.parseInt(s1);
                } catch (NumberFormatException ex) {
                  problem = true;
                }
              }
              String s2 = o2.toString();
              if (!s2.equalsIgnoreCase("-")) {
                s2 = s2.replace("=", "");
                try {
                  i2 = Integer.parseInt(s2);
                } catch (NumberFormatException ex) {
                  problem = true;
                }
              }
              // If either side fails to parse, both cleaned strings are compared as text. For
              // example, "12" against "abc" uses string order.
              if (problem) {
                return s1.compareTo(s2);
              } else if (i1 == i2) {
                return 0;
              } else if (i1 > i2) {
                return 1;
              } else {
                return -1;
              }
            }
          };
  public static final Comparator<Boolean> BOOLEAN_COMPARATOR = new Comparator<Boolean>() {

    public int compare(Boolean b, Boolean b1) {
      // Orders false before true.
      if (b.equals(b1)) {
        return 0;
      } else if (b == true) {
        return 1;
      } else {
        return -1;
      }
    }
  };
  public static final Comparator<Double> DOUBLE_COMPARATOR = new Comparator<Double>() {

    public int compare(Double d, Double d1) {
      if (d.equals(d1)) {
        return 0;
      } else if (d > d1) {
        return 1;
      } else {
        return -1;
      }
    }
  };
  public static final Comparator<Integer> INTEGER_COMPARATOR = new Comparator<Integer>() {

    public int compare(Integer i, Integer i1) {
      // Explicit comparisons avoid the overflow that subtracting would cause, for example with
      // Integer.MIN_VALUE against 1.
      if (i.equals(i1)) {
        return 0;
      } else if (i > i1) {
        return 1;
      } else {
        return -1;
      }
    }
  };
  /**
   * Compares string arrays by their combined, trimmed text, ignoring case.
   */
  public static final Comparator<String[]> STRING_ARRAY_COMPARATOR = new Comparator<String[]>() {

    public int compare(String[] s1, String[] s2) {
      // Elements are joined without a separator, so {"ab","c"} and {"a","bc"} compare equal.
      return getCombinedText(s1).compareToIgnoreCase(getCombinedText(s2));
    }
  };

  /*
   * Returns the string elements combined into a single string, each element trimmed.
   */
  private static String getCombinedText(String[] elems) {
    StringBuffer combinedContent = new StringBuffer("");
    for (String elem : elems) {
      combinedContent.append(elem.trim());
    }
    return combinedContent.toString();
  }

  /**
   * Constructor.
   */
  public TableSorter() {
    this.mouseListener = new MouseHandler();
    this.tableModelListener = new TableModelHandler();
    // The collator is static, so every new TableSorter replaces it for all instances and for the
    // shared comparators.
    collator = UILocale.getCollator();

  }

  /**
   * Constructor.
   * @param model the model to be sorted.
   */
  public TableSorter(TableModel model) {
    this();
    setTableModel(model);
  }

  /**
   * Constructor.
   * @param model the model to be sorted.
   * @param tableHeader the header to listen to for sort clicks.
   */
  public TableSorter(TableModel model, JTableHeader tableHeader) {
    this();
    setTableHeader(tableHeader);
    setTableModel(model);
  }

  /**
   * Constructor.
   * @param model the model to be sorted.
   * @param column the column initially sorted.
   * @param order the order of the column sort.
   */
  public TableSorter(TableModel tableModel, int column, int order) {
    this(tableModel);

    setSortingStatus(column, order);
  }

  /**
   * Turn on or off the mode where header clicks also cycle through the 'None' sort state.
   */
  public void setTristate(boolean enabled) {
    tristate = enabled;
  }

  /**
   * An internal call used to clear out our state.
   */
  private void clearSortingState() {
    viewToModel = null;
    modelToView = null;
  }

  /**
   * Access the underlying table model.
   */
  public TableModel getTableModel() {
    return tableModel;
  }

  /**
   * This method is here for compatibility with JTable.
   * @return the table's model
   */
  public TableModel getModel() {
    return tableModel;
  }

  /**
   * Set the underlying table model.
   */
  public void setTableModel(TableModel tableModel) {
    // remove listener
    if (this.tableModel != null) {
      // The listener is detached from the old model so its events no longer clear this sorter's
      // row maps.
      this.tableModel.removeTableModelListener(tableModelListener);
    }

    this.tableModel = tableModel;

    // add listener
    if (this.tableModel != null) {
      this.tableModel.addTableModelListener(tableModelListener);
    }

    // init comparator list
    int columnCount = this.tableModel.getColumnCount();

    // The comparators set through setColumnComparator survive a model swap only when the column
    // count is unchanged. Otherwise every column returns to automatic selection.
    if (columnComparators == null || columnComparators.length != columnCount) {
      columnComparators = new Comparator[columnCount];
    }

    // reset
    clearSortingState();

    // notify
    fireTableStructureChanged();
  }

  /**
   * This method is here for compatibility with JTable.
   * @param model the table model to use.
   */
  public void setModel(TableModel model) {
    setTableModel(model);
    // correct sort column if needed.
    if (sortingColumn == null || sortingColumn.column >= model.getColumnCount()) {
      // With no directive, or one past the new column count, the sort falls back to column 0 in
      // natural order. isNaturalOrder() then returns true rather than false.
      setSortingStatus(0, SORT_NATURAL);
    }

  }

  public void setModel(TableModel tableModel, int column, int order) {
    setTableModel(tableModel);

    setSortingStatus(column, order);
  }

  public void updateModel(DisplaySettings model) {
    // init comparator list
    int columnCount = model.getColumnCount();

    if (columnComparators == null || columnComparators.length != columnCount) {
      columnComparators = new Comparator[columnCount];
    }
  }

  /**
   * Return the currently configured size of the array of comparators.
   */
  public int getColumnComparatorSize() {
    return columnComparators.length;
  }

  /**
   * Get the header object that we are associated with.
   */
  public JTableHeader getTableHeader() {
    return tableHeader;
  }

  /**
   * Associate ourselves with the given header.
   */
  public void setTableHeader(JTableHeader tableHeader) {
    // remove ourselves
    if (this.tableHeader != null) {
      this.tableHeader.removeMouseListener(mouseListener);

      TableCellRenderer tableCellRenderer = this.tableHeader.getDefaultRenderer();

      // Only the renderer this class installed is unwrapped. A renderer set by someone else since
      // then is left in place.
      if (tableCellRenderer instanceof SortableHeaderRenderer) {
        this.tableHeader.setDefaultRenderer(((SortableHeaderRenderer) tableCellRenderer).tableCellRenderer);
      }
    }

    this.tableHeader = tableHeader;

    // add ourselves as needed
    if (this.tableHeader != null) {
      this.tableHeader.addMouseListener(mouseListener);
      // The header's current renderer is wrapped so its look is kept, and the sort icons are added
      // on top.
      this.tableHeader.setDefaultRenderer(new SortableHeaderRenderer(this.tableHeader.getDefaultRenderer()));
    }
  }

  /**
   * Are we sorting on anything at all? If false then we are in 'None' sort mode.
   */
  public boolean isSorting() {
    if (sortingColumn == null) {
      return false;
    }
    return sortingColumn.direction != SORT_NATURAL;
  }

  /**
   * Are we sorting in ascending mode?
   */
  public boolean isAscending() {
    if (sortingColumn == null) {
      return false;
    }


    return sortingColumn.direction == SORT_ASCENDING;
  }

  /**
   * Are we sorting in descending mode?
   */
  public boolean isDescending() {
    if (sortingColumn == null) {
      return false;
    }
    return sortingColumn.direction == SORT_DESCENDING;
  }

  /**
   * Are we in 'None' sort mode?
   */
  public boolean isNaturalOrder() {
    if (sortingColumn == null) {
      return false;
    }
    return sortingColumn.direction == SORT_NATURAL;
  }

  /**
   * Return the sorting directive of the given column.
   * @return the current directive if the column is the sorted one, EMPTY_DIRECTIVE otherwise
   */
  private Directive getDirective(int column) {
    if (sortingColumn != null && sortingColumn.column == column) {
      return sortingColumn;
    }
    return EMPTY_DIRECTIVE;
  }

  /**
   * Get the sorting state for a given column.
   */
  public int getSortingStatus(int column) {
    return getDirective(column).direction;
  }

  /**
   * An internal call to update the appearance of the header and table
   * to reflect a change in sort state.
   */
  private void sortingStatusChanged() {
    clearSortingState();
    fireTableDataChanged();
    if (tableHeader != null) {
      tableHeader.repaint();
    }
  }

  private void getDataFromServer() {
    // Only these model types are refreshed. A TLATableModel is never refreshed here, even if it is
    // also a TLAConceptTableModel.
    if (tableModel instanceof DataViewTableModel) {
      ((DataViewTableModel) tableModel).getDataFromServer();
    } else if (tableModel instanceof TermTableModel) {
      ((TermTableModel) tableModel).getDataFromServer();
    } else if (tableModel instanceof TypeTableModel) {
      ((TypeTableModel) tableModel).getDataFromServer();
    } else if (!(tableModel instanceof TLATableModel) && tableModel instanceof TLAConceptTableModel) {
      ((TLAConceptTableModel) tableModel).getDataFromServer();
    }
  }

  /**
   * Set the sorting state for a column without refreshing data from the server.
   * @param column the column to sort on
   * @param status the sort order
   */
  public void setSortingStatus(int column, int status) {
    setSortingStatus(column, status, false);
  }

  /**
   * Set the sorting state for a column.
   * @param column the column to sort on
   * @param status the sort order
   * @param getDataFromServer whether to refresh the data from the server first
   */
  public void setSortingStatus(int column, int status, boolean getDataFromServer) {
    // The directive is replaced before the refresh, and the refresh runs before the maps are
    // cleared. The rows rebuilt on the next access therefore use the fetched data.
    sortingColumn = new Directive(column, status);
    if (getDataFromServer) {
      getDataFromServer();
    }
    sortingStatusChanged();
  }

  /**
   * Sorts the column with the given sort order.
   * @param columnIndex the index of the column.
   * @param status the sort order.
   */
  public void sortTableColumn(int columnIndex, int status) {
    setSortingStatus(columnIndex, status);
  }

  /**
   * Sort the table in ascending or descending order.
   * @param columnIndex the index of the column to sort on.
   * @param isAscending ascending or descending sort order?
   */
  public void sortTableColumn(int columnIndex, boolean isAscending) {
    setSortingStatus(columnIndex, isAscending ? SORT_ASCENDING : SORT_DESCENDING);
  }

  /**
   * Sort the table by the column, using the column's current order.
   * @param columnIndex the index of the column.
   */
  public void sortTableColumn(int columnIndex) {
    // With no directive set, getSortOrder() gives -1. isSorting() treats that as sorting, and
    // Row.compareTo as ascending.
    setSortingStatus(columnIndex, getSortOrder());
  }

  /**
   * Get the currently sorted on column.
   */
  public int getSortColumn() {
    if (sortingColumn == null) {
      return -1;
    }
    return sortingColumn.column;
  }

  /**
   * Get the currently sorted order.
   */
  public int getSortOrder() {
    if (sortingColumn == null) {
      return -1;
    }

    return sortingColumn.direction;
  }

  /**
   * Return an icon to use in the table header, based on the current state of
   * the ascending/descending/none state of the given column.
   */
  protected Icon getHeaderRendererIcon(int column, int fontSize) {
    Directive directive = getDirective(column);
    // Unsorted columns get no icon. A column in natural order still gets the flat bar icon.
    if (directive == EMPTY_DIRECTIVE) {
      return null;
    }
    return new Arrow(directive.direction == SORT_DESCENDING, directive.direction == SORT_NATURAL, fontSize, 0);
  }

  /**
   * Cancel sorting, and go back to natural table order.
   */
  private void cancelSorting() {

    this.sortingColumn = null;
    sortingStatusChanged();
  }

  /**
   * Configures the comparator to use for a given column.  Setting a column
   * back to null will cause the class to select a comparator automatically
   * based on column type.
   */
  public void setColumnComparator(Comparator<Object> comparator, int column) {
    // The column is a model index within the comparator array's length. Passing null restores
    // automatic selection.
    columnComparators[column] = comparator;
  }

  /**
   * Returns the comparator to use for a given column.
   */
  protected Comparator getComparator(int column) {
    // An explicit comparator wins. Otherwise the choice depends on the declared column class and,
    // for DataViewTableModel, on the column's position and name.
    Comparator columnComparator = columnComparators[column];
    Class columnType = tableModel.getColumnClass(column);
    // If a comparator was passed explicitly for this column,
    // always return it back.
    if (columnComparator != null) {
      return columnComparator;
    } else if (columnType == String.class) {
      // try to detect integer columns.
      if (tableModel instanceof DataViewTableModel) {
        String colName = ((DataViewTableModel) tableModel).getColumnName(column);
        // Column 0 is treated as numeric only when its name is empty.
        if ((column == 0) && colName.isEmpty()) {
          // This is a numeric index.
          return INTEGER_STRING_COMPARATOR;
        } else if (column == 1) {
          // This is a reference, which may contain tags
          return LEXICAL_TAGGED_COMPARATOR;
        } else if (colName.equals(DisplaySettings.CAT_COUNT_COL_NAME)) {
          // This is a number column with '=' signs at the beginning.
          return INTEGER_STRING_COMPARATOR;
        } else if (colName.equals(DisplaySettings.RELEVANCE_COL_NAME)) {
          // This is a number column with '=' signs at the beginning.
          return INTEGER_STRING_COMPARATOR;
        } else if (colName.equals(DisplaySettings.FLAGS_COL_NAME)) {
          // The flags column is declared as String, but INTEGER_COMPARATOR casts its values to
          // Integer, so they must be Integer objects.
          return INTEGER_COMPARATOR;
        } else {
          return LEXICAL_COMPARATOR;
        }
      } else {
        return LEXICAL_COMPARATOR;
      }

    } else if (Comparable.class.isAssignableFrom(columnType)) {
      // Column types that implement Comparable are compared by their own compareTo.
      return COMPARABLE_COMPARATOR;
    } else if (columnType == Boolean.class) {
      return BOOLEAN_COMPARATOR;
    } else if (columnType == Double.class) {
      return DOUBLE_COMPARATOR;
    } else if (columnType == Integer.class) {
      return INTEGER_COMPARATOR;
    } else if (columnType == String[].class) {
      return STRING_ARRAY_COMPARATOR;
    } else {
      return LEXICAL_COMPARATOR;
    }
  }

  public Comparator getColumnComparator(int column) {
    return getComparator(column);
  }

  /**
   * Return an array of Row objects, sorted according to the current view and
   * tableModel.
   * 
   */
  private Row[] getViewToModel() {
    return getViewToModel(false);
  }

  private Row[] getViewToModel(boolean forceRecalc) {
    if (viewToModel == null || forceRecalc) {
      int tableModelRowCount = tableModel.getRowCount();
      viewToModel = new Row[tableModelRowCount];

      for (int row = 0; row < tableModelRowCount; row++) {
        // The map starts as the identity, so it is always a permutation of 0..n-1. getModelToView
        // relies on this.
        viewToModel[row] = new Row(row);
      }

      if (isSorting()) {
        // Above 10000 rows the view stays in model order, except for SPSSMLConceptTableModel. The
        // header arrow still shows the requested direction.
        if (viewToModel.length > 10000 && !(tableModel instanceof SPSSMLConceptTableModel)) {
          LogFactory.getLog(this.getClass()).debug("Can't sort table with " + viewToModel.length + " entries");
        } else {
          // Arrays.sort on objects is stable, so rows that compare equal keep their model order.
          Arrays.sort(viewToModel);
        }
      }
    }

    return viewToModel;
  }

  /**
   * Returns the model index for the given view (sorted) index.
   * @param sortedIndex
   * @return real index for the sorted index, or -1 if it is out of range.
   */
  public int getRealIndex(int sortedIndex) {
    Row[] test = getViewToModel();
    if (sortedIndex < 0 || (test == null) || (sortedIndex >= test.length)) {
      test = null;
      return -1;
    }
    if (test[sortedIndex] == null) {
      test = null;
      return -1;
    }
    int toReturn = (test[sortedIndex].modelIndex);
    test = null;
    return toReturn;
  }

  /**
   * get the table row display index for the given document index.
   */
  public int getSortedIndex(int documentIndex) {
    int sortedIndex = 0;
    int[] modelToView = getModelToView();
    // This is a linear scan over every row on each call. It returns -1 when no entry matches.
    for (; sortedIndex < modelToView.length && documentIndex != modelToView[sortedIndex];) {
      sortedIndex++;
    }
    if (sortedIndex >= 0 && sortedIndex < modelToView.length) {
      return sortedIndex;
    }
    return -1;
  }

  private int[] getModelToView() {
    if (modelToView == null) {
      int n = getViewToModel().length;

      modelToView = new int[n];

      for (int i = 0; i < n; i++) {
        // This inverts viewToModel. For example, view rows holding model indexes [2,0,1] give
        // modelToView [1,2,0].
        modelToView[getRealIndex(i)] = i;
      }
    }

    return modelToView;
  }

  /***********************************************************************
   * 
   * TableModel interface methods
   */
  public int getRowCount() {
    return (tableModel == null) ? 0 : tableModel.getRowCount();
  }

  public int getColumnCount() {
    return (tableModel == null) ? 0 : tableModel.getColumnCount();
  }

  public String getColumnName(int column) {
    return tableModel.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return tableModel.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return tableModel.isCellEditable(getRealIndex(row), column);
  }

  public Object getValueAt(int row, int column) {
    return tableModel.getValueAt(getRealIndex(row), column);
  }

  public void setValueAt(Object aValue, int row, int column) {
    tableModel.setValueAt(aValue, getRealIndex(row), column);
  }

  /***********************************************************************
   * 
   * Helper classes
   */
  /**
   * A view row, holding its model index and comparing by the sort column.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class Row implements Comparable {

    private int modelIndex;

    public Row(int index) {
      this.modelIndex = index;
    }

    public int compareTo(Object o) {
      int row1 = modelIndex;
      int row2 = ((Row) o).modelIndex;
      int sortCol = getSortColumn();
      Object o1 = tableModel.getValueAt(row1, sortCol);
      Object o2 = tableModel.getValueAt(row2, sortCol);

      int result;
      // Nulls are ordered before every value. The negation below applies afterwards, so nulls come
      // first in ascending order and last in descending order.
      if (o1 == null && o2 == null) {
        result = 0;
      } else if (o1 == null) {
        result = -1;
      } else if (o2 == null) {
        result = 1;
      } else {
        result = getComparator(sortCol).compare(o1, o2);
      }
      o1 = null;
      o2 = null;
      // Only SORT_DESCENDING reverses. The -1 that getSortOrder returns with no directive orders
      // like ascending.
      if (getSortOrder() == SORT_DESCENDING) {
        return -result;
      } else {
        return result;
      }
    }
  }

  /**
   * Render our arrow icon.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private static class Arrow implements Icon {

    private boolean descending;
    private boolean natural;
    private int size;
    private int priority;

    public Arrow(boolean descending, boolean natural, int size, int priority) {
      this.descending = descending;
      this.natural = natural;
      this.size = size;
      this.priority = priority;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (!natural) {
        // With no component, gray stands in for the background.
        Color color = c == null ? Color.GRAY : c.getBackground();
        // In a compound sort, make each succesive triangle 20% 
        // smaller than the previous one. 
        int dx = (int) (size / 2 * Math.pow(0.8, priority));
        // A negative dy makes the triangle point up for ascending order. For example, a size of 12
        // at priority 0 gives dx 6 and dy -6; at priority 1, dx is 4.
        int dy = descending ? dx : -dx;
        // Align icon (roughly) with font baseline. 
        y = y + 5 * size / 6 + (descending ? -dy : 0);
        // Each edge is drawn twice, one pixel apart, toward the triangle's flat side.
        int shift = descending ? 1 : -1;
        g.translate(x, y);

        // Left diagonal. 
        g.setColor(color.darker());
        // A darker left edge and a brighter right edge give the triangle a bevelled look.
        g.drawLine(dx / 2, dy, 0, 0);
        g.drawLine(dx / 2, dy + shift, 0, shift);

        // Right diagonal. 
        g.setColor(color.brighter());
        g.drawLine(dx / 2, dy, dx, 0);
        g.drawLine(dx / 2, dy + shift, dx, shift);

        // Horizontal line. 
        if (descending) {
          g.setColor(color.darker().darker());
        } else {
          g.setColor(color.brighter().brighter());
        }
        g.drawLine(dx, 0, 0, 0);

        g.setColor(color);
        // The origin is moved back so the caller's later painting is not shifted.
        g.translate(-x, -y);

      } else {
        // The natural-order bar requires a non-null component.
        Color color = c.getBackground();
        // In natural sort
        size -= 3;
        int h = size / 4;
        g.setColor(color);
        g.draw3DRect(x, y + (size - h) / 2 + 2, size, h, false);
      }
    }

    public int getIconWidth() {
      return size;
    }

    public int getIconHeight() {
      return size;
    }
  }

  /**
   * This is a renderer for buttons in our table header.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class SortableHeaderRenderer extends DefaultTableCellRenderer {

    private TableCellRenderer tableCellRenderer;

    public SortableHeaderRenderer(TableCellRenderer tableCellRenderer) {
      this.tableCellRenderer = tableCellRenderer;
    }

    public Component getTableCellRendererComponent(JTable table,
            Object aValue, boolean isSelected, boolean hasFocus,
            int row, int column) {

      Component c = tableCellRenderer.getTableCellRendererComponent(table,
              aValue, isSelected, hasFocus, row, column);

      if (c instanceof JLabel) {
        // The table's model must be a TableSorter, or this cast throws ClassCastException.
        if (((TableSorter) table.getModel()).getTableModel() instanceof TemplateTableModel) {
          JLabel l = (JLabel) c;

          // For template tables, the header keeps its text and shows only the sort arrow beside
          // it.
          l.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          l.setHorizontalTextPosition(JLabel.LEADING);
          l.setText((aValue == null) ? "" : aValue.toString());
          l.setIcon(TableSorter.this.getHeaderRendererIcon(column, l.getFont().getSize()));
          AccessibilityHelper.setAccessibleText(this, aValue);

        } else {
          // The text is cleared because TypedSortIcon draws the column name itself between the two
          // icons.
          JLabel l = (JLabel) c;
          l.setText(null);
          // The arrow needs the model column to find the directive. The type icon uses the view
          // column, as getColumnIcon expects.
          int modelColumn = table.convertColumnIndexToModel(column);
          Icon typeIcon = getColumnIcon(table, column);
          Icon iconTrailing = TableSorter.this.getHeaderRendererIcon(modelColumn, l.getFont().getSize());
          l.setIcon(new TypedSortIcon(table, column, typeIcon, null, iconTrailing, false));
        }
      }
      return c;
    }

    /**
     * Return an icon for use in the table header, null if no icon is required.
     * @param column a column number in the JTable, not in the model.
     * @return an ImageIcon which is null if there is no relevant icon for the given column.
     */
    public Icon getColumnIcon(JTable table, int column) {
      ImageIcon icon = null;
      TableModel model = getTableModel(table);
      if (model instanceof BaseDataTableModel) {
        BaseDataTableModel dataTableModel = (BaseDataTableModel) model;
        if (dataTableModel.isQuestion(column)) {
          icon = UILocale.getImage("AllDataView.questioncolum");
        } else if (dataTableModel.isID(column)) {
          icon = UILocale.getImage("AllDataView.idcolum");
        } else if (dataTableModel.isReference(column)) {
          icon = UILocale.getImage("AllDataView.refcolum");
        } else if ((dataTableModel instanceof DataViewTableModel) && ((DataViewTableModel) dataTableModel).isCategory(column)) {
          icon = UILocale.getImage("CategoryPanel.DisplayCategory");
        }

      } else if (model instanceof TermTableModel) {
        // Show an image identifying the kind of column, if any.
        if (column == 0) {
          // Column positions are fixed for TermTableModel. Column 1 has no icon.
          icon = ExtractModelColumnRenderer.termImage;
        } else if (column == 2) {
          icon = ExtractModelColumnRenderer.globalImage;
        } else if (column == 3) {
          icon = ExtractModelColumnRenderer.docImage;
        } else if (column == 4) {
          icon = ExtractModelColumnRenderer.typeImage;
        }
      } else if (model instanceof TypeTableModel) {

        if (column == 0) {
          icon = ExtractModelColumnRenderer.typeImage;
        } else if (column == 2) {
          icon = ExtractModelColumnRenderer.globalImage;
        } else if (column == 3) {
          icon = ExtractModelColumnRenderer.docImage;

        }

      } else if (model instanceof CategoryElementTableModel) {
        String columnID = ((CategoryElementTableModel) model).getColumnID(column);
        if (columnID.equals("COLUMN_ELEMENT_DOC_COUNT")) {
          icon = CategoryElementTable.docImage;
        } else if (columnID.equals("COLUMN_ELEMENT_GLOBAL_COUNT")) {
          icon = CategoryElementTable.globalImage;
        }
      }

      return icon;
    }

    private TableModel getTableModel(JTable table) {
      TableModel model = table.getModel();
      // Only one TableSorter layer is unwrapped.
      if (model instanceof TableSorter) {
        model = ((TableSorter) model).getModel();
      }
      return model;
    }

    /**
     * Render sort icons, label.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class TypedSortIcon extends JComponent implements javax.swing.Icon {

      private final String DEFAULT_DELIMITERS = " ";
      public static final int XPOS_PADDING = 25;
      private static final int X_SPACING = 5;
      private static final int Y_SPACING = 2;
      protected final Font font;
      private final JTable table;
      private final int column;
      private boolean wrap;
      private Vector listNames = null;
      private int textLength;
      protected int maxHeight = 0;
      protected int maxWidth = 0;
      protected int textHeight = 0;
      private Icon iconLeading;
      private Icon iconTrailing;
      int oldHeight;

      public TypedSortIcon(JTable table, int column, javax.swing.Icon leadingIcon, String text, javax.swing.Icon trailingIcon, boolean wrap) {
        this.font = SortableHeaderRenderer.this.getFont();
        this.iconTrailing = trailingIcon;
        this.iconLeading = leadingIcon;
        this.table = table;
        this.column = column;
        this.wrap = wrap;

        // Pre-caluclate the idea of the icon in advance as much
        // as possible so this doesn't happen live whilst painting.
        prepareIcon();
      }

      /**
       * Layout from left to right is leading icon, text, then trailing icon, with a 5-pixel gap
       * before each. For example, with a 16-pixel leading icon and 40 pixels of text, the text
       * starts at x+26 and the trailing icon at x+71.
       */
      public void paintIcon(Component c, Graphics g, int x, int y) {
        x += X_SPACING;
        int top = y;
        Point leftPoint = drawIcon(iconLeading, c, g, x, top);
        int midLeftEdge = leftPoint.x + X_SPACING;
        Point textPoint = drawText(c, g, midLeftEdge, top);
        int midRightEdge = textPoint.x + X_SPACING;
        drawIcon(iconTrailing, c, g, midRightEdge, top);
      }

      /**
       * Calculates the preferred size of the icon to display.
       */
      private void prepareIcon() {
        // Sizes are computed once, on construction. A later change to the column width does not
        // re-wrap the text.
        if (maxHeight == 0 && maxWidth == 0) {
          caculateWordWrapping();
          caculateMaxSizes();
        }
      }

      /**
       * Draws the specified icon at the specified position using the specified graphics.
       */
      protected Point drawIcon(Icon icon, Component c, Graphics g, int x, int y) {
        if (icon != null) {
          // Each icon is centred vertically within this icon's total height.
          icon.paintIcon(c, g, x, y + (getIconHeight() - icon.getIconHeight()) / 2);
          x += getIconWidth(icon);
        }

        // Only the returned x is a coordinate. y carries the drawn icon's width.
        return new Point(x, getIconWidth(icon));
      }

      /**
       * Draws the lines of the column name at the given position.
       * @param g
       * @param x
       * @param y
       */
      protected Point drawText(Component c, Graphics g, int x, int y) {
        if (listNames != null) {
          FontMetrics metrics = getFontMetrics(font);
          // The line height is max ascent plus max descent. The first baseline sits one line
          // height plus Y_SPACING below the top.
          int StartLetterPos = metrics.getMaxAscent() + metrics.getMaxDescent();
          int start = StartLetterPos + y;
          start += Y_SPACING;
          for (int j = 0; j < listNames.size(); j++) {
            String s = (String) listNames.elementAt(j);
            if (s != null) {
              g.drawString(s, x, start);
            }
            start += StartLetterPos;
          }
          x += textLength;
          y = start + (metrics.getMaxAscent() + metrics.getMaxDescent() + Y_SPACING);
        }
        return new Point(x, y);

      }

      /**
       * Splits the column name into lines, wrapping it to the column width if requested.
       */
      protected void caculateWordWrapping() {
        if (wrap) {
          // Wrapping uses the current width of the column at this index in the table's column
          // model.
          TableColumn tableColumn = table.getColumnModel().getColumn(column);
          listNames = recalculateColumnNames(table.getModel().getColumnName(this.column), tableColumn.getWidth());
        } else {
          listNames = new Vector<String>();
          listNames.add(table.getModel().getColumnName(this.column));
        }
      }

      /**
       * Calculates the icon sizes.
       */
      protected void caculateMaxSizes() {
        FontMetrics metrics = getFontMetrics(font);
        // Each line reserves its line height plus 4 pixels. For example, one line at 15 pixels
        // gives 19.
        textHeight = listNames.size() * (metrics.getMaxAscent() + metrics.getMaxDescent() + Y_SPACING * 2);
        int sizeForIcons = Math.max(getIconHeight(iconTrailing), getIconWidth(iconTrailing));
        oldHeight = maxHeight;
        // The leading icon does not count toward the height. For example, a text height of 19 with
        // a 12-pixel trailing icon gives a maxHeight of 23.
        maxHeight = Math.max(textHeight, sizeForIcons) + Y_SPACING * 2;

// Check the length of the string elements. The longest one
// defines the maximum required width.
        String elem;
        textLength = 0;
        for (int ii = 0; ii < listNames.size(); ii++) {
          elem = (String) listNames.elementAt(ii);
          textLength = Math.max(textLength, metrics.stringWidth(elem));
        }

        // The 20 pixels cover the four 5-pixel gaps used by paintIcon.
        maxWidth = textLength + getIconWidth(iconLeading) + getIconWidth(iconTrailing) + X_SPACING * 4;

      }

      private int getIconHeight(Icon i) {
        return i != null ? i.getIconHeight() : 0;
      }

      private int getIconWidth(Icon i) {
        return i != null ? i.getIconWidth() : 0;
      }

      /**
       * Gets the width of this icon.
       *
       * @return the width of the icon (in pixels)
       */
      public int getIconWidth() {
        return maxWidth;
      }

      /**
       * Gets the height of this icon.
       *
       * @return the height of the icon (in pixels)
       */
      public int getIconHeight() {
        return maxHeight;
      }

      protected Vector recalculateColumnNames(String labelName, int maxRight) {
        // Delimiters come back as tokens, so spaces are kept in the lines. A line may start with a
        // space.
        StringTokenizer st = new StringTokenizer(labelName, DEFAULT_DELIMITERS, true);
        Font oldfont = getFont();
        Font setfont = table.getFont();
        FontMetrics metrics = getFontMetrics(setfont);
        Vector v = new Vector();
        Dimension dimText;
        String token = DEFAULT_DELIMITERS;
        StringBuffer currentString = new StringBuffer();
        while (st.hasMoreTokens()) {
          token = st.nextToken(DEFAULT_DELIMITERS);
          // The measured width already includes XPOS_PADDING, and the test below adds it again. A
          // line's text must therefore be under maxRight - 50 pixels, for example under 100 pixels
          // for a 150-pixel column.
          dimText = caculateMaxSizes(new StringBuffer(currentString + token).toString(), metrics);
          if (dimText.getWidth() + XPOS_PADDING < maxRight) {
            currentString.append(token);
          } else {
            // If the first token alone is too wide, an empty first line is added before it.
            v.add(currentString.toString());
            currentString = new StringBuffer(token);
          }
        }
        if (currentString.length() > 0) {
          v.add(currentString.toString());
        }
        return v;
      }

      private Dimension caculateMaxSizes(String labelName, FontMetrics metrics) {
        int width = 0;
        int height = 0;
        int StartLetterPos = 0;
        StartLetterPos = metrics.getMaxAscent() + metrics.getMaxDescent();
        width = metrics.stringWidth(labelName);
        width += XPOS_PADDING;
        height = StartLetterPos + XPOS_PADDING;
        return new Dimension(width, height);
      }
    }
  }

  /**
   * Our model's listener.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class TableModelHandler implements TableModelListener {

    public void tableChanged(TableModelEvent e) {
      // If we're not sorting by anything, just pass the event along.

      if (!isSorting()) {
        // The maps are cleared even when unsorted because inserts and deletes change the row
        // count. They are rebuilt lazily as the identity order.
        clearSortingState();
        fireTableChanged(e);
        return;
      }

      // If the table structure has changed, cancel the sorting; the
      // sorting columns may have been either moved or deleted from
      // the model.
      if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
        // This cancels to a null directive, not to natural order, because the sorted column may no
        // longer exist.
        cancelSorting();
        fireTableChanged(e);
        return;
      }

      // We can map a cell event through to the view without widening
      // when the following conditions apply:
      // 
      // a) all the changes are on one row (e.getFirstRow() ==
      // e.getLastRow()) and, b) all the changes are in one column
      // (column != TableModelEvent.ALL_COLUMNS) and, c) we are not
      // sorting on that column (getSortingStatus(column) ==
      // SORT_NATURAL) and, d) a reverse lookup will not trigger a
      // sort (modelToView != null)
      // 
      // Note: INSERT and DELETE events fail this test as they have
      // column == ALL_COLUMNS.
      // 
      // The last check, for (modelToView != null) is to see if
      // modelToView is already allocated. If we don't do this check;
      // sorting can become a performance bottleneck for applications
      // where cells change rapidly in different parts of the table.
      // If cells from several rows are changed when the table is
      // sorted; the first event after the sort (which looks like it
      // is on just one row) will trigger the reverse lookup; this
      // will disappear right after, the subsequent event may be on
      // the sorted row (but it now looks like more than two rows are
      // affected), forcing a rebuild on every update. If there is a
      // lot of activity; this can block the EDT.
      int column = e.getColumn();
      // A single-cell update can be forwarded as a one-row event only when it cannot move rows.
      // Any column other than the sorted one reports SORT_NATURAL because getDirective returns
      // EMPTY_DIRECTIVE for it.
      if (e.getFirstRow() == e.getLastRow()
              && column != TableModelEvent.ALL_COLUMNS
              && getSortingStatus(column) == SORT_NATURAL
              && modelToView != null) {

        // The event's row is a model index. modelToView turns it into the view row the JTable
        // expects.
        int viewIndex = getModelToView()[e.getFirstRow()];

        fireTableChanged(new TableModelEvent(TableSorter.this,
                viewIndex, viewIndex,
                column, e.getType()));
        return;
      }

      // Something has happened to the data that may have invalidated
      // the row order.
      clearSortingState();
      // Any other change can reorder rows, so both maps are dropped and the whole table is
      // reported changed.
      fireTableDataChanged();
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class MouseHandler extends MouseAdapter {

    public void mouseClicked(MouseEvent e) {
      JTableHeader h = (JTableHeader) e.getSource();
      TableColumnModel columnModel = h.getColumnModel();
      int clickedColumn = h.columnAtPoint(e.getPoint());
      if (clickedColumn == -1) {
        return;
      }
      // This holds the model index of the clicked column. The header's view index would point at
      // the wrong column once the user has reordered columns.
      int viewColumn = columnModel.getColumn(clickedColumn).getModelIndex();
      if (viewColumn != -1) {
        // The status must be read before cancelSorting(). Afterwards the directive is null and
        // every column reports SORT_NATURAL, so the cycle would always restart at ascending.
        int status = getSortingStatus(viewColumn);

        // Clear out any existing sort before toggling to new state
        cancelSorting();

        // Cycle the sorting states through {NATURAL, ASCENDING, DESCENDING} or {ASCENDING, DESCENDING}
        // depending on whether sort should pass through 'None' mode.
        // 
        if (TableSorter.this.tristate) {
          // With tristate on, clicks cycle natural -> ascending -> descending -> natural. A column
          // other than the sorted one reports SORT_NATURAL, so its first click always sorts
          // ascending.
          switch (status) {
            case SORT_ASCENDING:
              status = SORT_DESCENDING;
              break;
            case SORT_NATURAL:
              status = SORT_ASCENDING;
              break;
            case SORT_DESCENDING:
              status = SORT_NATURAL;
              break;
          }
        } else {
          // Without tristate, descending goes back to ascending, so once sorted, a column never
          // returns to model order by clicking.
          switch (status) {
            case SORT_ASCENDING:
              status = SORT_DESCENDING;
              break;
            case SORT_NATURAL:
              status = SORT_ASCENDING;
              break;
            case SORT_DESCENDING:
              status = SORT_ASCENDING;
              break;
          }
        }

        // Header clicks are the only shown path that asks the model to refresh from the server
        // before the row maps are rebuilt.
        setSortingStatus(viewColumn, status, true);
      }
    }
  }
}
