package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.MySQLDetection;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DatabaseBackupRestoreDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Base64;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

/**
 * Changes the TMWB database from Version 1.5 format to 2.0 format.  This requires the following
 * changes:
 * 1.  Back up the tmwb database (as a .tmb backup file before the update).
 * 2.  Add and modify database tables
 * 3.  Add default data
 * 4.  Change the version information in tmb_version and schema_version
 * 5.  Convert the projects to XML and remove them from the database
 *
 */
@Copyright(
"\r\n" + //$NON-NLS-1$
"\r\n" + //$NON-NLS-1$
"Licensed Materials - Property of Example Corp\r\n" + //$NON-NLS-1$
"\r\n" + //$NON-NLS-1$
"Example Products: Text Analytics\r\n" + //$NON-NLS-1$
"\r\n" + //$NON-NLS-1$
"(C) Copyright Example Corp. 2003, 2011\r\n" + //$NON-NLS-1$
"\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with Example Corp.\r\n" + //$NON-NLS-1$
"\r\n" + //$NON-NLS-1$
"")
public class MigrateTmwbForStafs_15_20
{
	private final static String ERR_LOGGER = "Can't create logFile: ";

	private boolean returnValue = false;
	private boolean shippedLibrariesFailed = false;

	String shippedLibraries[] = {"core.sql", "opinions.sql", "budget.sql", "EnglishVariations.sql"};

 
	//table, addition column info, column data
	TablesToUpdate[] tablesToUpdate = {
			//proj_project
			new TablesToUpdate("proj_project", new String[][]{
					{" ADD dynamic_pos nvarchar(64)", " "},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD pattern_for_extraction nvarchar(64) default 'none'", "none"},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD export_language nvarchar(64) NOT NULL default 'English'", "English"}, //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD is_template bit NOT NULL default 0", "0"},  //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_project", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_project PRIMARY KEY  (project_name, owner, is_template )", " "}	 //$NON-NLS-1$ //$NON-NLS-2$
				}),
				//lib_types
				new TablesToUpdate("lib_types", new String[][]{
					{" ADD min_inflection integer default 3", "3"}	 //$NON-NLS-1$ //$NON-NLS-2$
				}),
				//proj_types
				new TablesToUpdate("proj_types", new String[][]{
					{" ADD min_inflection integer", "3"},	 //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_types", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_types PRIMARY KEY (project_name, owner, library_name, type_name, is_template)", ""}  //$NON-NLS-1$ //$NON-NLS-2$
					}),
				//proj_project_versions
				new TablesToUpdate("proj_project_versions", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},  //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_project_versions", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_project_versions PRIMARY KEY  (project_name, owner, version, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_fuzzy_excludes
				new TablesToUpdate("proj_fuzzy_excludes", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_fuzzy_excludes", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_fuzzy_excludes PRIMARY KEY  (project_name, owner, order_index, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_project_libraries
				new TablesToUpdate("proj_project_libraries", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_project_libraries", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_project_libraries PRIMARY KEY  (project_name, owner, library_name, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_excludes
				new TablesToUpdate("proj_excludes", new String[][]{
					{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_excludes", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_excludes PRIMARY KEY  (project_name, owner, library_name, dictionary_item_type, term_type_name, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
					}),
				//proj_substitution_targets
				new TablesToUpdate("proj_substitution_targets", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_substitution_targets", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_substitution_targets PRIMARY KEY (project_name, owner, library_name, target, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_substitution_sources
				new TablesToUpdate("proj_substitution_sources", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_substitution_sources", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_substitution_sources PRIMARY KEY  (project_name, owner, library_name, target, source, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_suffixes
				new TablesToUpdate("proj_suffixes", new String[][]{
					{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_suffixes", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_suffixes PRIMARY KEY  (project_name, owner, library_name, suffix, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
					}),
				//proj_terms
				new TablesToUpdate("proj_terms", new String[][]{
					{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_terms", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_terms PRIMARY KEY  (project_name, owner, library_name, type_name, term, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
					}),
				//proj_patterns
				new TablesToUpdate("proj_patterns", new String[][]{
					{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
					{" DROP CONSTRAINT PK_proj_patterns", ""},  //$NON-NLS-1$ //$NON-NLS-2$
					{" ADD CONSTRAINT PK_proj_patterns PRIMARY KEY (project_name, owner, library_name, pattern_name, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
					}),
				//proj_pattern_components
				new TablesToUpdate("proj_pattern_components", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_pattern_components", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_pattern_components PRIMARY KEY  (project_name, owner, library_name, pattern_name, pattern_component_index, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_mtag
				new TablesToUpdate("proj_mtag", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_mtag", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_mtag PRIMARY KEY (project_name, owner, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_mclef
				new TablesToUpdate("proj_mclef", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},   //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_mclef", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_mclef PRIMARY KEY  (project_name, owner, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						}),
				//proj_builder_files
				new TablesToUpdate("proj_builder_files", new String[][]{
						{" ADD is_template bit NOT NULL default 0", "0"},  //$NON-NLS-1$ //$NON-NLS-2$
						{" DROP CONSTRAINT PK_proj_builder_files", ""},  //$NON-NLS-1$ //$NON-NLS-2$
						{" ADD CONSTRAINT PK_proj_builder_files PRIMARY KEY  (file_name, default_type, project_name, owner, is_template )", ""}  //$NON-NLS-1$ //$NON-NLS-2$
						})
		};
	TablesToAdd[] tablesToAdd = {
			new TablesToAdd("lib_pattern", new String[] { //$NON-NLS-1$
				"library_name     nvarchar(64) NOT NULL," , //$NON-NLS-1$
				"owner           nvarchar(64) NOT NULL," , //$NON-NLS-1$
				"pattern_type    smallint," , //$NON-NLS-1$
				"file_data       ntext," , //$NON-NLS-1$
				"constraint PK_lib_pattern PRIMARY KEY (library_name, owner, pattern_type)"}), //$NON-NLS-1$
		
			new TablesToAdd("proj_pattern", new String[] { //$NON-NLS-1$
				"project_name    nvarchar(64) NOT NULL," , //$NON-NLS-1$
				"owner           nvarchar(64) NOT NULL," , //$NON-NLS-1$
				"library_name    nvarchar(64) NOT NULL," , //$NON-NLS-1$
				"pattern_type    smallint," , //$NON-NLS-1$
				"file_data       ntext," , //$NON-NLS-1$
				"is_template     bit NOT NULL," , //$NON-NLS-1$
				"constraint PK_proj_pattern PRIMARY KEY (project_name, owner, library_name, pattern_type, is_template)"}) //$NON-NLS-1$
		};

	@Copyright(
	"\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"Licensed Materials - Property of Example Corp\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"Example Products: Text Analytics\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 2003, 2011\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
	"Schedule Contract with Example Corp.\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"")
	class TablesToUpdate
	{
		private String tableName;
		private String[][] columnsToAdd;
		public TablesToUpdate(String tableName, String[][] columnsToAdd)
		{
			this.tableName = tableName;
			this.columnsToAdd = columnsToAdd;
		}
	}

	@Copyright(
	"\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"Licensed Materials - Property of Example Corp\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"Example Products: Text Analytics\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 2003, 2011\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
	"Schedule Contract with Example Corp.\r\n" + //$NON-NLS-1$
	"\r\n" + //$NON-NLS-1$
	"")
	class TablesToAdd
	{
		private String tableName;
		private String[] columnData;
		public TablesToAdd(String tableName, String[] columnData)
		{
			this.tableName = tableName;
			this.columnData = columnData;
		}
	}
	private static boolean isRestore = false;
	public MigrateTmwbForStafs_15_20(boolean isRestore)
	{
		this.isRestore = isRestore;
		// The migration itself runs in the no-argument constructor. Because isRestore is static,
		// the flag set just above is the value that second instance reads.
		new MigrateTmwbForStafs_15_20();
	}
	public MigrateTmwbForStafs_15_20()
	{
		String sep = System.getProperty("file.separator");
		Connection conn_15 = null;
		Connection conn_2 = null;
		try
		{
			//create connections for both databases
			conn_15 = MySQLDetection.createConnection("tmwb");
			ConnectionManager cm = new ConnectionManager("db", "tmwb"); 
			conn_2 = Detection.createConnection("");
			//check database version 
			if (checkVersionToUpdate(conn_15))
			{
				LogFactory.getLog(getClass()).debug("Updating TMWB Version 1.5.0.0");
				//backup database
				boolean backedUp = false;
				// On a restore the 1.5 backup file is expected to exist already, so it is not
				// written again here.
				if (!isRestore)
				{
					backedUp = backUpDatabase(conn_15);
				}
				else
				{
					backedUp = true;
				}
				if (backedUp)
				{
					LogFactory.getLog(getClass()).debug("TMWB Version 1.5.0.0 Backed up successfully");
					//drop tmwb
		            dropDatabase(conn_2, "tmwb");

		            //run dbcreate
		            restoreSqlFile(conn_2, System.getProperty("application.home") + sep + "tmb" + sep + "dbcreate15.sql", 1);   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

		            String tmpFilePath =  System.getProperty("application.home") + sep + "dbbackup" + sep + "1.5" + sep + "install_backup_databases.tmb"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		            // Statements are batched 1000 at a time while the backup is replayed.
		            restoreSqlFile(conn_2, tmpFilePath, 1000);
		            File tmpFile = new File(tmpFilePath);
		            // The backup file is removed only once the whole migration has finished. A
		            // later restore run (isRestore) depends on that file still being present.

		            // The order matters. The new columns must exist before addDefaultData fills
		            // them. lib_pattern and proj_pattern must exist before pattern rows are
		            // inserted. Projects are exported to XML only after the version is 2.0.0.0.
		            updateTables(conn_2);
					addTables(conn_2);
					addDefaultData(cm, conn_2);
					removeAndAddShippedLibraries(cm);
					if (!shippedLibrariesFailed)
					{
						updateVersion(conn_2, "2.0.0.0");
						LogFactory.getLog(getClass()).debug("Version updated to 2.0.0.0");
						convertProjectToXML(cm);
						LogFactory.getLog(getClass()).debug("all projects converted");
						tmpFile.delete();
					}
				}
			}
			// conn_15 is not closed here. Only conn_2 is closed, and only on the success path.
			if (conn_2 != null)
			{
				conn_2.close();
			}
		}
		catch (ConnectionManagerError e)
		{
			JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
	 	}
		 catch (SQLException e)
		 {
			 DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB")); //$NON-NLS-1$
		 }
		 catch (IOException e)
		 {
			 LogFactory.getLog(this.getClass()).debug("exception converting STAfS projects = ", e); //$NON-NLS-1$
			 JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" + e.toString(), Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 }
		 catch (com.qualara.dbUtilLib.DBInstallException e)
		 {
			 LogFactory.getLog(this.getClass()).debug("exception converting STAfS projects = ", e); //$NON-NLS-1$
			 JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" + e.toString(), Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 }
		 catch (Exception e)
		 {
			 LogFactory.getLog(this.getClass()).debug("exception converting STAfS projects = ", e); //$NON-NLS-1$
			 JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" + e.toString(), Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 }
	}

	private void convertProjectToXML(ConnectionManager cm) throws SQLException, Exception
	{
 		ProjectAccess pAccess = new ProjectAccess(cm);
		ProjectInfo[] pis = pAccess.getProjectInfoList();
		if (pis != null)
		{
			//open up the project
			LogFactory.getLog(this.getClass()).debug("convert TMB Project To XML = " + pis.length); //$NON-NLS-1$
			Project project;

			for (int i=0; i<pis.length; i++)
			{
				// Each project is loaded with its libraries so they can be written out in the XML
				// export.
				project = pAccess.getProject(pis[i].getProjectName(),pis[i].getOwner(), pis[i].getIsTemplate(), null, true);
				Vector libs = project.getLibraries();
				for (int j = 0; j < libs.size(); j++)
				{
					ProjectLibrary lib = (ProjectLibrary)libs.get(j);
					// Each library's last project is copied from the stored library record onto
					// the in-memory project library before export.
					lib.setLastProject(updateLastPublished(cm, lib.getLibraryName(), lib.getLibraryOwner())); 
				}
				//convert to XML
				String tmpXMLPath = System.getProperty("application.home") + java.io.File.separator + "tmb" + java.io.File.separator + pis[i].getProjectName() + ".xml"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				LogFactory.getLog(this.getClass()).debug("convert TMB Project To XML = " + tmpXMLPath); //$NON-NLS-1$
				GenericProgressBar.doBetwixtExportProject(project, tmpXMLPath);
				LogFactory.getLog(this.getClass()).debug("projected convert To XML = " + tmpXMLPath); //$NON-NLS-1$
				//remove from 1.5
				pAccess.deleteProject(pis[i].getProjectName(),pis[i].getOwner(), false);
				LogFactory.getLog(this.getClass()).debug("projected deleted from database = " + tmpXMLPath); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Update the version
	 * @param conn_2
	 * @throws SQLException
	 */
	private void updateVersion(Connection conn_2, String newVersion) throws SQLException
	{
		Statement stmt = conn_2.createStatement();
		try
		{
			// The newVersion argument is not used. Both tables are always set to the literal
			// 2.0.0.0.
			stmt.executeUpdate("UPDATE tmb_version SET version = '2.0.0.0'"); //$NON-NLS-1$
			stmt.executeUpdate("UPDATE schema_version SET version = '2.0.0.0'");			 //$NON-NLS-1$
		}
		finally
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
	}
	/**
	 * Checks whether the TMWB version is 1.5.0.0
	 * @param conn_15
	 * @return return the result
	 * @throws SQLException
	 */
	private boolean checkVersionToUpdate(Connection conn_15) throws SQLException
	{
		boolean result = false;
		// check tmwb versions
		Statement stmt = conn_15.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM tmb_version");    //$NON-NLS-1$
		try
		{
			// Only the first row of tmb_version is examined.
			if (rs.next())
			{
				String version = rs.getString("version");   //$NON-NLS-1$
				if (version.equals("1.5.0.0"))    //$NON-NLS-1$
				{
					result = true;
				}
			}
			else	//no version row
			{
				result = false;
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return result;
	}

	/**
	 * Backup the all Tables from 1.5 based from all tables 
	 * @param conn_15
	 * @return
	 * @throws SQLException
	 * @throws IOException
	 */
	private boolean backUpDatabase(Connection conn_15)
	throws SQLException, IOException
	{
		BufferedWriter writer = null;
		try
		{
			// The path is built with the file separator, like the path that reads the
			// same file back during migration.
			String dirPath = System.getProperty("application.home") + File.separator + "dbbackup" + File.separator + "1.5";   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			File dir = new File(dirPath);
			dir.mkdir();                  
			File f1 = DatabaseBackupRestoreDialog.getFile(dirPath + File.separator + "install_backup_databases.tmb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			FileWriter fw = new FileWriter(f1);
			writer = new BufferedWriter(fw);
			// The header line starts with '-', so the binary-aware restoreSqlFile skips it on
			// replay.
			writer.write("-- Import Version 1.5 Do Not DELETE or REMOVE !\n"); //$NON-NLS-1$
			// The replay runs against tmwb, because the script selects that database before any
			// table data.
			writer.write("use tmwb;\n");   //$NON-NLS-1$

			Vector table = BackupRestoreManager.getTables(conn_15);
			for (int i=0; i<table.size(); i++)
			{
				// Each table is emptied before its rows are written, so replaying the file over
				// existing rows does not duplicate them.
				writer.write("truncate table " + (String)table.elementAt(i) + ";\n");  //$NON-NLS-1$ //$NON-NLS-2$
				BackupRestoreManager.getTableStructure((String)table.elementAt(i), conn_15, writer, null);
			}
		}
		finally
		{
			if (writer != null)
			{
				writer.close();
			}
		}
		return true;
	}
	/**
	 * Backup the all Tables from STAfS based from all tables 
	 * @param writer
	 * @return
	 * @throws SQLException
	 * @throws IOException
	 */
	private boolean backUpSTAfSDatabase(BufferedWriter writer)
	throws SQLException, IOException
	{
			// If no connection is available, nothing is written and false is returned.
			Connection stafDb = getStafsDbConnections();
			if (stafDb == null)
			{
				return false;
			}
			try
			{
			writer.write("use rosetta;\n");   //$NON-NLS-1$
			Vector table = BackupRestoreManager.getTables(stafDb);
			for (int i=0; i<table.size(); i++)
			{
				writer.write("truncate table " + (String)table.elementAt(i) + ";\n");  //$NON-NLS-1$ //$NON-NLS-2$
				BackupRestoreManager.getTableStructure((String)table.elementAt(i), stafDb, writer, null);
			}
			}
			finally
			{
				// The writer passed in is closed here, so the caller cannot write to it after this
				// method returns.
				if (writer != null)
				{
					writer.close();
				}
			}
		return true;
	}

	private Connection getStafsDbConnections()
	{
		Connection db = null;
		String databaseName = "rosetta";
        try
		{	
            // The driver class is looked up by name. If it cannot be found, null is returned and
            // no connection attempt is made.
            Class.forName("jtds");  //$NON-NLS-1$
        }
        catch (ClassNotFoundException  ex)
        {
            System.err.print("ClassNotFoundException: "); //$NON-NLS-1$
            System.err.println(ex.getMessage());
            return db;
        }

		try
		{	
            Class.forName("jtds");  //$NON-NLS-1$
            DBProperties dbp = new DBProperties("db");

            // Connection settings come from the "db" properties, with the URL pointing at the
            // rosetta database.
            db = DriverManager.getConnection(dbp.getURL(databaseName),
                    				dbp.getUser(),dbp.getPassword());

		}
		catch (Exception ex)
		{
			System.err.println("STAfS connection: got exception " + ex.getMessage()); //$NON-NLS-1$
			ex.printStackTrace();
		}
		
		return db;
	}

	/**
	 * Migrate all tables from 1.5 version to 2.0
	 * @param conn_15
	 * @return
	 * @throws SQLException
	 */
	private boolean updateTables(Connection conn_15) throws SQLException
	{
		Statement stmt = conn_15.createStatement();
		try
		{
			for (int i=0;i<tablesToUpdate.length;i++)
			{
				for (int j=0; j<tablesToUpdate[i].columnsToAdd.length; j++)
				{
					// Only the first element of each entry, the ALTER clause, is used. The second
					// element is not read here. Within each table the old primary key must be
					// dropped before the new one that includes is_template is added. Reordering
					// the entries would make the ADD CONSTRAINT fail.
					stmt.executeUpdate("ALTER TABLE " + tablesToUpdate[i].tableName + " " + tablesToUpdate[i].columnsToAdd[j][0]);    //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
		finally
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return true;
	}

	/**
	 * Add the tables that do not exist in 1.5 version to 2.0
	 * @param conn_15
	 * @return
	 * @throws SQLException
	 */
	private boolean addTables(Connection conn_15) throws SQLException
	{
		Statement stmt = conn_15.createStatement();
		try
		{
			for (int i=0;i<tablesToAdd.length;i++)
			{
				// Each column fragment except the last already ends in a comma, so plain
				// concatenation gives a valid list. For example, "a int," + "b int," + "constraint
				// ..." yields "CREATE TABLE t (a int,b int,constraint ...)".
				StringBuffer create = new StringBuffer("CREATE TABLE " + tablesToAdd[i].tableName + " ("); //$NON-NLS-1$ //$NON-NLS-2$ 
				for (int j = 0;j<tablesToAdd[i].columnData.length; j++)
				{
					create.append(tablesToAdd[i].columnData[j]);
				}
				create.append(")"); //$NON-NLS-1$
				stmt.executeUpdate(create.toString());
			}
		}
		finally
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return true;
	}

	/**
	 * Adds the defaults data for all present projects
	 * Updates the lib_pattern and proj_pattern tables
	 * @param cm
	 * @param conn_15
	 * @return
	 * @throws SQLException
	 */
	private boolean addDefaultData(ConnectionManager cm, Connection conn_15) throws SQLException
	{
		ProjectAccess pAccess = new ProjectAccess(cm);
		ProjectInfo[] pi = pAccess.getProjectInfoList();
		Statement stmt = conn_15.createStatement();
		try
		{
			//default update for all projects already in database  
			PreparedStatement ps = conn_15.prepareStatement("UPDATE proj_project SET dynamic_pos = 'default', pattern_for_extraction = 'none', export_language = 'English', is_template = 0 " +  //$NON-NLS-1$
					" WHERE project_name = ?");   //$NON-NLS-1$
			try
			{
				// The update matches on project name only, so every owner's project with that name
				// is updated.
				for (int i = 0; i < pi.length; i++)
				{
					ps.setString(1, pi[i].getProjectName());
					ps.executeUpdate();
				}
			}
			finally
			{
				ps.close();
			}
			// Every lib_types and proj_types row gets 3. proj_types' new column has no default and
			// would otherwise stay null.
			stmt.executeUpdate("UPDATE lib_types SET min_inflection = 3"); //$NON-NLS-1$
			LogFactory.getLog(getClass()).debug("Updating lib_types");
			stmt.executeUpdate("UPDATE proj_types SET min_inflection = 3"); //$NON-NLS-1$
			LogFactory.getLog(getClass()).debug("Updating proj_types");
			// Every user is flagged for update after the migration.
			stmt.executeUpdate("UPDATE user_info SET is_need_update = 1"); //$NON-NLS-1$
			LogFactory.getLog(getClass()).debug("Updating user_info");
			// The builder table is emptied first and then refilled from the 1.5 files, the 2.0
			// files and the pattern files. Skipping the truncate would insert the files on top of
			// the old rows.
			CreateDatabaseTableFiles createTmb = new CreateDatabaseTableFiles(cm);
			//empty the builder table
			createTmb.truncateBuilderTable(conn_15);
			//add in the new files
			createTmb.do_15_files(conn_15, "tmb\\tools"); //$NON-NLS-1$
			createTmb.do_20_files(conn_15, "tmb\\tools"); //$NON-NLS-1$
			createTmb.do_20_patternFiles(conn_15, "tmb\\tools"); //$NON-NLS-1$
			for (int i=0; i<pi.length; i++)
			{
				ProjectLibrary projectLib = null;
				Project project = pAccess.getProject(pi[i].getProjectName(),pi[i].getOwner(), pi[i].getIsTemplate(), null, true);
				Vector libs = project.getLibraries();
				for (int j = 0; j < libs.size(); j++)
				{
					projectLib = (ProjectLibrary) libs.get(j);
					String libraryName = ((ProjectLibrary) libs.get(j)).getLibraryName();
					//getting the dynamics into the database (long hand)
					String data = getLibPatternData(conn_15, libraryName, projectLib.getLibraryOwner(), ProjectPatterns.Dynamic_Part_of_Speech);
					addDataToProjPattern(conn_15, pi[i].getProjectName(), pi[i].getOwner(), libraryName, data, ProjectPatterns.Dynamic_Part_of_Speech);
					//adding the pattern matcher patterns
					data = getLibPatternData(conn_15, libraryName, projectLib.getLibraryOwner(), ProjectPatterns.Pattern_Matcher);
					addDataToProjPattern(conn_15, pi[i].getProjectName(), pi[i].getOwner(), libraryName, data, ProjectPatterns.Pattern_Matcher);
					//adding pattern type 2
					data = getLibPatternData(conn_15, libraryName, projectLib.getLibraryOwner(), 2);
					addDataToProjPattern(conn_15, pi[i].getProjectName(), pi[i].getOwner(), libraryName, data, (short) 2);
				}
			}

			//copies the patterns into the lib_pattern table for the user's libraries
			LibraryAccess la = new LibraryAccess(cm);
			// Only libraries owned by the current OS user get lib_pattern rows copied here.
			LibraryInfo[] lis = la.getLibraryInfoListByOwner(System.getProperty("user.name"));
			for (int i=0; i<lis.length; i++)
			{
				// The lookup is made with an empty owner and the row is written back under the
				// library's real owner. Both rows therefore end up in lib_pattern.
				String data = getLibPatternData(conn_15, lis[i].getLibraryName(), "", ProjectPatterns.Dynamic_Part_of_Speech);  //$NON-NLS-1$
				addDataToLibPattern(conn_15, lis[i].getLibraryName(), lis[i].getOwner(), ProjectPatterns.Dynamic_Part_of_Speech, data);
				data = getLibPatternData(conn_15, lis[i].getLibraryName(), "", ProjectPatterns.Pattern_Matcher);  //$NON-NLS-1$
				addDataToLibPattern(conn_15, lis[i].getLibraryName(), lis[i].getOwner(), ProjectPatterns.Pattern_Matcher, data);
				data = getLibPatternData(conn_15, lis[i].getLibraryName(), "", 2);  //$NON-NLS-1$
				addDataToLibPattern(conn_15, lis[i].getLibraryName(), lis[i].getOwner(), (short) 2, data);
			}
		}
		finally
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return true;
	}

	/**
	 * Returns the library's stored last project, or "" when no library with that name and owner is
	 * found.
	 */
	private String updateLastPublished(ConnectionManager cm, String library, String owner)
	    throws SQLException
	{
	    String lastProject = ""; //$NON-NLS-1$
	    LibraryAccess la = new LibraryAccess(cm);
	    ProjectLibrary pi = la.getLibrary(null, library, owner);
	    if (pi != null)
	    {
	        lastProject = pi.getLastProject();
	    }
	    return lastProject;
	}

	/**
	 * Method to get the data
	 * @param conn_15
	 * @param libraryName
	 * @param patternType
	 * @return
	 * @throws SQLException
	 */
	private String getLibPatternData(Connection conn_15, String libraryName, String owner, int patternType)
	throws SQLException
	{
		String file_data = "";   //$NON-NLS-1$
		// The name is escaped because it is concatenated into the SQL text. The owner argument is
		// not used: the query always matches owner ''.
		String ln = BackupRestoreManager.escapeString(libraryName);
		Statement stmt = conn_15.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM lib_pattern where library_name = '" + ln + "' " +   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
										 " and owner = '" + "" + "' " +   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                         " and pattern_type = " + patternType);   //$NON-NLS-1$
		try
		{
			// Only the first matching row is used. With no match the result is "". A null column
			// gives null.
			if (rs.next())
			{
				file_data = rs.getString("file_data");   //$NON-NLS-1$
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return file_data;
	}

	/**
	 * Method to add data to the projectPattern
	 * @param conn_15
	 * @param projectName
	 * @param owner
	 * @param libraryName
	 * @param file_data
	 * @param patternType
	 * @throws SQLException
	 */
	private void addDataToProjPattern(Connection conn_15, String projectName, String owner, String libraryName, String file_data, short patternType)	
	throws SQLException
	{
		String insertSql = "insert into proj_pattern (project_name, owner," + //$NON-NLS-1$ 
		"library_name, " + //$NON-NLS-1$ 
		" pattern_type, file_data," +  //$NON-NLS-1$ 
		" is_template) " +  //$NON-NLS-1$ 
		"values(?,?,?,?,?,?)";    //$NON-NLS-1$

		PreparedStatement ps = null;
		try
		{
			ps = conn_15.prepareStatement(insertSql); 
			int columnIndex = 1;
			ps.setString(columnIndex++, projectName);
			ps.setString(columnIndex++, owner);
			ps.setString(columnIndex++, libraryName);
			ps.setShort(columnIndex++, patternType);
			ps.setString(columnIndex++, file_data);
			// Rows added during migration are never marked as templates.
			ps.setBoolean(columnIndex++, false);

			ps.executeUpdate();
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}
	}

	/**
	 * Method to add data to the libPattern
	 * @param conn_15
	 * @param libraryName
	 * @param patternType
	 * @param file_data
	 * @throws SQLException
	 */
	private void addDataToLibPattern(Connection conn_15, String libraryName, String owner, short patternType, String file_data)	
	throws SQLException
	{
		String insertSql = "insert into lib_pattern (library_name, owner, pattern_type, file_data) values(?,?,?,?)";    //$NON-NLS-1$

		PreparedStatement ps = null;
		try
		{
			ps = conn_15.prepareStatement(insertSql); 
			int columnIndex = 1;
			ps.setString(columnIndex++, libraryName);
			ps.setString(columnIndex++, owner);
			ps.setShort(columnIndex++, patternType);
			ps.setString(columnIndex++, file_data);

			ps.executeUpdate();
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}
	}

	/**
	 * removes and then add the virgin Shipped Libraries
	 * @param cm
	 */
	private void removeAndAddShippedLibraries(ConnectionManager cm)
	{
		DictionaryRepository dr = new DictionaryRepository(cm);
		ProjectLibrary[] pl = null;
		try
		{
			// The old shipped libraries are deleted before the shipped scripts are replayed, so
			// the library rows are replaced rather than duplicated. A SQL failure stops the
			// migration before the version is set; an IO failure only prints a stack trace.
			LibraryInfo[] lis = dr.getVirginShippedLibraryInfoList();
			for (int i = 0; i < lis.length; i++)
			{
				dr.deleteLibrary(lis[i].getLibraryName(), lis[i].getOwner());
				LogFactory.getLog(this.getClass()).debug("Deleted shipped library " + lis[i].getLibraryName()); //$NON-NLS-1$
			}
			
			for (int i = 0; i < shippedLibraries.length; i++)
			{
				restoreSqlFile("tmb/" + shippedLibraries[i], cm, 1000); //$NON-NLS-1$ 
				LogFactory.getLog(this.getClass()).debug("Added shipped library " + shippedLibraries[i]);  //$NON-NLS-1$
			}
		}
		catch (SQLException e)
		{
			shippedLibrariesFailed = true;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Load and execute SQL commands from a named file
	 *
	 * @param sqlFilePath   Path to file containing SQL statements
	 * @param cm    		ConnectionManager
	 *
	 * @return True if the process is successful
	 */
	private boolean restoreSqlFile(String sqlFilePath, ConnectionManager cm, int commitPosition)
	throws SQLException, IOException
	{
		int count = 0;

		// The path is relative to application.home. For example, "tmb/core.sql" resolves under
		// that directory.
		String tmpFilePath = System.getProperty("application.home") + java.io.File.separator + sqlFilePath; //$NON-NLS-1$ //$NON-NLS-2$

		BufferedReader reader = null;
		Connection conn = null;
		Statement stmt = null;

		try
		{
			conn = cm.getDBConnection();
			stmt = conn.createStatement();

			final int commitCount = commitPosition;
 
			File f = new File(tmpFilePath);
			int incremental = (int) f.length() / 100;

			FileReader fr = new FileReader(f);
			reader = new BufferedReader(fr);

			int commandCount = 0;
			int lineCount = 0;

			String line;
			// Accumulate the command and, if it is complete, execute it
			StringBuffer command = new StringBuffer(""); //$NON-NLS-1$
			while ((line = reader.readLine()) != null)
			{
				// strip comments and blank lines
				if (line.length() <= 1 || line.indexOf("/*") >= 0) //$NON-NLS-1$
					continue;

				String terminator = ";"; //$NON-NLS-1$
				// A statement ends only at a line whose last character is ';'. Earlier lines are
				// joined with no separator, so a split statement must carry its own whitespace at
				// line ends.
				if (line.charAt(line.length()-1) == terminator.charAt(0))
				{
					command.append(line.substring(0, line.length() - 1));

					stmt.addBatch(command.toString());
					commandCount = commandCount + 1;
					lineCount = lineCount + 1;

					// The batch is flushed every commitCount statements. For example, 2500
					// statements with 1000 give flushes at 1000 and 2000, and the final 500 are
					// sent after the loop.
					if (lineCount == commitCount)
					{
						stmt.executeBatch();
						stmt.clearBatch();
						lineCount = 0;
					}
					command = new StringBuffer(""); //$NON-NLS-1$
				}
				else
				{
					command.append(line);
				}
			}

			if (lineCount > 0)
			{
				stmt.executeBatch();
			}
			return true;
		}      
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
			if (conn != null)
			{
				// Each call opens and closes its own connection from cm.
				conn.close();
			}
		}
	}
	/**
	 * Preload templates for the Explore Data Dialog
	 * @param cm
	 * @throws SQLException
	 * @throws IOException
	 */
	private void addTemplates(ConnectionManager cm)
	throws SQLException, IOException
	{
		String userID = System.getProperty("user.name");
		ProjectAccess pAccess = new ProjectAccess(cm);
		LibraryAccess lAccess = new LibraryAccess(cm);

		Project project = null;
		//import the templates
		String appDir = System.getProperty("application.home");
		String sep = System.getProperty("file.separator");
		for (int i=0; i<MainTextMiningPanel.TEMPLATES.length; i++)
		{
			Vector projects = ExportManager.getImportProjects(
					appDir + sep + "templates" + sep + MainTextMiningPanel.TEMPLATES[i], true, null);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			if (projects != null)
			{
				// Only the first project in each template file is imported.
				project = (Project) projects.get(0);
				//get the libraries in the project
				Vector libraries = project.getLibraries();
				// Libraries are read from a copy of the vector, so inserting shipped libraries
				// does not disturb the loop.
				Vector tmp = (Vector) libraries.clone();
				for (int j = 0; j < libraries.size(); j++)
				{
					ProjectLibrary pl = (ProjectLibrary) tmp.get(j);
					if (pl.isSpecialShipped())
					{
						// Special shipped libraries are stored with an empty owner, the same owner
						// the pattern lookups query.
						pl.setLibraryOwner("");
						lAccess.insertShippedLibrary(pl);
					}
				}
				// The owner is set on the project and on every one of its libraries.
				setOwner(project, "(SPSS Install)");
				project.setIsTemplate(true);
				project.setDBName("");
				pAccess.saveProject(project);
				LogFactory.getLog(this.getClass()).debug("Template " + MainTextMiningPanel.TEMPLATES[i] + " added");
			}
		}
	}

	private void setOwner(Project project, String owner)
	{
		project.setOwner(owner);
		Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++)
		{
			ProjectLibrary pl = (ProjectLibrary)libraries.get(i);
			pl.setLibraryOwner(owner);
		}
	}

	public boolean getReturnValue()
	{
		return this.returnValue;
	}


	public static void main(String[] args)
	{
		//convert STAfS project database
		MigrateTmwbForStafs_15_20 m = new MigrateTmwbForStafs_15_20();
	}


	/**
	 * Load and execute SQL commands from a backup file, including binary data
	 * @param conn
	 * @param fileName
	 * @return true if successful
	 * @throws SQLException
	 * @throws IOException
	 */
	private boolean restoreSqlFile(Connection conn, String fileName, int commitPosition)
	throws SQLException, IOException
	{
		int y = 0;
		BufferedReader reader = null;
		boolean isBinary = false;
		byte[] bytes = null;
		char[] chars = null;
		Statement stmt = null;

		try
		{
			stmt = conn.createStatement();

			final int commitCount = commitPosition;

			File f = new File(fileName);

			FileReader fr = new FileReader(f);
			reader = new BufferedReader(fr);

			int commandCount = 0;
			int lineCount = 0;

			String line;
			// Accumulate the command and, if it is complete, execute it
			StringBuffer command = new StringBuffer(""); //$NON-NLS-1$
			while ((line = reader.readLine()) != null)
			{
				if (line.length() < 1)
					continue;
				// Lines beginning with '-', such as the backup header and SQL comments, are
				// skipped.
				if (line.charAt(0) == 45) // 45 is '-'
				{
					continue;
				}

				// strip comments and blank lines
				if (line.trim().startsWith("/*"))
				{
					// A comment block is skipped by reading ahead in the same reader. If the file
					// ends inside the comment, the replay stops.
					boolean foundNextLine = DatabaseBackupRestoreDialog.findNextUncommentedLine(reader, line);
					if (!foundNextLine)
					{
						break;
					}
					else
					{
						continue;
					}
				}

				// The rest of the line is Base64 data. Its decoded bytes are bound in place of the
				// "?" appended to the current statement.
				if (line.charAt(0) == 1) // binary data lines start with the character 1
				{
					String base64 = line.substring(1);
					bytes = Base64.decode(base64);
					isBinary = true;
					command.append("?"); //$NON-NLS-1$
					continue; // the next line should be the ';'
				}

				String terminator = ";"; //$NON-NLS-1$
				if (line.charAt(line.length()-1) == terminator.charAt(0))
				{
					command.append(line.substring(0, line.length() - 1));

					if (isBinary)
					{
						// Pending batched statements are flushed before the binary insert so
						// statements still run in file order.
						if ((lineCount >= 1))
						{
							y = y + 1; //counter for the batches

							stmt.executeBatch();
							stmt.clearBatch();
							lineCount = 0;
						}

						PreparedStatement inssmt = conn.prepareStatement(command.toString());

						InputStream is = new ByteArrayInputStream(bytes);
						// The decoded bytes are bound as an ASCII stream of exactly bytes.length.
						inssmt.setAsciiStream(1, is, bytes.length);

						inssmt.execute(); // execute the prepared statement

						inssmt.close();
						inssmt = null;

						isBinary = false;
						chars = null;

						command = new StringBuffer(""); //$NON-NLS-1$
					}
					else   // Not Binary
					{
						stmt.addBatch(command.toString());
						commandCount = commandCount + 1;
						lineCount = lineCount + 1;

						// This uses the same flush rule as the text-only restore. lineCount resets
						// here and after every binary statement.
						if (lineCount == commitCount)
						{
							stmt.executeBatch();
							stmt.clearBatch();
							lineCount = 0;
						}
						command = new StringBuffer(""); //$NON-NLS-1$
					}
				}
				else
				{
					command.append(line);
				}
			}

			if (lineCount > 0)
			{
				stmt.executeBatch();
			}
			return true;
		}      
		finally
		{
			// Whatever database the file selected, for example with "use rosetta", the connection
			// is switched back to tmwb, even when the replay failed.
			stmt.clearBatch();
			stmt.addBatch("use tmwb");
			stmt.executeBatch();

			if (reader != null)
			{
				reader.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
		}
	}

	/**
	 * Drops a database
	 * 
	 * @param conn
	 *            database connection
	 * @param databaseName
	 *            the database name
	 */
	public static void dropDatabase(Connection conn, String databaseName)
	{
		try
		{
			Statement stmt = conn.createStatement();
			try
			{
				// A failed drop, for example because the database does not exist, is ignored so
				// the rebuild can go on.
				stmt.execute("drop database " + databaseName);
			}
			finally
			{
				stmt.close();
			}
		} catch (SQLException ex)
		{
			// ignored
		}
	}

	@Copyright(

	"\r\n" + //$NON-NLS-1$

	"\r\n" + //$NON-NLS-1$

	"Licensed Materials - Property of Example Corp\r\n" + //$NON-NLS-1$

	"\r\n" + //$NON-NLS-1$

	"Example Products: Text Analytics\r\n" + //$NON-NLS-1$

	"\r\n" + //$NON-NLS-1$

	"(C) Copyright Example Corp. 2003, 2011\r\n" + //$NON-NLS-1$

	"\r\n" + //$NON-NLS-1$

	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$

	"Schedule Contract with Example Corp.\r\n" + //$NON-NLS-1$

	"\r\n" + //$NON-NLS-1$

	""
	)
	static class DBInstallException extends Exception
	{
		
		public DBInstallException()
		{
			super();
		}
		/**
		 * @param message is the exception message
		 */
		public DBInstallException(String message)
		{
			super(message);
		}
		/**
		 * @param message is the exception message
		 * @param cause is the exception cause
		 */
		public DBInstallException(String message, Throwable cause)
		{
			super(message, cause);
		}
		/**
		 * @param cause is the exception cause
		 */
		public DBInstallException(Throwable cause)
		{
			super(cause);
		}
	}
}
