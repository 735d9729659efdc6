/*
 * Holds one relation pattern's global occurrence count, its slot types, a key built from their
 * type names, and a bitfield of how it is used. The full constructor stores the count and types,
 * sets the bits, then builds the key, which reads the types, so they must be stored first.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAInfo {

	long global = 0; // The global number of occurrences of tla relations
	MasterFilterUserObject[] types;
	private String key;
	/**
	 * Bit 1 marks use as a description and bit 2 use in a built category rule, so both together
	 * give 3.
	 */
	int used = 0; // Based on bits

	public TLAInfo(){
		// Blank
	}
	
	public TLAInfo(long globalOcc, boolean isUsedAsDescription, boolean isUsedInBuiltCategory, MasterFilterUserObject[] typesArray){
		global = globalOcc;
		types = typesArray;
		setUsedTLATypes(isUsedAsDescription, isUsedInBuiltCategory);
		makeKey();
	}
		
	public long getGlobal() {
		return global;
	}

	/**
	 * Joins with ";" the type names of non-null entries whose root filter is a TypeFilter; any
	 * other entry adds nothing.
	 */
	private void makeKey(){
		StringBuffer b = new StringBuffer("");
		for(int i = 0;i < types.length;i++){
			if(types[i] != null){
				if(b.length() > 1)
					b.append(";");
				if(types[i].getFilter().getRootFilter() instanceof TypeFilter)
					b.append(((TypeFilter)types[i].getFilter().getRootFilter()).getType().getName());
			}
		}
		key = b.toString();
	}
	
	public int getIconUsedStatus(){
		return used;
	}
	
	/**
	 * Each getTypeN returns types[N-1], so the array must hold at least N entries or the access
	 * throws.
	 */
	public MasterFilterUserObject getType1(){
		return types[0];
	}
	
	public MasterFilterUserObject getType2(){
		return types[1];
	}

	public MasterFilterUserObject getType3(){
		return types[2];
	}

	public MasterFilterUserObject getType4(){
		return types[3];
	}

	public MasterFilterUserObject getType5(){
		return types[4];
	}

	public MasterFilterUserObject getType6(){
		return types[5];
	}

	/*
	used Bitfields:
	0 Not used
	1 Used as terms description
	2 Used in a category rule
	*/
	public void setUsedTLATypes(boolean isUsedAsDescription, boolean isUsedInBuiltCategory){
		// Clearing first makes each call replace the earlier bits rather than add to them.
		used = 0;
		if(isUsedAsDescription)
			used = used | 1;
		if(isUsedInBuiltCategory)
			used = used | 2;
	}
}
