/*
 * Package-private unchecked exception thrown by Enum.valueOf when no array entry matches the
 * requested label or integer code.
 */
package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
class NoSuchEnumException extends IllegalArgumentException {
	
	NoSuchEnumException() {
		super();
	}
	
	/**
	 * Enum.valueOf passes the unmatched label, or the code as text, as the message.
	 */
	NoSuchEnumException(String s) {
		super(s);
	}
	
} // end of class NoSuchEnumException
