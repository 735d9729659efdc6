package com.qualara.de.dms;

/** 
* Since several interfaces must be able to access string objects in an
* uniform way, like accessing  the actual value as a char array, or regarding
* the maximum string length, this interface is defined here.
 */
public interface IStringValue extends IValue
{
	/**
	 * Upper limit on string value length, in characters.
	 */
	public static final int MAX_STRING = 32767;
	/**
	 * Gives the characters of the value; setLength changes its length.
	 */
	public char[] getCharArray();
	public void setLength(int length);
	
	public String getValue( );
}
