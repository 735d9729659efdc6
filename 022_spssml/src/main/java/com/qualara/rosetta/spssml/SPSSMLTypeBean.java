/*
 * Extends SPSSMLTypeXSTypeBean with per-type settings and counts. id starts as an empty string,
 * nbD and occ at 1, extracted at true and used at false. minCharsInflect starts at 0, while
 * keyWordAnchor, poses and color start at null, so those three getters can return null until set.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTypeBean extends SPSSMLTypeXSTypeBean {
	protected int minCharsInflect;
	protected String keyWordAnchor ;
	protected String poses;
	protected String color;
	protected int nbD = 1;
	protected int occ = 1;
	protected String id = "";
	protected boolean extracted = true;
	// used is a boolean here, whereas SPSSMLTermBean keeps its used value as a string defaulting
	// to "0", so code that copies between the two has to convert.
	protected boolean used = false;

	public String getId() {
		return id;
	}

	public void setId(String v) {
		this.id = v;
	}

	public String getKeyWordAnchor() {
		return keyWordAnchor;
	}

	public void setKeyWordAnchor(String keyWordAnchor) {
		this.keyWordAnchor = keyWordAnchor;
	}

	public int getMinCharsInflect() {
		return minCharsInflect;
	}

	public void setMinCharsInflect(int minCharsInflect) {
		this.minCharsInflect = minCharsInflect;
	}

	public String getPoses() {
		return poses;
	}

	public void setPoses(String poses) {
		this.poses = poses;
	}

	public int getNbD() {
		return nbD;
	}

	public void setNbD(int n) {
		this.nbD = n;
	}

	public int getOcc() {
		return occ;
	}

	public void setOcc(int n) {
		this.occ = n;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String v) {
		this.color = v;
	}

	public boolean isExtracted() {
		return extracted;
	}

	public void setExtracted(boolean isExtracted) {
		this.extracted = isExtracted;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

}
