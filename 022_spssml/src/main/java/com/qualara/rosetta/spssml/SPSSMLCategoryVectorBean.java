/*
 * Pairs a list of SPSSMLCategoryBean with one int value, starting as an empty list and 0.
 * addCategory appends to whichever list is current, and setcategorys swaps that list out.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLCategoryVectorBean {

    protected List categorys = new ArrayList();
    protected int value = 0;

    public void addCategory(SPSSMLCategoryBean value) {
        categorys.add(value);
    }

    /**
     * Returns the live list rather than a copy, so changes through it affect this bean.
     */
    public List getcategorys() {
        return categorys;
    }

    public void setcategorys(List value) {
        this.categorys = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
