/*
 * Lets the user pick a PMML file and returns it, or null when no file is chosen. When an
 * application exists for the given ID, the session's PMML chooser is reused, limited to XML files
 * without the accept-all filter, and opened with a localized title. Otherwise a plain JFileChooser
 * with no filter setup is shown over the dialog frame.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.tas;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.DefaultUISession;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.PMMLFileChooser;

import java.io.File;

import javax.swing.JFileChooser;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PMMLDataSelector
{
    /**
     * Choose a PMML file from the File System
     *
     * @return File - the selected PMML file,
     *                null if the dialog is canceled
     */
    public static File selectFile(int applicationID)
    {
        // Both branches may assign file, but it stays null unless a file is actually chosen.
        JFileChooser fileChooser = null;
        File file = null;

        if ( null != UIApp.getApplication(applicationID) )
        {
            // Use existing File Chooser
            fileChooser = ((DefaultUISession)UIApp.getUISession(applicationID)).getPMMLFileChooser();
            PMMLFileChooser sessionFileChooser = (PMMLFileChooser) fileChooser;
            // The session chooser is set up on every call rather than relying on settings it
            // already holds.
            sessionFileChooser.setXMLFileType();
            sessionFileChooser.setAllowAcceptAll(false);
            file = sessionFileChooser.doOpenFileDialog(UIApp.getDialogFrame(applicationID),
                                                       null,
                                                       UILocale.getLabel("CategoryImportDialog.Title"),
                                                       false,
                                                       false);
        }
        else
        {
            // When a new file chooser object is used, there are no persistent user settings
            fileChooser = new JFileChooser();

            // showOpenDialog blocks until the dialog closes. Only APPROVE_OPTION yields a file;
            // cancel or error leaves file null.
            int option = fileChooser.showOpenDialog(UIApp.getDialogFrame(applicationID));
            if ( option == JFileChooser.APPROVE_OPTION )
            {
                file = fileChooser.getSelectedFile();
            }
        }

        return file;
    }
}
