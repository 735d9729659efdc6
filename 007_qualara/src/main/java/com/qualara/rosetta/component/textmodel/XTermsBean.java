/*
 * Wraps one term string used as an entry in the list of XMatchedPatternFilterBean.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * XTerms filter bean.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XTermsBean {

	/**
	 * Package-private with no initializer, so it is null until setTerm runs, unlike the empty
	 * default in XLiteralFilterBean.
	 */
	String _term;

	public String getTerm() {
		return _term;
	}

	public void setTerm(String term) {
		_term = term;
	}
}
