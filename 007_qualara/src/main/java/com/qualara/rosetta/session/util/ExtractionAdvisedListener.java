package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 *     Listener interface for advising the state of extraction of a book.
 *
 *
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface ExtractionAdvisedListener {
	/**
	 * Called on the thread that reported the extraction or dictionary change.
	 */
	public void extractionAdvisedChanged(ExtractionAdvisedEvent eae);
}
