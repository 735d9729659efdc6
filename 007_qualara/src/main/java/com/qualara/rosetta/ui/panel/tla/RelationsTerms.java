package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.ArrayList;

/**
 * 
 * RelationsTerms is a class used to store TLA relationsTerms. 
 * 
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class RelationsTerms {
	
	/**
	 * RelationsTerms is created with a key and an array list of masterfilterUserObject.
	 * Each element has a flag "used".
	 * 
	 */
	
	private ArrayList<MasterFilterUserObject> extractionTerms;
	private String key;
	/**
	 * Bit flags kept the same way as in Relations: OR on set, reset with zero.
	 */
	private int used;
	
	public RelationsTerms(String key, ArrayList<MasterFilterUserObject> extractionTerms) {
		this.used = 0;
		this.key = key;
		// The list is stored without copying, so the caller and this object share it.
		this.extractionTerms = extractionTerms;
	}
	
    /**
     * @return Returns the key of the variable.
     */
	public String getKey() {
		return key;
	}

	/**
     * @return Returns the extractionTerms of the variable.
     */
	public ArrayList<MasterFilterUserObject> getExtractionTerms() {
		return extractionTerms;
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
