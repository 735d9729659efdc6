/*
 * Paints each cell of the exclude table's exclude column by hand instead of through the label's
 * own painting. getTableCellRendererComponent only stores per-cell state in fields: the text, the
 * selection, whether a drag is in progress, whether the row's column-1 check box is on, and
 * whether the row's exclude entry is a ProjExcludeType. paintComponent, which Swing calls
 * afterwards on the same shared instance, reads those fields. It fills the background, picks an
 * icon and a text colour from the panel's dictionary tree or tables, draws the text with an
 * optional search highlight, and adds a drag outline. Because one instance serves every cell,
 * painting always sees whatever the most recent call stored.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  Text renderer for the exclude column of the exclude table
 *
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExcludeTableColumnExcludeRenderer extends DefaultTableCellRenderer
    {

    /**
     * Text of the cell being rendered; a null value becomes "" so paintComponent can call equals
     * and length on it.
     */
    private String theText = null;
    private JTableExcludeBean theTable;
    private boolean bCellSelected = false;
    /**
     * True only when the cell is selected and the table reports a drag; it keeps the normal
     * background and makes paintComponent add the blue outline.
     */
    private boolean isDragging = false;
    /**
     * Mirrors the Boolean in model column 1 for the row; false paints the text in the inactive
     * colour.
     */
    private boolean isCheckBoxSelected = true;
    /**
     * Colours are read from UIManager once per instance, so a later look-and-feel change does not
     * reach an existing renderer.
     */
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");
    private MainTextMiningPanel mainTextMiningPanel = null;    
    /**
     * True when the row's exclude entry is a ProjExcludeType; paintComponent then draws the type
     * icon and colours the text from the dictionary tree.
     */
    private boolean isType = false;
	
	/**
	 * Both strokes are built once in the constructor and reused by drawDragOutline: solid for
	 * three sides, dashed for the top edge.
	 */
	private BasicStroke basicStrokeDash;
	private BasicStroke basicStroke;

	public ExcludeTableColumnExcludeRenderer(MainTextMiningPanel mainTextMiningPanel)
        {
		// Width 2.0 matches the solid stroke; the dash array {4, 4} gives 4-pixel dashes with
		// 4-pixel gaps, starting at phase 0.
		basicStrokeDash = new BasicStroke (2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {4.f, 4.f}, 0.0f);
		basicStroke = new BasicStroke (2.0f);
		this.mainTextMiningPanel = mainTextMiningPanel; 
        }
	
	/**
	 * Records what paintComponent needs and returns this renderer; the text passed to setValue
	 * only feeds the label's defaults, since painting is done by hand.
	 */
	public Component getTableCellRendererComponent(JTable table,
	    Object value,
	    boolean isSelected,
	    boolean bF,
	    int r, int c)
        {
	    super.getTableCellRendererComponent(table, value, isSelected, bF, r, c);
	    // Reset first so a null-valued cell does not inherit the type flag of the previous cell.
	    isType = false;
	    // Requires the table to be a JTableExcludeBean and its model an ExcludeTableModel; the
	    // casts throw ClassCastException otherwise.
	    theTable = (JTableExcludeBean)table;
	    bCellSelected = isSelected;
                
        // A null value paints as empty text, and the method returns before the model is read.
        if(value==null)
	        {
	        theText = "";
	        setValue("");
            return this;
	        }
        
        // Drag state is taken only for selected cells; unselected cells clear it, so they never
        // get the outline.
        if(isSelected)
            {
            isDragging = theTable.isDragging();
            }
        else
            {
            isDragging=false;
            }

        ExcludeTableModel etm = (ExcludeTableModel)table.getModel();
        // The row's exclude entry decides the icon: a ProjExcludeType marks a type exclude, and
        // anything else is handled as a term or plain text.
        if(etm.getRow(r).getExclude() instanceof ProjExcludeType)
	        {
	        isType = true;
	        }
	    

	    theText = (String)value;
	    // Column 1 of the model holds the row's check box as a Boolean, which is unboxed here.
	    boolean isSelected1 = (Boolean)etm.getValueAt(r,1);
	    if(isSelected1)
	        {
	        isCheckBoxSelected=true;
	        }
	    else
	        {
	        isCheckBoxSelected=false;
	        }
        setValue(theText);
	return this;
        }

	/**
	 * Paints in a fixed order: background, then icon and text colour, then text, then the drag
	 * outline. fillRect comes first because it would cover anything drawn before it.
	 */
	public void paintComponent(Graphics g)
	{
        Dimension size = getSize();
        Graphics2D g2d = (Graphics2D)g;
        // Desktop font hints, such as the platform's text antialiasing setting, are added when the
        // toolkit supplies them.
        Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");

        if (desktopHints != null) 
            {
            g2d.addRenderingHints(desktopHints);
            }
        
        boolean isHighlighted = false;
        // xOffset is the text's left edge and grows by 20 when an icon takes the left of the cell;
        // xLocation is where the icon is drawn.
        int xOffset = 3;
        int xLocation = 0;

        FontMetrics fontMetrics = g.getFontMetrics();
	    int ascent = fontMetrics.getMaxAscent();
	    int descent = fontMetrics.getMaxDescent();
	    // Centres the baseline with integer division: for height 20, ascent 13 and descent 4, it
	    // gives 10 - 2 + 6 = 14.
	    int yposition = getSize().height / 2 - descent / 2 + ascent / 2;

        // A selected cell that is being dragged keeps the normal background, so the outline is its
        // only drag cue.
        if(bCellSelected&&(!isDragging))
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
		    g.setColor(inactiveText);    
		    }
	    else
		    {
		    g.setColor(foreGroundColor);
		    }
	    
	    // Type exclude: the cell text is looked up in the dictionary tree's typeHashTable, and the
	    // matching node's type colour is used, falling back to the table foreground when nothing
	    // matches.
	    if(this.isType)
		    {
		    // The icon is drawn at the top-left corner without scaling to the row height.
		    g.drawImage(TheIcons.getTypeIcon(),xLocation ,0,null);
            xOffset += 20;
     	    if(!isCheckBoxSelected)
    		    {
        		g.setColor(inactiveText);    
            	}
	        else 
    	        {
        	    // Precedence is inactive colour first, then selection colour, then the type's own
        	    // colour.
        	    if(bCellSelected&&(!isDragging))
                    {
                    g.setColor(selectedForegroundColor);    
                    }
        	    else
        	        {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)mainTextMiningPanel.getDictTree().typeHashTable.get(theText);
                    if(child!=null)
                	    {
                	    g.setColor(((NodeData)child.getUserObject()).getTypeColor());
                	    }
                	else
                	    {
            		    g.setColor(foreGroundColor);    
                	    }
        	        }
	            }
	    }
 	else
	    {
	    // Text that is a target in the substitution table gets the target icon; otherwise text
	    // known to the detail table gets the term icon. The substitution check wins when both
	    // apply.
	    if(mainTextMiningPanel.getDictDetailTable().isTarget(theText)||mainTextMiningPanel.getSubstitutionTable().isTarget(theText,true))
		    {
		    if(mainTextMiningPanel.getSubstitutionTable().isTarget(theText,true))
			    {
			    g.drawImage(TheIcons.getTargetIcon(),xLocation ,0,null);
			    }
		    else
			    {
			    g.drawImage(TheIcons.getTermIcon(),xLocation ,0,null);
			    }
		
            xOffset += 20;
     	    xLocation += 20;
		
     	    if(!isCheckBoxSelected)
    		    {
        		g.setColor(inactiveText);    
            	}
 		    else
        	    {
        	    if(bCellSelected&&(!isDragging))
                    {
	                g.setColor(selectedForegroundColor);    
                    }
        	    else
        	        {
		            // The term's type supplies the colour; a type set to use its parent's colour
		            // takes the project's default type colour instead.
		            ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(theText);
		            if(type!=null)
			            {
			            if(type.isUseParentColor())
				            {
				            g.setColor(new Color(mainTextMiningPanel.getProject().getDefaultTypeColor()));
				            }
			            else
				            {
    	    	            g.setColor(new Color(type.getTypeColor()));
				            }
			            }
		            else
    		            {
            		    g.setColor(foreGroundColor);
		                }
		            }
                }
	        }
	    else
	        {
		    // Plain text exclude: no icon, and the colour changes only when the row is inactive or
		    // selected; otherwise the foreground set above stays.
		    if(!isCheckBoxSelected)
			    {
			    g.setColor(inactiveText);    
			    }
		    else if(bCellSelected&&(!isDragging))
			    {
				g.setColor(selectedForegroundColor);
			    }
		    }
	    }
        
        String searchString =  mainTextMiningPanel.getHighlightString();
        // Only an exact match of the panel's search string is highlighted. The whole text is then
        // drawn as an AttributedString with the highlight background and black text, which
        // replaces the colour chosen above.
        if(mainTextMiningPanel.getBooleanHighlight()&&(searchString!=null)&&(searchString!="")&&(theText.equals(searchString)))
	        {
	        int textLength = theText.length();
	        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        AttributedString text = new AttributedString(theText);
	        text.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, textLength);
	        text.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, textLength);

	        g2d.drawString(text.getIterator(),xOffset,yposition);
	        isHighlighted = true;
	        }

        if(!isHighlighted)
		    {
		    // Draws with whatever Graphics colour the branches above left set.
		    g2d.drawString(theText,xOffset,yposition);
		    }
        // Highlight stuff ends here;  

        if(isDragging)
            {
            // The outline is drawn last so it sits over the text.
            drawDragOutline(g2d,size);
            }
	}

	 /**
	  * Draws a blue border: right, bottom and left as one solid path, and the top edge as a
	  * separate dashed path. It is inset 1 pixel except on the right, which sits at the full
	  * width.
	  */
	 private void drawDragOutline(Graphics2D g2d,Dimension dimension)
     {
        GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        GeneralPath gp2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        g2d.setColor(Color.BLUE);
        
        gp.moveTo((float)dimension.width,1);
        gp.lineTo((float)dimension.width,dimension.height-1);
        gp.lineTo(1,(float)dimension.height-1);
	    gp.lineTo(1,1);
        
	    gp2.moveTo(1,1);
        gp2.lineTo((float)dimension.width,1);

        g2d.setStroke(basicStroke);
    	g2d.draw(gp);
        g2d.setStroke(basicStrokeDash);
    	g2d.draw(gp2);
     }
}
