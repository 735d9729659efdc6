/*
 * Mutable holder for one document read from SPSSML: its id, path and language strings, its text
 * with an offset and length, an error value, a no-concept flag and its segments. Every string
 * field starts empty and every number at zero, so a new bean returns no nulls until a setter is
 * given one.
 */
package com.qualara.rosetta.spssml;

import java.util.ArrayList;
import java.util.List;

/**
 * A document of an index file (element doc) with its segments.
 */
public class SPSSMLDocBean {

	protected String id = "";
	protected String tpath = "";
	protected String srcLang = "";
	protected String lang = "";
	protected String extracId = "";
	protected String text = "";
	/**
	 * offset and len are stored as given; nothing here checks them against the length of text.
	 */
	protected int offset = 0;
	protected int len = 0;
	protected int error = 0;
	protected boolean hasNoConcept = false;
	/**
	 * addSeg accepts only SPSSMLSegBean, but getSegs returns this same list, so anything added or
	 * removed through it changes the bean directly.
	 */
	protected List segs = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTpath() {
		return tpath;
	}

	public void setTpath(String tpath) {
		this.tpath = tpath;
	}

	public String getSrcLang() {
		return srcLang;
	}

	public void setSrcLang(String srcLang) {
		this.srcLang = srcLang;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getExtracId() {
		return extracId;
	}

	public void setExtracId(String extracId) {
		this.extracId = extracId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public boolean getHasNoConcept() {
		return hasNoConcept;
	}

	public void setHasNoConcept(boolean hasNoConcept) {
		this.hasNoConcept = hasNoConcept;
	}

	/**
	 * Returns the live list of SPSSMLSegBean.
	 */
	public List getSegs() {
		return segs;
	}

	public void addSeg(SPSSMLSegBean seg) {
		segs.add(seg);
	}
}
