package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * 
 * Generic class used to attach to a PropertyChangeEvent fired by an action.  This
 * is used to update Swing buttons and menu items that may have an action approach.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Ltd.\r\n\r\n")
public class ActionChangedListener implements PropertyChangeListener {
	/**
	 * The button or menu item whose text and enabled state follow the action; it must not be null
	 * once events arrive.
	 */
	AbstractButton item;
	
	public ActionChangedListener(AbstractButton item) {
		this.item = item;
	}

	public void propertyChange(PropertyChangeEvent e) {
	    String propName = e.getPropertyName();
	    // Only the name and "enabled" properties are copied, and any other property change is
	    // ignored. A null "enabled" value would fail when unboxed.
	    if (e.getPropertyName().equals(Action.NAME)) {
	        String text = (String) e.getNewValue();
	        item.setText(text);
	    } else if (propName.equals("enabled")) {
	    	Boolean enabledState = (Boolean)e.getNewValue(); 
	        item.setEnabled(enabledState.booleanValue());
	    }
	  }
}
