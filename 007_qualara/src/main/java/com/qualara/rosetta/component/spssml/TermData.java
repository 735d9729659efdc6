/*
 * Collects terms and pseudo terms in two separate lists that start empty and only grow through the
 * add methods. The getters return the lists themselves, not copies, so edits a caller makes
 * through them show up here.
 */
package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/**
 * Holds lists of terms and pseudo terms.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class TermData
{
	private ArrayList terms = new ArrayList();
	private ArrayList pseudoTerms = new ArrayList();
	
	public TermData()
	{
	}
	
	public ArrayList getTerms()
	{
		return terms;
	}
	
	/**
	 * Accepts any object, including null and duplicates.
	 */
	public void addTerm(Object term)
	{
		terms.add(term);
	}
	
	public ArrayList getPseudoTerms()
	{
		return pseudoTerms;
	}
	
	public void addPseudoTerm(Object pseudoTerm)
	{
		pseudoTerms.add(pseudoTerm);
	}
}
