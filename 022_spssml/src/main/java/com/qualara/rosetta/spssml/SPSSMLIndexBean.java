/*
 * Holds an index element: lists of file beans and match beans, several document and segment
 * counters, and a role string. The counters are plain fields that the caller sets; none is
 * computed from the lists, so nbFiles matches files.size() only if the caller keeps them in step.
 * The add methods append to the current lists, and the list setters replace those list objects.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLIndexBean holds all content of a SPSSML index element.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLIndexBean {
    protected List files = new ArrayList();
    protected List matches = new ArrayList();
    protected int nbFiles = 0;
    protected int nbDocsSeen = 0;
    protected int nbSegsSeen = 0;
    /**
     * Kept apart from the nbDocsSkipped held on each file bean; nothing here adds those up into
     * this value.
     */
    protected int nbDocsSkipped = 0;
    /**
     * Has no explicit initializer like the other counters, but as an int field it still starts at
     * zero.
     */
    protected int nbDocsTotal;
    protected int nbDocsUncategorized = 0;
    protected int nbDocsUncategorizable = 0;
    protected String role = "";

    public List getFiles() {
        return files;
    }

    public void setFiles(java.util.List newValue) {
        this.files = newValue;
    }
    /**
     * Appends to whichever list is current, including one passed to setFiles; if setFiles was
     * given null, this throws NullPointerException.
     */
    public void addFile(SPSSMLFileBean newValue) {
        files.add(newValue);
    }
    public List getMatches() {
        return matches;
    }
    public void setMatches(java.util.List newValue) {
        this.matches = newValue;
    }
    public void addMatch(SPSSMLMatchBean newValue) {
        matches.add(newValue);
    }
    public int getNbFiles() {
        return nbFiles;
    }
    public void setNbFiles(int newValue) {
        this.nbFiles = newValue;
    }
    public int getNbDocsSeen() {
        return nbDocsSeen;
    }
    public void setNbDocsSeen(int newValue) {
        this.nbDocsSeen = newValue;
    }
    public int getNbSegsSeen() {
        return nbSegsSeen;
    }
    public void setNbSegsSeen(int newValue) {
        this.nbSegsSeen = newValue;
    }
    public int getNbDocsSkipped() {
        return nbDocsSkipped;
    }
    public void setNbDocsSkipped(int newValue) {
        this.nbDocsSkipped = newValue;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String newValue) {
        this.role = newValue;
    }

    public int getNbDocsTotal() {
        return nbDocsTotal;
    }

    public void setNbDocsTotal(int newValue) {
        this.nbDocsTotal = newValue;
    }

    public int getNbDocsUncategorized() {
        return nbDocsUncategorized;
    }

    public void setNbDocsUncategorized(int newValue) {
        this.nbDocsUncategorized = newValue;
    }

    public int getNbDocsUncategorizable() {
        return nbDocsUncategorizable;
    }

    public void setNbDocsUncategorizable(int newValue) {
        this.nbDocsUncategorizable = newValue;
    }
}
