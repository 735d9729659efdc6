package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLMatchBean holds all content of a SPSSML match element.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLMatchBean {

    /**
     * Fields without a modifier are package-private, so other classes in this package can read and
     * change them directly.
     */
    List cs = new ArrayList();
    List ts = new ArrayList();
    List rs = new ArrayList();
    int conf = 0;
    String m = "";
    String boolQual = "";
    /**
     * The field name starts with an upper-case letter, but the accessor pair below still works
     * through getMatchesElemDescription and setMatchesElemDescription.
     */
    boolean MatchesElemDescription = false;
    /**
     * Stored only; it does not change any other field, unlike setNbD in SPSSMLDescriptorsBean.
     */
    protected int nbD = 0;

    public SPSSMLMatchBean(){}

    /**
     * Getter for property boolQual.
     * @return Value of property boolQual.
     */
    public String getBoolQual() {
        return boolQual;
    }

    /**
     * Setter for property boolQual.
     * @param newValue New value of property boolQual.
     */
    public void setBoolQual(String newValue) {
        this.boolQual = newValue;
    }

    /**
     * Getter for property conf.
     * @return Value of property conf.
     */
    public int getConf() {
        return conf;
    }

    /**
     * Setter for property conf.
     * @param newValue New value of property conf.
     */
    public void setConf(int newValue) {
        this.conf = newValue;
    }

    /**
     * Getter for property cs.
     * @return Value of property cs.
     */
    public List getCs() {
        return cs;
    }

    /**
     * Setter for property cs.
     * @param newValue New value of property cs.
     */
    public void setCs(java.util.List newValue) {
        this.cs = newValue;
    }
    /**
     * Appends to cs in call order; duplicates and null are accepted.
     */
    public void addC(SPSSMLCBean newValue) {
        cs.add(newValue);
    }

    /**
     * Getter for property m.
     * @return Value of property m.
     */
    public String getM() {
        return m;
    }

    /**
     * Setter for property m.
     * @param newValue New value of property m.
     */
    public void setM(String newValue) {
        this.m = newValue;
    }

    /**
     * Getter for property rs.
     * @return Value of property rs.
     */
    public List getRs() {
        return rs;
    }

    /**
     * Setter for property rs.
     * @param newValue New value of property rs.
     */
    public void setRs(java.util.List newValue) {
        this.rs = newValue;
    }
    /**
     * Appends to rs in call order; duplicates and null are accepted.
     */
    public void addR(SPSSMLRBean newValue) {
        rs.add(newValue);
    }

    /**
     * Getter for property ts.
     * @return Value of property ts.
     */
    public List getTs() {
        return ts;
    }

    /**
     * Setter for property ts.
     * @param newValue New value of property ts.
     */
    public void setTs(java.util.List newValue) {
        this.ts = newValue;
    }

    /**
     * Appends to ts in call order; duplicates and null are accepted.
     */
    public void addT(SPSSMLTBean newValue) {
        ts.add(newValue);
    }

    /**
     * Setter for property nbD.
     * @param newValue New value of property nbD.
     */
    public void setNbD(int newValue) {
        this.nbD = newValue;
    }

    /**
     * Getter for property nbD.
     * @return Value of property nbD.
     */
    public int getNbD() {
        return nbD;
    }

    public void setMatchesElemDescription(boolean newValue) {
        MatchesElemDescription = newValue;
    }

    public boolean getMatchesElemDescription() {
        return MatchesElemDescription;
    }

}
