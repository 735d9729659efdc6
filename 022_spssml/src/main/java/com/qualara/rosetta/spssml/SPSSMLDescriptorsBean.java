/*
 * Holds a descriptor element that can nest. Leaf descriptors go into descripts and nested
 * instances of this class go into descriptors, while ruleOrder gets, in call order, only the
 * entries whose add call passed true, so it mixes both kinds in the sequence they were added. The
 * op field is meant to hold one of the operator constants, though its setter accepts any string.
 * Setting a document count through setNbD also sets the scoring flag, so a caller that wants a
 * count without that flag must call setScoringDescriptor(false) afterwards.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLDescriptorsBean holds all content of a SPSSML d element.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLDescriptorsBean {

    /**
     * Operator names that may be stored in op; setOp does not compare its argument against them.
     */
    static public final String OP_AND = "AND";
    static public final String OP_OR = "OR";
    static public final String OP_NAND = "NAND";
    static public final String OP_NOR = "NOR";
    static public final String OP_NOT = "NOT";
    static public final String OP_SEQUENCE = "SEQUENCE";
    static public final String OP_TL = "TL";

    private boolean extracted = false;
    /**
     * Mixed list of leaf and nested descriptors. It has no setter, so it is filled only through
     * the two add methods or by changing the list that getRuleOrder returns.
     */
    private List ruleOrder = new ArrayList();
    private String id = "";
    public String op = "";
    private int nbD = 0;

    private boolean isScoringDescriptor = false;
    private String scope = "";
    public int userDefined;
    public int validated;
    public int displayAsRule = 0;
    public List descripts = new ArrayList();
    public List descriptors = new ArrayList();

    public SPSSMLDescriptorsBean(){}

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(int userDefined) {
        this.userDefined = userDefined;
    }

    public int getValidated() {
        return validated;
    }

    public void setValidated(int validated) {
        this.validated = validated;
    }

    public int getDisplayAsRule() {
        return displayAsRule;
    }

    public void setDisplayAsRule(int displayAsRule) {
        this.displayAsRule = displayAsRule;
    }


    /**
     * Always appends to descripts; when realDescript is false the item is kept but left out of
     * ruleOrder. Example: adding leaf A with true, leaf B with false, then nested D with true
     * gives descripts [A, B] and ruleOrder [A, D].
     */
    public void addDescript(AbstractSPSSMLDescriptorBean descript, boolean realDescript) {
        this.descripts.add(descript);

        if (realDescript)
            ruleOrder.add(descript);
    }

    public List getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(java.util.List newValue) {
        this.descriptors = newValue;
    }

    public void addDescriptor(SPSSMLDescriptorsBean descriptor, boolean realDescriptor) {
        descriptors.add(descriptor);

        if (realDescriptor)
            ruleOrder.add(descriptor);
    }

    /**
     * @return List
     */
    public List getDescripts() {
        return descripts;
    }

    public void setDescripts(List descripts) {
        this.descripts = descripts;
    }

    /**
     * @return boolean
     */
    public boolean isExtracted() {
        return extracted;
    }

    public void setExtracted(boolean extracted) {
        this.extracted = extracted;
    }

    /**
     * @return String
     */
    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public List getRuleOrder() {
        return ruleOrder;
    }

    public int getNbD() {
        return nbD;
    }

    public void setNbD(int nbD) {
        this.nbD = nbD;
        // a document count marks this as a scoring descriptor
        this.isScoringDescriptor = true;
    }

    public boolean isScoringDescriptor() {
        return isScoringDescriptor;
    }

    public void setScoringDescriptor(boolean isScoringDescriptor) {
        this.isScoringDescriptor = isScoringDescriptor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
