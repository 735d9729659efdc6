/*
 * Implements BFProcessor with empty bodies, so every version line, row map, raw reader and finish
 * call passed in is accepted and dropped.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.sql.Connection;
import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BFRestorer implements BFProcessor
{
	protected Connection conn;

	public BFRestorer ()
	{
	}

	public BFRestorer (Connection conn)
	{
		this.conn = conn;
	}
	
	public void processDBVersion (String reserved, String versionNumber) throws DBInstallException
	{
	}
	
	public void processTableData (String tableName, HashMap tableData) throws DBInstallException
	{
	}

	/**
	 * The reader is neither read nor closed here; the caller that opened it keeps ownership and
	 * closes it.
	 */
	public void processTableData (BufferedReader reader) throws DBInstallException
	{
		
	}

	public void finish() throws DBInstallException
	{
	}

}
