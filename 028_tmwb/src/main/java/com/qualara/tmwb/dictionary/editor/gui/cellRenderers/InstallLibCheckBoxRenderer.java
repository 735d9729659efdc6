/*
 * Shows table values as a centred check box that is ticked when the value's text is "true". In
 * column 2 the background turns light grey when the row's column 1 reads "false", and otherwise
 * comes from the desktop's window background. These desktop colours may be null where the toolkit
 * does not supply the properties.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/********************************************************************************
 ** Class: InstallLibCheckBoxRenderer
 ** <p>
 ** Renders the check boxes on the install libraries table
 ** 
 ********************************************************************************/
public class InstallLibCheckBoxRenderer extends JCheckBox implements TableCellRenderer
{
	boolean bState = false;
	private Color windowTextColor;
	private Color windowBackgroundColor;
	private Color highlightBackgroundColour;
	private Color highlightForegroundColour;
	private Color checkBoxBackground = new Color( 0, 156, 255 );
	
	public InstallLibCheckBoxRenderer( )
	{
		// The four colours are looked up once, in the constructor, through Toolkit desktop
		// properties.
		windowTextColor = ( Color ) Toolkit
			.getDefaultToolkit( ).getDesktopProperty( "win.frame.textColor" );
		windowBackgroundColor = ( Color ) Toolkit
			.getDefaultToolkit( ).getDesktopProperty( "win.frame.backgroundColor" );
		highlightBackgroundColour = ( Color ) Toolkit
			.getDefaultToolkit( ).getDesktopProperty( "win.item.highlightColor" );
		highlightForegroundColour = ( Color ) Toolkit
			.getDefaultToolkit( ).getDesktopProperty( "win.item.highlightTextColor" );
		
		this.setBackground( SystemColor.window );
	}
	
	/********************************************************************************
	 ** Method:getTableCellRendererComponent
	 ** <p>
	 ** Sets the background and the checked state of the check box for the cell
	 ** 
	 ********************************************************************************/
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column )
	{
		if ( column == 2 )
		{
			// Column 1's value must be non-null here, because its toString result is compared with
			// "false".
			if ( table.getValueAt( row, 1 ).toString( ).equals( "false" ) )
			{
				this.setBackground( Color.LIGHT_GRAY );
			}
			else
			{
				// Selected and unselected rows get the same background; a selected row also calls
				// requestFocus on the renderer.
				if ( isSelected )
				{
					//load checkbox
					this.requestFocus( );
					this.setBackground( windowBackgroundColor );
				}
				else
				{
					this.setBackground( windowBackgroundColor );
				}
			}
		}
		else
		{
			if ( isSelected )
			{
				//load checkbox
				this.requestFocus( );
				this.setBackground( windowBackgroundColor );
			}
			else
			{
				this.setBackground( windowBackgroundColor );
			}
		}
		
		// A null value returns early, so the check box keeps whatever ticked state the previous
		// cell left.
		if ( value == null )
		{
			return this;
		}
		this.setHorizontalAlignment( JCheckBox.CENTER );
		// The test compares text, so Boolean.TRUE and the string "true" both tick the box, while
		// "TRUE" or any other value clears it.
		if ( value.toString( ).equals( "true" ) )
			this.setSelected( true );
		else
			this.setSelected( false );
		return this;
	}
}
