package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * This is the composite bean for either an XFilterCategoryElement or
 * XRuleCategoryElement.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XCategoryElementBean {

	/**
	 * A category element which uses a rule to categorize the document.
	 */
	protected XRuleCategoryElementBean _xRuleCategoryElement;

	/**
	 * A category element defined by a filter.
	 */
	protected XFilterCategoryElementBean _xFilterCategoryElement;

	/**
	 * Sets the XRuleCategoryElementBean.
	 * <p/>
	 * @param ruleCategoryElement the XRuleCategoryElementBean.
	 */
	public void setXRuleCategoryElement(XRuleCategoryElementBean ruleCategoryElement) {
		// Nothing clears the filter element when a rule element is set, so both can be non-null
		// together.
		_xRuleCategoryElement = ruleCategoryElement;
	}

	/**
	 * Gets the XRuleCategoryElementBean.
	 * <p/>
	 * @return the XRuleCategoryElementBean
	 */
	public XRuleCategoryElementBean getXRuleCategoryElement() {
		return _xRuleCategoryElement;
	}

	/**
	 * Sets the XFilterCategoryElementBean.
	 * <p/>
	 * @param filterCategoryElement the XFilterCategoryElementBean.
	 */
	public void setXFilterCategoryElement(XFilterCategoryElementBean filterCategoryElement) {
		// Setting the filter element leaves any rule element in place; readers must decide which
		// one counts.
		_xFilterCategoryElement = filterCategoryElement;
	}

	/**
	 * Gets the XFilterCategoryElementBean.
	 * <p/>
	 * @return the XFilterCategoryElementBean.
	 */
	public XFilterCategoryElementBean getXFilterCategoryElement() {
		// Null unless set; a holder may carry neither element.
		return _xFilterCategoryElement;
	}

}
