package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * Holder for a filter.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class XAbstractFilterHolderBean {

	/**
	 * The filter.
	 */
	protected XFilterBean _xFilter;

	/**
	 * Gets the filter contained in this bean.
	 * <p/>
	 * @return the filter contained in this bean.
	 */
	public XFilterBean getXFilter() {
		// Null until setXFilter is called; nothing here supplies a default filter.
		return _xFilter;
	}

	/**
	 * Sets the filter for this bean.
	 * <p/>
	 * @param filter the filter for this bean
	 */
	public void setXFilter(XFilterBean filter) {
		// Stored by reference, so the same filter can sit under more than one holder.
		_xFilter = filter;
	}

}
