package com.qualara.rosetta.spssml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Helpers around the SPSSML reader.
 */
public class SPSSMLUtils {

	/**
	 * Private: the class holds only static helpers.
	 */
	private SPSSMLUtils() {
	}

	/**
	 * Reads a UTF-8 SPSSML stream into a new bean.
	 */
	public static SPSSMLRawBean loadSPSSML(InputStream stream) {
		SPSSMLRawBean bean = new SPSSMLRawBean();
		// Passing a Reader fixes the decoding to UTF-8; an encoding named in the XML declaration
		// cannot change it.
		new SPSSMLXercesReader().readSPSSML(new InputStreamReader(stream, StandardCharsets.UTF_8), bean);
		return bean;
	}
}
