package com.qualara.de.dms;

import com.qualara.util.iocv.IFormat;

/**
 * Converter converts;
 * takes a given IValue and represents it as a string by a given format definition.
 */
public interface IValueStringConverter
{
	/**
	 * This method returns an IValue from the given string and format, or throws an exception otherwise.
	 */
	public IValue stringToIValue(IFormat format, String value) throws Exception;
	/**
	 * This method returns a string from the given format and IValue
	 */
	public String iValueToString(IFormat format, IValue value) throws Exception;
	
}
