/*
 * Signals a license check where scTest passed but the status of feature 0 was not 1; the message
 * is always the same fixed text.
 */
package com.qualara.tmwb.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
		"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class InvalidLicenseException extends LicenseException {
    public InvalidLicenseException() {
        super("feature doesn't exist");
    }
}
