package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 *     Holds information about the state advisement of linguistics analysis on the current book.
 *
 *
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionAdvisedEvent {
	private boolean extractionAdvised;
	private int dictionaryActionCount;
	
	/**
	 * Immutable snapshot of the manager's state, built fresh for each listener notification.
	 */
	public ExtractionAdvisedEvent(boolean extractionAdvised, int dictionaryActionCount) {
		// When false, the manager has just reset after an extraction and the count is 0.
		this.extractionAdvised = extractionAdvised;
		this.dictionaryActionCount = dictionaryActionCount;
	}
	
	/**
	 * Returns true if extraction is advised otherwise false.
	 * @return
	 */
	public boolean isExtractionAdvised() {
		return extractionAdvised;
	}
	
	/**
	 * Returns the number of modifying actions made to the 
	 * dictionary which necessitated the advisement.
	 * @return
	 */
	public int getDictionaryActionCount() {
		return dictionaryActionCount;
	}
}
