/*
 * Checked exception thrown by the LicenseManager constructor when the license test passes but the
 * status of option 0 is not 1; its message is fixed.
 */
package com.qualara.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Group\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Group 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Group.\r\n\r\n")
public class InvalidLicenseException extends LicenseException{
	public InvalidLicenseException(){
		super("feature doesn't exist");
	}

}
