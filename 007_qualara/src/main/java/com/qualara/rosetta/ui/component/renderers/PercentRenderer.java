/*
 * Formats table cells holding Double values as a number with one decimal place, right-aligned and
 * followed by a trailing space.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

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
public class PercentRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object
            value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call applies selection, focus and color styling first; the text set below
        // then replaces its default string.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value != null) {
            // new decimal format, change this to configure
            DecimalFormat myFormat = new DecimalFormat("0.0");
            // A non-null value must be a Double, or this cast throws ClassCastException.
            double dValue = ((Double)value).doubleValue();
            // For 3.14159 this shows "3.1 " and for 42 it shows "42.0 ".
            setText(myFormat.format(dValue) + " ");
            setHorizontalAlignment(RIGHT);
        }
        return this;
    }
}
