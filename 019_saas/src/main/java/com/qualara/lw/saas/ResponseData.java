/*
 * Payload of a service response, holding whichever of translation results, job state, language
 * pairs, touch points or encodings a reply carries. The type is fixed by a package-private
 * constructor, so only code in this package can create one. Scalar values go through plain
 * accessors. Translated text and the three lists are built up by add methods that append, so
 * pieces can be fed in as they arrive.
 */
package com.qualara.lw.saas;

import com.qualara.rosetta.component.lw.TouchPoint;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class ResponseData {
	/**
	 * Fixed at construction; there is no setter, and getResposeType returns it.
	 */
	private String type;
	private String serverVersion;
	/**
	 * These strings start empty, so their getters return "" rather than null until set; the other
	 * object fields start null and the ints 0.
	 */
	private String retrieval_url = "";
	private String state = "";
	private String translation = "";
	private String version = "";
	private String domain = "";
	/**
	 * The three lists stay null until the first add, so their getters return null, not an empty
	 * list, for a response that carried none. Once created, the getter hands back the live list,
	 * so changes made by callers show here.
	 */
	private ArrayList<String> encodings = null;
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
	private String source_text = "";
	private String translated_text = "";
	private ArrayList<LanguagePair> langaugePairs = null;
	private ArrayList<TouchPoint> touchPoints = null;
	
	ResponseData(String type) {
		this.type = type;
	}
	
	public String getTranslationSignature() {
		return translation_signature;
	}

	public void setTranslationSignature(String translation_signature) {
		this.translation_signature = translation_signature;
	}

	public String getOutputFormat() {
		return output_format;
	}

	public void setOutputFormat(String output_format) {
		this.output_format = output_format;
	}

	public String getWordCount() {
		return word_count;
	}

	public void setWordCount(String word_count) {
		this.word_count = word_count;
	}

	public int getInputBytes() {
		return input_bytes;
	}

	public void setInputBytes(int input_bytes) {
		this.input_bytes = input_bytes;
	}

	public int getOutputBytes() {
		return output_bytes;
	}

	public void setOutputBytes(int output_bytes) {
		this.output_bytes = output_bytes;
	}	
	

	public String getResposeType() {
		return type;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getRetrievalUrl() {
		return retrieval_url;
	}

	public String getState() {
		return state;
	}

	/**
	 * @return The Translation  .
	 */
	public String getTranslation() {
		return translation;
	}	
	public String getTranslatedText() {
		return translated_text;
	}
	
	public String getVersion() {
		return version;
	}

	public String getDomain() {
		return domain;
	}

	public ArrayList<String> getEncodings() {
		return encodings;
	}

	public int getRateInWpm() {
		return rate_in_wpm;
	}

	public int getJobId() {
		return job_id;
	}

	public String getSourceLangauge() {
		return src;
	}

	public String getTargetLanguage() {
		return tgt;
	}

	public int getLpid() {
		return lpid;
	}

	public String getInputFormat() {
		return input_format;
	}

	public String getInputEncoding() {
		return input_encoding;
	}

	public int getTouchPointID() {
		return touch_point_id;
	}

	public String getSourceText() {
		return source_text;
	}

	public ArrayList<LanguagePair> getLanguagePairs() {
		return langaugePairs;
	}
	
	public ArrayList<TouchPoint> getTouchPoints() {
		return touchPoints;
	}
	
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public void setRetrievalUrl(String retrieval_url) {
		this.retrieval_url = retrieval_url;
	}

	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Appends rather than replaces: addTranslation("Hel") then addTranslation("lo") leaves
	 * "Hello". The only way to reset it is a new object.
	 */
	public void addTranslation(String translation) {
		this.translation += translation;
	}
	/**
	 * Appends the same way to translated_text, the value LWAccessMain prints; a null argument
	 * appends the four characters null.
	 */
	public void addTranslatedText(String translation) {
		translated_text += translation;
	}
	

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Creates the list on first use, and keeps duplicates in call order.
	 */
	public void addEncoding(String encodingValue) {
		if (null == encodings) {
			encodings = new ArrayList<String>();
		}
		encodings.add(encodingValue);
	}

	public void setRateInWpm(int rate_in_wpm) {
		this.rate_in_wpm = rate_in_wpm;
	}

	public void setJobId(int job_id) {
		this.job_id = job_id;
	}

	public void setSourceLangauge(String src) {
		this.src = src;
	}

	/**
	 * Sets the value returned by getTargetLanguage.
	 */
	public void setTarsetLanguage(String tgt) {
		this.tgt = tgt;
	}

	public void setLpid(int lpid) {
		this.lpid = lpid;
	}

	public void setInputFormat( String input_format) {
		this.input_format = input_format;
	}

	public void setInputEncoding( String input_encoding) {
		this.input_encoding = input_encoding;
	}

	public void setTouchPointID(int touch_point_id) {
		this.touch_point_id = touch_point_id;
	}

	public void setSourceText( String source_text)
	{
		this.source_text = source_text;
	}
	
	/**
	 * Same lazy creation as addEncoding; pairs are kept in call order, duplicates included.
	 */
	public void addLanguagePair(LanguagePair lp) {
		if (null == langaugePairs)
			langaugePairs = new ArrayList<LanguagePair>();
		langaugePairs.add(lp);
	}
	
	public void addTouchPoint(TouchPoint tp) {
		if (null == touchPoints)
			touchPoints = new ArrayList<TouchPoint>();
		touchPoints.add(tp);
	}
}
