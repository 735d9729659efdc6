/*
 * Plain menu item that shows the accessor's display name and answers getName and getID from the
 * wrapped accessor.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.NameLabelIDAccessor;

import javax.swing.JMenuItem;

/**
 * Menu item that stores the name and ID from a NameLabelIDAccessor instance.
 *
 * @see NameLabelIDAccessor
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class NameLabelIDMenuItem extends JMenuItem {
	private NameLabelIDAccessor nameIDAccessor;

	/**
	 * The accessor must not be null, because its display name is read before the field is stored.
	 */
	public NameLabelIDMenuItem(NameLabelIDAccessor nameIDAccessor) {
		super(nameIDAccessor.getDisplayName());
		this.nameIDAccessor = nameIDAccessor;
	}

	/**
	 * Overrides Component.getName, so the result is always the accessor's name, whatever was
	 * passed to setName.
	 */
	public String getName() {
		return nameIDAccessor.getName();
	}

	public String getID() {
		return nameIDAccessor.getId();
	}
	
}
