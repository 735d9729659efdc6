package com.qualara.psapi.core;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerated type for the type of a parameter
 * @see Parameter
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public final class ParameterType extends com.qualara.psapi.Enum {

    // static map for enums
    private static final Map      enumMap = new HashMap();

    // array of the enum names
    private static final String[] names   = {"Typeless", "Range", "Set", "Flag", "OrderedSet"};

	// Typeless type
	public static final ParameterType TYPELESS   = new ParameterType(names[0]);
	// Range type
	public static final ParameterType RANGE      = new ParameterType(names[1]);
	// Set type
	public static final ParameterType SET        = new ParameterType(names[2]);
	// Flag type
	public static final ParameterType FLAG       = new ParameterType(names[3]);
    // Ordered set type
	public static final ParameterType ORDEREDSET = new ParameterType(names[4]);

	// Private constructor
	private ParameterType(String name) {
		// Registers the name in enumMap through the superclass, so the names array order decides
		// getValues order.
		super(name, enumMap);
	}

	/**
	 * Get enum from name
	 * @param name name of the enum
	 * @return ParameterType for name or null if there isn't an enum for the name
	 */
	public static ParameterType getEnum(String name) {
		return (ParameterType) getEnum(name, enumMap);
	}

	/**
	 * Get all the enum values
	 * @return array of enum values
	 */
	public static ParameterType[] getValues() {
		// Built fresh on every call, so callers may change the array freely. Values follow the
		// names array order: TYPELESS, RANGE, SET, FLAG, ORDEREDSET.
		ParameterType[] enumArray = new ParameterType[names.length];
		for (int i = 0; i < names.length; i++) {
			enumArray[i] = getEnum(names[i]);
		}
		return enumArray;
	}
}
