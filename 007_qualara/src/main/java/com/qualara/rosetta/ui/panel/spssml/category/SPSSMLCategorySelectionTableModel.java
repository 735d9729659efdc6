/*
 * Backs the category checkbox table with a two-column model over a fixed array of categories:
 * column 0 is a Boolean check state and column 1 is the category's display name. The check state
 * is not stored per row. It is derived from whether the category's id is in the inherited selected
 * collection, so rows are tracked by id rather than by position. setValueAt and selectAllRows add
 * or remove ids there and then fire table events so the view redraws.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.RowSelectionTableModel;

/** 
 * This is the table model which defines the category listing used on the spssml category selection panel.
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SPSSMLCategorySelectionTableModel
    extends RowSelectionTableModel
{
    /** The column which shows the category name */
    public static final int COLUMN_CAT_NAME = 1;

    /** Private member data ================================================== */
    private Category[] categories;

    /** Constructors ========================================================= */

    public SPSSMLCategorySelectionTableModel( Category[] categories )
    {
        // The array is kept as given and its order is the row order; getRowCount dereferences it,
        // so it must not be null.
        this.categories = categories;
    }

    @Override
    public int getRowCount()
    {
        return categories.length;
    }

    /** @see TableModel */
    @Override
    public Class getColumnClass( int columnIndex )
    {
        // Column 0 reports Boolean so JTable draws and edits it as a checkbox; any column past 1
        // falls back to Object.
        if ( columnIndex == 0 )
        {
            return Boolean.class;
        }
        else if ( columnIndex == COLUMN_CAT_NAME )
        {
            return String.class;
        }
        else
        {
            return Object.class;
        }
    }

    /** @see TableModel */
    @Override
    public Object getValueAt( int rowIndex, int columnIndex )
    {

        Object value = null;

        if ( rowIndex < getRowCount() )
        {

            Category category = getCategoryAt( rowIndex );
            switch (columnIndex)
            {
                case 0:
                    // A row is checked when its id is present, so two rows sharing an id always
                    // show the same state.
                    value = ( selected.contains( category.getId() ) ) ? Boolean.TRUE : Boolean.FALSE;
                    break;

                case COLUMN_CAT_NAME:
                    value = category.getDisplayName();
                    break;
            }
        }

        return value;
    }

    /**
     * Returns the category at the given position
     * 
     * @param rowIndex
     *            The position of the category
     * @return The category, or null if the position is out of range
     */
    public Category getCategoryAt( int rowIndex )
    {
        Category category = null;
        // Negative or too-large indexes give null instead of throwing.
        if ( rowIndex >= 0 && rowIndex < getRowCount() )
        {
            category = categories[rowIndex];
        }
        return category;
    }

    @Override
    protected void setColumnNames()
    {
        // Header labels come from localized resources in column order, with the checkbox column
        // first and the name column second.
        columnNames = new String[] { UILocale.getLabel( "SPSSMLCategoryPanel.checkBocColName" ),
                UILocale.getLabel( "SPSSMLCategoryPanel.catColumeName" ) };
    }

    @Override
    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
        if ( columnIndex == 0 )
        {
            Category category = getCategoryAt( rowIndex );
            // Only the exact Boolean.TRUE instance adds the id; any other value, null included,
            // removes it.
            if ( aValue == Boolean.TRUE )
                selected.add( category.getId() );
            else
                selected.remove( category.getId() );
            fireTableCellUpdated( rowIndex, columnIndex );
        }
    }

    @Override
    public void selectAllRows()
    {
        for ( int i = 0; i < categories.length; i++ )
        {
            Category category = categories[i];
            // Null entries and categories without an id are skipped; ids that are already selected
            // stay, and nothing is removed here.
            String categoryID = (category != null) ? category.getId() : null;
            if ( categoryID != null )
            {
                selected.add( categoryID );
            }
        }
        // One whole-table event stands in for per-cell events because any row may have changed.
        fireTableDataChanged();
    }
}
