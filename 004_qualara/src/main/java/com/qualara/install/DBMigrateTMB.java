package com.qualara.install;

import com.qualara.dbUtilLib.BFProcessor;
import com.qualara.dbUtilLib.BFReader;
import com.qualara.dbUtilLib.BackupMySQL15;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DeleteData;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.dbUtils.MigrateRosetta_10_15;
import com.qualara.rosetta.dbUtils.RestoreRosetta_15;
import com.qualara.tmwb.dbUtils.MigrateTMWB_10_15;
import com.qualara.tmwb.dbUtils.RestoreTMWB_15;

import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Migrate a database.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DBMigrateTMB
{
	private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install";
	private static final String ERR_BAD_SCHEMA_VERSION = "Unknown current database version";
	
	/**
	 * migrate a Rosetta or tmwb database. generate a back up file and then restore from the back up file
	 * 
	 * @param dbName
	 *            either tmwb or rosetta; rosetta and tmwb must be done separately
	 * @param sqlFileDir
	 *            the directory where the sql install files are (i.e.,install/sql)
	 * @param logFileDir
	 *            directory where log files will be written
	 * @param upgradeFileDir
	 *            directory where older data files will be used for the upgrade
	 * @return 0 if everything went ok, non-0 otherwise
	 */
	public int doMigrate(String dbName, String sqlFileDir, String logFileDir, String upgradeFileDir)
	{
		String separator = System.getProperty("file.separator");
		
		try
		{
			String schemaVersion = null;
			
			// do we need to do an upgrade?
			if (dbName.equals("tmwb"))
				schemaVersion = "1.5.0.0";
			else if (dbName.equals("rosetta"))
				schemaVersion = "1.5.0.0";
			else
				throw new DBInstallException(ERR_UNKNOWN_DATABASE);
			
			final String user = System.getProperty( "user.name" );
			
			final Connection conn = Detection.createConnection("");
			try 
			{
				// Equal versions mean nothing is done and 0 is returned.
				String currentSchemaVersion = Detection.getSchemaVersion(conn, dbName);
				if (currentSchemaVersion.equals(schemaVersion))
				{
					// no need to do an upgrade of the schema or data
				}
				else
				{
					if (currentSchemaVersion.equals("1.0.0.0"))
					{
						// upgrade the schema and restore the data
						
						// Backup database
						final String backupFile = upgradeFileDir + separator + "install_backup." + dbName;
						final BackupMySQL15 backup = new BackupMySQL15();
						
						// The backup must be taken before doInstall, which rebuilds the schema the
						// data is later restored from.
						backup.doBackup( conn, dbName, backupFile );
						
			            final ShoveSQL install = new ShoveSQL();
                    	install.doInstall(conn, sqlFileDir, dbName, "20", false);
			            
			            // Restore data from the backup file
			            final BFReader restore = new BFReader();
			            
			            RestoreTMWB_15 table_restores = null;
			            BFProcessor migrate = null;
			            
			            if (dbName.equals("tmwb"))
			            {
							table_restores = new RestoreTMWB_15(conn);		
							 
							migrate = new MigrateTMWB_10_15( table_restores, conn );
			            }
			            else
			            	migrate = new MigrateRosetta_10_15( new RestoreRosetta_15( conn ), conn );
	
			            // The restore runs against the newly installed schema, converting 1.0 data
			            // to 1.5.
			            restore.readBackupFile( backupFile, migrate );
			            if (dbName.equals("tmwb"))
			            {
			            	// the restored tmb_version row still says 1.0.0.0
			            	install.setDBVersionTMB(conn, dbName, schemaVersion);
			            	// the old shipped libraries make way for the predefined ones
			            	DeleteData.DeleteShippedLibraries(conn);
			            	// install the predefined libs
			            	install.installLibs(conn,sqlFileDir,new String[] { "core.sql" , "Budget.sql", "Opinions.sql" });
			            	// install the builder files
			            	final String builderFileDir = sqlFileDir + separator + "tools";
			            	install.createBuilderFilesEntry( conn, builderFileDir, "mtag.txt", "DocumentOptions", "XML Text Formatting", "15" );
			            	install.createBuilderFilesEntry( conn, builderFileDir, "mclef.txt", "DocumentOptions", "Structured Text Formatting", "15" );
			            	install.createBuilderFilesEntry( conn, builderFileDir, "docId.txt", "DocumentOptions", "Database Formatting", "15" );

			            	install.createBuilderFilesEntry( conn, builderFileDir, "fuzzyexclude.add", "FuzzyGrouping", "Exceptions", "15" );
			            	
			            	install.createBuilderFilesEntry( conn, builderFileDir, "RegExp.ini", "NonLingEntities", "Regular expression definitions", "15" );
			            	install.createBuilderFilesEntry( conn, builderFileDir, "NonLingNorm.ini", "NonLingEntities", "Normalization", "15" );
			            	install.createBuilderFilesEntry( conn, builderFileDir, "NonLingEntitiesConf.txt", "NonLingEntities", "Configuration", "15" );
			            }
			           
					}
					else
					{
						throw new DBInstallException(ERR_BAD_SCHEMA_VERSION);
					}
				}
			} 
			finally
			{
				Detection.closeConnection(conn);
			}
		} catch (DBInstallException e)
		{
			JOptionPane.showMessageDialog(null, e.getMessage());
			// Any DBInstallException becomes exit code 99 after the dialog is shown.
			return 99;
		}
		return 0;
	}

}
