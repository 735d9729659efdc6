/*
 * Wraps a list of Term objects as one category pattern element, where the first term is the one
 * used by getTerm, setTerm, the extraction-term accessors and toString. The constructors without
 * an application id pass a fixed -1000 to setApplicationID. The list constructors and setTerms
 * keep the caller's list itself, not a copy, so later changes the caller makes show here.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.extraction.ExtractionTerm;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class CategoryTerm extends CategoryPatternFilterElementBase {

	private List<Term> terms = new ArrayList<Term>();
	
	public CategoryTerm(){
	}
	
	public CategoryTerm(Term aTerm, int applicationID){
		setApplicationID(applicationID);
		terms.add(aTerm);
	}
	
	public CategoryTerm(Term aTerm){
		setApplicationID(-1000);
		terms.add(aTerm);
	}
	
	public CategoryTerm(List terms, int applicationID){
		setApplicationID(applicationID);
		this.terms = terms;
	}
	
	public CategoryTerm(List terms){
		setApplicationID(-1000);
		this.terms =terms;
	}
	
	public void setTerms(List terms){
		this.terms = terms;
	}
	
	public List getTerms(){
		return terms;
	}
	
	public Term getTerm(){
		// Throws IndexOutOfBoundsException when the list is empty, whereas getExtractionTerm
		// returns null in that case.
		return terms.get(0);
	}
	
	public void setTerm(Term newTerm){
		if (terms.isEmpty())
			terms.add(newTerm);
		else
			terms.set(0, newTerm);
	}

	public void addTerm(Term newTerm){
		terms.add(newTerm);
	}
	
	public ExtractionTerm getExtractionTerm(){
		// The first term has to be an ExtractionTerm, or the cast fails with ClassCastException.
		return terms.isEmpty() ? null : (ExtractionTerm)terms.get(0);
	}
	
	public void setExtractionTerm(ExtractionTerm newTerm){
		if (terms.isEmpty())
			terms.add((Term)newTerm);
		else
			terms.set(0, (Term)newTerm);
	}
	
	@Override
	public String toString(){
		if(terms.size() > 0){
			return terms.get(0).getContent();
		}
		return "";
	}

}
