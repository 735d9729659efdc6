package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
* Simple FileFilter implementation
*
*/
@Copyright("\r\n\r\n"
                + "Licensed Materials - Property of IBM\r\n\r\n"
                + "IBM SPSS Products: Text Analytics\r\n\r\n"
                + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                + "Schedule Contract with IBM Corp.\r\n\r\n")
public class SimpleFileFilter extends FileFilter {

    private final String description;
    private final Vector extnList = new Vector();

    /**
     * Constructs an instance from a description and semicolon-delimited list of file extensions.
     *
     * @param description 
     * @param extnList
     *
     */
    public SimpleFileFilter(String description, String extnList) {
        this.description = description;
        // Called from the constructor, so a subclass override runs before the subclass fields are
        // set.
        createExtensionList(extnList);
    }

    /**
     * Returns a description of this <code>FileFilter</code>.
     *
     * @return a description of this <code>FileFilter</code>.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the first file extension of the list.
     * 
     * @return the file extension
     */
    public String getFileExtension() {
        // Throws ArrayIndexOutOfBoundsException when the list is empty.
        return (String) extnList.elementAt(0);
    }

    /**
     * Returns a List of file extensions.
     *
     */
    public Vector getFileExtensionList() {
        // Returns the live list; callers that change it change what this filter accepts.
        return extnList;
    }

    /**
     * Returns whether or not the file is accepted.
     *
     * @return whether or not the file is accepted.
     */
    public boolean accept(File f) {
        return f.isDirectory() || accept(f.getName());
    }

    /**
     * Tests whether the given extension is in the extension list.
     * 
     * @return <code>true</code> if the list contains <code>extn</code>; <code>false</code> otherwise.
     */
    public boolean containsExtensions(String extn) {
        return extnList.contains(extn);
    }

    /**
     * set the extension list
     *
     * @param lst
     */
    protected void createExtensionList(String lst) {
        extnList.clear();
        // Delimiters are not returned as tokens, so "a;b" stores "a", "b".
        StringTokenizer st = new StringTokenizer(lst, ";");
        while (st.hasMoreTokens()) {
            extnList.addElement(st.nextToken());
        }
    }

    /**
     * Returns whether or not the file is accepted.
     *
     * @return whether or not the file is accepted.
     */
    protected boolean accept(String filename) {
        boolean result = false;
        // The passed flag is taken to make the extension comparable to list entries in the same
        // form, e.g. with a leading dot.
        String extn = FileUtil.getExtension(filename, true);
        String listFileExtn;
        for (int i = 0; i < extnList.size(); i++) {
            listFileExtn = (String) extnList.elementAt(i); 
            String compareExtn = extn;
           
            // A trailing "*" acts as a prefix wildcard: ".tx*" matches ".txt" by comparing the
            // first 3 characters.
            if (listFileExtn.endsWith("*")) {
             int starPos = listFileExtn.lastIndexOf("*");
             listFileExtn = listFileExtn.substring(0, starPos);
             // An extension no longer than the prefix is compared whole, so ".tx" also matches
             // ".tx*".
             if (extn.length() > starPos) {
               compareExtn = extn.substring(0, starPos);
             }
            }
            if (compareExtn.equalsIgnoreCase(listFileExtn)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
