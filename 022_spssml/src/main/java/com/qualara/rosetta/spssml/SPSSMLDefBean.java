/*
 * Holds a def element as a name plus an ordered list of val beans. addVal appends to whichever
 * list is current, and setVals swaps in the caller's list object, so later addVal calls go into
 * that list.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLDefBean holds all content of a SPSSML def element.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLDefBean {
	/**
	 * Starts as an empty string, not null, so callers can read it before it is set.
	 */
	protected String name = "";
	protected List vals = new ArrayList();

	public SPSSMLDefBean(){}

	public void addVal(SPSSMLValBean val) {
	    vals.add( val );
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getVals() {
		return vals;
	}

    public void setVals(java.util.List newValue) {
        this.vals = newValue;
    }

}
