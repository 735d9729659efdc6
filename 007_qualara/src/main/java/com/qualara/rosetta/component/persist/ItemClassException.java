/*
 * Item content exception that also records a class name beside the item tag; with the two-argument
 * constructor the message is the tag itself, because that path goes through the single-argument
 * ItemContentException constructor.
 */
package com.qualara.rosetta.component.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\n" +
		   "Licensed Materials - Property of IBM\r\n\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n\r\n")
public class ItemClassException extends ItemContentException {

	private final String className;

	public ItemClassException(String tag, String className) {
		super(tag);
		this.className = className;
	}

	public ItemClassException(String tag, String className, String msg) {
		super(tag, msg);
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

}
