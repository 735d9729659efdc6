/*
 * Extends the default HTML cell outputer with four extra named styles: top, bottom, selected and
 * unselected. The constructor builds them once from two colour pairs, and getStyles appends them
 * after the inherited styles each time it is called.
 */
package com.qualara.rosetta.session.export;

import com.qualara.copyright.Copyright;
import com.qualara.util.web.DefaultHTMLCellOutputer;
import com.qualara.util.web.StyleInfo;

import java.awt.Color;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SessionHTMLCellOutputer extends DefaultHTMLCellOutputer {
	public static final int NORMAL_SIZE = 100;

	public static final String TOP_HIGHLIGHT_STYLE_NAME = "top";

	public static final String BOTTOM_HIGHLIGHT_STYLE_NAME = "bottom";

	public static final String SELECTED_STYLE_NAME = "selected";

	public static final String UNSELECTED_STYLE_NAME = "unselected";

	protected StyleInfo TOP;

	protected StyleInfo BOTTOM;

	protected StyleInfo SELECTED;

	protected StyleInfo UN_SELECTED;

	public SessionHTMLCellOutputer(Color textHighlightFG1, Color textHighlightBG1, Color textHighlightFG2,
			Color textHighlightBG2) {

		createStyles(textHighlightFG1, textHighlightBG1, textHighlightFG2, textHighlightBG2);

	}

	/**
	 * Copies the inherited styles and then adds the four session styles at the end. With two
	 * inherited styles the result has six entries, with TOP at index 2 and UN_SELECTED at index 5.
	 */
	public StyleInfo[] getStyles() {

		StyleInfo[] info = super.getStyles();

		StyleInfo[] newStyleInfo = new StyleInfo[info.length + 4];

		int index = 0;
		for (int i = 0; i < info.length; i++) {
			newStyleInfo[index++] = info[i];
		}

		newStyleInfo[index++] = TOP;
		newStyleInfo[index++] = BOTTOM;
		newStyleInfo[index++] = SELECTED;
		newStyleInfo[index++] = UN_SELECTED;

		return newStyleInfo;
	}

	private void createStyles(Color textHighlightFG1, Color textHighlightBG1, Color textHighlightFG2,
			Color textHighlightBG2) {

		TOP = new StyleInfo(TOP_HIGHLIGHT_STYLE_NAME, "normal", textHighlightFG1, textHighlightBG1, NORMAL_SIZE, true);

		BOTTOM = new StyleInfo(BOTTOM_HIGHLIGHT_STYLE_NAME, "normal", textHighlightFG2, textHighlightBG2, NORMAL_SIZE,
				true);

		// SELECTED reuses the first colour pair, so it renders like TOP and only its name differs.
		SELECTED = new StyleInfo(SELECTED_STYLE_NAME, "normal", textHighlightFG1, textHighlightBG1, NORMAL_SIZE, true);

		// UN_SELECTED ignores the constructor colours and is always black on white.
		UN_SELECTED = new StyleInfo(UNSELECTED_STYLE_NAME, "normal", Color.black, Color.white, NORMAL_SIZE, true);

	}
}
