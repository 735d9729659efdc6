/*
 * Groups SPSSMLTypeBean, SPSSMLRelTypeBean and SPSSMLLinkTypeBean items into three lists,
 * alongside a role string and an integer userDefined value that starts at 0. Items go in one at a
 * time through addType, addRelType and addLinkType, and each list setter swaps in a whole new
 * list.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTypesBean {

	protected int userDefined;
	protected String role = "";

	protected List types = new ArrayList();
	protected List relTypes = new ArrayList();
	protected List linkTypes = new ArrayList();

	// Always returns an empty string, so printing or concatenating this bean shows none of its
	// contents; the getters must be used to inspect it.
	@Override
	public String toString() {
		return "";
	}

	public void addType(SPSSMLTypeBean spssmlTypeBean) {
		types.add(spssmlTypeBean);
	}

	public void addRelType(SPSSMLRelTypeBean spssmlRelTypeBean) {
		relTypes.add(spssmlRelTypeBean);
	}

	public void addLinkType(SPSSMLLinkTypeBean spssmlLinkTypeBean) {
		linkTypes.add(spssmlLinkTypeBean);
	}

	public String getRole() {
		return role;
	}

	public void setRole(String value) {
		this.role = value;
	}


		public int getUserDefined() {
			return userDefined;
		}

		// No range check is made, so any int value is stored as given.
		public void setUserDefined(int userDefined) {
			this.userDefined = userDefined;
		}



	public List getLinkTypes() {
		return linkTypes;
	}

	/**
	 * @param linkTypes the linkTypes to set
	 */
	public void setLinkTypes(List linkTypes) {
		this.linkTypes = linkTypes;
	}

	/**
	 * @return the relTypes
	 */
	public List getRelTypes() {
		return relTypes;
	}

	/**
	 * @param relTypes the relTypes to set
	 */
	public void setRelTypes(List relTypes) {
		this.relTypes = relTypes;
	}


	/**
	 * @return the types
	 */
	public List getTypes() {
		return types;
		
	}

	/**
	 * @param types the types to set
	 */
	public void setTypes(List types) {
		this.types = types;
	}


}
