package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * The user's choice for one shipped library whose name clashes with a user library: install it
 * (overwriting the user's or renaming it), publish it under a new name, or keep the user's.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class InstallLibrariesList {

    private String libraryName;
    private boolean install;
    private boolean overWrite;
    private String rename;
    // publishing under a new name is not offered by the conflict dialog
    private boolean publishNewLibrary = false;
    /**
     * Empty rather than null, and never changed, so callers can read it without a null check.
     */
    private String publishLibraryName = "";

    /**
     * install and overWrite are separate flags. The two publish fields keep their defaults
     * whatever is passed here.
     */
    public InstallLibrariesList(String libraryName, boolean install, boolean overWrite, String rename) {
        this.libraryName = libraryName;
        this.install = install;
        this.overWrite = overWrite;
        this.rename = rename;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public boolean getInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public boolean getOverWrite() {
        return overWrite;
    }

    public void setOverWrite(boolean overWrite) {
        this.overWrite = overWrite;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public boolean getPublishNewLibrary() {
        return publishNewLibrary;
    }

    public String getPublishLibraryName() {
        return publishLibraryName;
    }
}
