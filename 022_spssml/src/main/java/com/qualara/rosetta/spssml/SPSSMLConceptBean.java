/*
 * Mutable holder for a concept: a name, an id, a list of SPSSMLTermBean filled through addTerm,
 * and two int counts, occ and nbD. Every field is public as well as reachable through accessors,
 * and the setters only assign, so direct writes have the same effect.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptBean {

    /**
     * name starts null while id starts empty, so reading getName before setName yields null.
     */
    public String name;
    public String id = "";
    public List terms = new ArrayList();
    public int occ = 0;
    public int nbD = 0;

    public int getOcc() {
        return occ;
    }

    public void setOcc(int v) {
        this.occ = v;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String v) {
        this.id = v;
    }

    public String getName() {
        return name;
    }

    public void setName(String v) {
        this.name = v;
    }

    public void addTerm(SPSSMLTermBean t) {
        terms.add(t);
    }

    public List getTerms() {
        return this.terms;
    }

    public void setTerms(List v) {
        this.terms = v;
    }

    public int getNbD() {
        return this.nbD;
    }

    public void setNbD(int v) {
        this.nbD = v;
    }
}
