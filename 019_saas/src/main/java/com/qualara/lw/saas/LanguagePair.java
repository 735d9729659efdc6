/*
 * Mutable record of one language pair: a numeric id, domain, version, trust-score flag, and source
 * and target Language objects, set and read through plain accessors. Nothing is validated. Unset
 * fields stay at Java defaults, so getID returns 0, the strings and languages return null, and
 * isTrustscoreEnabled returns false.
 */
package com.qualara.lw.saas;

import com.qualara.rosetta.component.lw.Language;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class LanguagePair {
	private int id;
	private String domain;
	private String version;
	private boolean trustscore;
	private Language sourceLanguage;
	private Language targetLanguage;

	public void setID(int id) {
		this.id = id;
	}

	public void setSourceLanguage(Language language) {
		sourceLanguage = language;
	}

	public void setTargetLanguage(Language language) {
		targetLanguage = language;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setTrustscore(boolean trustscore) {
		this.trustscore = trustscore;
	}

	public int getID() {
		return id;
	}

	public Language getSourceLanguage() {
		return sourceLanguage;
	}

	public Language getTargetLanguage() {
		return targetLanguage;
	}

	public String getDomain() {
		return domain;
	}

	public String getVersion() {
		return version;
	}

	public boolean isTrustscoreEnabled() {
		return trustscore;
	}

}
