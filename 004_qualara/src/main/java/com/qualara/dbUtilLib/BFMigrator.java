/*
 * Implements BFProcessor by forwarding each of its four callbacks, with the same arguments and in
 * the order received, to the processor given at construction, so it can sit in front of another
 * processor in a chain.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.sql.Connection;
import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BFMigrator implements BFProcessor {
	/**
	 * Every method delegates to this processor, so a null value here makes each call throw
	 * NullPointerException.
	 */
	protected BFProcessor downStream;
	protected Connection conn;

	public BFMigrator (BFProcessor downStream, Connection conn) {
		this.downStream = downStream;
		this.conn = conn;
	}

	public void processDBVersion (String reserved, String versionNumber) throws DBInstallException {
		downStream.processDBVersion(reserved, versionNumber);
	}

	public void processTableData (String tableName, HashMap tableData) throws DBInstallException {
		downStream.processTableData(tableName, tableData);
	}

	public void processTableData (BufferedReader reader) throws DBInstallException {
		downStream.processTableData(reader);
	}

	public void finish() throws DBInstallException {
		downStream.finish();
	}
}
