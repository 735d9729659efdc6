/*
 * Supplies a three-column table of the elements of one category. The name and type columns both
 * hold a node-info object for the element, and the details column holds text. setCategory loads
 * the element array, optionally narrowed to chosen sub-categories, and notifies listeners that the
 * whole table changed. Sorting reads the same values as clipboard copying, and both read the type
 * column as a base type name string instead of the node info.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.session.model.SPSSMLHelper;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.model.CategoryElementHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@Copyright
public class SPSSMLCategoryElementTableModel extends AbstractTableModel implements ModelClipboardHandler, SortableTableModel
{

  /*
   * The constant to display the 'name' or the category element
   */
  public final static int COLUMN_CAT_ELEMENT_NAME = 0;

  /*
   * The constant to display the 'type' of category element
   */
  public final static int COLUMN_CAT_ELEMENT_TYPE = 1;

  /*
   * The constant to display the 'details' of the category element
   */
  public final static int COLUMN_CAT_ELEMENT_DETAILS = 2;

  /*
   * String array containing all the column names
   */
  public final String[] colNames = {
    UILocale.getLabel("SPSSMLCategoryPanel.SortDescriptor"),
    UILocale.getLabel("SPSSMLCategoryPanel.SortType"),
    UILocale.getLabel("SPSSMLCategoryPanel.SortDetails")};

  /**
   * Source of element frequencies, term lists and synonym text used when building cell values.
   */
  private SPSSMLAccessor spssmlAccessor;
  private Category category;
  /**
   * Table rows in load order. This is null when there is no category or no element list, and
   * getRowCount reports that as zero rows.
   */
  private CategoryElement[] categoryElements;

  public SPSSMLCategoryElementTableModel(SPSSMLAccessor spssmlAccessor, Category category)
  {
    this.spssmlAccessor = spssmlAccessor;
    // Starts with sub-category elements included and no sub-category filter.
    setCategory(category, true, null);
  }

  public void setCategory(Category category, boolean includeSubCategories, HashSet selectedSubCategories)
  {
    this.category = category;

    // Narrowing happens only when sub-categories are included and a set of ids is given. An
    // element is then kept only if its parent's id is in the set, so with parents A, B and C and a
    // set holding A and C, elements under B are dropped. The category's own direct elements are
    // dropped too unless its id is in the set.
    if (includeSubCategories && selectedSubCategories != null)
    {
      CategoryElement[] allCategoryElements = category != null ? category.getElements(includeSubCategories) : null;
      if (allCategoryElements != null)
      {
        ArrayList selectedCategoryElements = new ArrayList();
        for (int i = 0; i < allCategoryElements.length; i++)
        {
          if (selectedSubCategories.contains(allCategoryElements[i].getParent().getId()))
            selectedCategoryElements.add(allCategoryElements[i]);
        }
        categoryElements = new CategoryElement[selectedCategoryElements.size()];
        selectedCategoryElements.toArray(categoryElements);
      }
      else
      {
        categoryElements = null;
      }
    }
    else
    {
      // Without a filter set, the rows are whatever category.getElements returns for the flag.
      categoryElements = category != null ? category.getElements(includeSubCategories) : null;
    }
    // Signals a structure change rather than a data change, so listening tables treat columns as
    // well as rows as changed.
    fireTableStructureChanged();
  }

  public Category getCategory()
  {
    return category;
  }


  /*
   *  (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount() {
      return categoryElements != null ? categoryElements.length : 0;
    }

  /*
   *  (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  public String getColumnName(int column) {
    return colNames[column];
  }

  /*
   *  (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount() {
    return colNames.length;
  }

  /*
   *  (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnClass(int)
   */
  public Class getColumnClass(int columnIndex)
  {
    // Details is the only column declared as String; name and type hold node-info objects.
    if (columnIndex == COLUMN_CAT_ELEMENT_DETAILS)
      return String.class;
    else
      return Object.class;
  }

  /**
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = null;
    // Rows at or past getRowCount yield null instead of failing.
    if (rowIndex < getRowCount())
    {
      CategoryElement categoryElement = categoryElements[rowIndex];
      switch (columnIndex)
      {
        case COLUMN_CAT_ELEMENT_NAME:
        case COLUMN_CAT_ELEMENT_TYPE :
          // The name and type columns share one value, a node-info object built from the element,
          // which carries the frequency for pattern-filter elements. Any other kind of element
          // leaves the cell null.
          long frequency = spssmlAccessor.getElementFrequency(categoryElement);
          if (categoryElement instanceof CategoryPatternFilterElementBase)
            value = new CategoryPatternElementNodeInfo(frequency, category, categoryElement);
          else if (categoryElement instanceof CategoryRulesElement)
            value = new CategoryRulesElementNodeInfo((CategoryRulesElement)categoryElement);
          break;
        case COLUMN_CAT_ELEMENT_DETAILS :
          if (categoryElement instanceof CategoryRulesElement)
            value = ((CategoryRulesElement)categoryElement).getDisplayText();
          else if (categoryElement instanceof CategoryPatternFilterElementBase)
          {
            MasterFilter masterFilter = ((CategoryPatternFilterElementBase)categoryElement).getPatternFilter();
            List filterElements = masterFilter.getElements();
            // Only the first element of the pattern filter decides. A Type there shows the
            // comma-joined terms of that type; anything else shows the synonym text.
            if (filterElements.get(0) instanceof Type)
            { /*
               * We don't want to display the synonyms here, we want
               * to display the actual terms that correspond to the
               * types.
               */
              Type type = (Type) filterElements.get(0);
              value = getTermsByTypeText(type);
            }
            else value = SPSSMLHelper.getSynonymText(spssmlAccessor, categoryElement);
          }
          // Elements owned by a sub-category show a fixed sub-category label in place of their
          // details.
          if (categoryElement.getParent().getId() != getCategory().getId())
          {
            value = UILocale.getLabel("ConceptModelPanel.SubCategoryDescriptor");
          }
          break;
        default:
          break;
      }
    }
    return value;
  }

  /*
   * Gets the term text using the specified type
   */
  private String getTermsByTypeText(Type type)
  {
    StringBuffer buffer = new StringBuffer();
    // Joins the terms with commas and no spaces: terms a, b and c give "a,b,c". A null iterator or
    // no terms gives an empty string.
    Iterator iterator = spssmlAccessor.getTermsByType(type);
    if (iterator != null)
    {
      while(iterator.hasNext())
      {
        String termName = (String)iterator.next();
        buffer.append(termName);
        if (iterator.hasNext())
        {
          buffer.append(",");
        }
      }
    }
    return buffer.toString();
  }

  /*
   *  (non-Javadoc)
   * @see com.qualara.rosetta.session.table.SortableTableModel#getSortColumnClass(int)
   */
  public Class getSortColumnClass(int columnIndex)
  {
    Class classType = getColumnClass(columnIndex);
    // The type column sorts by the string that getSortValueAt returns for it, so its sort class is
    // String rather than the Object reported for display.
    if (columnIndex == COLUMN_CAT_ELEMENT_TYPE)
    {
      classType = String.class;
    }
    return classType;
  }

  public Object getSortValueAt(int rowIndex, int columnIndex)
  {
    return getClipboardValueAt(rowIndex, columnIndex);
  }

  public Object getClipboardValueAt(int row, int column)
  {
    Object value = null;
    // For the type column the clipboard gets the element's base type name instead of the node
    // info; other columns copy the displayed value.
    if (column == COLUMN_CAT_ELEMENT_TYPE)
    {
      if (row < getRowCount())
      {
        CategoryElement categoryElement = categoryElements[row];
        value = CategoryElementHelper.getElementBaseTypeName(categoryElement);
      }
    }
    else
     value = getValueAt(row,column);

    return value;
  }

  /*
   * Gets the Category element at the specified row.
   */
  public CategoryElement getCategoryElementAt(int rowIndex)
  {
    // Indexes the array loaded by setCategory directly, so rowIndex must be a model row below
    // getRowCount.
    return categoryElements[rowIndex];
  }

}
