package com.qualara.de.dms;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Implementation of IVariableSet
 */

public class VariableSet extends DictItem implements IVariableSet {
	private IValueSet			fValueSet	= null;			// value set definition
	private String				fLabel		= null;			// user-defined label
	/**
	 * Holds names only, in insertion order; a name may refer to a variable or to another variable
	 * set, and duplicates are not rejected.
	 */
	private Vector				fMembers;					// member variable names

/**
 * constructor method
 */
public VariableSet(int theType, String theName) {
	super(theType, theName);

	fMembers	= new Vector();
}
/**
 * Implements "getLabel", as specified by the IVariableSet Interface.
 */
public String getLabel() {
	return fLabel;
}
/**
 * Implements "setLabel", as specified by the IVariableSet Interface.
 */
public void setLabel(String theLabel) {
	fLabel	= theLabel;
}
/**
 *	add member variable to end of (ordered) list
 *  @param theName  either a variable name or a variableset name
 */
public void add(String theName) {
	fMembers.addElement(theName);
}
/**
 * enumerate all member variables of this set.
 */
public Enumeration elements() {
	// Enumerates the live Vector; adding members while enumerating can give inconsistent results.
	return fMembers.elements();
}
}
