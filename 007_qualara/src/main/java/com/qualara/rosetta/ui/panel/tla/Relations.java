package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Relations is a class used to store TLA relationshipts. 
 * 
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class Relations {
	
	/**
	 * Relations terms is created with a list of RelationsTerms and two integers (global and nbdocs). 
	 * Each Relations has also a flag "used".
	 */
	
	private ArrayList<RelationsTerms> relationsTerms;
	private int global;
	private int nbDocs;
	/**
	 * Bit flags: a non-zero value is ORed in, and zero clears every bit.
	 */
	private int used;
	
	public Relations(List<RelationsTerms> relationsTerms, int global, int nbDocs) {
		this.used = 0; 
		// Copies the given list, so later changes to the caller's list do not reach this object,
		// though the returned list can still be changed.
		this.relationsTerms = new ArrayList<RelationsTerms>(relationsTerms);
		this.global = global;
		this.nbDocs = nbDocs;
	}
	
    /**
     * @return Returns the global counts of the variable.
     */
	public int getGlobal() {
		return global;
	}

	/**
     * @return Returns the nbDocs counts of the variable.
     */
	public int getNbDocs() {
		return nbDocs;
	}

	/**
	 * @param global The global to set.
	 */
	public void setGlobal(int global) {
		this.global = global;
	}

	/**
	 * @param nbDocs The nbDocs to set.
	 */
	public void setNbDocs(int nbDocs) {
		this.nbDocs = nbDocs;
	}

	/**
	 * @return Returns the relationsTerms - content.
	 */
	public ArrayList<RelationsTerms> getRelationsTerms() {
		return relationsTerms;
	}

	/**
	 * @return Returns the used - the flag.
	 */
	public int getUsed() {
		return used;
	}

	/**
	 * @param used flag - used to set.
	 */
	public void setUsed(int used) {
		//if used is 0 we reset
		if (used == 0) {
			this.used = 0;
		}
		//else we set the flag 
		else {
			this.used |= used;
		}
	}

}
