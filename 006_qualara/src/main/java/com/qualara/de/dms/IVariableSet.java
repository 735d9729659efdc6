package com.qualara.de.dms;

import java.util.Enumeration;

/**
 * Common features of variable sets.
 */
public interface IVariableSet {
	/**
	 * Label of the set as a whole; elements enumerates its members.
	 */
	public String getLabel();
	public void setLabel(String text);
	public Enumeration elements();
}
