/*
 * Renders combo box or list entries with their text passed through Translator.translate. Each
 * entry is opaque with the list's selection colours when selected. Otherwise it is transparent and
 * given the list's normal colours.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/********************************************************************************
 ** Class: MatchComboBoxRenderer
 ** <p>
 ** Renders the translated entries of a combo box list
 ** 
 ********************************************************************************/
public class MatchComboBoxRenderer extends DefaultListCellRenderer
{

	public MatchComboBoxRenderer( )
	{
		super( );
		// This opacity is overwritten on every render call, depending on whether the entry is
		// selected.
		setOpaque( true );
	}

	public Component getListCellRendererComponent( final JList dropList, final Object value, int index,
		boolean isSelected, boolean cellHasFocus )
	{
		// The superclass sets the default text, border and colours first; for a null value it
		// leaves the text empty, and the translation below replaces the text for any other value.
		super.getListCellRendererComponent( dropList, value, index, isSelected, cellHasFocus );
		if ( value != null )
		{
			setText( Translator.translate( value.toString( ) ) );
		}
		if ( isSelected )
		{
			this.setOpaque( true );
			setBackground( dropList.getSelectionBackground( ) );
			setForeground( dropList.getSelectionForeground( ) );
		}
		else
		{
			// Unselected entries are transparent, so the background set next is not painted by
			// this component.
			this.setOpaque( false );
			setBackground( dropList.getBackground( ) );
			setForeground( dropList.getForeground( ) );
		}

		return this;
	}
}
