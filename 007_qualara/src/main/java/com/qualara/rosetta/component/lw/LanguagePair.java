/*
 * Mutable holder for one language pair: a numeric ID, source and target Language objects, domain
 * and version strings, and a flag read back through isTrustscoreEnabled. Each field is set
 * separately, so a new pair has null languages and strings, ID 0 and the flag false until its
 * setters run.
 */
package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

@Copyright(
    "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +		
	"IBM SPSS Products: Text Analytics\r\n\r\n" +     //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2015\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n\r\n")

public class LanguagePair {
	private int id;
	private String domain;
	private String version;
	private boolean trustscore;
	private Language sourceLanguage;
	private Language targetLanguage;

	public LanguagePair()
	{
	}

	public void setID(int p_id)
	{
		id = p_id;
	}

	public void setSourceLanguage(Language lang)
	{
		sourceLanguage = lang;
	}

	public void setTargetLanguage(Language lang)
	{
		targetLanguage = lang;
	}

	public void setDomain(String dom)
	{
		domain = dom;
	}

	public void setVersion(String ver)
	{
		version = ver;
	}

	public void setTrustscore(boolean t_score)
	{
		trustscore = t_score;
	}

	public int getID()
	{
		return id;
	}

	public Language getSourceLanguage()
	{
		return sourceLanguage;
	}

	public Language getTargetLanguage()
	{
		return targetLanguage;
	}

	public String getDomain()
	{
		return domain;
	}

	public String  getVersion()
	{
		return version;
	}

	public boolean isTrustscoreEnabled()
	{
		return trustscore;
	}
}
