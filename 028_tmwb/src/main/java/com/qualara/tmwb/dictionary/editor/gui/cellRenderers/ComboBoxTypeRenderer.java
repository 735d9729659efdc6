/*
 * Renders each combo box or list entry as its text behind one leading space, filling the row with
 * the list's selection colors when selected and leaving it transparent otherwise.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ComboBoxTypeRenderer extends DefaultListCellRenderer
{
    public ComboBoxTypeRenderer()
    {
        super();
        // Only a starting value; every render call below sets opacity again for the entry being
        // drawn.
        setOpaque(true);
    }
    
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        // The leading space keeps text off the left edge, and a null entry shows as empty text.
        if(value != null)
            setText(" " + value.toString());
        else
            setText("");
        
        if (isSelected) 
        {
            setOpaque(true);
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } 
        else 
        {
            // Unselected entries are transparent, so whatever lies behind the renderer shows
            // through instead of a filled background.
            setOpaque(false);
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
	}
}
