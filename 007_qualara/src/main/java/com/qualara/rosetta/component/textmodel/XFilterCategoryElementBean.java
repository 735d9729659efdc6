package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * A category element which uses a filter.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XFilterCategoryElementBean {

	/**
	 * The filter for this category.
	 */
	protected XFilterBean _xFilter;

	/**
	 * Gets the XFilterBean.
	 * <p/>
	 * @return the XFilterBean.
	 */
	public XFilterBean getXFilter() {
		return _xFilter;
	}

	/**
	 * Sets the XFilterBean.
	 * <p/>
	 * @param filter the XFilterBean.
	 */
	public void setXFilter(XFilterBean filter) {
		// Stored by reference; the same XFilterBean may be shared between elements.
		_xFilter = filter;
	}

}
