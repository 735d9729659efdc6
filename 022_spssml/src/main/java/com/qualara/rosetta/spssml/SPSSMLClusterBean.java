/*
 * Holds one cluster: a list of SPSSMLLexGroupBean entries, added through addLexGroup or replaced
 * wholesale by setLexGroups, plus a name, id, saturated flag and int threshold.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLClusterBean {

    protected List lexGroups = new ArrayList();
    /**
     * name and id stay null until set, saturated starts false and threshold starts at 0.
     */
    protected String name;
    protected String id;
    protected boolean saturated;
    protected int threshold;

    public void addLexGroup(SPSSMLLexGroupBean v) {
        lexGroups.add(v);
    }

    /**
     * Returns the live list. After setLexGroups(null), a later addLexGroup throws
     * NullPointerException.
     */
    public List getLexGroups() {
        return this.lexGroups;
    }

    public void setLexGroups(List v) {
        this.lexGroups = v;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String v) {
        this.name = v;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String v) {
        this.id = v;
    }

    public boolean getSaturated() {
        return saturated;
    }

    public void setSaturated(boolean v) {
        this.saturated = v;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int v) {
        this.threshold = v;
    }
}
