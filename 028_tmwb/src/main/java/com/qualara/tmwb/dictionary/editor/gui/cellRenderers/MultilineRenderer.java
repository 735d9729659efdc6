package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

/**
 * A cell renderer whose text may take several lines; the table asks it for the row height
 * that this needs.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface MultilineRenderer {

	/**
	 * The row height needed to show every line of this renderer's text.
	 */
	public int getMultilineHeight();
}
