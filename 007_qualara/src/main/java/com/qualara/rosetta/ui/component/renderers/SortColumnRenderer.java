package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibilityHelper;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ui.SortIcon;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Renders a column header with an icon showing the sort state.
 *
 */
@Copyright(
"\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n" +
""
)
public class SortColumnRenderer extends DefaultTableCellRenderer {
    
    /** the image to display when data is sorted in descending order */
    public final Icon downIcon;

    /** the image to display when data is sorted in ascending order */
    public final Icon upIcon;

    /** the image to display when the sort column is neither ascending nor descending */
    public final Icon barIcon;

    /** Creates the sort column renderer */
    public SortColumnRenderer() {
        super();

        // Icons are sized three points below the header font, e.g. 9 for a 12-point font.
        int iconSize = getFont().getSize()-3;
        
        // icon kinds: 2 = down, 0 = up, 1 = bar
        downIcon = new SortIcon(iconSize, 2);
        upIcon = new SortIcon(iconSize, 0);
        barIcon = new SortIcon(iconSize, 1);

        // Text leads the icon so the sort arrow sits after the column name.
        setHorizontalAlignment(CENTER);
        setHorizontalTextPosition(LEADING);
        // Not opaque, so the header background shows through.
        setOpaque(false);
        setIcon(null);
    }

    /**
    * Sets the header border, the text and the sort icon for the column.
    */
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // use the table header border
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        // set cell string from value
        setText((value==null) ? "" : value.toString());

        // get sort icon for column
        Icon icon = getSortIcon(table, column);
        setIcon(icon);
        
        // Sets the accessible text from the raw value, since the icon alone says nothing to a
        // screen reader.
        AccessibilityHelper.setAccessibleText(this, value); 

        return this;
    }

    /**
     * Returns the icon to display for sorting the given column.
     * @param table the table containing the column
     * @param column the index of the column to render
     * @return the icon for the sort icon, or null
     */
    protected Icon getSortIcon(JTable table, int column) {
        TableModel model = table.getModel();
        Icon icon = null;
        try {
            if (model instanceof TableSorter) {
                TableSorter sorter = (TableSorter)model;
                
                // The view index is converted because columns may have been reordered by the user.
                if (table.convertColumnIndexToModel(column)==sorter.getSortColumn()) {
                    if (sorter.isAscending()) {
                        icon = upIcon;
                    }
                    else if (sorter.isDescending()) {
                        icon = downIcon;
                    }
                    else {
                        // The sort column is neither ascending nor descending.
                        icon = barIcon;
                    }
                }
            }
        }
        catch (Exception ex) {
            icon = barIcon;
        }


        // Null for unsorted columns or models that are not TableSorter, so no icon is shown.
        return icon;
    }
    
}
