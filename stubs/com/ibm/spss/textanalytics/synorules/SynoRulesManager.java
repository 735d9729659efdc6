package com.ibm.spss.textanalytics.synorules;

import com.ibm.spss.textanalytics.grouping.GrouperException;
import com.ibm.spss.textanalytics.grouping.mr.TermNormalizer;
import com.qualara.rosetta.spssml.SPSSMLRawBean;

/**
 * Stand-in for the text-analytics engine's synonym rules manager (outside code, not rebuilt): it
 * keeps the resources it is given; applying synonym rules is not rebuilt.
 */
public class SynoRulesManager {

    private SPSSMLRawBean resources;
    private TermNormalizer termNormalizer;

    public void initFromSPSSML(SPSSMLRawBean resources, TermNormalizer termNormalizer) throws GrouperException {
        if (resources == null) {
            throw new GrouperException("No linguistic resources to read synonym rules from");
        }
        this.resources = resources;
        this.termNormalizer = termNormalizer;
    }
}
