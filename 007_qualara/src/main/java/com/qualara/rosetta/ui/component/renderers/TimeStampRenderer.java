/*
 * Renders table cells that hold a java.sql.Timestamp as month/day/year with a 12-hour clock, an
 * AM/PM marker and a time zone name, using the JVM default time zone. Any other value keeps the
 * text the default renderer produces for it. The alignment chosen at construction is applied only
 * when the value is a Timestamp.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Formats a Timestamp in the default timezone.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TimeStampRenderer extends DefaultTableCellRenderer {

    /**
     * Horizontal alignment for Timestamp cells; stays LEFT unless the one-argument constructor
     * supplies another value.
     */
    int alignment = SwingConstants.LEFT;

    /**
     * Default constructor.
     */
    public TimeStampRenderer() {
        super();
    }

    /**
     * Constructor with the given alignment.
     * 
     * @param alignment - alignment type
     */
    public TimeStampRenderer(int alignment) {
        super();
        // Expected to be a SwingConstants horizontal value such as LEFT, CENTER or RIGHT; it is
        // not checked here, and setHorizontalAlignment throws IllegalArgumentException for any
        // other value once a Timestamp is rendered.
        this.alignment = alignment;
    }

    /*
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
     * int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { // $codepro.audit.disable
        // The superclass sets the colors, border and toString text first, so non-Timestamp values
        // still show text and null shows an empty cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value != null && value instanceof Timestamp) {
            // Quoted slashes are literal, hh is the hour from 1 to 12, a is the AM/PM marker and z
            // is the short zone name; no zone is set on the formatter, so the default zone is
            // used.
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("MM'/'dd'/'yyyy hh:mm:ssa z"); //$NON-NLS-1$
            Timestamp ts = (Timestamp) value;
            setHorizontalAlignment(alignment);
            String text = formatter.format(ts);
            setText(text);
        }
        // Returns this one component, which the table reuses for every cell it paints.
        return this;
    }
}
