/*
 * Sortable table that lists category relationships for one application. Each time data arrives
 * through setCategoryRelationships or processCategoryEvent, a new CategoryRelationshipTableModel
 * is built around the stored relationship and installed with setSortTableModel. The model is later
 * reached through the table sorter's getModel, and the panel uses it to change the display option.
 * Columns resize together, and selection is limited to one contiguous range of rows.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.SortBaseTable;
import com.qualara.rosetta.ui.model.TableSorter;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@Copyright(
"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Vendor Products: Example Product\r\n"
        + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class CategoryRelationshipTable extends MainWindowSortTable
{

    /**
     * Kept so that category change events can refresh this same relationship and rebuild the
     * model; it is null until data is set.
     */
    private CategoryRelationship categoryRelationship;

    public CategoryRelationshipTable(int applicationID)
    {
        super(applicationID);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // One contiguous block only: rows 2 to 5 can be selected together, but rows 2 and 5 alone
        // cannot.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    }

    /** Column widths are left at their defaults */
    protected void initColSizes()
    {
    }

    /**
     * Each call installs a new model, which starts with display option 0, the full path.
     */
    public void setCategoryRelationships(CategoryRelationship categoryRelationship)
    {
        this.categoryRelationship = categoryRelationship;
        setSortTableModel(new CategoryRelationshipTableModel(categoryRelationship));
    }

    /**
     * Installs text renderers for the two category columns
     */
    protected void initColRenderers()
    {
        // The cast assumes the default column model. Indexes 1 and 2 are the model's CATEGORY_1
        // and CATEGORY_2 columns; the count column 0 keeps whatever renderer it already has.
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();

        TableColumn tc = tcm.getColumn(1);
        tc.setCellRenderer(new SortBaseTable.GenericTextRenderer());
        tc = tcm.getColumn(2);
        tc.setCellRenderer(new SortBaseTable.GenericTextRenderer());
    }

    /**
     * Refreshes the category relationship data when a category changes
     * 
     * @param categoryEvt
     *            The category change event that has occured.
     */
    public void processCategoryEvent(CategoryChangeEvent categoryEvt)
    {
        // Events are ignored until data has been set. After that, the relationship reloads its
        // data and a new model replaces the old one, again starting at display option 0.
        if (categoryRelationship != null)
        {
            categoryRelationship.refreshData();
            setSortTableModel(new CategoryRelationshipTableModel(categoryRelationship));
        }
    }

    /** Get the table model */
    protected CategoryRelationshipTableModel getCategoryRelationshipTableModel()
    {
        TableSorter tableSorter = getTableSorter();
        // Returns null until a model has been installed through the sorter; the cast holds because
        // this class installs only CategoryRelationshipTableModel instances.
        return tableSorter != null ? (CategoryRelationshipTableModel) getTableSorter().getModel() : null;
    }

    // Removes references and resources
    public void dispose()
    {
        // Drops the relationship reference first, then disposes the current model, which clears
        // that model's own reference to the relationship.
        if (categoryRelationship != null)
        {
            categoryRelationship = null;
        }
        CategoryRelationshipTableModel categoryRelationshipTableModel = getCategoryRelationshipTableModel();
        if (categoryRelationshipTableModel != null)
        {
            categoryRelationshipTableModel.dispose();
            categoryRelationshipTableModel = null;
        }
    }
}
