/*
 * Holds the XCategoryBean entries that a ChildParentBean exposes as its category extension, kept
 * in insertion order in a raw list.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtensionBean {

	protected List _value = new ArrayList();

	/**
	 * Adds to the field directly rather than through getXCategorys, so entries go into whatever
	 * list setXCategorys last stored.
	 */
	public void addXCategory(XCategoryBean o) {
		_value.add(o);
	}

	public List getXCategorys() {
		return _value;
	}

	public void setXCategorys(List value) {
		_value = value;
	}
}
