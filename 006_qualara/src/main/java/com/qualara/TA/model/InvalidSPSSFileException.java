/*
 * Checked exception for an unreadable SPSS file that carries a numeric error code, which is 6
 * unless the three-argument message constructor sets another. Its message is fixed, passed in, or
 * looked up by tag in a resource bundle, and filled in with MessageFormat when arguments are
 * given.
 */
package com.qualara.TA.model;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class InvalidSPSSFileException extends Exception
{
	int fErrorCode = 6;
	
	public InvalidSPSSFileException(Object iEx)
	{
		super("SPSSIO error 6");
	}
	
	public InvalidSPSSFileException(Object iEx, String iMessage)
	{
		super(iMessage);
	}
	
	public InvalidSPSSFileException(Object iEx, String iMessage, int iCode)
	{
		super(iMessage);
		fErrorCode = iCode;
	}
	
	/**
	 * Builds the message from the resource bundle entry iTag,
	 * formatted with iArgs if given.
	 */
	public InvalidSPSSFileException(Object iEx, String iBundle, String iTag,
			Object [] iArgs)
	{
		super(constructMessage(iBundle, iTag, iArgs));
	}
	
	public int getErrorCode()
	{
		return fErrorCode;
	}
	
	private static String constructMessage(String iBundleBase, String iTag,
			Object [] iArgs)
	{
		// getBundle and getString throw MissingResourceException when the bundle or the tag is
		// absent, so that exception is thrown during construction instead of this one.
		ResourceBundle hBundle = ResourceBundle.getBundle(iBundleBase);
		String hMessageString = null;
				
		if (iArgs != null) {
				hMessageString = MessageFormat.format(
						hBundle.getString(iTag),
						iArgs);
			}else {
				hMessageString = hBundle.getString(iTag);
			}
		return hMessageString;
	}
	
}
