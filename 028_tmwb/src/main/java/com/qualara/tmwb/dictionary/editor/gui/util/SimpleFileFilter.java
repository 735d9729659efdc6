/*
 * Swing file-chooser filter that matches file names against a list of extensions parsed from one
 * semicolon-separated string. The constructor splits that string into the extension list.
 * accept(File) lets every directory through and passes other names to accept(String). That method
 * compares the extension returned by FileUtil.getExtension case-insensitively against each entry,
 * treating a trailing asterisk as a prefix wildcard.
 */
package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

@Copyright("\r\n\r\n" +
"Licensed Materials - Property of IBM\r\n\r\n" +
"IBM SPSS Products: Text Analytics\r\n\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n\r\n")
public class SimpleFileFilter extends FileFilter
{
    private final String description;
    private final Vector extnList = new Vector();

    /**
     * Accepts one or more extensions separated by semicolons.  For example: .txt
     * Also accepts prefixes:  .r* (accepts any file that starts with '.r')
     * 
     * @param aDescription File description
     * @param extns Extension or extensions separated by semicolon
     */
    public SimpleFileFilter(String aDescription, String extns) {
        description = aDescription;
        createExtensionList(extns);
    }

    public String getDescription() {
        return (description);
    }

    public String getFileExtension() {
        // Throws if the list is empty, as it is when the constructor got an empty string or only
        // semicolons.
        return ((String) extnList.elementAt(0));
    }

    public Vector getFileExtensionList() {
        // The live list is returned, so changes made by callers alter what this filter accepts.
        return (extnList);
    }

    public boolean accept(File file) {
        boolean rc = false;

        if (file.isDirectory()) {
            rc = true;
        }
        else {
            String fName = file.getName();
            rc = accept(fName);
        }
        return (rc);
    }

    public boolean containsExtensions(String extns) {
        // This is an exact, case-sensitive match against a single entry, unlike accept, which
        // ignores case. A combined string such as ".html;.htm" does not match.
        return (extnList.contains(extns));
    }

    protected void createExtensionList(String extns) {
        extnList.clear();

        // Empty tokens are skipped, so ".txt;;.csv" yields two entries.
        StringTokenizer st = new StringTokenizer(extns, ";");
        while (st.hasMoreTokens()) {
            extnList.addElement(st.nextToken());
        }
    }

    protected boolean accept(String fName) {
        boolean rc = false;

        String extn = FileUtil.getExtension(fName, true);
        for (int i = 0; i < extnList.size(); i++) {
            String fileExtn = (String) extnList.elementAt(i);
            String compareExtn = extn;

            // For the wildcard entry ".r*", the star is at index 2 and the pattern becomes ".r".
            // An extension such as ".rmf" is cut to ".r" before comparing. An extension no longer
            // than the prefix is compared whole.
            if (fileExtn.endsWith("*")) {
                int index = fileExtn.lastIndexOf("*");
                fileExtn = fileExtn.substring(0, index);
                if (extn.length() > index) {
                    compareExtn = extn.substring(0, index);
                }
            }

            if (compareExtn.equalsIgnoreCase(fileExtn)) {
                rc = true;
                break;
            }
        }
        return (rc);
    }

}
