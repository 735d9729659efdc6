package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;

/**
 * A code/label pair; ordering is by code, then by label.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class Enum implements Comparable {

	private final int code;
	private final String label;
	
	public Enum(int code, String label) {
		this.code = code;
		this.label = label;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	@Override
	public String toString() {
		return getLabel();
	}
	
	@Override
	public int compareTo(Object obj) {
		if (this == obj)
			return 0;
		Enum that = (Enum) obj;
		// Subtraction gives the order; e.g. codes 3 and 5 give -2, so this sorts first.
		int result = this.code - that.code;
		if (result != 0)
			return result;
		// Equal codes are ordered by label; a null label throws NullPointerException here.
		result = this.label.compareTo(that.label);
		if (result != 0)
			return result;
		// the same code and label:
		// if equal, then the objects are equal
		// this should not happen!
		if (this.getClass().isInstance(that) || that.getClass().isInstance(this))
			throw new InternalError();
		// Reached when two distinct objects with the same code and label come from unrelated
		// classes.
		throw new ClassCastException(that.getClass().getName());
	}
	
	@Override
	public int hashCode() {
		// Code plus label hash; equals is not overridden, so equal hashes do not make objects
		// equal.
		return this.code + this.label.hashCode();
	}
	
	/** Utility method: convert the specified String into the matching 
	 * Enum in the specified array of Enums. 
	 * 
	 * @throws NoSuchEnumException if no Enum item in the 
	 * 							   specified array has the specified String label
	 */
	public static Enum valueOf(String type, Enum[] values) {
		// Returns the first match by label; with duplicate labels later entries are never found.
		for (int i = 0; i < values.length; ++i)
			if (values[i].getLabel().equals(type))
				return values[i];
		// Neither lookup returns null; a miss always throws.
		throw new NoSuchEnumException(type);
	} // end of valueOf()
	
	
	/** Utility method: convert the specified integer code into the matching 
	 * Enum in the specified array of Enums. 
	 * 
	 * @throws NoSuchEnumException if no Enum item in the 
	 * 							   specified array has the specified integer code
	 */
	public static Enum valueOf(int type, Enum[] values) {
		// Returns the first element with the matching code.
		for (int i = 0; i < values.length; ++i)
			if (values[i].getCode() == type)
				return values[i];
		throw new NoSuchEnumException(Integer.toString(type));
	} // end of valueOf()
	
} // end of class Enum
