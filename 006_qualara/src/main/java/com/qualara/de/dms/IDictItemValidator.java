package com.qualara.de.dms;

/**
 * IDictItemValidator checks whether a given value matches the properties
 * of a particular DictItem.
 */
public interface IDictItemValidator
{
	/** 
	 * Returns true if the given value is a missing value.
	 */
	boolean isMissing( String value ) throws Exception;

	/** 
	 * Returns true if the given value is valid.
	 */
	boolean isValid( String value ) throws Exception;

	/** 
	 * Returns true if the given value is not valid.
	 */
	boolean isNotValid( String value ) throws Exception;

	/** 
	 * Returns true if the given value carries the given label.
	*/
	boolean isLabeled( String value, String label ) throws Exception;
}
