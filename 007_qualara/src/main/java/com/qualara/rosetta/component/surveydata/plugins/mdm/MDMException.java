/*
 * Checked exception for the native component layer that carries an integer error code and can map
 * it to a localized message. The no-argument constructor fills a per-instance table from UI locale
 * labels, keyed 1 to 10 plus one further code. getErrorText looks up either the stored code or a
 * given code in that table.
 */
package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;

import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMException extends Exception
{
	public MDMException ()
	{
		super();
		// Only this constructor fills the table; the other constructors leave it empty, so
		// getErrorText returns null for them.
		createErrorMessageMap();
	}

	public MDMException (String message)
	{
		super(message);
	}

	public MDMException (Throwable cause)
	{
		super(cause);
	}

	public MDMException (String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public int getErrorCode()
	{
		// Defaults to 0 unless setErrorCode was called, and 0 has no entry in the table.
		return errorCode;
	}
	
	public void setErrorCode( int code )
	{
		errorCode = code;
	}
	
	public String getErrorText( int errorCode )
	{
		// The int is autoboxed to Integer, which matches the keys put below; a code with no entry
		// gives null.
		return (String) errorMessageMap.get(errorCode);
	}
	
	public String getErrorText()
	{
		return getErrorText(errorCode);
	}

	private void createErrorMessageMap()
	{
		errorMessageMap.put(1, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.Cancel")));
		errorMessageMap.put(2, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.MdmNotInstalled")));
		errorMessageMap.put(3, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.XmlDomNotInstalled")));
		errorMessageMap.put(4, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.XmlDomFatal")));
		errorMessageMap.put(5, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.AdoCreateError")));
		errorMessageMap.put(6, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.AdoOpenError")));
		errorMessageMap.put(7, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.NoMetaDataDocument")));
		errorMessageMap.put(8, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.DataTableNotAvailable")));
		errorMessageMap.put(9, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.CannotOpenRecordset")));
		errorMessageMap.put(10, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.DatasetEmpty")));
		errorMessageMap.put(39321, new String(com.qualara.rosetta.ui.UILocale.getLabel("MDMErrors.GeneralError")));
	}
	
	private int errorCode;
	HashMap errorMessageMap = new HashMap();
}
