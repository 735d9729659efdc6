package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;

/**
 * Entry points of the resource editor for the code around it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Editor {

    /**
     * The project manager of the editor panel: the one that opens, saves and closes its projects.
     */
    public static ProjectManager getProjectManager(MainTextMiningPanel mainTextMiningPanel) {
        // Nothing is cached here. Every call asks the given panel, and a null panel throws
        // NullPointerException.
        return mainTextMiningPanel.getProjectManager();
    }
}
