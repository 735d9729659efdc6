/*
 * Draws the header cells of a JTableSaveProjectList table. When Swing asks for a header cell (row
 * -1), the renderer applies the look-and-feel header background and a raised bevel border, and
 * centres the header text. Columns 0 to 3 also show a sort-direction icon when the table reports
 * them as its sort column. The same component instance is reused for every header cell, so each
 * call sets or clears the icon for the cell it is drawing.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjectListTableColumnHeaderRenderer extends DefaultTableCellRenderer
{

	private String theText = null;	
	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;

	boolean isCheckBoxSelected = true;

	/** The icons used for indicating the sort direction of the table column. */
	private ImageIcon[] sortIcons = new ImageIcon[3];

	 /**
	  * The sort icons are indexed by the value of the table's getSortDirection(): 2 is sortup.gif,
	  * 1 is sortdown.gif and 0 is sortorig.gif. Any direction value outside 0 to 2 makes the icon
	  * lookup throw.
	  */
	 public ProjectListTableColumnHeaderRenderer() 
	 {
		 
		// sort direction icons
		sortIcons[2] 
			= TheIcons.getImage("sortup.gif");
		sortIcons[1] 
			= TheIcons.getImage("sortdown.gif");
		sortIcons[0] 
			= TheIcons.getImage("sortorig.gif");

	 }
	  
	 public Component getTableCellRendererComponent(JTable table, Object on,
				 boolean isSelected,
				 boolean hasFocus,int nRow,  int nColumn )
	 { 
		 
		 // A null header value only clears the text; the border, background and icon are left as
		 // an earlier call set them.
		 if(on == null)
		 {
			 setText("");
			 return this;
		 }
		 
		 // Swing's header UI passes row -1 when it renders a column header.
		 if(nRow == -1) // HEADER VALUES
		 {
				// paint the background and the border
				setBackground(
					UIManager.getColor("TableHeader.background"));
				setBorder(
					new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
			
					
					// Columns 0 to 3 can show a sort icon; every other column gets centred text
					// with no icon. Each branch casts the value to String, so a header value of
					// any other type throws ClassCastException.
					switch(nColumn)
						{

						case 0:
						case 1: 
						case 2:
						case 3:
							
								setText(((String)on).toString());
								setHorizontalAlignment(SwingConstants.CENTER);
								// negotiate the text with the icon and place text and icon as
								// needed
								if(nColumn == ((JTableSaveProjectList)table).getSortColumn() )
								{
								
									// For example, if the sort column is 2 and the direction is 1,
									// the header of column 2 shows sortdown.gif and the other
									// columns show no icon.
									setIcon(sortIcons[((JTableSaveProjectList)table).getSortDirection()]);
								
									setHorizontalTextPosition(SwingConstants.LEFT);
									
								}// if( nColumn == ((JTableSaveProjectList)table).getSortColumn() )
								else
									setIcon(null);
							
							break;
						
		               
						default:
							setHorizontalAlignment(SwingConstants.CENTER);
							setIcon(null);
							setText(((String)on).toString());
							
							break;
						}
					
			
			
			
		
		  return this;
		  
		 } // HEADER VALUES
		 
			
			// For data rows nothing is changed, so the component keeps whatever the previous call
			// left on it.
			return this;
		 
	 }  
	 
}
