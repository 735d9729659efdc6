/*
 * Renders the target column of the substitution table with its own painting.
 * getTableCellRendererComponent stores per-cell state in fields: the table, the text with and
 * without a leading '!', the selection and drag flags, and the row's check box from model column
 * 1. paintComponent then reads those fields, so the two must be called in that order for the same
 * cell. Painting fills the background and draws the target icon. It picks the text colour from the
 * dictionary tree type, or from the dictionary detail table type when the target is known there,
 * or otherwise from the default colours. Finally it draws the text highlighted, struck through or
 * plain, and adds a blue outline while a selected cell is being dragged.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SubstitutionTableColumnTargetRenderer extends DefaultTableCellRenderer  
{
 
	private JTableSubstitutionBean theTable; 
	private String theText = null;	
	private String strippedText = null;	
	
	
	boolean bCellSelected = false;
	private boolean isDragging = false;
	
	
		boolean isCheckBoxSelected = true;
		
		/**
		 * These colours are read from the UIManager once, when the renderer is created, so a later
		 * look-and-feel change is not reflected.
		 */
		private Color backGroundColor 		= UIManager.getColor("Table.background");
		private Color foreGroundColor 		= UIManager.getColor("Table.foreground");
		private Color selectionBackgroundColor 	= UIManager.getColor("Table.selectionBackground");
		private Color selectedForegroundColor 	= UIManager.getColor("Table.selectionForeground");
		private Color inactiveText 			= UIManager.getColor("textInactiveText");
		
	/**
	 * The dashed stroke (2 px wide, 4 px on and 4 px off) is used only for the top edge of the
	 * drag outline; basicStroke draws the other three edges.
	 */
	private BasicStroke basicStrokeDash = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0,new float[]{4,4},0);
	private BasicStroke basicStroke = new BasicStroke(2);
	
	private MainTextMiningPanel mainTextMiningPanel;
	
	public SubstitutionTableColumnTargetRenderer(MainTextMiningPanel mainTextMiningPanel )
	{
		super();
		
		this.mainTextMiningPanel = mainTextMiningPanel;
		
		
	}
  
	public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean hasFocus, int r, int c)
	{
	
		// The superclass call sets the default label properties; the text is replaced below, and
		// paintComponent does its own drawing.
		super.getTableCellRendererComponent(table, value,  bSelected,  hasFocus, r,  c);
		
		// paintComponent dereferences theTable, so this assignment must happen before the cell is
		// painted.
		theTable = (JTableSubstitutionBean) table;
		
		bCellSelected = bSelected;
		
		if(value == null) 
		{
			theText = "";
			return this;
		}
		
		 theText = value.toString();
		 
		 // For example, "!cars" becomes "cars"; the stripped form is used for type and exclusion
		 // lookups.
		 strippedText = stripRegularExpression(theText);
		 
		
		 if(!bCellSelected)
		 {
			 isDragging = false;
		 }
		 else // CELL SELECTED
		 {
			 // Drag state only matters for a selected cell; a dragged cell is painted with the
			 // normal background.
			 isDragging = theTable.isDragging();
			 
		 }// CELL SELECTED
		 
		 // Model column 1 holds the row's check box; the comparison goes through toString(), so
		 // both Boolean.TRUE and the string "true" count as checked.
		 if(((SubstitutionTableModel)table.getModel()).getValueAt( r, 1).toString().equals("true"))
				isCheckBoxSelected = true;
			else
				isCheckBoxSelected = false;
		 
		 setText(theText);
		 
		 return this;
	
	}
	
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		
		// The desktop font hints make text anti-aliasing match the platform; the property is null
		// when the toolkit does not provide it.
		Map desktopProperty = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
				
		if (desktopProperty != null) {
				g2.addRenderingHints(desktopProperty);
		}
		
		Dimension dim 	=  	getSize();
		int  height		=	dim.height;
		int  width		=	dim.width;
		
		Font font		=	theTable.getFont();
		
		FontMetrics fm	=	g.getFontMetrics();
		int ascent		=	fm.getMaxAscent();
		int descent		=	fm.getMaxDescent();
		// The vertical baseline centres the text. For example, height 20, descent 4 and ascent 12
		// give 10 - 2 + 6 = 14, using integer division.
		int y 			=	getSize().height/2 - descent/2 + ascent/2;
	
		if(!bCellSelected || isDragging)
		{
			g.setColor(backGroundColor);
			
		}else
		{
			g.setColor(selectionBackgroundColor);
		}
		
		
		
		g.fillRect(0,0,width,height);
		
		
		if(!isCheckBoxSelected ){
			
			g.setColor(inactiveText);
		} else {
			
			g.setColor(foreGroundColor);
		}
		
		// The icon is drawn at the top-left at its natural size, and text starts at x = 20 to the
		// right of it.
		g.drawImage(TheIcons.getTargetIcon(), 0, 0, null);
		
		int x = 20;
		
		// Empty text is replaced by a single space here, after strippedText has already been
		// computed from the empty string.
		if(theText.length() <= 0)
		theText = " ";
		
				
		// Colour priority: a target known to the dictionary tree comes first, then one known to
		// the detail table, then the defaults. In each case an unchecked row uses the inactive
		// colour, and a selected cell that is not being dragged uses the selection foreground.
		if(theTable.getMainTextMiningPanel().getDictTree().isTarget(strippedText))
		{
				if(!isCheckBoxSelected )
				{
					
					g.setColor(inactiveText);
					
				} else if(bCellSelected && !isDragging) // CELL SELECTED
				{
					
					g.setColor(selectedForegroundColor);
					
				} else
				{
					// search the hash table
					DefaultMutableTreeNode discoveredNode = (DefaultMutableTreeNode)theTable.getMainTextMiningPanel().getDictTree().
															typeHashTable.get(strippedText);
					
						if(discoveredNode != null)
						{
							// Tree nodes in typeHashTable must carry NodeData user objects, or
							// this cast throws.
							g.setColor(((NodeData)discoveredNode.getUserObject()).getTypeColor());
						}
							else
							g.setColor(foreGroundColor);
					
										
						
				}
												
			
		}
		else if(theTable.getMainTextMiningPanel().getDictDetailTable().isTarget(strippedText))
		{
				if(!isCheckBoxSelected )
				{
					
					g.setColor(inactiveText);
					
				} else if(bCellSelected && !isDragging) // CELL SELECTED
				{
					
					g.setColor(selectedForegroundColor);
					
				} else
				{
					// search the hash table
					ProjType discoveredNode = theTable.getMainTextMiningPanel().getDictDetailTable().getNodeFromHashTable(strippedText);
					
						if(discoveredNode != null)
						{
							// A type that inherits its colour uses the project's default type
							// colour; both are packed RGB ints passed to new Color(int).
							if( discoveredNode.isUseParentColor() == true)
								g.setColor(new Color(theTable.getMainTextMiningPanel().getProject().getDefaultTypeColor()));
							else
								g.setColor(new Color(discoveredNode.getTypeColor()));
							
						}
							else
							g.setColor(foreGroundColor);
					
										
						
				}
												
			
		}
		
		else if(!isCheckBoxSelected )
		{
			
			g.setColor(inactiveText);
			
		} else if(bCellSelected && !isDragging) // CELL SELECTED
		{
			
			g.setColor(selectedForegroundColor);
			
		} else
		{
			
			
			g.setColor(foreGroundColor);
		}
		
	
		
		// Highlighting applies only when the panel's highlight flag is on and the stripped text
		// exactly equals the search string, with case counted.
		String searchText = theTable.getMainTextMiningPanel().getHighlightString();
		if(theTable.getMainTextMiningPanel().getBooleanHighlight() && 
				(searchText != null) && (searchText != "") && (strippedText.equals(searchText)))
		{ // HIGHLIGHT
		
			
			int strLen = theText.length();
			
			if(theText.length() <= 0)
				theText = " ";
			
			
			AttributedString attrStr = new AttributedString(theText);
			attrStr.addAttribute(TextAttribute.FONT,font);
			// strike through.
			if(theTable.
				getMainTextMiningPanel().getExcludeTable().isTargetSelected(theText))
				attrStr.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON,
						0,theText.length());
		 
			// The highlight background comes from the panel, and the text is forced to black,
			// overriding the colour chosen above.
			attrStr.addAttribute(TextAttribute.BACKGROUND,mainTextMiningPanel.getHighlightBackGroundColor(),0,strLen);
			attrStr.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, strLen);
		 
			// This path draws at a fixed baseline of 10 rather than the computed y.
			g2.drawString(attrStr.getIterator(),x,10);
			 
			if(isDragging)
			{

				drawDragOutline(g2,dim);
			}
			
			// Returning here skips the exclusion strikethrough below, but a dragged cell still
			// gets its outline first.
			return;
			
		} // HIGHLIGHT
		
		// This local recomputes the stripped text from theText, which may now be " ", and hides
		// the field of the same name.
		String strippedText = stripRegularExpression(theText);
		
		if(! mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") &&
			   DBUtils.isExcludeSelected(strippedText,mainTextMiningPanel.getProject()))
		{
			/*
			 * Strike through from the position where the stripped text
			 * starts within the displayed text.
			 */
			AttributedString attrStr = new AttributedString(theText);
			// For example, with "!cars" x0 is 1, so characters 1 to 5 are struck and the '!' is
			// not.
			int x0 = theText.indexOf(strippedText);
			attrStr.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON,
					x0,theText.length());
			g2.drawString(attrStr.getIterator(),x,y);
		}
		else
			g2.drawString(theText,20,y);
			 
			       
			 
	 // The outline is drawn last so that it sits on top of the text.
	 if(isDragging)
	 {	 	
	
			drawDragOutline(g2,dim);
	
	 }


	
	}
	
