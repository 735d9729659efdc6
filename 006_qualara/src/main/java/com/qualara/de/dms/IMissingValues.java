package com.qualara.de.dms;

/**
 * Definition of user missing values for a dictionary item.
 */

public interface IMissingValues 
{
    
    /**
     * Missing values - static variables to hold types
     */
	static final int MISSING_RANGE_ONE = -3;
	/**
	 * Negative codes are ranges. MissingValues reads missing1 and missing2 as the low and high
	 * bounds, and also stores missing3 for MISSING_RANGE_ONE.
	 */
	static final int MISSING_RANGE     = -2;
	static final int MISSING_NONE         = 0;
	/**
	 * Positive codes give the number of discrete missing values used.
	 */
	static final int MISSING_ONE          = 1;
	static final int MISSING_TWO          = 2;
	static final int MISSING_THREE        = 3;
  
  	public void setMissingValues (int type, IValue missing1, IValue missing2, IValue missing3);
	public boolean isMissing(IValue aValue);
}
