/*
 * Abstract base for descriptor beans that keeps its five attribute values (boolStat, locked, occ,
 * unique, w) in one SPSSMLDescriptorAttributesBean instead of its own fields. Each getter reads
 * and each setter writes the matching field of that holder directly, and the cluster and concept
 * descriptor beans inherit these accessors unchanged.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
abstract public class AbstractSPSSMLDescriptorBean {

    /**
     * Created per instance, so two descriptor beans never share attribute values unless a subclass
     * replaces this protected reference.
     */
    protected SPSSMLDescriptorAttributesBean ctzDescAt = new SPSSMLDescriptorAttributesBean();

    public String getBoolStat() {
        return ctzDescAt.boolStat;
    }

    public void setBoolStat(String value) {
        ctzDescAt.boolStat = value;
    }

    public int getLocked() {
        return ctzDescAt.locked;
    }

    public void setLocked(int reportFile) {
        ctzDescAt.locked = reportFile;
    }

    public int getOcc() {
        return ctzDescAt.occ;
    }

    public void setOcc(int occ) {
        ctzDescAt.occ = occ;
    }

    public int getUnique() {
        return ctzDescAt.unique;
    }

    public void setUnique(int td) {
        ctzDescAt.unique = td;
    }

    public int getW() {
        return ctzDescAt.w;
    }

    public void setW(int menu) {
        ctzDescAt.w = menu;
    }

}
