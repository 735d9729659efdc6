/*
 * Holds the XTermsBean entries of a matched pattern filter in insertion order; XFilterBean refers
 * to it as one of its filter kinds.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XMatchedPatternFilterBean {

	protected List _xTerms = new ArrayList();

	public void addXTerms(XTermsBean s) {
		_xTerms.add(s);
	}

	public List getXTermss() {
		return _xTerms;
	}

	/**
	 * Replaces the list by reference; addXTerms then appends into the list passed here.
	 */
	public void setXTermss(List terms) {
		_xTerms = terms;
	}
}
