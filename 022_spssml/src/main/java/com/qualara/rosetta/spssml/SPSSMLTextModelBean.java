/*
 * Gathers the parts of one text model: a role string, a view, two counters starting at zero, a
 * flag for ontology links, and public lists of SPSSMLLexGroupBean and SPSSMLIndexBean items. The
 * view is created up front, so getView returns an object by default rather than null. The add
 * methods append to the lists, and the setters replace them.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTextModelBean {
	protected String role = "";
	protected SPSSMLViewBean view = new SPSSMLViewBean();
	protected int nbTermsOccTotal = 0;
	protected int nbTermsSeen = 0;

	private boolean ontologyLinksAvailable = false;

	// Both lists are public, so code can also reach them without going through the getters.
	public List lexGroups = new ArrayList();
	public List indexs = new ArrayList();

	public void addLexGroup(SPSSMLLexGroupBean spssmlLexGroupBean) {
		lexGroups.add(spssmlLexGroupBean);
	}

	public void addIndex(SPSSMLIndexBean spssmlIndexBean) {
		indexs.add(spssmlIndexBean);
	}

	/**
	 * @return the indexs
	 */
	public List getIndexs() {

		return indexs;
	}

	/**
	 * @param list the indexs to set
	 */
	public void setIndexs(List list) {
		indexs = list;
	}

	/**
	 * @return the lexgroups
	 */
	public List getLexGroups() {
		return lexGroups;
	}

	/**
	 * @param list the lexgroups to set
	 */
	public void setLexGroups(List list) {
		this.lexGroups = list;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String value) {
		this.role = value;
	}

	public SPSSMLViewBean getView() {
		return view;
	}

	public void setView(SPSSMLViewBean value) {
		this.view = value;
	}

	public int getNbTermsOccTotal() {
		return nbTermsOccTotal;
	}

	public void setNbTermsOccTotal(int nbTermsOccTotal) {
		this.nbTermsOccTotal = nbTermsOccTotal;
	}

	public int getNbTermsSeen() {
		return nbTermsSeen;
	}

	public void setNbTermsSeen(int nbTermsSeen) {
		this.nbTermsSeen = nbTermsSeen;
	}

	public boolean isOntologyLinksAvailable() {
		return ontologyLinksAvailable;
	}

	// Takes an int rather than a boolean: 0 gives false and any other value gives true, so 1, 2
	// and -1 all set the flag. The getter returns the resulting boolean.
	public void setOntologyLinksAvailable(int ontologyLinksAvailable) {
		if (ontologyLinksAvailable == 0) this.ontologyLinksAvailable = false; 
		else {
			this.ontologyLinksAvailable = true; 
		}
	}

}
