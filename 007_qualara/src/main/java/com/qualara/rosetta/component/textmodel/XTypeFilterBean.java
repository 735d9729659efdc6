package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XTypeFilterBean {

	/**
	 * The type name of the token.
	 */
	protected String _typeName;

	/**
	 * The integer type id to which the filter matches.
	 */
	protected int _typeID;

	/**
	 * Gets the integer type id.
	 * <p/>
	 * @return the integer type id.
	 */
	public int getTypeID() {
		return _typeID;
	}

	/**
	 * Sets the integer type id.
	 * <p/>
	 * @param typeID the integer type id.
	 */
	public void setTypeID(int typeID) {
		_typeID = typeID;
	}

	/**
	 * Gets the type name of the token.
	 * <p/>
	 * @return the type name of the token.
	 */
	public String getTypeName() {
		return _typeName;
	}

	/**
	 * Sets the type name of the token.
	 * <p/>
	 * @param typeName the type name of the token.
	 */
	public void setTypeName(String typeName) {
		// No check keeps the name and the id consistent with each other.
		_typeName = typeName;
	}

}
