/*
 * Shows dialogs titled with the localized workbench label, placed relative to the given parent;
 * showMessage uses the information type and showError the error type.
 */
package com.qualara.tmwb.buildnode;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;

import javax.swing.JOptionPane;

@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class ErrorHandler 
{
	public static void showMessage(Component parent, String message)
	{
		JOptionPane.showMessageDialog(
			parent,
			message,
			UILocale.getLabel("buildnode.TextMiningWorkbench"),
			JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Same title lookup as showMessage; only the message type, and so the dialog icon, differs.
	 */
	public static void showError(Component parent, String message)
	{
		JOptionPane.showMessageDialog(
			parent,
			message,
			UILocale.getLabel("buildnode.TextMiningWorkbench"),
			JOptionPane.ERROR_MESSAGE);
	}
}
