/*
 * Records a vector of terms: an arity, a value, an id, a usage flag, and a list of SPSSMLTermBean
 * items that are added one at a time through addTm or replaced through setTms.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTermVectorBean {

	protected int arity = 0;
	// occ and nbD start at 1 rather than 0, so a vector that never has them set reports an
	// occurrence count of 1 and an nbD of 1. arity and value start at 0.
	protected int occ =1;
	protected int nbD =1;
	protected String id = "";
	protected int value = 0;
	protected List tms = new ArrayList();
	protected boolean isUsedInCategory = false;

	public void addTm(SPSSMLTermBean tm) {
		tms.add(tm);
	}
	public int getArity() {
		return arity;
	}

	public void setArity(int arity) {
		this.arity = arity;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public List getTms() {
		return tms;
	}

	public void setTms(List tms) {
		this.tms = tms;
	}
	public int getOcc() {
		return occ;
	}

	public void setOcc(int n) {
		this.occ = n;
	}

	public int getNbD() {
		return nbD;
	}

	public void setNbD(int n) {
		this.nbD = n;
	}


	public String getId() {
		return id;
	}

	public void setId(String v) {
		this.id = v;
	}

	public boolean isUsedInCategory() {
		return isUsedInCategory;
	}

	public void setUsedInCategory(boolean isUsedInCategory) {
		this.isUsedInCategory = isUsedInCategory;
	}


}
