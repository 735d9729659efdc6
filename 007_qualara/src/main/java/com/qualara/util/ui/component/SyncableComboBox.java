/*
 * Lets callers change the selection without firing an action event. The two NoActionEvent methods
 * clear a flag, and fireActionEvent checks that flag. Each constructor also raises the popup
 * list's fixed row height to at least the font height.
 */
package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;

/**
 * {@link SyncableComboBox} adds the ability to set the selection
 * without generating an ActionEvent. It also raises the popup list's
 * row height to fit the font.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SyncableComboBox  extends JComboBox
{
	boolean doActionEvent = true;

	public SyncableComboBox()
	{
		super();
		setRowHeightToFont();
	}

	public SyncableComboBox( Vector v ) {
		super( v );
		setRowHeightToFont();
	}

	public SyncableComboBox( Object objarray[] ){
		super( objarray );
		setRowHeightToFont();
	}	

	public void setSelectedItemNoActionEvent( Object anObject ) {
		doActionEvent = false;
		super.setSelectedItem( anObject );
		doActionEvent = true;
	}

	public void setSelectedIndexNoActionEvent( int anIndex ) {
		doActionEvent = false;
		super.setSelectedIndex( anIndex );
		doActionEvent = true;
	}

	@Override
	protected void fireActionEvent()
	{
		if( doActionEvent ){
			super.fireActionEvent();
		}
	}
	
	private void setRowHeightToFont() { 
	    // The UI's first accessible child is taken as the popup. If it is not a ComboPopup, the
	    // row height is left unchanged.
	    Object popup = this.getUI().getAccessibleChild(this, 0);
	    if( !(popup instanceof ComboPopup) ) {
	        return;
	    }
	    JList jlist = ((ComboPopup) popup).getList(); 
	    FontMetrics fm = getFontMetrics( getFont() );
	    int fHeight = fm.getHeight();
	    // This only ever raises the height: a 16-pixel font over a 12-pixel fixed height gives 16.
	    // JList's default of -1 is replaced by any positive font height.
	    if ( fHeight > jlist.getFixedCellHeight() ) {
	        jlist.setFixedCellHeight( fHeight );
	    }
	}

}
