package com.qualara.rosetta.ui.dialog.surveydata.plugins.tas;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.DefaultUISession;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.TASFileChooser;

import java.io.File;

import javax.swing.JFileChooser;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TASDataSelector
{
    /**
     * Choose a TAS file from the File System
     *
     * @return File - the selected TAS file,
     *                null if the dialog is canceled
     */
    public static File selectFile(int applicationID)
    {
        JFileChooser fileChooser = null;
        File file = null;

        if ( null != UIApp.getApplication(applicationID) )
        {
            // Use existing File Chooser
            fileChooser = ((DefaultUISession)UIApp.getUISession(applicationID)).getTASFileChooser();
            // The cast assumes the session's TAS chooser is a TASFileChooser; any other type would
            // throw ClassCastException.
            TASFileChooser sessionFileChooser = (TASFileChooser) fileChooser;
            // The shared session chooser is reset to the TAS file type and no accept-all filter
            // each time, since other callers may have changed it.
            sessionFileChooser.setTASFileType();
            sessionFileChooser.setAllowAcceptAll(false);
            file = sessionFileChooser.doOpenFileDialog(UIApp.getDialogFrame(applicationID));
        }
        else
        {
            // When a new file chooser object is used, there are no persistent user settings
            fileChooser = new JFileChooser();

            // Fallback when no application is registered: an unfiltered chooser that keeps no
            // settings between calls, returning null unless the user approves.
            int option = fileChooser.showOpenDialog(UIApp.getDialogFrame(applicationID));
            if ( option == JFileChooser.APPROVE_OPTION )
            {
                file = fileChooser.getSelectedFile();
            }
        }

        return file;
    }
}
