/*
 * Holds a string variable's value in a fixed 32767-character buffer plus a length, and compares it
 * with other string values by natural String order. A length of 0 means the value is missing, so
 * an empty string reads as missing. clear sets that state without touching the buffer. Text enters
 * through fromString or setValue, or directly through getCharArray followed by setLength.
 */
package com.qualara.de.dms;

import com.qualara.util.MessageFormatter;

import java.io.Serializable;

public class StringValue implements IStringValue, Serializable
	{
	/**
	 * Allocated at full size for each instance. fromString with a string longer than 32767
	 * characters throws IndexOutOfBoundsException from getChars.
	 */
	private char[] fValue = new char[32767];
	private int fLength;

	public StringValue()
		{
		fLength = 0;
		}

	public StringValue(String value)
		{
		fromString(value);
		}

	/**
	 * Returns the live buffer, not a copy, so writes to it change this value; the caller then sets
	 * the count written with setLength.
	 */
	public char[] getCharArray()
		{
		return fValue;
		}

	public void setLength(int length)
		{
		fLength = length;
		}

	public String getValue()
		{
		return this.toString();
		}

	public void clear()
		{
		fLength = 0; // make emtpy
		}

	public boolean isMissingValue()
		{
		return fLength == 0;
		}

	public void fromString(String value)
		{
		value.getChars(0, value.length(), fValue, 0);
		fLength = value.length();
		}

	public String toString()
		{
		String result = null;
		if (fLength > 0)
			// must output a new string
			result = new String(fValue, 0, fLength);
		else
			// just output an empty string
			result = new String();
		return result;
		}

	public int hashCode()
		{
		return this.toString().hashCode();
		}

	/**
	 * First matches a plain String with the same text, then any IStringValue whose getValue is
	 * equal, so new StringValue("a").equals("a") is true.
	 */
	public boolean equals(Object stringValue)
		{
		boolean result = false;
		String thisValue = this.toString();
		result = thisValue.equals(stringValue);
		if (!result)
			if (stringValue instanceof IStringValue)
				result = thisValue.equals(((IStringValue) stringValue).getValue());
		return result;
		}

	/**
	 * Casts its argument, so passing a value that is not an IStringValue throws
	 * ClassCastException; the same holds for the three other comparisons.
	 */
	public boolean less(IValue value)
		{
		IStringValue stringValue = (IStringValue) value;
		String thisValue = this.toString();
		String thatValue = stringValue.getValue();
		return thisValue.compareTo(thatValue) < 0;
		}

	public boolean greater(IValue value)
		{
		IStringValue stringValue = (IStringValue) value;
		String thisValue = this.toString();
		String thatValue = stringValue.getValue();
		return thisValue.compareTo(thatValue) > 0;
		}

	public boolean lessEqual(IValue value)
		{
		IStringValue stringValue = (IStringValue) value;
		String thisValue = this.toString();
		String thatValue = stringValue.getValue();
		return thisValue.compareTo(thatValue) <= 0;
		}

	public boolean greaterEqual(IValue value)
		{
		IStringValue stringValue = (IStringValue) value;
		String thisValue = this.toString();
		String thatValue = stringValue.getValue();
		return thisValue.compareTo(thatValue) >= 0;
		}

	public boolean isWholeNumber()
		{
		// string values always pass the whole number check, so such
      // comparisons are allowed without raising an exception
      return true;
		}

	/**
	 * Accepts only String input. Any other type is turned into a ConversionFailedException
	 * carrying a message formatted from the conversion_failed key.
	 */
	public void setValue(Object value) throws ConversionFailedException
		{
		try
			{
			String buffer = (String) value;
			fromString(buffer);
			}
		catch (ClassCastException ex)
			{
			String className = getClass().getName();
			MessageFormatter formatter = new MessageFormatter("com.qualara.de.dms.Exceptions");
			Object[] cInfo =
				{ className };
			String errorMsg = formatter.formatMessage("conversion_failed", cInfo);
			throw new ConversionFailedException(this, errorMsg);
			}
		}
	}
