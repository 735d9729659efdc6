/*
 * Renders column headers, and body cells, that hold either an Icon or text, and gives every column
 * a translated tooltip from a fixed list of seven entries indexed by column. Header calls, with
 * row -1, get the look-and-feel header background and a raised bevel. Body cells clear the
 * background, and for icons they expose the icon's description as the accessible name.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Jtable column header renderer that renders an icon and a tooltip
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class IconHeaderRenderer extends DefaultTableCellRenderer {

    /**
     * Indexed directly by column number, so the table may have at most seven columns and their
     * order must match this list.
     */
    private String[] toolTipHeader = new String[]{
        Translator.translate("DateLibraryLastPublished"),
        Translator.translate("ProjectLibrarypublishedFrom"),
        Translator.translate("NumberTypes"),
        Translator.translate("NumberTerms"),
        Translator.translate("NumberExcludes"),
        Translator.translate("NumberSynonyms"),
        Translator.translate("NumberSuffixes")
    };

    public IconHeaderRenderer() {
        // Opaque so the header background set below is actually painted.
        setOpaque(true);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        if (row == -1) {
            setBackground(UIManager.getColor("TableHeader.background"));
            Border b = new BorderUIResource.BevelBorderUIResource(BorderUIResource.BevelBorderUIResource.RAISED);
            setBorder(b);
            
            // An Icon value replaces the text; any other value shows its toString, and null shows
            // as empty.
            if (value instanceof Icon) {
                setText("");
                setIcon((Icon) value);
            } else {
                setIcon(null);
                if(value == null) {
                    setText("");
                } else {
                    setText(value.toString());
                }
            }
        } else {
            // A null background makes the component take its parent's background, which replaces
            // the selection colour set by the superclass.
            setBackground(null);

            if (value instanceof Icon) {
                setText("");
                setIcon((Icon) value);
                // Use the image description as the accessible name
                this.getAccessibleContext().setAccessibleName(((ImageIcon) value).getDescription());
                
            } else {
                setIcon(null);
                if (value == null) {
                    setText("");
                } else {
                    setText(value.toString());
                }
            }
        }

        // The tooltip is looked up by column number, so a column index of seven or more is out of
        // range.
        setToolTipText(toolTipHeader[column]);
        return this;
    }
}
