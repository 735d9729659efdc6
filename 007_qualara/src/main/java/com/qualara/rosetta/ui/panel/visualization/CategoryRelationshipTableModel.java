package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.io.FileUtil;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

@Copyright(
"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Vendor Products: Example Product\r\n"
        + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class CategoryRelationshipTableModel extends DefaultTableModel
{

    // Localized column names
    private static final String COL_NAMES[] = new String[] { UILocale.getLabel("CatRelationship.count"),
            UILocale.getLabel("CatRelationship.cat1"), UILocale.getLabel("CatRelationship.cat2") };

    public final static int CATEGORY_COUNT = 0;

    public final static int CATEGORY_1 = 1;

    public final static int CATEGORY_2 = 2;

    // Class object types for each column
    private final Class CLASS_TYPES[] = new Class[] { Integer.class, String.class, String.class };

    private CategoryRelationship categoryRelationship;

    // 0 = full path, 1 = short path, 2 = bottom category only
    private int categoryDisplayOption = 0;

    public CategoryRelationshipTableModel()
    {
        this(null);
    }

    public CategoryRelationshipTableModel(CategoryRelationship categoryRelationship)
    {
        // A row count of 0 is passed here, but getRowCount is overridden and the rows come from
        // categoryRelationship, not from DefaultTableModel's storage.
        super(COL_NAMES, 0);
        this.categoryRelationship = categoryRelationship;
    }

    /**
     * Returns the number of category relationships.
     * 
     * @return The number of category relationships
     */
    public int getRowCount()
    {
        return getCatagoryCount();
    }

    /** Get count of from/to category pairs */
    protected int getCatagoryCount()
    {
        // When no relationship is set the table is empty: zero rows.
        return categoryRelationship != null ? categoryRelationship.getFromToInfos().length : 0;
    }

    /**
     * Returns the number of columns in the table
     * 
     * @return the number of columns in the table
     */
    public int getColumnCount()
    {
        return COL_NAMES.length;
    }

    /**
     * Returns the value in the current cell
     * 
     * @param row
     *            The row of the table desired
     * @param col
     *            The column desired
     */
    public Object getValueAt(int row, int col)
    {
        if (categoryRelationship != null)
        {
            // Rows come from the list form while the count comes from the array form, so both must
            // hold the same entries in the same order.
            ArrayList fromToInfos = categoryRelationship.getFromToInfosList();
            if (fromToInfos != null && fromToInfos.size() > 0)
            {
                CategoryRelationship.FromToInfo fromToInfo = (CategoryRelationship.FromToInfo) fromToInfos.get(row);
                switch (col)
                {
                case CATEGORY_COUNT:
                    return fromToInfo.getCommonResponsesCount();
                case CATEGORY_1:
                    return formatCategoryColText(fromToInfo.getFromCase());
                case CATEGORY_2:
                    return formatCategoryColText(fromToInfo.getToCase());
                }
            }
        }
        // Returned when there is no data or for a column outside 0 to 2.
        return null;
    }

    private Object formatCategoryColText(CategoryRelationship.CategoryCase categoryCase)
    {
        // Cell text is the category ID, shortened according to the display option, then put
        // together with its frequency by the localized message.
        int frequency = categoryCase.getFrequency();
        String text = categoryCase.getID();
        // Option 0, or any other value, leaves the full ID.
        if (categoryDisplayOption == 1)
            text = FileUtil.getShortFileName(text);
        else if (categoryDisplayOption == 2)
            text = FileUtil.getBaseNameAndExtension(text);
        String[] params = { text, "" + frequency };
        return UILocale.getMessage("CategoryRelationship.fromToCategoryCol", params);
    }

    /**
     * Returns the name of the column
     * 
     * @param col
     *            The column
     */
    public String getColumnName(int col)
    {
        // A col outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return COL_NAMES[col];
    }

    /**
     * Returns the class type of the column
     * 
     * @param col
     *            The column
     */
    public Class getColumnClass(int col)
    {
        return CLASS_TYPES[col];
    }

    /**
     * Returns true if the cell can be edited
     * 
     * @param rowIndex
     *            the row of the cell
     * @param columnIndex
     *            the column of the cell
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Every cell is read-only.
        return false;
    }

    /**
     * Expects 0, 1 or 2. Other values are stored but render as the full path.
     */
    public void setCategoryDisplayOption(int option)
    {
        this.categoryDisplayOption = option;
    }

    public int getCategoryDisplayOption()
    {
        return categoryDisplayOption;
    }

    // Removes references and resources
    public void dispose()
    {
        if (categoryRelationship != null)
        {
            categoryRelationship = null;
        }
    }

}
