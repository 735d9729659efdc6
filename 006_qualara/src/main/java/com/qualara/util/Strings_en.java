package com.qualara.util;

/**
 * File Name: Strings_en.java
 * Description: Implements the abstract resource accessor for
 * the English locale.
 *
 */

public class Strings_en extends Strings 
{
	/** 
	 * There is nothing in the body of this class as 
	 * all members and implementations are inherited 
	 * from the baseclass.
	 */
}
