/*
 * Mutable holder for one category. It has string metadata (name, times, id, code, label,
 * annotation), several int fields, and two lists that give the tree its shape: child categories in
 * categorys and SPSSMLDescriptorsBean entries in descriptorss. addCategory and addDescriptors
 * append to the current lists, while the list setters replace them, so a list fetched earlier
 * stops reflecting later adds. Fields start as empty strings, zero or empty lists, except
 * extendSubCategories, which starts as "0".
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLCategoryBean {

    protected String creationTime = "";
    protected String name = "";
    protected String modificationTime = "";
    protected String id = "";
    /**
     * Kept as a string, not an int. Nothing limits it to any set of values.
     */
    protected String extendSubCategories = "0";
    protected int validated;
    protected int userDefinedParent;
    protected int displayLabel = 0;
    protected int nbD = 0;
    /**
     * Raw lists: elements of any type can be added through the list a getter returns, while
     * addDescriptors accepts only SPSSMLDescriptorsBean.
     */
    protected List descriptorss = new ArrayList();
    protected List categorys = new ArrayList();
    protected String annotation = "";
    protected String code = "";
    protected String label = "";

    /**
     * Appends without a duplicate check, so a child added twice appears twice.
     */
    public void addCategory(SPSSMLCategoryBean value) {
        categorys.add(value);
    }

    public void addDescriptors(SPSSMLDescriptorsBean value) {
        descriptorss.add(value);
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String value) {
        this.creationTime = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String value) {
        this.annotation = value;
    }

    /**
     * Named like a boolean test but returns the raw int, which may be any value given to
     * setValidated.
     */
    public int isValidated() {
        return validated;
    }

    public void setValidated(int value) {
        this.validated = value;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this bean.
     */
    public List getDescriptorss() {
        return descriptorss;
    }

    /**
     * Replaces the list. Passing null makes later addDescriptors calls throw NullPointerException.
     */
    public void setDescriptorss(List value) {
        this.descriptorss = value;
    }

    public List getCategorys() {
        return categorys;
    }

    public void setCategorys(List categorys) {
        this.categorys = categorys;
    }

    public String getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    public int getUserDefinedParent() {
        return userDefinedParent;
    }

    public void setUserDefinedParent(int userDefinedParent) {
        this.userDefinedParent = userDefinedParent;
    }

    public void setId(String value) {
        id = value;
    }

    public String getId() {
        return this.id;
    }

    public void setNbD(int value) {
        nbD = value;
    }

    public int getNbD() {
        return nbD;
    }

    public String getExtendSubCategories() {
        return extendSubCategories;
    }

    public void setExtendSubCategories(String extendSubCategories) {
        this.extendSubCategories = extendSubCategories;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(int displayLabel) {
        this.displayLabel = displayLabel;
    }
}
