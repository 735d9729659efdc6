/*
 * Holds a def group: four string attributes that default to empty strings, and three child lists
 * of types, nested def groups and defs. Each add method appends to its list. addDefGroup takes
 * another instance of this class, so groups nest into a tree of any depth. The list setters
 * replace the list object itself, so items added afterwards land in the caller's list.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLDefGroupBean holds all content of a SPSSML def group.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLDefGroupBean {
	protected String name = "";
	protected String role = "";
	protected String typesOp = "";
	protected String lang = "";
	protected List types = new ArrayList();
	/**
	 * Children of the same class. A recursive walk of this tree ends only if no group can be
	 * reached from itself.
	 */
	protected List defGroups = new ArrayList();
	protected List defs = new ArrayList();

	public void addDef(SPSSMLDefBean def) {
		defs.add(def);
	}

	public void addType(SPSSMLTypeBean type) {
		types.add(type);
	}

	public void addDefGroup(SPSSMLDefGroupBean defGroup) {
		defGroups.add(defGroup);
	}

	public String getName() {
		return name;
	}

	public void setName(String newValue) {
		this.name = newValue;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String newValue) {
		this.role = newValue;
	}

	public String getTypesOp() {
		return typesOp;
	}

	public void setTypesOp(String newValue) {
		this.typesOp = newValue;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String newValue) {
		this.lang = newValue;
	}

    public List getDefGroups() {
        return defGroups;
    }

    public void setDefGroups(java.util.List newValue) {
        this.defGroups = newValue;
    }

    public List getTypes() {
        return types;
    }

    public void setTypes(java.util.List newValue) {
        this.types = newValue;
    }
    public List getDefs() {
        return defs;
    }

    public void setDefs(java.util.List newValue) {
        this.defs = newValue;
    }
}
