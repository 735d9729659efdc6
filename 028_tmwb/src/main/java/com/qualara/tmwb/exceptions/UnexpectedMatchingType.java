package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * A type's matching setting has a value that none of the known matching kinds has.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UnexpectedMatchingType extends Exception {
}
