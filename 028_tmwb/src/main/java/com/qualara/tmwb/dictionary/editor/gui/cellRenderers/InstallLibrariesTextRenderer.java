package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/********************************************************************************
 ** Class: InstallLibrariesTextRenderer
 ** <p>
 ** Renders the text on the install libraries table
 ** 
 ********************************************************************************/
public class InstallLibrariesTextRenderer extends DefaultTableCellRenderer
{
	private Font font;
	private String theText = null;
	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;
	boolean isCheckBoxSelected = true;
	private Color backGroundColor = javax.swing.UIManager.getColor( "Table.background" );
	private Color foreGroundColor = javax.swing.UIManager.getColor( "Table.foreground" );
	private Color selectionBackgroundColor = javax.swing.UIManager.getColor( "Table.selectionBackground" );
	private Color selectedForegroundColor = javax.swing.UIManager.getColor( "Table.selectionForeground" );
	private Color inactiveText = javax.swing.UIManager.getColor( "textInactiveText" );
	private MainTextMiningPanel mainTextMiningPanel;

	/********************************************************************************
	 ** Method:getTableCellRendererComponent
	 ** <p>
	 ** Greys out the row when column 1 is false or columns 1 and 2 are both true,
	 ** otherwise uses the table colours, and shows the value as text
	 ** 
	 ********************************************************************************/
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column )
	{
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus,
			row, column );

		// Unselected rows start from the table foreground; selected greyed rows keep the
		// foreground set by the superclass, so they still show the selection text colour.
		if ( !isSelected )
		{
			this.setForeground( foreGroundColor );
		}
		if ( table.getValueAt( row, 1 ).toString( ).equals( "false" ) )
		{
			this.setBackground( Color.LIGHT_GRAY );
		}
		else if ( table.getValueAt( row, 1 ).toString( ).equals( "true" )
			&& table.getValueAt( row, 2 ).toString( ).equals( "true" ) )
		{
			this.setBackground( Color.LIGHT_GRAY );
		}
		else
		{
			if ( isSelected )
			{

				this.setBackground( selectionBackgroundColor );
				this.setForeground( selectedForegroundColor );
			}
			else
			{
				this.setBackground( backGroundColor );
				this.setForeground( foreGroundColor );
			}
		}

		// The value must not be null; unlike MatchTextRenderer there is no empty-string fallback.
		this.setText( value.toString( ) );
		return this;
	}

}
