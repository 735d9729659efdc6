/*
 * Carries an error code, message, line number and file name describing a cache failure; all four
 * are set once in the constructor and exposed only through getters.
 */
package com.qualara.tmwb.cache;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class CacheException extends Exception {

    private int errorCode_;
    private String errorMessage_;
    private int lineNumber_;
    private String fileName_;

    /**
     * The message is stored in a private field rather than passed to super, so getMessage()
     * inherited from Exception returns null; read getErrorMessage instead.
     */
    public CacheException(int errorCode, String errorMessage, int lineNumber, String fileName) {
        errorCode_ = errorCode;
        errorMessage_ = errorMessage;
        lineNumber_ = lineNumber;
        fileName_ = fileName;
    }

    public String getFileName() {
        return fileName_;
    }

    public int getLineNumber() {
        return lineNumber_;
    }

    public String getErrorMessage() {
        return errorMessage_;
    }

    public int getErrorCode() {
        return errorCode_;
    }
}
