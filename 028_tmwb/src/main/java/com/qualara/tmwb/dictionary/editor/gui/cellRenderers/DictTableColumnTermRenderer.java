/*
 * Draws one term cell of a dictionary table. getTableCellRendererComponent stores per-cell state
 * in fields, and paintComponent, which never calls the superclass painter, draws that state by
 * hand. The configure step must run before each paint, because one renderer instance is shared by
 * all cells and its fields are overwritten on every call. Text color comes from the type node the
 * table maps the term to, or else from the project's default color. Painting fills the background,
 * draws a target or term icon, draws the text plain, struck through or highlighted, and adds a
 * blue outline while a selected cell is dragged.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DictTableColumnTermRenderer extends DefaultTableCellRenderer 
{
	/**
	 * Per-cell state written by getTableCellRendererComponent and read by paintComponent.
	 */
	private String theText = null;
	private boolean bCellSelected = false;
	private boolean isDragging = false;
    private boolean bStrikeThru = false;
    
	/**
	 * Look-and-feel table colors read once at construction; of these, only foreGroundColor is
	 * replaced per cell, with the type-based color.
	 */
	private Color backGroundColor = UIManager.getColor("Table.background");
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");


	private JTableBean theTable;

    /** The main text mining panel. */
    private MainTextMiningPanel mainTextMiningPanel = null;

    
    /**
     * True when the cell text is empty, so paintComponent draws no icon and starts the text at x =
     * 0.
     */
    private boolean blankRow = false;
    
    // The next two are used for Drag and Drop
    private BasicStroke basicStrokeDash = new BasicStroke(2f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {4.0f, 4.0f}, 0.0f);
    /**
     * Solid 2-pixel stroke for three sides of the drag outline; the dashed stroke above, 4 pixels
     * on and 4 off, is for the top edge.
     */
    private BasicStroke basicStroke = new BasicStroke(2f);
    
    
	/**
	 * Constructor for DictTableColumnTermRenderer
	 */
	public DictTableColumnTermRenderer(MainTextMiningPanel mainTextMiningPanel)
	{
		super();
        this.mainTextMiningPanel = mainTextMiningPanel;
	}
	
	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean bCellSelected, boolean hasFocus, int row, int column) 
	{
        // Reset on each call, since the fields still hold the previous cell's values.
        blankRow = false;
        bStrikeThru = false;

		// The table must be a JTableBean; it supplies the dragging state and the term-to-node
		// lookup, and any other JTable fails this cast.
		theTable = (JTableBean) table;
		
		this.bCellSelected = bCellSelected;
		
		// A null value returns before the superclass setup, so only theText is cleared;
		// paintComponent later turns it into a single space.
		if ( value == null )
		{
			theText = "";
			return this;
		}
        
		super.getTableCellRendererComponent(table, value, bCellSelected, hasFocus, row, column);
		
        // Replaces the table font with the panel's main font on every call.
        setFont(mainTextMiningPanel.getMainFont());
        
		theText = value.toString();
		
		// Dragging counts only for a selected cell, so an unselected cell never keeps a dragging
		// flag from an earlier call.
		if(bCellSelected)
            isDragging = theTable.isDragging();
        else
            isDragging = false;
        
        if(theText.equals(""))
        {
            blankRow = true;
        }
        else
        {
			// Set the foregroud color based on the type
			ProjType nodeForValue = theTable.getNodeFromHashTable(theText);
			
			// A node marked to use its parent's color, or no node at all, gets the project's
			// default type color; otherwise the node's own color is used when default type colors
			// are enabled, else the system text color. For example, an unmapped term with default
			// color 0xFF0000 is drawn red.
			if(nodeForValue != null) 
			{
                if (nodeForValue.isUseParentColor()) 
				{
                    // if parent has no color this does not matter
					foreGroundColor = new Color(mainTextMiningPanel.getProject().getDefaultTypeColor());
                } 
				else 
				{
					if (mainTextMiningPanel.getUseDefaultTypeColors() == true) { 
							foreGroundColor = new Color(nodeForValue.getTypeColor()); 
					} else {
						foreGroundColor = SystemColor.textText;
					}
				}
			} 
			else 
			{
				foreGroundColor = new Color(mainTextMiningPanel.getProject().getDefaultTypeColor());
			}
			
         }
        // paintComponent draws theText itself, so this only keeps the label's own text in step
        // with it.
        this.setText(theText);
        
		return this;
	}


    public void paintComponent(Graphics g)
    {

        // Variables for the sizes
        Dimension size = this.getSize();
        int textLeft = 0;
        int iconLeft = 0;

        FontMetrics fm = g.getFontMetrics();
        // The baseline centers the maximum ascent and descent: for height 20, ascent 12 and
        // descent 4 it is 20/2 - 4/2 + 12/2 = 14, in integer division.
        int ascent = fm.getMaxAscent();
        int descent = fm.getMaxDescent();
        // Calculate the y position (in pixels) of the baseline.
        int baseLine = this.getSize().height / 2 - descent / 2 + ascent / 2;

        g.setFont(this.getFont());

        // Apply the desktop's font rendering hints
        Graphics2D g2d = (Graphics2D) g;

        // The desktop may supply no text hints, so they are added only when the toolkit returns
        // them.
        Map hints = (Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        if (hints != null) 
        {
            g2d.addRenderingHints(hints);
        }

        
        // Paint the Grid - Draw Background Color
        if ((bCellSelected == true) && !(isDragging))
        {
            // Selection colors apply only when not dragging, so a dragged cell keeps its normal
            // colors under the blue outline.
            g.setColor(selectionBackgroundColor);
        }
        else
        {
            g.setColor(backGroundColor);
        }
        g.fillRect(0, 0, size.width, size.height);

        if ((bCellSelected == true) && !(isDragging))
        {
            g.setColor(selectedForegroundColor);
        }
        else
        {
            g.setColor(foreGroundColor);
        }

        if(theText.length() <= 0)
        {
            // An empty text becomes one space so the drawing below always has at least one
            // character.
            theText = " ";
        }
        
        if(blankRow)
        {
            g2d.drawString(theText, 0.0f, baseLine);
        }
        else
         {           
             // Targets in the substitution table get the target icon and every other term gets the
             // term icon, both drawn at the cell's top-left corner.
             if(mainTextMiningPanel.getSubstitutionTable().isTarget(theText, true))
             {
                 // Draw the Target icon.
                 g.drawImage(TheIcons.getTargetIcon(), iconLeft, 0, null);
             }
             else
             {
                 // Draw the leaf (Term) Icon
                g.drawImage(TheIcons.getTermIcon(), iconLeft, 0, null);
             }
            
              // Now let the text know where it can start.
             iconLeft += 20;
             // The text starts 20 pixels to the right, past the icon column.
             textLeft += 20;
            
            String aString = mainTextMiningPanel.getHighlightString();
            // Highlighting applies only when it is switched on and the term equals the highlight
            // string exactly.
            if((mainTextMiningPanel.getBooleanHighlight() == true) && (aString != null) && (aString != "") && (theText.equals(aString)))
            {
                // The highlight background is rendered as a text attribute
                // so that it spans exactly the drawn word.
                int len2 = theText.length();
                // Now render the text antialiased
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
                AttributedString aString2 = new AttributedString(theText);
                aString2.addAttribute(TextAttribute.FONT, getFont());
                
                if(mainTextMiningPanel.getExcludeTable().isTargetSelected(theText))
                {
                    aString2.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, theText.length());
                }
                
                // The highlight background covers just the drawn characters, and the text is
                // forced to black over it whatever the type or selection color.
                aString2.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, len2);
                aString2.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, len2);
                // Finally do the actual drawing
                g2d.drawString(aString2.getIterator(), (float) textLeft, (float) baseLine);

                if(isDragging)
                {
                    drawDragOutline(g2d, size);
                }
                
                // This branch returns early, which is why it draws the drag outline itself.
                return;
            }
            else if(mainTextMiningPanel.getExcludeTable().isTargetSelected(theText) || bStrikeThru)
            {
                // Now render the text antialiased
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
                // Terms selected in the exclude table are drawn antialiased and struck through, in
                // the type or selection color chosen above.
                AttributedString aString2 = new AttributedString(theText);
                aString2.addAttribute(TextAttribute.FONT, getFont());
                aString2.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, theText.length());
                
                
                // Finally do the actual drawing
                g2d.drawString(aString2.getIterator(), (float) textLeft, (float) baseLine);
            }
            else
            {
                // Ordinary terms use a plain drawString with the color set above.
                g2d.drawString(theText, (float) textLeft, (float) baseLine);
            }
        }
        
        // Drawn last so the outline sits on top of the icon and text.
        if(isDragging)
        {
            drawDragOutline(g2d, size);
        }
        
        
    }

    /**
     * Outlines the cell in blue: a solid line down the right side, along the bottom and up the
     * left, then a dashed line across the top, inset one pixel from the top and left edges.
     */
    private void drawDragOutline(Graphics2D g, Dimension size)
    {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        GeneralPath lowerPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        g.setColor(Color.BLUE);
        
        path.moveTo(size.width, 1);
        
        path.lineTo(size.width, size.height - 1);
        
        path.lineTo(1, size.height - 1);
        
        path.lineTo(1, 1);
        
        lowerPath.moveTo(1, 1);
        lowerPath.lineTo(size.width, 1);
        
        g.setStroke(this.basicStroke);
        g.draw(path);
        g.setStroke(this.basicStrokeDash);
        g.draw(lowerPath);
    }
}
