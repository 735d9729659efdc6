/*
 * Bundles a ProjType with a flag and a Color that say how to show it; the constructor stores all
 * three as given, and no method reads them back.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import java.awt.Color;

/**
 * One row of proj_type_gui_attributes: how a type is shown.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TypeGuiAttributes {

	private ProjType type;
	/**
	 * useParentColor and color are kept apart; nothing here decides which of the two applies.
	 */
	private boolean useParentColor;
	private Color color;

	public TypeGuiAttributes(ProjType type, boolean useParentColor, Color color) {
		this.type = type;
		this.useParentColor = useParentColor;
		this.color = color;
	}
}
