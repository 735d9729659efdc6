/*
 * Popup for a category cell that replaces the base item list with category, annotation, rule,
 * sort, select-all/copy, find and column-display groups divided by separators. addSort and
 * addSelectAll are inherited from DataViewCellPopup.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

@Copyright
public class DataViewCatCellPopup extends DataViewCellPopup
{

    public DataViewCatCellPopup(DataViewTable table, int x, int y)
    {
        super(table, x, y);
    }

    @Override
    protected void addMenuItems()
    {
        addToCategory();
        popup.addSeparator();
        addToAnnotation();
        popup.addSeparator();
        addRule();
        popup.addSeparator();
        addSort();
        popup.addSeparator();
        addSelectAll();
        addCopy();
        popup.addSeparator();
        addFind();
        popup.addSeparator();
        addDisplayColumns();
    }

}
