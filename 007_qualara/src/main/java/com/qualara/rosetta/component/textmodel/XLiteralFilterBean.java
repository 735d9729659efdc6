/*
 * Carries the single term of a literal filter, one of the filter kinds an XFilterBean can hold.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XLiteralFilterBean {

	/**
	 * Starts as an empty string, so getTerm returns non-null until null is set.
	 */
	String _term = "";

	public String getTerm() {
		return _term;
	}

	public void setTerm(String term) {
		_term = term;
	}

}
