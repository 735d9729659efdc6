/*
 * Carries one term with its identifiers, counts and flags. The counts behind getNbD and getOcc
 * live in the attached corpusAtt object, while gNbD and gOcc are separate plain fields, so setting
 * one pair never changes the other. Most fields are public and can be read or written directly,
 * bypassing the accessors.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTermBean {
	public String serverId = "";
	public String serverIdref = "";
	public String poses = "";
	public String f = "";
	// id has no initial value, so getId returns null until setId is called. used is a string that
	// starts as "0", and idx starts at 1.
	protected String id;
	protected String used ="0";
	protected boolean isExtracted = true;
	public SPSSMLTermBean l = null;
	public int sn = 0;
	public int gNbD = 0;
	public int gOcc = 0;
	public int idx = 1;
	public boolean isPseudoTerm = false;
	// getNbD, setNbD, getOcc and setOcc all go through this object. If code reassigns this public
	// field, those accessors read and write the new object from then on.
	public SPSSMLCorpusOccurrenceAttGroupBean corpusAtt = new SPSSMLCorpusOccurrenceAttGroupBean();

	// Because the field is transient, Java serialization skips it, and a deserialized bean has
	// term set to null.
	private transient Object term;

	public void setId(String value) {
		this.id = value;
	}

	public String getId() {
		return id;
	}

	public void setNbD(int nbD) {
		this.corpusAtt.setNbD(nbD);
	}

	public int getNbD() {
		return this.corpusAtt.getNbD();
	}

	public void setOcc(int occ) {
		this.corpusAtt.setOcc(occ);
	}

	public int getOcc() {
		return this.corpusAtt.getOcc();
	}

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	// sn has a setter but no getter, so it is read through the public field.
	public void setSn(int sn) {
		this.sn = sn;
	}

	public SPSSMLTermBean getL() {
		return l;
	}

	public void setL(SPSSMLTermBean l) {
		this.l = l;
	}

	public String getPoses() {
		return poses;
	}

	public void setPoses(String poses) {
		this.poses = poses;
	}

	public void setgOcc(int gOcc) {
		this.gOcc = gOcc;
	}

	public int getgOcc() {
		return gOcc;
	}

	public void setgNbD(int gNbD) {
		this.gNbD = gNbD;
	}

	public int getgNbD() {
		return gNbD;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getIdx() {
		return idx;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerIdref() {
		return serverIdref;
	}

	public void setServerIdref(String serverIdref) {
		this.serverIdref = serverIdref;
	}

	public boolean isPseudoTerm() {
		return isPseudoTerm;
	}

	public void setPseudoTerm(boolean isPseudoTerm) {
		this.isPseudoTerm = isPseudoTerm;
	}

	public boolean isExtracted() {
		return isExtracted;
	}

	public void setExtracted(boolean isExtracted) {
		this.isExtracted = isExtracted;
	}

	public Object getTerm() {
		return term;
	}

	public void setTerm(Object term) {
		this.term = term;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}


}
