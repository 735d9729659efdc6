/*
 * Reports a database error by optionally showing a modal error dialog that joins a localized
 * prefix with the exception's localized message.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.sql.SQLException;

import javax.swing.JOptionPane;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SQLExceptionHandler {

	public static void Error (SQLException e, boolean showMessage){
		// With a null parent the dialog uses a default frame and blocks the caller until it is
		// dismissed.
		if (showMessage)
			JOptionPane.showMessageDialog(null,
					UILocale.getLabel("SQLError") + e.getLocalizedMessage(),
					UILocale.getLabel("Error"), JOptionPane.ERROR_MESSAGE);

		if ("08S01".equals(e.getSQLState())){
			return;
		}
	}

}
