/*
 * Check box menu item whose text is the accessor's display name and whose getName and getID come
 * from the accessor. It also gets a keyboard accelerator looked up by the accessor's name whenever
 * UILocale provides one.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.NameLabelIDAccessor;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * Check box menu item that stores the name and ID from a NameLabelIDAccessor instance.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class NameLabelIDCheckBoxMenuItem extends JCheckBoxMenuItem {
	private NameLabelIDAccessor nameIDAccessor;

	public NameLabelIDCheckBoxMenuItem(NameLabelIDAccessor nameIDAccessor, boolean selected) {
		super(nameIDAccessor.getDisplayName(), selected);
		this.nameIDAccessor = nameIDAccessor;
		// When UILocale has no shortcut for this name, no accelerator is set.
		KeyStroke accelerator = UILocale.getShortcut(nameIDAccessor.getName());
		if (accelerator != null) {
			setAccelerator(accelerator);
		}
	}

	/**
	 * Overrides Component.getName, so callers always get the accessor's name and never a name
	 * given through setName.
	 */
	public String getName() {
		return nameIDAccessor.getName();
	}

	public String getID() {
		return nameIDAccessor.getId();
	}
	
}
