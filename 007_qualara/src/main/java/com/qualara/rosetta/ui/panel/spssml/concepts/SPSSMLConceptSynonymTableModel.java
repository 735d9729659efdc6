/*
 * Provides a read-only, two-column table of concepts: the display name of each category element,
 * and its synonym text looked up through the session accessor. The rows come only from
 * setCategoryElements, which replaces the whole array and notifies listeners. Until that call the
 * table reports zero rows. Column headers are localized once, at construction.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.session.model.SPSSMLHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.CategoryElementHelper;

import javax.swing.table.AbstractTableModel;

/**
 * SPSSMLConceptSynonymTableModel - A table model to display concepts and their synonyms in a session.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptSynonymTableModel extends AbstractTableModel
{
    private SPSSMLAccessor spssmlAccessor;
    private CategoryElement[] categoryElements;

    public static final int COLUMN_IDX_CONCEPT = 0;
    public static final int COLUMN_IDX_SYNONYMS = 1;
    /**
     * Filled by the constructor. getColumnCount and getColumnIndex read it directly, so replacing
     * it changes the visible columns.
     */
    public String[] columnNames;

    public SPSSMLConceptSynonymTableModel(SPSSMLAccessor spssmlAccessor)
    {
        this.spssmlAccessor = spssmlAccessor;
        setColumnNames();
    }

    public int getRowCount()
    {
        return categoryElements != null ? categoryElements.length : 0;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex)
    {
        // An index past the last column yields an empty header instead of throwing.
        return columnIndex < columnNames.length ? columnNames[columnIndex] : "";
    }

    private void setColumnNames()
    {
        // Set locale-specific column headers
        columnNames = new String[2];

        columnNames[0] = UILocale.getLabel("ExtractionSynonymTableColumnHeader.Concept");
        columnNames[1] = UILocale.getLabel("ExtractionSynonymTableColumnHeader.Synonyms");
    }

    public Class getColumnClass(int columnIndex)
    {
        return String.class; // All columns can be abstracted as Strings
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object value = null;
        // There is no bounds or null check, so this must only be called with a row below
        // getRowCount. A column other than 0 or 1 returns null.
        CategoryElement categoryElement = categoryElements[rowIndex];

        switch (columnIndex)
        {
            case COLUMN_IDX_CONCEPT:
                value = CategoryElementHelper.getCategoryElementDisplayName(categoryElement);
                break;

            case COLUMN_IDX_SYNONYMS:
                value = SPSSMLHelper.getSynonymText(spssmlAccessor, categoryElement);
                break;
        }

        return value;
    }

    /**
     * Edits are ignored, which matches isCellEditable always returning false.
     */
    public void setValueAt(Object object, int row, int column)
    {
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * Returns the longest string in the table model
     * (used to size initial column widths)
     * @return Returns the longest string for the specified column
     */
    public String getLongestString(int column)
    {
        // Length is measured in characters, not pixels. Null cells are skipped, an empty table
        // gives "", and ties keep the earlier row. For example, cat, horse and zebra give horse,
        // because zebra is not strictly longer.
        int largestStringLength = 0;
        String largestString = "";
        int nRows = getRowCount();

        for (int row = 0; row < nRows; row++)
        {
            Object object = getValueAt(row, column);

            if (object != null)
            {
                String currString = object.toString();
                int currStringLength = currString.length();

                if (currStringLength > largestStringLength)
                {
                    largestString = currString;
                    largestStringLength = currStringLength;
                }
            }
        }

        return largestString;
    }

    /**
     * Returns column index of the specified column
     * @param name localized name of the column
     * @return column index of the column
     */
    public int getColumnIndex(String name)
    {
        // Matches the localized header exactly and returns -1 when no header matches. A null name
        // throws a NullPointerException.
        int columnIndex = -1;

        for (int i = 0; i < columnNames.length; i++)
        {
            if (name.equals(columnNames[i]))
            {
                columnIndex = i;
                break;
            }
        }

        return columnIndex;
    }

    public void setCategoryElements(CategoryElement[] categoryElements)
    {
        // The array is kept by reference and may be null, which gives an empty table. Firing the
        // data-changed event makes an attached JTable re-read every row; without it the view would
        // keep showing the old rows.
        this.categoryElements = categoryElements;
        fireTableDataChanged();
    }
}
