package com.qualara.de.dms;

/** 
 * MultipleDichotomySet holds the member names of Multiple Dichotomy Sets
 */
public class MultipleDichotomySet extends VariableSet implements IMultipleDichotomySet
{
	/** Since this is a dichotomy, a value must be stored for the set definition */
	double fCountedValue = Double.MIN_VALUE;
	
	/**
	 * The counted value keeps Double.MIN_VALUE until setCountedValue is called.
	 */
	public MultipleDichotomySet(String name) 
	{
		super( IDictItemType.DICHOTOMY_VARSET, name);
	}

	public double getCountedValue( ) 
	{
		return fCountedValue;
	}

	public void setCountedValue(double value) 
	{
		fCountedValue = value;
	}
}
