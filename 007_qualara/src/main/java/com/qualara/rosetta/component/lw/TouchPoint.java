/*
 * Holds one touch point's data set through setters: id, name, status, type and the language pairs
 * added to it; only the id and name can be read back.
 */
package com.qualara.rosetta.component.lw;

import java.util.ArrayList;

/**
 * A touch point of the translation service account with the language pairs it offers.
 */
public class TouchPoint {
	private int id;
	private String name;
	private String status;
	private String type;
	/**
	 * Starts empty and grows in call order; a pair added twice appears twice.
	 */
	private ArrayList<LanguagePair> languagePairs = new ArrayList<LanguagePair>();

	public TouchPoint()
	{
	}

	public void setID(int p_id)
	{
		id = p_id;
	}

	public void setName(String p_name)
	{
		name = p_name;
	}

	public int getID()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setStatus(String p_status)
	{
		status = p_status;
	}

	public void setType(String p_type)
	{
		type = p_type;
	}

	public void addLanguagePair(LanguagePair pair)
	{
		languagePairs.add(pair);
	}
}
