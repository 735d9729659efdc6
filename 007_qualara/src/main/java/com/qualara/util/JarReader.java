/*
 * Reads a classpath resource into one string; the name resolves relative to JarReader's package
 * unless it starts with a slash.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JarReader {
	
	public static String getTextFile(String entryName){
		StringBuffer buffer = new StringBuffer();
		InputStream is = JarReader.class.getResourceAsStream(entryName);
		// The bytes are decoded with the platform default charset. Each line gets "\n" appended,
		// so "\r\n" endings become "\n", and any non-empty result ends with a newline.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = br.readLine()) != null) {
				buffer.append(line);
				buffer.append("\n");
			}
		} catch (IOException e) {
			// If reading fails, the text read up to that point is returned.
			LogManager.getLogger(JarReader.class.getName()).debug("", e);
		}
		return buffer.toString();
	}
}
