/*
 * Document content exception tied to an item tag, which getTag returns and which
 * ItemClassException inherits.
 */
package com.qualara.rosetta.component.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\n" +
		   "Licensed Materials - Property of IBM\r\n\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n\r\n")
public class ItemContentException extends DocumentContentException {

	private final String tag;

	/**
	 * Reuses the tag as the message, so for tag "x" both getTag and getMessage return "x".
	 */
	public ItemContentException(String tag) {
		this(tag, tag);
	}

	public ItemContentException(String tag, String msg) {
		super(msg);
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}


}
