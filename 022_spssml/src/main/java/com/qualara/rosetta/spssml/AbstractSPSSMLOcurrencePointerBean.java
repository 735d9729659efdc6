/*
 * Abstract base that exposes occ and w by delegating to a per-instance
 * SPSSMLIndexOccurenceAttributeBean instead of storing them itself. Reads and writes go through
 * that object's own getters and setters, so any rule they apply holds here too.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
abstract public class AbstractSPSSMLOcurrencePointerBean {

    protected SPSSMLIndexOccurenceAttributeBean indexOcc = new SPSSMLIndexOccurenceAttributeBean();

    public int getOcc() {
        return indexOcc.getOcc();
    }

    public void setOcc(int value) {
        indexOcc.setOcc(value);
    }

    public int getW() {
        return indexOcc.getW();
    }

    public void setW(int value) {
        indexOcc.setW(value);
    }

}
