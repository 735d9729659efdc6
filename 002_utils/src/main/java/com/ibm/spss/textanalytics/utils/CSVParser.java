package com.ibm.spss.textanalytics.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a comma-separated file (UTF-8) record by record. A field may be quoted with double
 * quotes, and then holds commas, line breaks and doubled quotes ("" for ").
 */
public class CSVParser {

	private BufferedReader reader;

	public void open(InputStream in) {
		reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/**
	 * The fields of the next record, or null at the end of the file.
	 */
	public List<String> next() throws IOException {
		// Each call starts a record at a line boundary; a record spans lines only inside quotes.
		String line = reader.readLine();
		if (line == null) {
			return null;
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		int i = 0;
		while (true) {
			if (i >= line.length()) {
				if (!quoted) {
					break;
				}
				// a quoted field goes on over the line break
				line = reader.readLine();
				// End of file inside quotes is an error rather than a cut-short field.
				if (line == null) {
					throw new IOException("CSV: unterminated quoted field");
				}
				// readLine strips the break, so it is put back as \n whatever the file used.
				field.append('\n');
				i = 0;
				continue;
			}
			char c = line.charAt(i++);
			if (quoted) {
				// A doubled quote inside quotes gives one quote and skips the second.
				if (c == '"' && i < line.length() && line.charAt(i) == '"') {
					field.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				// A quote opens quoting even mid-field, so a"b"c reads as abc.
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		// The last field is always added: an empty line gives one empty field, and "a," gives "a"
		// and "".
		fields.add(field.toString());
		return fields;
	}

	public void close() throws IOException {
		reader.close();
	}
}
