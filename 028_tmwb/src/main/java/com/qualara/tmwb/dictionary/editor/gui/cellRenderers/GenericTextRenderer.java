/*
 * Paints plain text cells for several tables by hand. getTableCellRendererComponent stores the
 * cell text, the table font, the selection, and whether the row's check box is on. paintComponent
 * then fills the background, picks an inactive, selected or normal text colour, and draws the
 * text, highlighting an exact match of the panel's search string. The check-box column is 0 for a
 * SuffixTable and 1 otherwise, and a JTableBean is always treated as enabled.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

    /** 
     * 	Regular text renderer used by various tables
     */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class GenericTextRenderer extends DefaultTableCellRenderer
{
    private String theText = null;
    boolean bCellSelected = false;
    boolean bSetFilterIcon = false;
    boolean bSetTypeIcon = false;
    /**
     * False dims the text to the inactive colour, even on a selected row.
     */
    boolean isCheckBoxSelected = true;
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * The table font is added to the highlighted AttributedString, so highlighted text draws in
     * the table's font.
     */
    private Font font;
    
    
    public GenericTextRenderer(MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel; 
    }
    
    public Component getTableCellRendererComponent(JTable table,
        Object value,
        boolean isSelected,
        boolean bF,
        int r, int c)
    {
        super.getTableCellRendererComponent(table, value, isSelected, bF, r, c);
        
        font = table.getFont();
        if(value!=null)
            {
            // toString lets any value type render; null becomes "" so paintComponent can call
            // equals on it.
            this.theText = value.toString();
            }
        else
            {
            theText = "";
            }
        
        this.bCellSelected = isSelected;
	    
        int checkBoxColumn = 1;
	    if(table instanceof SuffixTable)
		    {
		    checkBoxColumn = 0;
		    }
	    
        // JTableBean tables skip the check-box lookup and always paint as enabled.
        if(table instanceof JTableBean)
	        {
    	    isCheckBoxSelected = true;
	        }
	    else
	        {
            // Reads the check box through the table in view coordinates and compares its string
            // form to "true"; the value must not be null.
            String checkBoxValue = table.getValueAt(r,checkBoxColumn).toString();
    	    if(checkBoxValue.equals("true"))
    		    {
        	    isCheckBoxSelected=true;
    		    }
    	    else
    		    {
    		    isCheckBoxSelected=false;
    		    }
	        }
            
        setText(theText);
        return this;
    }

    
	/**
	 * Drops the panel reference, so paintComponent, which dereferences the panel, must not run
	 * afterwards.
	 */
	public void dispoae()
        {
        mainTextMiningPanel = null;
        }

    public void paintComponent(Graphics g)
	{
	    Graphics2D g2d = (Graphics2D)g;
	    Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");

	    if (desktopHints != null) 
		    {
		    g2d.addRenderingHints(desktopHints);
		    }
	
	    Dimension size = getSize();
        int offset = 3;
	    FontMetrics fontMetrics = g.getFontMetrics();	    
	    int ascent = fontMetrics.getMaxAscent();
	    int descent = fontMetrics.getMaxDescent();
	    // Centres the baseline with integer division: for height 18, ascent 12 and descent 3, it
	    // gives 9 - 1 + 6 = 14.
	    int yposition = getSize().height / 2 - descent / 2 + ascent / 2;

	    if(bCellSelected)
		    {
		    g.setColor(selectionBackgroundColor);	
		    }
	    else
    	    {
	        g.setColor(backGroundColor);
    	    }
	    g.fillRect(0,0,size.width,size.height);

	    // OK now we have the background Colour lets handle the foreground
	    if(!isCheckBoxSelected)
		    {
    		// Disabled rows use the inactive colour even when selected, so the enabled state
    		// outranks the selection.
    		g.setColor(inactiveText);    
	    	}
	    else
        	{
	        if(bCellSelected)
        		{
            		g.setColor(selectedForegroundColor);	
            		}
	        else
        		{
            		g.setColor(foreGroundColor);
	        	}
    	    }
    	    
	    String searchString =  mainTextMiningPanel.getHighlightString();
	    // Only text equal to the search string is highlighted. The whole text is drawn with the
	    // panel's highlight background and black text, which replaces the colour chosen above.
	    if(mainTextMiningPanel.getBooleanHighlight()&&(searchString!=null)&&(searchString!="")&&(theText.equals(searchString)))
		    {
		    int textLength = theText.length();
		    AttributedString text = new AttributedString(theText);
		    text.addAttribute(TextAttribute.FONT, font);
		    text.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, textLength);
		    text.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, textLength);
		    g2d.drawString(text.getIterator(),(float)offset,(float)yposition);
		    }
	    else
		    {
		    if(this.theText.equals("Organization"))
			    {
			    int ii = 1;
			    }
		    // The normal path draws in the colour chosen above, 3 pixels from the left edge.
		    g2d.drawString(theText,offset,yposition);
		    }
	}
}
