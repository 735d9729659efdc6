package com.qualara.install;

import com.qualara.dbUtilLib.BackupMySQL;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.Detection;
import com.qualara.copyright.Copyright;

import java.sql.Connection;

/**
 * backup the Tmwb database
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DBBackupTMB
{
	
	/**
	 * Backup the Rosetta and Tmwb databases
	 * 
	 * @param backupFileDir
	 *            the directory to write the backup file(s)
	 * @return 0
	 * @throws DBInstallException
	 */
	public int doBackup( final String backupFileDir ) throws DBInstallException
	{
		final String user = System.getProperty( "user.name" );
		
		// The empty name selects the connection's default target; both databases are then named
		// explicitly in the backup call below.
		final Connection dbConnection = Detection.createConnection( "" );
		
		final BackupMySQL backup = new BackupMySQL();
		
		// Both tmwb and rosetta go into one zipped backup in backupFileDir; any failure propagates
		// as DBInstallException.
		backup.doZipBackup( dbConnection, new String[] { "tmwb", "rosetta" }, backupFileDir );
				
		return 0;
	}

}
