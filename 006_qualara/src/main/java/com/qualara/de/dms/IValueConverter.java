package com.qualara.de.dms;

/**
 * Converter converts;
 * takes a given IValue and represents it as a string by a given format definition.
 */
public interface IValueConverter
{
	/**
	 * This method returns an IValue from the given string and format, or throws an exception otherwise.
	 */
	public IValue toValue( String format, String value) throws Exception;
	/**
	 * This method returns a string from the given format and IValue
	 */
	public String toString( String format, IValue value) throws Exception;
	
}
