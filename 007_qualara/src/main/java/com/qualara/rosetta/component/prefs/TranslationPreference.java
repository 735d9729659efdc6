/*
 * Defines a preference whose value is a plain string, stored and loaded unchanged, with null saved
 * as an empty string. The constructors chain down to the three-argument form: the name-only form
 * gives an empty-string default, and the two-argument form passes false for isList.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;

import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class TranslationPreference extends AbstractPreference
{
	
	public TranslationPreference(String name)
	{
		this(name, "");
	}

	public TranslationPreference(String name, String defaultValue)
	{
		this(name, defaultValue, false);
	}

	public TranslationPreference(String name, String defaultValue, boolean isList)
	{
		super(name, defaultValue, isList);
	}

	/**
	 * Passes true as the isList argument, unlike the other constructors, which pass false unless
	 * told otherwise.
	 */
	public TranslationPreference(String name, List colours)
	{
		super(name, colours, true);
	}
	
	public void setDefaultValue(List defaultValue)
	{
		
	}

	@Override
	public boolean isValidValue(Object value)
	{
		// Null fails the instanceof test, so only non-null strings are valid.
		return value instanceof String;
	}

	@Override
	public String saveConvert(Object value)
	{
		return value == null ? "" : (String) value;
	}

	@Override
	public Object loadConvert(String value)
	{
		return value;
	}
}
