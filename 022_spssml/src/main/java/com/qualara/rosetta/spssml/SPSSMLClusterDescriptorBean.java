/*
 * Adds to the inherited descriptor attributes a reference to one SPSSMLClusterBean in u, which
 * stays null until setU is called. The cluster is stored by reference, so later changes to it show
 * through.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLClusterDescriptorBean extends AbstractSPSSMLDescriptorBean {

    protected SPSSMLClusterBean u = null;

    public SPSSMLClusterBean getU() {
        return this.u;
    }

    public void setU(SPSSMLClusterBean v) {
        this.u = v;
    }
}
