package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class NextTypeID
{
	/**
	 * The next available term ID
	 */
	private int nextTermID = 10000;
	
	/**
	 * The next available type ID
	 */
	private int nextTypeID = 10000;
	
	/**
	 * A map of terms by type keyed by type ID
	 */
	private HashMap termsByType = new HashMap();
	
	/**
	 * Get the next term ID
	 */
	private String getNextTermID()
	{
		// Post-increment returns the current number and then advances it, so the first ID is
		// "t10000" and the next "t10001".
		return "t" + nextTermID++;
	}
	
	/**
	 * Get the next type ID
	 */
	public String getTypeTermID()
	{
		// Type IDs count from 10000 independently of term IDs, giving "y10000", "y10001" and so
		// on.
		return "y" + nextTypeID++;
	}
	
	/**
	 * Get the type/terms map keyed by type ID
	 */
	public HashMap getTermsByTypeMap()
	{
		// Returns the live map, so changes by callers affect this object.
		return termsByType;
	}
	
	/**
	 * Get a list of terms for a given type
	 */
	public List getTermsByType(String type)
	{
		// Returns null for a type that has no entry; no empty list is created.
		return (List) termsByType.get(type);
	}
}
