package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds SPSSML concept vectors
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLConceptVectorBean extends SPSSMLCorpusOccurrenceAttGroupBean {

    /**
     * Entries are added by addCt and are expected to be SPSSMLConceptBean, but setCts can swap in
     * any list, so readers should not rely on the element type.
     */
    protected List cts = new ArrayList();
    protected int value = 0;
    protected int arity = 0;
    /**
     * Starts at 1 rather than 0, so a vector that is never given an occurrence counts as occurring
     * once.
     */
    protected int occ = 1;


    public SPSSMLConceptVectorBean() {
    }


    /**
     * Appends without checking for duplicates or null; insertion order is kept.
     */
    public void addCt(SPSSMLConceptBean ct) {
        cts.add(ct);
    }


    /**
     * Getter for property arity.
     *
     * @return Value of property arity.
     */
    public int getArity() {
        return arity;
    }


    /**
     * Setter for property arity.
     *
     * @param arity New value of property arity.
     */
    public void setArity(int arity) {
        this.arity = arity;
    }


    /**
     * Get the occurrence.
     *
     * @return The occurrence.
     */
    @Override
    public int getOcc() {
        return occ;
    }


    /**
     * Set the occurrence.
     *
     * @param occ The occurrence.
     */
    @Override
    public void setOcc(int occ) {
        this.occ = occ;
    }


    /**
     * Getter for property cts.
     *
     * @return Value of property cts.
     */
    public java.util.List getCts() {
        // Returns the live list, so changes made by the caller show up in this bean.
        return cts;
    }

    /**
     * Setter for property cts.
     *
     * @param cts New value of property cts.
     */
    public void setCts(java.util.List cts) {
        this.cts = cts;
    }

    /**
     * Getter for property value.
     *
     * @return Value of property value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Setter for property value.
     *
     * @param value New value of property value.
     */
    public void setValue(int value) {
        this.value = value;
    }


}
