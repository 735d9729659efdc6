/*
 * A checked exception whose four constructors hand an optional message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryException extends Exception {

	public CategoryException() {
		super();
	}

	public CategoryException(String message) {
		super(message);
	}

	/**
	 * With only a cause, Exception takes the message from the cause's toString, or null if the
	 * cause is null.
	 */
	public CategoryException(Throwable cause) {
		super(cause);
	}

	public CategoryException(String message, Throwable cause) {
		super(message, cause);
	}

}
