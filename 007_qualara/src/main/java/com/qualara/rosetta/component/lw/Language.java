package com.qualara.rosetta.component.lw;

/**
 * A language of the translation service: its id, name and abbreviation (e.g. "eng").
 */
public class Language {
	/**
	 * All fields stay null until their setters are called, and no setter checks its value.
	 */
	private String id;
	private String name;
	private String abbreviation;

	public Language()
	{
	}

	public void setId(String p_id)
	{
		id = p_id;
	}

	public void setName(String p_name)
	{
		name = p_name;
	}

	public void setAbbreviation(String abbr)
	{
		abbreviation = abbr;
	}

	public String getName()
	{
		return name;
	}

	public String getAbbreviation()
	{
		return abbreviation;
	}
}