/**
 * The outline is blue, with solid right, bottom and left edges and a dashed top edge. The stroke
 * stays set on g2 after the call.
 */
private void drawDragOutline(Graphics2D g2, Dimension dimension)
{
	GeneralPath polyLine1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
	GeneralPath polyLine2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

	
	
	
        g2.setColor(Color.BLUE);

		polyLine1.moveTo(dimension.width,1);
		polyLine1.lineTo(dimension.width,dimension.height-1); //right
		polyLine1.lineTo(1,dimension.height-1); // bottom
		polyLine1.lineTo(1,1);          //  left
		
		polyLine2.moveTo(1,1);
		polyLine2.lineTo(dimension.width,1);    // top
		

			
	g2.setStroke(basicStroke);
		g2.draw(polyLine1);
	g2.setStroke(basicStrokeDash);
		g2.draw(polyLine2);
		
		
	
}
	/**
	 * Strips a leading '!' from the text.
	 */
	
	private String stripRegularExpression(String theText)
	{
		// The '!' is removed only when the text is longer than one character and starts with it,
		// so "!" and "" come back unchanged.
		String strippedText = theText;
		
		if( theText.length() > 1)
		{
		
			if(theText.charAt(0) == '!')
				strippedText = theText.substring(1);
			else
				strippedText = theText;
			
		}
		
		return strippedText;
		
		
		
	}// stripRegularExpression
	
	
	
	
}
