/*
 * Contract for stored extraction results: whether a question has results, its extraction time and
 * checksum, and the whole result set as zipped bytes that can be read and replaced.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface SavedExtractionResults {
    boolean hasExtractionResults(Question q);

    long getQuestionExtractionTime(Question q);

    long getQuestionChecksum(Question q);

    byte[] getZippedResults();

    void setZippedResult(byte[] extractionResult);
}
