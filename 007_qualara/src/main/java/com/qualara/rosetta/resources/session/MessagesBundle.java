/*
 * Supplies the default English text for session progress and processing messages. Because the
 * class name has no locale suffix, ResourceBundle.getBundle uses it when no locale-specific class
 * is found. Most keys are numeric strings.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")

public class MessagesBundle extends ListResourceBundle {

	/**
	 * ListResourceBundle reads these rows once, on the first lookup, into its own map.
	 */
	public Object[][] getContents() {
		// Returns the shared static array, not a copy.
		return contents;
	}

	/**
	 * Keys are strings, so a lookup needs "1900", not the integer 1900. Row order carries no
	 * meaning, since lookup goes through a map. The progress texts take a percentage as {0}:
	 * formatting "EXTRACTION {0}%" with 42 yields EXTRACTION 42%. The rows without a placeholder
	 * are returned as written.
	 */
	static final Object[][] contents = {
            {"ServerMessage.Initializing", "INITIALIZING"},
            {"ServerMessage.Completed", "COMPLETED"},
            {"1900", "LOAD DATA CACHE {0}%"},
            {"1901", "PREPROCESSING {0}%"},
            {"1902", "EXTRACTION {0}%"},
            {"1903", "FORCING {0}%"},
            {"1904", "TYPING {0}%"},
            {"1905", "GROUPING {0}%"},
            {"1906", "INDEXING {0}%"},
            {"1907", "GETVIEW {0}%"},
            {"1908", "REPOSITORY INDEX {0}%"},
            {"1909", "SCORING {0}%"},
            {"1910", "CONCEPT MAP INDEX {0}%"},
            {"1191", "Problem during encoding conversion"},
            {"1292", "No path associated to document id"},
            {"1187", "Cache record doesn't correspond to a path"},
            {"1192", "Filtering issue"},
            {"1289", "Error reading file"},
            {"1188", "Skipped document"},
            {"1189", "No files to be processed"},
            {"1299", "Regular expression for non-linguistic entities not found"},
            {"1300", "Regular expression macro for non-linguistic entities not found"},
            {"1301", "Regular expression badly written"},
            {"1303", "problem matching non-linguistic entity"},
            {"2900", "LOADING {0}%"},
            {"2901", "LINKING {0}%"},
            {"2902", "BUILDING {0}%"},
            {"2001", "Container overflow at element"},
            {"2002", "Insufficient memory. Unable to reserve requested space (objects, size)"}


    };
}
