/*
 * Describes one editable resource file by its file name, kind and shown name, with a getter and
 * setter for each. There is no constructor with arguments, so every field is null until its setter
 * is called.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * Describes one editable resource file: its file name, its kind and the name shown for it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EditFilesStructure {

    /**
     * Null until setFileName is called.
     */
    private String fileName;
    /**
     * Null until setFileType is called; the values it takes are set by callers.
     */
    private String fileType;
    private String displayName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
