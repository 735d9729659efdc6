/*
 * Holds one resource file of a project or library: its file name, kind, shown name, content text
 * and a modified flag. Every field can be read or replaced through plain accessors except the
 * flag, which only has a setter.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * One resource file of a project or library: its file name, kind, shown name and content.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ConfigData {

    private String fileName;
    private String fileType;
    private String displayName;
    private String data;
    /**
     * Starts false in both constructors and changes only through setIsModified.
     */
    private boolean isModified = false;

    /**
     * Leaves all four strings null, so they must be filled in through the setters.
     */
    public ConfigData() {
    }

    /**
     * The modified flag stays false whatever content is given.
     */
    public ConfigData(String fileName, String fileType, String displayName, String data) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.displayName = displayName;
        this.data = data;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIsModified(boolean isModified) {
        this.isModified = isModified;
    }
}
