/*
 * Shows a table cell's value as text, using an empty string when the value is null. The selection
 * colours and focus border come from DefaultTableCellRenderer.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/********************************************************************************
 ** Class: MatchTextRenderer
 ** <p>
 ** Renders the match text in a table
 ** 
 ********************************************************************************/
public class MatchTextRenderer extends DefaultTableCellRenderer
{
	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;
	boolean isCheckBoxSelected = true;

	/********************************************************************************
	 ** Method:getTableCellRendererComponent
	 ** <p>
	 ** This draws in the text in the table
	 ** 
	 ********************************************************************************/
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column )
	{
		// The superclass call applies the table's selection colours, font and focus border before
		// the text is set.
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus,
			row, column );

		String s;
		if ( value != null )
		{
			s = value.toString( );
		}
		else
		{
			// A null value is shown as an empty cell instead of the text "null".
			s = "";
		}

		this.setText( s );
		return this;
	}
}
