package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Utility methods which load or save files.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FileUtils {

	// do not instantiate:
	private FileUtils() {
	}

	/**
	 * Loads a text file into a string. Lines are separated by newline characters.
	 */
	public static String loadMultilineString(File file) throws FileException {
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			StringBuffer data = new StringBuffer();
			
			// Each line gets "\n" appended, including the last, so CRLF input is normalised and a
			// final newline always exists.
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				data.append(line);
				data.append("\n"); //$NON-NLS-1$
			}
			// close is skipped if readLine throws, leaving the reader open.
			in.close();
			return data.toString();
		} catch (IOException exn) {
			throw new FileException(file, exn);
		}
	}

	/**
	 * Backs up the file, then stores a string into it.
	 */
	public static void saveMultilineString(File file, String data) throws FileException {
		try {
			// A backup is made before the file is truncated by opening the writer.
			FileUtil.backup(file);
			PrintWriter out = new PrintWriter(new FileWriter(file));
			// PrintWriter swallows write errors, so its error state is checked after closing
			// and reported as FileException.
			out.print(data);
			out.close();
			if (out.checkError()) {
				throw new IOException("Error writing file"); //$NON-NLS-1$
			}
		} catch (IOException exn) {
			throw new FileException(file, exn);
		}
	}
}
