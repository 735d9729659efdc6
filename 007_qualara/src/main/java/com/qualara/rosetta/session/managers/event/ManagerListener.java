package com.qualara.rosetta.session.managers.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * The listener interface for receiving ManagerEvents.
 * 
 *  
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface ManagerListener extends EventListener {

	/**
	 * Received when the contents of the group have changed. eg. addition,
	 * removal, or replacement of elements
	 * 
	 * @param event
	 */
	void contentsChanged(ManagerEvent event);
	
	/**
	 * Received when the selection of the group changes.
	 * 
	 * @param event
	 */
	void selectionChanged(ManagerEvent event);
	
}
