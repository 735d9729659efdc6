package com.qualara.de.dms;

/** 
 * IValidValues interface is used to manage the Valid Values dialog
 * for the variable definition of a dictionary.
 * It defines the abstraction of all types of value spaces.
 */
public interface IValidValues 
{
	/**
	 * Returns true if the given value is valid.
	 */
	public boolean isValid(IValue val, IMissingValues missing, IValueLabelSet valueLabels) throws com.qualara.de.exceptions.DEObjectNotFoundException;	

	/**
	 * Sets the lower bound.
	 */
	public void setLow(IValue val);
	
	/**
	 * Sets the higher bound.
	 */
	public void setHigh(IValue val);
	
	/**
	 * Switches that control which values isValid accepts: whole numbers only, system-missing,
	 * user-missing and labeled values.
	 */
	public void setWholeNumbers(boolean val);
	public void setSystemMissing(boolean val);
	public void setUserMissing(boolean val);
	public void setLabels(boolean val);
}
