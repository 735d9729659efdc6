package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;

/**
 * 
 * Concept link is a link between 2 different concept nodes.
 * 
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class ConceptLink {
	private long coOcc;
	private Term[] terms;
	
	
	/**
	 * Constructor 
	 * @param terms
	 * @param coOcc
	 */
	public ConceptLink (Term[] terms, long coOcc) {
		this.terms = terms;
		this.coOcc = coOcc;
	}
	
	/**
	 * @return the coOccurrence
	 */
	public long getCoOcc() {
		return coOcc;
	}
	
	/**
	 * @param coOcc
	 */
	public void setCoOcc(long coOcc) {
		this.coOcc = coOcc;
	}
	

	/**
	 * @return Returns the terms.
	 */
	public Term[] getTerms() {
		return terms;
	}
	
	//
	// This method is a helper to compare the content of the links
	// Since the terms inside 2 links doesn't need to be on the same order
	// we can't compare the link terms directly
	//
	
	public static boolean areEqualLinks(ConceptLink link1, ConceptLink link2){
		
		// Only the first two terms are compared, so every link must hold at least two terms; extra
		// terms are ignored and a null link, terms array or term content throws.
		String L1_T1 = link1.getTerms()[0].getContent();
		String L1_T2 = link1.getTerms()[1].getContent();
		
		String L2_T1 = link2.getTerms()[0].getContent();
		String L2_T2 = link2.getTerms()[1].getContent();
		
			
		if ( L1_T1.equals(L2_T1) && L1_T2.equals(L2_T2) ){
			return true;
		}
		else{
			// Reversed order counts as equal, so a link between A and B matches a link between B
			// and A.
			if ( L1_T1.equals(L2_T2) && L1_T2.equals(L2_T1) ){
				return true;
			}
			else{
				return false;
			}
		}
	}

}
