/*
 * Restricts a Swing file chooser to files whose extension matches one of a semicolon-separated
 * list, parsed once at construction. Directories always pass so the user can still browse into
 * them.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.FileUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SimpleFileFilter extends FileFilter {

	private final String description;

	private final Vector extnList = new Vector();

	public SimpleFileFilter(String description, String extensions) {
		this.description = description;
		createExtensionList(extensions);
	}

	public String getDescription() {
		return description;
	}

	public String getFileExtension() {
		// Returns the first listed extension; an empty list makes elementAt(0) throw.
		return (String)extnList.elementAt(0);
	}

	public Vector getFileExtensionList() {
		// Returns the internal Vector itself, so changes to it alter later matching.
		return extnList;
	}

	public boolean accept(File file) {
		return file.isDirectory() || accept(file.getName());
	}

	public boolean containsExtensions(String extension){
		return extnList.contains(extension);
	}

	protected void createExtensionList(String extensions) {
		extnList.clear();
		// The delimiters are not returned as tokens. For "txt;doc" the list is {"txt", "doc"}.
		StringTokenizer tokenizerValues = new StringTokenizer(extensions, ";");
		while (tokenizerValues.hasMoreTokens())
			extnList.addElement(tokenizerValues.nextToken());
	}

	protected boolean accept(String fileName) {
		boolean    accept = false;
		String extn = FileUtil.getExtension(fileName, true);
		for (int index = 0; index < extnList.size(); index++) {
			String listExtn = (String)extnList.elementAt(index);
			String fileExtn = extn;
			// A trailing asterisk makes the entry a prefix: for entry "htm*", pos is 3 and
			// listExtn becomes "htm"; an extension "html" is cut to "htm" and matches, while "ht"
			// is too short to cut and fails. A lone "*" reduces both sides to empty and so accepts
			// any extension.
			if (listExtn.endsWith("*")) {
				int pos = listExtn.lastIndexOf("*");
				listExtn = listExtn.substring(0, pos);
				if (extn.length() > pos) {
					fileExtn = extn.substring(0, pos);
				}
			}
			// The comparison ignores case, and the first match ends the scan.
			if (fileExtn.equalsIgnoreCase(listExtn)) {
				accept = true;
				break;
			}
		}
		return accept;
	}

}
