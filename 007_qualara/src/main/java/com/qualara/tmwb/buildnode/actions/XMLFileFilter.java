package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for XML Files
 *
 */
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

class XMLFileFilter extends FileFilter {

	/**
	 * Directories are accepted so the chooser can browse into them; only the exact ".xml" and
	 * ".XML" suffixes match, so mixed case such as ".Xml" does not.
	 */
	public boolean accept(File file) {
		String fileName = file.getName();
		if (fileName.endsWith(".xml"))
			return (true);
		if (fileName.endsWith(".XML"))
			return (true);
		if (file.isDirectory())
			return (true);
		return (false);
	}

	public String getDescription() {
		return ("XML Files (*.xml)");
	}

}
