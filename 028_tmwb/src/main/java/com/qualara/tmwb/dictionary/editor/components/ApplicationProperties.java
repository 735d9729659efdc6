package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;

/**
 * One installed application that the editor can export resources to, as applications.properties
 * and the Registry describe it: its label, its Registry key, where it is installed and its
 * extractor's folder and version.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ApplicationProperties {

	private String app;
	private String key;
	private String installFolder;
	private String extractorDir;
	private String extractorVersion;

	/**
	 * All five values are stored as given and may be null. They are all Strings, so the compiler
	 * cannot catch a swapped pair.
	 */
	public ApplicationProperties(String app, String key, String installFolder, String extractorDir, String extractorVersion) {
		this.app = app;
		this.key = key;
		this.installFolder = installFolder;
		this.extractorDir = extractorDir;
		this.extractorVersion = extractorVersion;
	}

	public String getApp() {
		return app;
	}

	public String getInstallFolder() {
		return installFolder;
	}

	public String getExtractorDir() {
		return extractorDir;
	}
}
