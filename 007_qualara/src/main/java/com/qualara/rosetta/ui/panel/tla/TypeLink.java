package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;

/**
 * Simple class to hold a link between two type objects and the number of co-occurrences those Types occur
 *
 */
@Copyright(
		"\r\n\r\n" + "Licensed Materials - Property of IBM" + "\r\n\r\n" +
		"IBM SPSS Products: Text Analytics" + "\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011" + "\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp."  + "\r\n\r\n"
)
public class TypeLink
{
	/**
	 * A count of how many times the two types occur together; the setter allows it to change after
	 * construction.
	 */
	private long coOcc;
	private Type [] types;

	public TypeLink(Type [] types, long coOcc) {

		this.types = types;
		this.coOcc = coOcc;
	}

	public long getCoOcc() {
		return coOcc;
	}

	public void setCoOcc(long coOcc) {
		this.coOcc = coOcc;
	}

	public Type[] getTypes() {
		return types;
	}

	/**
	 * Returns true if both type link objects contain the same two component types in the types array
	 * @param l1
	 * @param l2
	 */
	public static boolean areEqualLinks(TypeLink l1,
			TypeLink l2)
	{
		// Both links must hold at least two types in their arrays, or this throws; only the first
		// two entries are compared.
		String L1_T1 = l1.getTypes()[0].getName();
		String L1_T2 = l1.getTypes()[1].getName();

		String L2_T1 = l2.getTypes()[0].getName();
		String L2_T2 = l2.getTypes()[1].getName();

		//they are the same link if type 1 is the same and type 2 is the same
		if(L1_T1.equals(L2_T1) && L1_T2.equals(L2_T2)) {
			return true;
		}

		//or
		//they are the same link if the two types are swapped
		if(L1_T1.equals(L2_T2) && L1_T2.equals(L2_T1)) {
			return true;
		}

		return false;
	}

}
