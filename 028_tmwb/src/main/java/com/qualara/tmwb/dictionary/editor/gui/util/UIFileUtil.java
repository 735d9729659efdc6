package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.tmwb.dictionary.editor.session.FileException;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * A utility class which provides basic functionality for various GUI tasks on files
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UIFileUtil {

	/**
	 * There are only static helpers, so no instances are made.
	 */
	private UIFileUtil() {
		// not available
	}

	/**
	 * Ask the user if it is OK to replace the file specified
	 * @param parent Parent component
	 * @param filename name of the file to be replaced
	 * @return true only if the user indicates the overwrite is acceptable
	 */
	public static boolean canReplaceQuery(Component parent, String filename) {

		// Builds the File only to show its name; this does not check whether the file exists.
		return canReplaceQuery(parent, new File(filename));

	}

	/**
	 * Ask the user if it is OK to replace the file specified
	 * @param parent Parent component
	 * @param filename file object of the file to be replaced
	 * @return true only if the user indicates the overwrite is acceptable
	 */
	public static boolean canReplaceQuery(Component parent, File filename) {

		boolean doReplace = false;
		// Closing the dialog or answering No both count as not replacing.
		int choice = AccessibleOptionPane.showConfirmDialog(parent,
				new Object[] {
				Translator.translate("FileAlreadyExists_file") +
				" - " + filename.getName(),
				Translator.translate("ReplaceExistingVersion")},
				Translator.translate("UIFileUtil.save"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE
				);
		if (choice == JOptionPane.YES_OPTION){
			doReplace = true;
		}
		return doReplace;
	}

	/**
	 * Show the user that an error occurred to perform a file operation
	 * @param parent
	 * @param err
	 */
	public static void fileError(Component parent, FileException err) {

		String detail = err.getErrorDetail();
		// A FileException with no detail still shows a line of text in that position, so the
		// dialog layout stays the same.
		if (detail == null) {
			detail = Translator.translate("FILE_NoDetails");
		}

		AccessibleOptionPane.showMessageDialog(parent, new Object[] {
				Translator.translate(err.getMessageTag()), err.getFile(), detail},
				Translator.translate("ErrorMessage"), JOptionPane.ERROR_MESSAGE);

	}
}
