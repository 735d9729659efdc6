package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;
import java.awt.Point;

/**
 * A component or window that knows which help topic belongs to it (F1). The point, in the
 * component's coordinates, may be null; the topic returned may be null when there is none.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface HelpInfoProvider {

	/**
	 * Returns the help topic for the point, or null when there is none. The point may be null when
	 * no position is known.
	 */
	public String getHelpInfo(Point point);
}
