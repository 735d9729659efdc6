/*
 * Draws the column headers of the substitution table, taking the sort state from the
 * JTableSubstitutionBean given at construction rather than from the table argument. The table font
 * and the Windows high-contrast flag are each read once, in the constructor. On every header
 * render the border style depends on that flag. Which columns may show a sort icon depends on the
 * panel's language: columns 2 to 4 normally, and 2 to 5 when the language is "jp". Because the
 * component is shared across cells, each call sets or clears the icon.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SubstitutionHeaderRenderer extends DefaultTableCellRenderer 
{
	
	private String theText = null;	
	
	private JTableSubstitutionBean theTable;
	
	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;

	
	boolean isCheckBoxSelected = true;

	/** The icons used for indicating the sort direction of the table column. */
	private ImageIcon[] sortIcons = new ImageIcon[3];
	
	private MainTextMiningPanel mainTextMiningPanel;
	
	/** Used when displaying the GUI in High Contrast mode. */
	private boolean highContrastMode = false;
	
	/**
	 * The stored table is used for both sort queries, so this renderer must be built with the same
	 * table it is installed on.
	 */
	public SubstitutionHeaderRenderer(MainTextMiningPanel mainTextMiningPanel, JTableSubstitutionBean theTable )
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.theTable = theTable;
		
		// sort direction icons
		sortIcons[1] 	
			= TheIcons.getImage("sortup.gif");
	    // Directions 1 and 2 map to the up and down icons in the opposite order from
	    // ProjectListTableColumnHeaderRenderer, so each renderer follows its own table's direction
	    // convention.
	    sortIcons[2] 	
	    	= TheIcons.getImage("sortdown.gif");
	    sortIcons[0] 
	    	= TheIcons.getImage("sortorig.gif");
	    

	    
	    // The font is copied once, so a later font change on the table is not picked up by this
	    // header.
	    setFont(this.theTable.getFont());    
	    
	    // High-contrast mode is sampled once; a change at runtime needs a new renderer to take
	    // effect.
	    highContrastMode = MainTextMiningPanel.isWinHighContrastMode();

	    
	}
	 
  public Component getTableCellRendererComponent(JTable table, Object on,
			 boolean isSelected,
			 boolean hasFocus,int nRow,  int nColumn )
	 {
		 
		 if(on == null)
		 {
			 setText("");
			 return this;
		 }
	 
	 
		 
		 
		 if(nRow == -1) // HEADER VALUES
		 {
			 	
				// paint the background and the border
			 	if ( highContrastMode ) {
			 		// In high-contrast mode the border is a plain line in the system text colour
			 		// and the background is left untouched.
			 		setBorder(new BorderUIResource.LineBorderUIResource(SystemColor.textText));
			 	} else {
			 		setBackground(UIManager.getColor("TableHeader.background"));
			 		setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
			 	}
				
				// The language is compared without regard to case, so "JP" and "jp" both select
				// the wider column range.
				boolean jp = mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp");
				
				if(!jp){
					// For example, with a non-jp language, sort column 3 and direction 2, the
					// header of column 3 shows sortdown.gif, while column 5 gets plain centred
					// text.
					switch(nColumn)
						{
		               case 2: 
		               case 3:
		               case 4:	
		                		setText(((String)on).toString());
		                		setHorizontalAlignment(SwingConstants.CENTER);
		                		// negotiate the text with the icon and place text and icon as
		                		// needed
		                		if(nColumn == theTable.getSortColumn() )
		                		{
		                			// getSortDirection() must return 0, 1 or 2, or this array
		                			// access throws.
		                			setIcon(sortIcons[theTable.getSortDirection()]);
		                		
		                			setHorizontalTextPosition(SwingConstants.LEFT);
		                			
		                		}// if( nColumn == theTable.getSortColumn() )
		                		else
		                			setIcon(null);
		                  
		                		break;
								
		               
		                  default:
		                		setHorizontalAlignment(SwingConstants.CENTER);
		                		setIcon(null);
		                		setText(((String)on).toString());
		                		
		                		break;
						}
					
				} else {
					
					switch(nColumn)
					{
	               // With the "jp" language, column 5 also takes part in sorting.
	               case 2: 
	               case 3:
	               case 4:	
	               case 5:
	                		setText(((String)on).toString());
	                		setHorizontalAlignment(SwingConstants.CENTER);
	                		// negotiate the text with the icon and place text and icon as
	                		// needed
	                		if(nColumn == theTable.getSortColumn() )
	                		{
	                			setIcon(sortIcons[theTable.getSortDirection()]);
	                		
	                			setHorizontalTextPosition(SwingConstants.LEFT);
	                			
	                		}// if( nColumn == theTable.getSortColumn() )
	                		else
	                			setIcon(null);
	                  
	                		break;
							
	               
	                  default:
	                		setHorizontalAlignment(SwingConstants.CENTER);
	                		setIcon(null);
	                		setText(((String)on).toString());
	                		
	                		break;
					}
				
					
				}
		
		  return this;
		  
		 }
		 	
	
		 
			
			// Cells that are not header cells get no changes at all.
			return this;
		 
	 }

  }
