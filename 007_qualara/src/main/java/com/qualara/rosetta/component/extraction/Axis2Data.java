/*
 * Holds a status string together with a javax.activation DataHandler; both are set once in the
 * constructor and only read back through the getters.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;

import javax.activation.DataHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class Axis2Data {

	private String status;
	private DataHandler dataHandler;
	
	/**
	 * Stores both arguments as given, with no null check, so either getter can return null.
	 */
	public Axis2Data(String aStatus, DataHandler aDataHandler) {
		status = aStatus;
		dataHandler = aDataHandler;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Returns the same handler object passed to the constructor, not a copy.
	 */
	public DataHandler getDataHandler() {
		return dataHandler;
	}
	
}
