package com.qualara.rosetta.ui.dialog.surveydata.plugins.xml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;

import java.io.File;

import javax.swing.JFileChooser;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XMLDataSelector
{
    /**
     * Choose an XML file from the File System
     *
     * @return File - the selected XML file,
     *                null if the dialog is canceled
     */
    public static File selectFile(int applicationID)
    {
        JFileChooser fileChooser = null;
        File file = null;

        if ( null != UIApp.getApplication(applicationID) )
        {
            // Use existing File Chooser
            fileChooser = UIApp.getUISession(applicationID).getSessionObjectFileChooser();
            // The cast fails with ClassCastException if the session supplies a chooser that is not
            // a DefaultSessionObjectFileChooser.
            DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) fileChooser;
            sessionFileChooser.setXMLFileType();
            sessionFileChooser.setAllowAcceptAll(false);
            file = sessionFileChooser.doOpenFileDialog(UIApp.getDialogFrame(applicationID));
        }
        else
        {
            // When a new file chooser object is used, there are no persistent user settings
            fileChooser = new JFileChooser();

            // With no application registered, a fresh unfiltered chooser is used; cancel or error
            // leaves the result null.
            int option = fileChooser.showOpenDialog(UIApp.getDialogFrame(applicationID));
            if ( option == JFileChooser.APPROVE_OPTION )
            {
                file = fileChooser.getSelectedFile();
            }
        }

        return file;
    }
}
