/*
 * Adds to the inherited descriptor attributes a public reference to one SPSSMLConceptBean in c. It
 * stays null until set by setC or by direct assignment, and the concept is held by reference, not
 * copied.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptDescriptorBean extends AbstractSPSSMLDescriptorBean {

    public SPSSMLConceptBean c = null;

    public SPSSMLConceptBean getC() {
        return this.c;
    }

    public void setC(SPSSMLConceptBean v) {
        this.c = v;
    }
}
