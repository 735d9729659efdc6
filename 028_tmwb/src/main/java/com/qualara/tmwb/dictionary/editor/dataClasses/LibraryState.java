/*
 * Pairs a project library with the selection flag it had, so that the flag can be put back later;
 * both are fixed once built.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

/**
 * A project library with the selection state it had, to put back later.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LibraryState {

    private ProjectLibrary projLib;
    /**
     * Stored boxed, but since the constructor takes a primitive, getState never returns null.
     */
    private Boolean state;

    public LibraryState(ProjectLibrary projLib, boolean state) {
        this.projLib = projLib;
        // Boolean.valueOf returns one of the two shared Boolean instances instead of allocating a
        // new one.
        this.state = Boolean.valueOf(state);
    }

    public ProjectLibrary getProjLib() {
        return projLib;
    }

    public Boolean getState() {
        return state;
    }
}
