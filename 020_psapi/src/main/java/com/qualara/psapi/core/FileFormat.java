/*
 * Closed set of file formats, each pairing a name with the extension, without a dot, that its
 * files are written with; the private constructor keeps the four constants the only values.
 */
package com.qualara.psapi.core;

import java.util.HashMap;
import java.util.Map;

public final class FileFormat extends com.qualara.psapi.Enum {

	/**
	 * This field must stay above the constants, because static fields start in textual order and a
	 * later declaration would still be null when each constructor passes it on.
	 */
	private static final Map enumMap = new HashMap();

	public static final FileFormat PLAIN_TEXT = new FileFormat("PlainText", "txt");
	public static final FileFormat HTML = new FileFormat("HTML", "html");
	public static final FileFormat COMMA_DELIMITED = new FileFormat("CommaDelimited", "csv");
	public static final FileFormat TAB_DELIMITED = new FileFormat("TabDelimited", "tab");

	private final String defaultExtension;

	private FileFormat(String name, String defaultExtension) {
		super(name, enumMap);
		this.defaultExtension = defaultExtension;
	}

	/**
	 * The file name extension, without the dot, that files of this format are written with.
	 */
	public String getDefaultExtension() {
		return defaultExtension;
	}
}
