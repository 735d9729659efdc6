/*
 * Callback that DefaultDataModel calls on each listener, taken from a snapshot of its listener
 * set.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataModelEventListener extends EventListener {
	

	 /**
	  * Runs before the setter returns; an exception stops later listeners.
	  */
	 public void processIDataModelEvent(IDataModelEvent dataModelEvent);

}
