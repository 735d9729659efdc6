/*
 * Keeps zipped extraction results in memory as a byte array and reads them back through a zip
 * stream for the base class. The array is stored and returned by reference, without a copy.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class MemoryBasedSavedExtractionResults extends CommonSavedExtractionResults {

    private byte[] data = null;

    @Override
    public byte[] getZippedResults() {
        return data;
    }

    @Override
    public void setZippedResult(byte[] extractionResult) {
        this.data = extractionResult;
    }

    @Override
    protected ZipInputStream getZipInputStream() {
        // Each call wraps a new stream that starts at the first byte, so callers never share a
        // read position; with no data set, null is returned.
        if (this.data != null)
            return new ZipInputStream(new ByteArrayInputStream(this.data));
        return null;
    }

}
