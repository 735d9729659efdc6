/*
 * Draws Boolean cells in several tables as a centred JCheckBox. The one instance is reconfigured
 * for each cell: its background by selection, its vertical alignment by table type and row height,
 * and its checked state by the value's string form. getState and setState wrap the check box's
 * selected flag.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Boolean renderer, used by various tables
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class GenericCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    boolean bState = false;
    private Color windowTextColor;
    private Color windowBackgroundColor;
    private Color highlightBackgroundColour;
    private Color highlightForegroundColour;
    /**
     * Fixed blue background for selected cells, used instead of the desktop highlight colours read
     * in the constructor.
     */
    private Color checkBoxBackground = new Color(0, 156, 255);

    public GenericCheckBoxRenderer() {

        // These desktop properties can be null where the desktop does not supply them, which
        // leaves the background unset for unselected cells.
        windowTextColor = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.textColor");
        windowBackgroundColor = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.backgroundColor");
        highlightBackgroundColour = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightColor");
        highlightForegroundColour = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightTextColor");

        setBackground(SystemColor.window);

    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean bf,
            int r, int c) {
        
        // The background is set before the null check, so an empty cell still shows whether it is
        // selected.
        if (isSelected) {            
            this.requestFocus();
            setBackground(checkBoxBackground);
        } else {
            setBackground(windowBackgroundColor);
        }
        
        if (value == null) {
            return this;
        }
        
        // In suffix and substitution tables, rows taller than 16 pixels put the box at the top
        // instead of the middle; other tables keep the alignment last set.
        if (table instanceof SuffixTable) {
            if (table.getRowHeight(r) > 16) {
                setVerticalAlignment(SwingConstants.TOP);
            } else {
                setVerticalAlignment(SwingConstants.CENTER);
            }
        } else if (table instanceof JTableSubstitutionBean) {
            if (table.getRowHeight(r) > 16) {
                setVerticalAlignment(SwingConstants.TOP);
            } else {
                setVerticalAlignment(SwingConstants.CENTER);
            }
        }
        
        setHorizontalAlignment(SwingConstants.CENTER);
        // Only a value whose toString is exactly "true" checks the box, so Boolean.TRUE and the
        // string "true" both do.
        if (value.toString().equals("true")) {
            setSelected(true);
        } else {
            setSelected(false);
        }
        
        return this;
    }

    public boolean getState() {
        return isSelected();
    }

    public void setState(boolean value) {
        setSelected(value);
    }
}
