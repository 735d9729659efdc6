package com.qualara.rosetta.session.managers.event;

import com.qualara.copyright.Copyright;

/**
 * An adapter class for receiving ManagerEvents. The methods in this
 * class are empty stub implementations for events. This
 * class exists as convenience for creating listener objects. Extend this class
 * to create a ManagerEvent listener and override the specific methods you are
 * interested in.
 * 
 */

@Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManagerAdapter implements ManagerListener {

	/**
	 * Constructor
	 *  
	 */
	public ManagerAdapter() {
		// Both listener methods are empty, so a subclass that overrides only one of them silently
		// ignores the other kind of event.
		super();
	}

	/**
	 * Received when the contents of the group have changed. eg. addition,
	 * removal, or replacement of elements
	 * 
	 * @param event
	 */
	@Override
	public void contentsChanged(ManagerEvent event) {
		//default implementation
	}

	/**
	 * Received when the selection of the group changes.
	 * 
	 * @param event
	 */
	@Override
	public void selectionChanged(ManagerEvent event) {
		//default implementation
	}

}
