package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

/**
 * Interface for objects that are able to retrieve or make available current session
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public interface SessionRetriever {

	/**
	 * May be null when no session is available.
	 */
	public UISession getSession();


}
