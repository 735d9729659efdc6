package com.qualara.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.Detection;
import com.qualara.copyright.Copyright;

import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Main program for doing database operations called from the installer
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class InstallTMB
{
	/**
	 * The BACKUP command and the DBSCHEMA sqlite_location argument are accepted by main but not
	 * listed here.
	 */
	private static final String usage = 
		  "Usage: InstallTMB takes a command as the first argument - then other arguments depending on the command: \n\n"
		+ "MYSQLRUNNING\n"
		+ "MYSQLVERSION version\n"
		+ "DBSCHEMA database version\n"
		+ "INSTALL database sql_file_dir log_file_dir\n"
		+ "MIGRATE database sql_file_dir log_file_dir backup_file_dir\n\n"
		+ "version numbers must be in the following format and must include all four digits:\n"
		+ "1.2.3.4\n\n";
	
	/**
	 * Is the database system live? Always true for SQLite.
	 * 
	 * @return true if the database system is live, otherwise false
	 * @throws DBInstallException
	 */
	private static boolean isMySQLRunning(String dbDirectory, String scArgument) throws DBInstallException
	{
		
		DBProperties dbProperties=new DBProperties("db");
		String dbmsName= dbProperties.getDBMSName();
		// SQLite needs no server, so it is always treated as running and no status message is
		// printed.
		if(dbmsName.equalsIgnoreCase("SQLite")){
			return true;
		}
	
		final boolean isLive = Detection.isDBMSLive(dbDirectory);
		if (isLive)
			System.out.println("MySQL is running");
		else
			System.out.println("MySQL is not running");
		return isLive;
	}

	/**
	 * Check the MySQL version.
	 * 
	 * @param version
	 *            version of MySQL to check for
	 * @return the result of comparing the current version with the given one
	 * @throws DBInstallException
	 */
	private static int checkMySQLVersion(String version) throws DBInstallException
	{
		String user = System.getProperty( "user.name" );
		
		Connection conn;
		conn = Detection.createConnection("");
		final String currentVersion = Detection.getDBMSVersion(conn);
		Detection.closeConnection(conn);
		// The return value becomes the process exit code, so the installer reads the comparison
		// result from it.
		return Detection.compareVersions(currentVersion, version);
	}
	
	/**
	 * Check the database schema version.
	 * 
	 * @param dbName
	 *            database name whose version to check for
	 * @param dbVersion
	 *            version format is "x.y.z.A"
	 * @return -2 if the database does not exist, otherwise the result of
	 *         comparing the schema version with the given one
	 * @throws DBInstallException
	 */
	private static int checkDBSchemaVersion(String dbName, String dbVersion, String sqliteLocation) throws DBInstallException
	{
		String user = System.getProperty( "user.name" );
		
		Connection conn;
		conn = Detection.createConnection(dbName, sqliteLocation);
		//check whether the specified database exists or not
		if(Detection.doesDatabaseExist(conn,dbName)==false)
			return -2;
		String version = Detection.getSchemaVersion(conn, dbName);
		Detection.closeConnection(conn);
		return Detection.compareVersions(version, dbVersion);
	}


	/**
	 * Installer main program for doing database operations.
	 * 
	 * @param args args[0] takes a command as the first argument - then other arguments depending on the command:
	 * MYSQLVERSION version,
	 * DBSCHEMA database version sqlite_location,
	 * INSTALL database sql_file_dir log_file_dir [TAfS],
	 * MIGRATE database sql_file_dir log_file_dir backup_file_dir,
	 * BACKUP backup_file_dir.
	 * version numbers must be in the following format and must include all four digits: 1.2.3.4
	 */
	public static void main(String[] args)
	{
	
	
		// Echoes the first two arguments for the installer log.
		if(args.length > 1)
			System.out.println("args = "+args[0]+" , "+args[1]);
		if(args.length==0 )
		{
			System.err.println("No arguments!");
			System.err.print(usage);
			System.exit(99);
						
		}

		try
		{
			if (args[0].equals("MYSQLRUNNING"))
			{
				// exit code 0 when the database system answers, 1 when it does not
				System.exit(isMySQLRunning(null, args[0]) ? 0 : 1);
			}
			else if (args[0].equals("MYSQLVERSION"))
			{
				if (args.length != 2)
				{
					System.err.println("MYSQLVERSION: missing version argument");
					System.err.print(usage);
					System.exit(99);
				}
				// MySQL must be running
				if (isMySQLRunning(null, args[0]) == false)
				{
					System.err.println("MySQL not running");
					System.exit(99);
				}
				int rc = checkMySQLVersion(args[1]);
				System.exit(rc);
			}
			else if (args[0].equals("DBSCHEMA"))
			{
				// DBSCHEMA needs four arguments because the SQLite location is also passed.
				if (args.length != 4)
				{
					System.err.println("DBSCHEMA: missing argument(s)");
					System.err.print(usage);
					System.exit(99);
				}
				// MySQL must be running
				if (isMySQLRunning(args[3], args[0]) == false)
				{
					System.err.println("MySQL not running");
					System.exit(99);
				}
				int rc = checkDBSchemaVersion(args[1], args[2],args[3]);
				System.exit(rc);
			}
			else if (args[0].equals("INSTALL"))
			{
				// An optional fifth argument "TAfS", in any case, installs into the application
				// home.
				if (args.length != 4 && args.length != 5)
				{
					System.err.println("INSTALL: missing argument(s)");
					System.err.print(usage);
					System.exit(99);
				}
				
				// MySQL need not be running if we install 
				final DBInstallTMB db = new DBInstallTMB();
				
				final long startTime=System.currentTimeMillis();
				
				boolean isTAfS=false;
				if(args.length==5)
					isTAfS=(args[4].equalsIgnoreCase("TAfS"))?true:false;
				
				System.err.println("isTAfS="+ isTAfS);
				
				final int rc = db.doInstall(args[1], args[2], args[3],isTAfS);
				
				final long endTime=System.currentTimeMillis();
				// Elapsed time in whole seconds, truncated by integer division.
				System.out.println("Total time to install = "+((endTime-startTime)/1000));
				System.exit(rc);
			}
			else if (args[0].equals("MIGRATE"))
			{
				if (args.length != 5)
				{
					System.err.println("MIGRATE: missing argument(s)");
					System.exit(99);
				}
				
				// MySQL must be running
				if (isMySQLRunning(null, args[0]) == false)
				{
					System.err.println("MySQL not running");
					System.exit(99);
				}
				DBMigrateTMB db = new DBMigrateTMB();
				final int rc = db.doMigrate(args[1], args[2], args[3], args[4]);
				System.exit(rc);
			}
			
			else if (args[0].equals("BACKUP"))
			{
				if (args.length != 2)
				{
					System.err.println("BACKUP: missing argument(s)");
					System.exit(99);
				}
				
				// MySQL must be running
				if (isMySQLRunning(null, args[0]) == false)
				{
					System.err.println("MySQL not running");
					System.exit(99);
				}
				final DBBackupTMB db = new DBBackupTMB();
				
				final int rc = db.doBackup( args[1] );
				
				System.exit(rc);
			}
			else
			{
				// An unknown command prints an error and exits with status 99.
				System.err.println("Command "+args[0]+"not recognized");
				System.exit(99);
			}
		}
		catch (DBInstallException e) 
		{	
			// Exit code 99 marks every failure, which the installer tells apart from comparison
			// results.
			JOptionPane.showMessageDialog(null, e.getMessage());
			System.exit( 99 );
		}
	}
}
