package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ChildParentBean {
	
	/**
	 * The extension starts as an empty bean, so reading it never yields null unless a caller sets
	 * null.
	 */
	protected ExtensionBean _categoryExtension = new ExtensionBean();
	
	/**
	 * Gets the categoryExtension for this category.
	 * <p/>
	 * @return the categoryExtension for this category.
	 */
	public ExtensionBean getCategoryExtension() {
		return _categoryExtension;
	}

	/**
	 * Sets the categoryExtension for this category.
	 * <p/>
	 * @param categoryExtension the categoryExtension for this category
	 */
	public void setCategoryExtension(ExtensionBean categoryExtension) {
		// The passed bean is stored as is, not copied; later changes to it show through here.
		_categoryExtension = categoryExtension;
	}

}
