/*
 * Groups the parts of one segment: two integer counts, nbW and tmOcc, both starting at zero, and
 * five lists of child beans that start empty. Each add method appends one bean to its list, and
 * each list setter replaces the list outright. Beans added before a setter call stay with the old
 * list.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value = { "\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n" })
public class SPSSMLSegBean {

	protected int nbW = 0;
	protected int tmOcc = 0;
	// cs, rs, ts and ys hold the SPSSMLCBean, SPSSMLRBean, SPSSMLTBean and SPSSMLYBean items added
	// by addC, addR, addT and addY. matches holds the SPSSMLMatchBean items from addMatch.
	protected List cs = new ArrayList();
	protected List rs = new ArrayList();

	protected List ts = new ArrayList();
	protected List ys = new ArrayList();
	protected List matches = new ArrayList();

	public int getNbW() {
		return nbW;
	}

	public void setNbW(int nbW) {
		this.nbW = nbW;
	}

	public List getCs() {
		return cs;
	}

	public void setCs(List cs) {
		this.cs = cs;
	}

	public void addC(SPSSMLCBean spssmlCBean) {
		cs.add(spssmlCBean);
	}

	public List getMatches() {
		return matches;
	}

	public void setMatches(List matches) {
		this.matches = matches;
	}

	public void addMatch(SPSSMLMatchBean m){
		matches.add(m);
	}
	public List getRs() {
		return rs;
	}

	public void setRs(List rs) {
		this.rs = rs;
	}
	
	public void addR(SPSSMLRBean spssmlRBean) {
		rs.add(spssmlRBean);
	}
	
	public List getTs() {
		return ts;
	}

	public void setTs(List ts) {
		this.ts = ts;
	}

	public void addT(SPSSMLTBean spssmlTBean) {
		ts.add(spssmlTBean);
	}

	public List getYs() {
		return ys;
	}

	public void setYs(List ys) {
		this.ys = ys;
	}

	public void addY(SPSSMLYBean spssmlYBean) {
		ys.add(spssmlYBean);
	}


	public int getTmOcc() {
		return tmOcc;
	}

	public void setTmOcc(int tmOcc) {
		this.tmOcc = tmOcc;
	}

}
