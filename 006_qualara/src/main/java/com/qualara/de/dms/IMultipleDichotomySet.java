package com.qualara.de.dms;

/** 
* IMultipleDichotomySet holds properties of SPSS multiple response sets.
 */
public interface IMultipleDichotomySet extends IVariableSet 
{
	/**
	 * The value that counts as a response in each member variable of the set.
	 */
	void setCountedValue( double value );
	double getCountedValue( ) ;
}
