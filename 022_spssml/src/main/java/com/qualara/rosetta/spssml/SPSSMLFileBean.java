/*
 * Holds a file element: a list of document beans, path, fpath and encoding strings that default to
 * empty, and a skipped-document count starting at zero. addDoc appends to the current list, and
 * setDocs replaces that list object, so documents added afterwards go into the caller's list.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLFileBean holds all content of a SPSSML file element.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLFileBean {
    protected List docs = new ArrayList();
	protected String path = "";
	protected String fpath = "";
	protected String enc = "";
	/**
	 * Set only by the caller; nothing here derives it from docs, so it does not change as
	 * documents are added.
	 */
	protected int nbDocsSkipped = 0;

	public List getDocs() {
		return docs;
	}

	public void setDocs(java.util.List newValue) {
		this.docs = newValue;
	}

	public void addDoc(SPSSMLDocBean newValue) {
		docs.add(newValue);
	}

	public String getEnc() {
		return enc;
	}

	public void setEnc(String newValue) {
		this.enc = newValue;
	}

	public String getFpath() {
		return fpath;
	}

	public void setFpath(String newValue) {
		this.fpath = newValue;
	}

	public int getNbDocsSkipped() {
		return nbDocsSkipped;
	}

	public void setNbDocsSkipped(int newValue) {
		this.nbDocsSkipped = newValue;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String newValue) {
		this.path = newValue;
	}
}
