/*
 * Renders a table cell as a check box at the top of a panel, and one panel with one check box is
 * reused for every cell it draws. A cell's value ticks the box only when its string form is
 * exactly "true". Selection or focus switch the check box background to the table's selection
 * color. getState and setState read and write that same shared check box, so they see whatever the
 * last render or the last setState left there.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

@Copyright("")

public class PanelCheckBoxRenderer extends JPanel implements TableCellRenderer{

    private Color             m_backGroundColor               = UIManager.getColor("Table.background");

    private Color             m_foreGroundColor               = UIManager.getColor("Table.foreground");

    private Color m_selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");

    private Color             m_selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    
    private Color               m_inactiveText                  = UIManager.getColor("textInactiveText");
    
    boolean bState = false;
    JCheckBox checkBox = new JCheckBox();
    public PanelCheckBoxRenderer()
    {           
        setBackground(SystemColor.window);
        this.setLayout(new BorderLayout());
        // NORTH keeps the check box at its preferred height at the top of the cell; a taller row
        // leaves empty panel below it.
        add(checkBox, BorderLayout.NORTH);
    }    
    @Override
    public Component getTableCellRendererComponent(JTable table, 
            Object value,
            boolean isSelected, 
            boolean hasFocus, 
            int row, 
            int column) 
    {   
        if (isSelected || hasFocus)
        {
            checkBox.setBackground(m_selectionBackgroundColor);
        }
        else
        {
            checkBox.setBackground(m_backGroundColor);
        }
        
        // A null value updates only the background; the tick stays as the previously rendered cell
        // left it, because the check box is shared.
        if (value == null)
        {            
            return this;
        }
            
        // Comparing string forms means Boolean.TRUE and the String "true" both tick the box, while
        // "TRUE" or any other value clears it.
        if((value.toString()).equals("true"))
        {
            checkBox.setSelected(true);
        }
        else
        {
            checkBox.setSelected(false);
        }
        return this;                
    }  

    
    public boolean getState()
    {
        return checkBox.isSelected();
    }
    
    public void setState(boolean state)
    {
        checkBox.setSelected(state);
    }
}
