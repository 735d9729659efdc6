package com.qualara.psapi.extensions.common;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an AS container: its name, its meta data and its content, as written by
 * ASContainerHelper.setASContainer.
 */
public class ASContainerEntry {

	private String entryName;
	private final Map<String, String> metaData = new HashMap<String, String>();
	/**
	 * Neither setContent nor getContent copies the array, so caller and entry share it.
	 */
	private byte[] content;

	public String getEntryName() {
		return entryName;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	/**
	 * Returns the live map, so a caller's changes show up in this entry.
	 */
	public Map<String, String> getMetaData() {
		return metaData;
	}

	/**
	 * Adding a key again replaces its earlier value.
	 */
	public void addMetaData(String key, String value) {
		metaData.put(key, value);
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
