package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.FileException;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Utility class for file related dialogs.
 */
@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class UIFileUtil
{

    /**
     * Hidden constructor.
     */
    private UIFileUtil()
    {
    }

    /**
     * Ask if the given file can be replaced.
     *
     * @param parentComponent what the dialog belongs to
     * @param fullPathFileName the full path of the file
     * @return true if the user agreed to replace the file
     *
     */
    public static boolean canReplaceQuery(Component parentComponent, String fullPathFileName)
    {
        boolean return_value = false;
        // The path is only wrapped in a File; the file doesn't need to exist to be asked about.
        File file = new File(fullPathFileName);
        return_value = canReplaceQuery(parentComponent, file);
        return return_value;
    }

    /**
     * Ask if the given file can be replaced.
     *
     * @param parentComponent what the dialog belongs to
     * @param fname the file
     * @return true if the user agreed to replace the file
     *
     */
    public static boolean canReplaceQuery(Component parentComponent, File fname)
    {
        boolean bReplace = false;

        Object[] message =
            {
                UILocale.getMessage("FileAlreadyExists_file", fname.getName()), UILocale.getMessage("ReplaceExistingVersion")
            };

        int answer =
            AccessibleOptionPane.showConfirmDialog(parentComponent, message, UILocale.getLabel("UIFileUtil.replace"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

        // The user chose yes
        if (answer == JOptionPane.YES_OPTION)
            bReplace = true;

        return bReplace;
    }

    /**
     * Handles the presentation of an error upon file manipulation.
     *
     * @param parentComponent what the dialog belongs to
     * @param exception the file error to show
     *
     */
    public static void fileError(Component parentComponent, FileException exception)
    {
        String details = exception.getErrorDetail();
        // A null detail is replaced so the dialog always shows a third line.
        if (details == null)
        {
            details = UILocale.getError("FILE_NoDetails");
        }

        // Shown in order: localized message, the file, then the detail text.
        Object[] message = { UILocale.getError(exception.getMessageTag()), exception.getFile(), details };

        AccessibleOptionPane.showMessageDialog(parentComponent, message, UILocale.getLabel("ErrorMessage"), JOptionPane.ERROR_MESSAGE);
    }

}
