/*
 * Collects the payload fields of one service reply, filled in piece by piece through setters and
 * add methods. Scalar fields are replaced on each set, while the two translation texts grow by
 * appending. The encoding, language-pair and touch-point lists are created lazily on their first
 * add. The type string is fixed at construction and read back through getResposeType.
 */
package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright(
    "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +		
	"IBM SPSS Products: Text Analytics\r\n\r\n" +     //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2015\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n\r\n")

public class ResponseData {

	private String type;
	private String serverVersion;
	/**
	 * These text fields start as empty strings rather than null, so the getters return "" when
	 * nothing was set and appending works on the first call.
	 */
	private String retrieval_url = "";       //$NON-NLS-1$
	private String state = "";               //$NON-NLS-1$
	private String translation = "";         //$NON-NLS-1$
	private String version = "";             //$NON-NLS-1$
	private String domain = "";              //$NON-NLS-1$
	/**
	 * Null until the first addEncoding call, so getEncodings returns null rather than an empty
	 * list when the reply had none.
	 */
	private ArrayList<String> encodings = null;	// class String
	private int rate_in_wpm;
	private int touch_point_id;
	private int lpid;
	private String src;
	private String tgt;
	private int job_id;
	private String translation_signature;
	private String input_format;
	private String input_encoding;
	private String output_format;
	private String word_count;
	private int input_bytes;
	private int output_bytes;
	private String source_text = "";               //$NON-NLS-1$
	private String translated_text = "";           //$NON-NLS-1$

	/**
	 * Both lists stay null until their first add. The getters return these same list objects, so a
	 * change made by a caller also shows up here.
	 */
	private ArrayList<LanguagePair> langaugePairs = null;	// class LanguagePair
	private ArrayList<TouchPoint> touchPoints = null;		// class TouchPoint

	/**
	 * Package-private, so only code in this package creates instances; tp is kept as the reply
	 * type.
	 */
	ResponseData(String tp)
	{
		type =  tp;
	}

	public String getTranslationSignature()
	{
		return translation_signature;
	}

	public void setTranslationSignature(String trans_sig)
	{
		translation_signature = trans_sig;
	}

	public String getOutputFormat()
	{
		return output_format;
	}

	public void setOutputFormat(String out_format)
	{
		output_format = out_format;
	}

	public String getWordCount()
	{
		return word_count;
	}

	public void setWordCount(String count)
	{
		word_count = count;
	}

	public int getInputBytes()
	{
		return input_bytes;
	}

	public void setInputBytes(int count)
	{
		input_bytes = count;
	}

	public int getOutputBytes()
	{
		return output_bytes;
	}

	public void setOutputBytes(int count)
	{
		output_bytes = count;
	}

	public String getResposeType()
	{
		return type;
	}

	public String getServerVersion()
	{
		return serverVersion;
	}

	public String getRetrievalUrl()
	{
		return retrieval_url;
	}

	public String getState()
	{
		return state;
	}

	public String getTranslation()
	{
		return translation;
	}

	public String getTranslatedText()
	{
		return translated_text;
	}

	public String getVersion()
	{
		return version;
	}

	public String getDomain()
	{
		return domain;
	}

	public ArrayList<String> getEncodings()
	{
		return encodings;
	}

	public int getRateInWpm()
	{
		return rate_in_wpm;
	}

	public int  getJobId()
	{
		return job_id;
	}

	public String getSourceLangauge()
	{
		return src;
	}

	public String getTargetLanguage()
	{
		return tgt;
	}

	public int getLpid()
	{
		return lpid;
	}

	public String getInputFormat()
	{
		return input_format;
	}

	public String getInputEncoding()
	{
		return input_encoding;
	}

	public int getTouchPointID()
	{
		return touch_point_id;
	}

	public String getSourceText()
	{
		return source_text;
	}

	public ArrayList<LanguagePair> getLanguagePairs()
	{
		return langaugePairs;
	}

	public ArrayList<TouchPoint> getTouchPoints()
	{
		return touchPoints;
	}

	public void setServerVersion(String  ver)
	{
		serverVersion =  ver;
	}

	public void setRetrievalUrl(String url)
	{
		retrieval_url = url;
	}

	public void setState(String stat)
	{
		state = stat;
	}

	public void addTranslation(String  text)
	{
		// Appends rather than replaces, so pieces "Hel" then "lo" end as "Hello"; reusing the
		// object for another reply would keep the earlier text.
		translation = translation + text;
	}

	public void addTranslatedText(String text)
	{
		// Appends in the same way as addTranslation, but into the separate translated_text field.
		translated_text = translated_text + text;
	}

	public void setVersion(String ver)
	{
		version = ver;
	}

	public void setDomain(String dom)
	{
		domain =  dom;
	}

	public void addEncoding(String encode)
	{
		// The list is created on the first call only, and duplicates are kept.
		if(encodings==null)
			encodings = new ArrayList<String>();

		encodings.add(encode);
	}

	public void setRateInWpm(int rate)
	{
		rate_in_wpm = rate;
	}

	public void setJobId(int job)
	{
		job_id = job;
	}

	public void setSourceLangauge(String source)
	{
		src = source;
	}

	public void setTarsetLanguage(String target)
	{
		tgt = target;
	}

	public void setLpid(int id)
	{
		lpid = id;
	}

	public void setInputFormat(String format)
	{
		input_format = format;
	}

	public void setInputEncoding(String encoding)
	{
		input_encoding = encoding;
	}

	public void setTouchPointID(int ID)
	{
		touch_point_id = ID;
	}

	public void setSourceText(String text)
	{
		source_text = text;
	}

	/**
	 * Keeps only pairs whose target Language abbreviation equals "eng" exactly, case included, and
	 * silently drops the rest. The pair and its target Language must be non-null, or the
	 * abbreviation lookup throws NullPointerException.
	 */
	public void addLanguagePair(LanguagePair pair)
	{
		// do not add if the target language is not English
		if(pair.getTargetLanguage().getAbbreviation().equals("eng")==true)
		{	// english target
			if(langaugePairs==null)
				langaugePairs = new ArrayList<LanguagePair>();

			langaugePairs.add(pair);
		}
	}

	public void addTouchPoint(TouchPoint point)
	{
		if(touchPoints==null)
			touchPoints = new ArrayList<TouchPoint>();

		touchPoints.add(point);
	}
}
