package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.lang.ref.WeakReference;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A Listener for the selection models of the source table, to repaint the
 * associated row header (highlighting the row).
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class TableSelectionListener implements ListSelectionListener {

	/**
	 * Held weakly so the table's selection model does not keep the header alive; once collected,
	 * events are ignored.
	 */
	private WeakReference headerRef;

	public TableSelectionListener(TableRowHeader header) {
		headerRef = new WeakReference( header );
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		TableRowHeader header = (TableRowHeader)headerRef.get();
		if ( header != null )
		{
			header.repaint();
		}
	}

}
