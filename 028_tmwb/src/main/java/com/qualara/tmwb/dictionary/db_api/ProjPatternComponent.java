package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import java.io.Serializable;

/**
 * One component of a pattern; each kind (type, expression, gap) adds its own text to the role
 * it plays in the pattern.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class ProjPatternComponent implements Serializable {

	private String role;

	/**
	 * role is set only here and has no setter; as the class is Serializable, fields added by
	 * subclasses must be serializable or transient.
	 */
	public ProjPatternComponent(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}
}
