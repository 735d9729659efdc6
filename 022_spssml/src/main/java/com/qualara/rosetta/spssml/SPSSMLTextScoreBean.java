package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTextScoreBean {
	protected List lexGroups = new ArrayList();
	/**
	 * @return the index
	 */
	public SPSSMLIndexBean getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(SPSSMLIndexBean index) {
		this.index = index;
	}

	// Has no initializer, so getIndex returns null until set.
	protected SPSSMLIndexBean  index;

	public void addLexGroup(SPSSMLLexGroupBean bean) {
		lexGroups.add(bean);
	}

	/**
	 * Gets the value of the lexGroup property.
	 */
	public List getLexGroups() {
		return lexGroups;
	}

	/**
	 * Sets the value of the lexGroup property.
	 */
	public void setLexGroups(List value) {
		// Replaces by reference; null makes addLexGroup throw.
		this.lexGroups = value;
	}

}
