/*
 * Renders a pattern dialog cell as a label whose icon and colors depend on whether the cell text
 * is a target of the main panel's dictionary tree. Tree targets get the type icon and, when
 * unselected, the foreground color of the ProjType that the dictionary detail table maps the text
 * to. Other texts get no icon and the plain table colors. One label is reused for every cell, so
 * each branch sets icon, foreground and background again rather than relying on earlier values.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("")

public class PatternDialogTableRenderer  extends DefaultTableCellRenderer {

    private String              theText = null;

    private MainTextMiningPanel mainTextMiningPanel;

    private boolean             bCellSelected = false;

    private boolean             bSetFilterIcon = false;

    private boolean             bSetTypeIcon = false;

    private boolean             isCheckBoxSelected = true;

    private Color             m_backGroundColor             = UIManager.getColor("Table.background");

    private Color             m_foreGroundColor             = UIManager.getColor("Table.foreground");

    private Color             m_selectionBackgroundColor    = UIManager.getColor("Table.selectionBackground");

    private Color             m_selectedForegroundColor     = UIManager.getColor("Table.selectionForeground");
    
    private  Color              m_inactiveText                = UIManager.getColor("textInactiveText");
    
    boolean bState = false;
    
    
    public PatternDialogTableRenderer(MainTextMiningPanel mainTextMiningPanel)
    {           
        this.mainTextMiningPanel = mainTextMiningPanel;
        
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, 
            Object value,
            boolean isSelected, 
            boolean hasFocus, 
            int row, 
            int column) 
    {   
        // Returning before setValue leaves the label's text, icon and colors as the previously
        // rendered cell set them.
        if (value == null)
        {
            theText = "";
            return this;
        }
            
        theText = value.toString();
               
        if (mainTextMiningPanel.getDictTree().isTarget(theText))
        {
            if (isSelected)
            {
                setForeground(m_selectedForegroundColor);
                setBackground(m_selectionBackgroundColor);   
            }
            else
            {
                
                // The lookup uses the whole cell text as key; without a ProjType the text falls
                // back to the table foreground.
                ProjType projectTypeLocal = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(theText);
                if(projectTypeLocal != null)
                {
                    // Color(int) takes the type color as packed RGB and makes it opaque.
                    setForeground(new Color(projectTypeLocal.getTypeColor()));          
                    setBackground(m_backGroundColor);
                }
                else
                {
                    setForeground(m_foreGroundColor);          
                    setBackground(m_backGroundColor);
                }
            }
            
            // The icon is set whether or not the row is selected, so selection changes only the
            // colors of a target.
            setIcon(TheIcons.getTypeImageIcon());
        }
        else
        {
            // Clearing the icon is needed because the label is shared; otherwise an icon set for
            // an earlier target cell would appear here.
            setIcon(null);
            
            if (isSelected)
            {
                setForeground(m_selectedForegroundColor);
                setBackground(m_selectionBackgroundColor);   
            }
            else
            {
                setForeground(m_foreGroundColor);          
                setBackground(m_backGroundColor);
            }
        }

        // setValue puts the value's string form into the label's text; the colors and icon chosen
        // above stay.
        setValue(value);
        return this;
    }


}
