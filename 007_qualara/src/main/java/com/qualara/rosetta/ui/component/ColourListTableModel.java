package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.AbstractListTableModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ColourListTableModel extends AbstractListTableModel {
    public static final int COLOUR_COLUMN = 1;

    /**
     * Creates a new ColourListTableModel
     *
     * @param defaultValues
     */
    public ColourListTableModel(List defaultValues) {
        super(defaultValues);
    }

    protected Object createDefaultEntry() {
        return Color.blue;
    }

    protected List createDefaultList() {
        return new ArrayList(0);
    }

    protected String[] createDefaultColumnNames() {
        return new String[] { " ", UILocale.getPropertyLabel("ColourListTableModel.color")};
    }

    public int getColumnCount() {
        return 2;
    }

    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        } else {
            return Color.class;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0) { // do not edit first column
            return false;
        } else {
            return true;
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) { // first column is only for index
            return UILocale.getMessage("Color_index", Integer.valueOf(rowIndex + 1));
        } else {
            return getList().get(rowIndex);
        }
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        //only set the value if it is from the color column
        if (columnIndex == COLOUR_COLUMN) {
            getList().set(rowIndex, (Color) aValue);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    public String getToolTipText(int row, int col) {
        if (col == 0) {
            return null;
        }

        Color colour = (Color) getValueAt(row, COLOUR_COLUMN);

        return colour.getRed() + ", " + colour.getGreen() + ", " + colour.getBlue();
    }
}
