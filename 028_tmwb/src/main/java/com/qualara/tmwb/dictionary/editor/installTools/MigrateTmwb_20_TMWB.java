package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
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
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DatabaseBackupRestoreDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MigrateTmwb_20_TMWB
{

  private static final String ERR_LOGGER = "Can't create logFile: ";

  private boolean returnValue = false;
  
  /**
   * Static, so a value set by the boolean constructor is still in force for any later instance in
   * the same JVM; when true the backup step is skipped.
   */
  private static boolean isRestore = false;

  /**
   * Stores the restore flag first and then builds a second instance whose no-argument constructor
   * performs the migration, so the flag is already visible when the backup decision is made.
   */
  public MigrateTmwb_20_TMWB(boolean f) {
	isRestore = f;
	new MigrateTmwb_20_TMWB();
  }
  
  public MigrateTmwb_20_TMWB()
  {
    String separator = System.getProperty("file.separator");
    boolean migrateSuccess = false;
    Connection connTMFC = null;
    Connection connMySQL = null;
    try {
      String dbTMFC_home = ApplicationConfig.getInstance().getApplicationHome()
              + separator + ApplicationConfig.getInstance().getDatabaseName() + ".db";

      // The first manager supplies connTMFC, which receives the data updates; the second supplies
      // connMySQL, which holds the version tables; a ConnectionManagerError from either one ends
      // in the property-file dialog below.
      ConnectionManager sqlConnectionManager = new ConnectionManager("db", "tmwb_18");
      // MySQL connection manager
      ConnectionManager mySQLConnectionManager = new ConnectionManager("db_mysql41", "tmwb");

      connTMFC = sqlConnectionManager.getDBConnection();
      connMySQL = mySQLConnectionManager.getDBConnection();

      boolean processFinish = true;
      // Everything below is gated on the version check, so a database at any other version is left
      // untouched and only has its connections closed.
      if (checkVersionToUpdate(connMySQL)) {
    	  LogFactory.getLog(getClass()).debug("Updating TMWB Version 2.0.0.0");
    	  // On restore the backup is skipped and processFinish stays true, so the updates still
    	  // run.
    	  if (!isRestore)
    		  processFinish = backUpDatabase(connMySQL, connTMFC);
        // backUpDatabase either returns true or throws, so in practice this branch is left only
        // through an exception that jumps to the catch blocks.
        if (processFinish) {
          updateTypesTerms(sqlConnectionManager, connTMFC);
          
          convertProjectToTemplates(sqlConnectionManager);

          updateVersion(connMySQL, "TMFC_12.0.0.0");

          LogFactory.getLog(getClass()).debug("Version updated to TMFC_14.0.0.0");
        }
      }

      if (connTMFC != null) { connTMFC.close(); }
      if (connMySQL != null) { connMySQL.close(); }

    } catch (ConnectionManagerError ce) {
    	JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"),
                Translator.translate("Error"),  JOptionPane.ERROR_MESSAGE);
    } catch (SQLException se) {
      DBUtils.handleSQLException(se, Translator.translate("cannotAccessDB"));
      se.printStackTrace();
    } catch (IOException ie) {
      ie.printStackTrace();
    }
  }
    /**
     * Loads each project from getOnlyProjectInfoList in full, marks it as a template and saves it.
     * If a template of the same name (ignoring case) already exists, the stored project is deleted
     * and the copy gets "_project" appended. Example: project "Survey" with template "survey" is
     * saved as template "Survey_project". The name is compared again after each rename, so
     * templates "A" and "A_project" turn project "A" into "A_project_project".
     */
    private void convertProjectToTemplates(ConnectionManager sqlConnectionManager) throws SQLException

    {
        ProjectAccess p = new ProjectAccess(sqlConnectionManager);

        ProjectInfo[] projects = p.getOnlyProjectInfoList();
        // Both lists are read before any project is saved, so templates created inside this loop
        // are not compared against.
        ProjectInfo[] templates = p.getTemplateInfoList();

        for (int i = 0; i < projects.length; ++i) {
            Project project = p.getProject(projects[i].getProjectName(),
                    projects[i].getOwner(), projects[i].getIsTemplate(), null, true);
            project.setIsTemplate(true);
            for (int j = 0; j < templates.length; ++j) {
                if (templates[j].getProjectName().equalsIgnoreCase(project.getProjectName())) {
                    // The delete uses the name as loaded, so it has to happen before the rename on
                    // the next line; saveProject then writes under the new name.
                    p.deleteProject(project.getProjectName(), project.getOwner(), false);
                    project.setProjectName(project.getProjectName() + "_project");
                }
            }
            p.saveProject(project);
        }
    }

    /**
     * Overwrites the version column of every row in both tables; the statement is closed even when
     * an update fails.
     */
    private void updateVersion(Connection conn, String version) throws SQLException {
    Statement stmt = conn.createStatement();
    
    try {
    	stmt.executeUpdate("UPDATE tmb_version SET version = 'TMFC_12.0.0.0'");
    	stmt.executeUpdate("UPDATE schema_version SET version = 'TMFC_12.0.0.0'");
    } finally {
        if (stmt != null) { stmt.close(); }
      }
  }

  private boolean checkVersionToUpdate(Connection conn) throws SQLException {
    Statement stmt = conn.createStatement();

    ResultSet rs = stmt.executeQuery("SELECT * FROM tmb_version");
    boolean returnValue = false;

    try {
      if (rs.next()) {
    	  
    	  if (rs.getString("version").equals("2.0.0.0")) {
    		  returnValue = true;
    	  } else {
    		  returnValue = false;
    	  }
      }
      else
      {
        returnValue = false;
      }
    } finally {
      if (rs != null) { rs.close(); }
      if (stmt != null) { stmt.close(); }
    }

    return returnValue;
  }

  /**
   * Writes the structure and contents of every table into
   * dbbackup/2.0/install_backup_databases.tmb under the application home. Any existing file is
   * overwritten. The method returns true whenever no exception is thrown.
   */
  private boolean backUpDatabase(Connection dbConnection, Connection mysqlConnection) throws SQLException, IOException {
	BufferedWriter out = null;
    try
    {
    // write backup file
    String backupDirectory = ApplicationConfig.getInstance().getApplicationHome()
			+ File.separator + "dbbackup" + File.separator + "2.0";
    
    // Creates the whole directory chain if it is missing; the boolean result is ignored, and an
    // existing directory is fine.
    new File(backupDirectory).mkdirs();
    
    File f = DatabaseBackupRestoreDialog.getFile
	       (backupDirectory + File.separator + "install_backup_databases.tmb");
      
      // Create file
      OutputStreamWriter fstream = new OutputStreamWriter(new FileOutputStream(f));
      out = new BufferedWriter(fstream);
    	// The table list comes from the first argument; each table's structure and rows are then
    	// written with both connections passed through.
    	Vector tables = BackupRestoreManager.getTables(dbConnection);
		for (int i=0; i<tables.size(); i++) {
			BackupRestoreManager.writeTableStructure((String)tables.elementAt(i), dbConnection, mysqlConnection, out, null);  
		}
    } finally 
    {
    // Closing the BufferedWriter flushes what is still buffered, so the file is complete only
    // after this close.
    if (out != null) {
       out.close();
    }
    }
    return true;
  }
  
  /**
   * Writes a script that selects the target database and, for each table, a truncate line followed
   * by that table's structure output, so replaying it empties each table before filling it again.
   * The caller's writer is closed here in the finally block, but not when no connection could be
   * made and false is returned at once.
   */
  private boolean backUpSTAfSDatabase(BufferedWriter out) throws SQLException, IOException {
	Connection conn = getStafsDbConnections();
	if (conn == null) return false;
	
	try {
	out.write("use rosetta;\n");
    // write backup file


    Vector tables = BackupRestoreManager.getTables(conn);
	for (int i=0; i<tables.size(); i++) {
		out.write("truncate table "+(String)tables.elementAt(i)+";\n");
        BackupRestoreManager.getTableStructure((String)tables.elementAt(i),conn, out, null);
	}
	}finally {
      if (out != null) {
       
          out.close();
        }
	}
	return true;
  }

  /**
   * Loads the driver class by name and, if that fails, prints the error and returns null.
   * Otherwise it reads the "db" property group and connects to the named database. Any exception
   * during connecting is printed and also yields null, so callers must check the result.
   */
  private Connection getStafsDbConnections() {
	  Connection conn = null;
	  String dbName = "rosetta";
	  try {
		  Class.forName("jtds");
	  } catch (ClassNotFoundException e) {
		  System.err.print("ClassNotFoundException: ");
		  System.err.println(e.getMessage());
		  return conn;
	  }
	  
	  DBProperties p = null;
	  try {
		  Class.forName("jtds");
		  p = new DBProperties("db");
		  conn = DriverManager.getConnection(p.getURL(dbName), p.getUser(), p.getPassword());

	  } 
	  catch (Exception e) {
		  System.err.println("STAfS connection: got exception " + e.getMessage());
		  e.printStackTrace();
	  }
	  return conn;
  }
  
  /**
   * Issues one ALTER TABLE per column entry, joining the table name and the first element of each
   * pair. Example: the first entry gives "ALTER TABLE lib_types  ADD match_type_string
   * varchar(64)" (two spaces, because the fragment starts with one). The second element of each
   * pair is not read here. It stops at the first failing statement, and statements already
   * executed are not undone here.
   */
  private boolean updateTables(Connection conn) throws SQLException {
	  Statement stmt = conn.createStatement();
	  
	  try {
		  for (int i=0; i<tablesToUpdate.length; ++i) {
			  for (int j=0; j<tablesToUpdate[i].columnsToAdd.length; j++) {
			  stmt.executeUpdate("ALTER TABLE "+tablesToUpdate[i].tableName+" "+tablesToUpdate[i].columnsToAdd[j][0]);
			  }
		  }
	  } finally {
		  if (stmt != null) { stmt.close(); }
	  }
	  
	 return true;
	 }
  
  /**
   * Builds one CREATE TABLE per entry by appending the column fragments with no separator, which
   * works because each fragment but the last carries its own trailing comma. Example: "CREATE
   * TABLE lib_pattern (library_name     varchar(64) NOT NULL,owner ...PRIMARY KEY
   * (library_name, owner, pattern_type))".
   */
  private boolean addTables(Connection conn) throws SQLException {
	  Statement stmt = conn.createStatement();
	  
	  try {
		  for (int i=0; i<tablesToAdd.length; ++i) {
			  StringBuffer sb = new StringBuffer("CREATE TABLE " + tablesToAdd[i].tableName + " (");

			  for (int j=0; j < tablesToAdd[i].columnData.length; ++j){
				  sb.append(tablesToAdd[i].columnData[j]);
			  }
			  sb.append(")");


			  stmt.executeUpdate(sb.toString());
		  }
	  } finally {
		  if (stmt != null) { stmt.close(); }
	  }

	  return true;
	}

    /**
     * Runs as one transaction: with autocommit off, every update below is committed together at
     * the end. Rows whose owner is the install marker are left out of each step, and match codes
     * other than 0 to 3 keep their existing string.
     */
    private void updateTypesTerms(ConnectionManager sqlConnectionManager, Connection connMySQL) throws SQLException {

        Statement stmt = connMySQL.createStatement();
        try {
            connMySQL.setAutoCommit(false);
            // Clears the flag first so that setTermsToDefaultTypeInflected can set it per type;
            // terms with no matching type row stay at 0. The double-quoted literals rely on the
            // database reading double quotes as string delimiters, whereas standard SQL uses them
            // for identifiers.
            stmt.executeUpdate("UPDATE proj_terms SET is_inflected = 0 where owner != \"(SPSS INSTALL)\"");
            LogFactory.getLog(getClass())
                    .debug("Updating proj_terms");
            // Maps numeric codes to text the same way in all four tables: 0 to "Entire Term", 1 to
            // "Start", 2 to "End", 3 to "Any"; types read match_type_default, terms read
            // match_type.
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Entire Term\" where match_type_default = 0" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Start\" where match_type_default = 1" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"End\" where match_type_default = 2" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Any\" where match_type_default = 3" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Entire Term\" where match_type_default = 0" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Start\" where match_type_default = 1" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"End\" where match_type_default = 2" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Any\" where match_type_default = 3" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Entire Term\" where match_type = 0" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Start\" where match_type = 1" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"End\" where match_type = 2" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Any\" where match_type = 3" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Entire Term\" where match_type = 0" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Start\" where match_type = 1" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"End\" where match_type = 2" +
                    " and owner != \"(SPSS INSTALL)\"");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Any\" where match_type = 3" +
                    " and owner != \"(SPSS INSTALL)\"");
            // Moves libraries whose last_project is the install marker onto the "(migrate)"
            // marker, except libraries owned by the install marker itself.
            stmt.executeUpdate("UPDATE lib_library SET last_project = \"(migrate)\" where last_project = \"(SPSS INSTALL)\"" +
                    " and owner != \"(SPSS INSTALL)\"");

            LogFactory.getLog(getClass())
                    .debug("Updating proj_terms");
            // Must come after the reset at the top of this method, or the reset would wipe the
            // per-type values it writes.
            setTermsToDefaultTypeInflected(connMySQL);
            
            connMySQL.commit();
            connMySQL.setAutoCommit(true);

        } finally {
            if (stmt != null) { stmt.close(); }
        }
    }

    /**
     * Same mapping as updateTypesTerms, but with no owner filter. It also clears is_inflected in
     * lib_terms as well as proj_terms, marks projects owned by the install owner string as
     * shipped, and flags every user_info row for update and template. All of it is committed
     * together at the end.
     */
    private boolean updateNewColumns(ConnectionManager sqlConnectionManager, Connection connMySQL) throws SQLException {

  	  Statement stmt = connMySQL.createStatement();
  	  try {
  		connMySQL.setAutoCommit(false);
  		    stmt.executeUpdate("UPDATE lib_terms SET is_inflected = 0");
          LogFactory.getLog(getClass())
                  .debug("Updating lib_terms");
		    stmt.executeUpdate("UPDATE proj_terms SET is_inflected = 0");
          LogFactory.getLog(getClass())
                  .debug("Updating proj_terms");

            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Entire Term\" where match_type_default = 0");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Start\" where match_type_default = 1");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"End\" where match_type_default = 2");
            stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Any\" where match_type_default = 3");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Entire Term\" where match_type_default = 0");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Start\" where match_type_default = 1");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"End\" where match_type_default = 2");
            stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Any\" where match_type_default = 3");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Entire Term\" where match_type = 0");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Start\" where match_type = 1");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"End\" where match_type = 2");
            stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Any\" where match_type = 3");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Entire Term\" where match_type = 0");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Start\" where match_type = 1");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"End\" where match_type = 2");
            stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Any\" where match_type = 3");

            stmt.executeUpdate("UPDATE proj_project SET is_shipped = 1 where owner = \"(SPSS Install)\"");

          LogFactory.getLog(getClass())
                  .debug("Updating proj_terms");

          // Its updates skip rows owned by the install marker, so those terms keep the 0 written
          // by the resets above.
          setTermsToDefaultTypeInflected(connMySQL);
			stmt.executeUpdate("UPDATE user_info SET is_need_update = 1, is_need_template = 1");
			connMySQL.commit();
			connMySQL.setAutoCommit(true);
		} finally {
		        if (stmt != null) { stmt.close(); }
		}

		  return true;
		}

    /**
     * Works in two passes, lib_types into lib_terms and then proj_types into proj_terms. For each
     * type row it sets is_inflected on the terms with the same type_name and library_name to 1 or
     * 0 from do_inflected. Matching ignores project and owner, so when several type rows share a
     * type and library name, the last one read decides. getBoolean returns false for SQL NULL, so
     * a NULL do_inflected writes 0.
     */
    private String setTermsToDefaultTypeInflected(Connection conn) throws SQLException {
        String retValue = "";
		Statement stmt = conn.createStatement();
		PreparedStatement stmt2 = conn.prepareStatement("UPDATE lib_terms SET is_inflected = ?"
                + " where type_name = ? and library_name = ?  and owner != \"(SPSS INSTALL)\"");
		ResultSet rs = stmt.executeQuery("SELECT type_name, library_name, do_inflected FROM lib_types");
		try {
		    while (rs.next()) {
		        String typeName = rs.getString("type_name");
		        String libName = rs.getString("library_name");
		        boolean isDefaultInflected = rs.getBoolean("do_inflected");
		        stmt2.setInt(1, isDefaultInflected ? 1 : 0);
		        stmt2.setString(2, typeName);
		        stmt2.setString(3, libName);
		        stmt2.executeUpdate();
            }

            // The first pass's result set and statements are closed before being reassigned, so
            // the finally block then closes the second pass's objects; if the first loop throws,
            // it closes the first pass's objects instead.
            rs.close();
		    stmt.close();

            stmt = conn.createStatement();
            stmt2.close();
            stmt2 = conn.prepareStatement("UPDATE proj_terms SET is_inflected = ?"
                    + " where type_name = ? and library_name = ?  and owner != \"(SPSS INSTALL)\"");
            rs = stmt.executeQuery("SELECT type_name, library_name, do_inflected FROM proj_types");

            while (rs.next()) {
                String typeName = rs.getString("type_name");
                String libName = rs.getString("library_name");
                boolean isDefaultInflected = rs.getBoolean("do_inflected");
                stmt2.setInt(1, isDefaultInflected ? 1 : 0);
                stmt2.setString(2, typeName);
                stmt2.setString(3, libName);
                stmt2.executeUpdate();
            }
		 } finally {
		        if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
            if (stmt2 != null) { stmt2.close(); }
		}

		  return retValue;
		}

  /**
   * Fills new columns with defaults and seeds pattern rows. Each project row, matched by name
   * only, gets fixed defaults and is_template 0; every type gets min_inflection 3; every user is
   * flagged for update. Then each project library, and each library owned by the current OS user,
   * receives copies of the default pattern data for three pattern types. A library without a
   * default row gets an empty file_data, because getLibPatternData returns "".
   */
  private boolean addDefaultData(ConnectionManager sqlConnectionManager, Connection connSql) throws SQLException {
	  ProjectAccess pa = new ProjectAccess(sqlConnectionManager);
	  ProjectInfo[] pList = pa.getProjectInfoList();
	  Statement stmt = connSql.createStatement();
	  try {
		  // The WHERE clause uses only project_name, so projects with the same name under
		  // different owners all get these defaults.
		  PreparedStatement projStmt = connSql.prepareStatement("UPDATE proj_project SET dynamic_pos = 'default', pattern_for_extraction = 'none', export_language = 'English', is_template = 0 "+
		                      " WHERE project_name = ?");
		  try {
			  for (int i=0; i < pList.length; i++) {
				   projStmt.setString(1, pList[i].getProjectName());
				   projStmt.executeUpdate();
			  }
		  } finally {
			  projStmt.close();
		  }
		  stmt.executeUpdate("UPDATE lib_types SET min_inflection = 3");
        	LogFactory.getLog(getClass()).debug("Updating lib_types");
		  stmt.executeUpdate("UPDATE proj_types SET min_inflection = 3");
        	LogFactory.getLog(getClass()).debug("Updating proj_types");
		  stmt.executeUpdate("UPDATE user_info SET is_need_update = 1");
        	LogFactory.getLog(getClass()).debug("Updating user_info");

		  CreateDatabaseTableFiles t = new CreateDatabaseTableFiles(sqlConnectionManager);
		  t.do_20_files(connSql, "tools");
		  t.do_20_patternFiles(connSql, "tools");

		  /*
		     Each project gets proj_pattern entries for the
			 Dynamic Part-Of-Speech, the Pattern_Matcher
			 and pattern type 2 of each of its libraries.
		  */
		   for (int i=0; i < pList.length; i++) { // for each project
			   //get Project
			   Project p = pa.getProject(pList[i].getProjectName(),
			                             pList[i].getOwner(),
			 		                     pList[i].getIsTemplate(),
			 		                     null,
			 		                     true);
			   // for each library in the project
			   Vector libs = p.getLibraries();

			   for (int j = 0; j < libs.size(); j++) {
				   ProjectLibrary lib = (ProjectLibrary) libs.get(j);
				   String libName = lib.getLibraryName();

				   /*
				        ProjectPatterns.Dynamic_Part_of_Speech
				   */
				   // Get the "default" version of the pref file
				   // (owner = "")
				   String fileData =  getLibPatternData(connSql, libName,
														lib.getLibraryOwner(),
						                                ProjectPatterns.Dynamic_Part_of_Speech);

				   // now store "default" version in proj_pattern, using
			       // the project owner
				   addDataToProjPattern(connSql,
									    pList[i].getProjectName(),
										pList[i].getOwner(),
						                libName,
						                fileData,
						                ProjectPatterns.Dynamic_Part_of_Speech);

				   /*
				       ProjectPatterns.Pattern_Matcher
				   */
				   fileData =  getLibPatternData(connSql, libName,
						                        lib.getLibraryOwner(),
						                        ProjectPatterns.Pattern_Matcher);
				   // Pattern rows are stored under the project owner from pList, not the library
				   // owner.
				   addDataToProjPattern(connSql,
										pList[i].getProjectName(),
										pList[i].getOwner(),
						                libName,
						                fileData,
						                ProjectPatterns.Pattern_Matcher);

				   /*
				      Pattern type 2
				   */
				   fileData =  getLibPatternData(connSql, libName,
												 lib.getLibraryOwner(),
						                         2);
				   // The same type 2 is passed as an int when reading and cast to short here to
				   // match the smallint pattern_type column.
				   addDataToProjPattern(connSql,
										pList[i].getProjectName(),
										pList[i].getOwner(),
						                libName,
						                fileData,
						                (short) 2);

			   }
		   }
		   // The OS login name of the running process, so only that user's libraries get personal
		   // copies of the default pattern rows.
		   String owner = System.getProperty("user.name");
		   LibraryAccess la = new LibraryAccess(sqlConnectionManager);
		   LibraryInfo[] lis = la.getLibraryInfoListByOwner(owner);

		   for (int i=0;i<lis.length;i++) {
			   String libName = lis[i].getLibraryName();
			   /*
			       ProjectPatterns.Dynamic_Part_of_Speech (Default)
			   */
			   String fileData =  getLibPatternData(connSql,
					                                libName,
					                                "",
					                                ProjectPatterns.Dynamic_Part_of_Speech);
			   // With the key (library_name, owner, pattern_type) defined in tablesToAdd, the copy
			   // can sit beside the default row only because the owner here differs from the empty
			   // default owner.
			   addDataToLibPattern(connSql,
					               libName,
					               lis[i].getOwner(),
					               ProjectPatterns.Dynamic_Part_of_Speech,
					               fileData);

			   /*
			       ProjectPatterns.Pattern_Matcher (Default)
			   */
			   fileData =  getLibPatternData(connSql,
					                         libName,
					                         "",
					                         ProjectPatterns.Pattern_Matcher);
			   addDataToLibPattern(connSql, lis[i].getLibraryName(),
					               lis[i].getOwner(),
					               ProjectPatterns.Pattern_Matcher,
					               fileData);
			   /*
			      Pattern type 2 (Default)
			   */
			   fileData =  getLibPatternData(connSql,
					                         libName,
					                         "",
					                         2);
			   addDataToLibPattern(connSql, lis[i].getLibraryName(),
					               lis[i].getOwner(),
					               (short) 2,
					               fileData);

		   }

	  } finally {
	       if (stmt != null) { stmt.close(); }
	  }

	return true;
  }

  // Reads the default (owner = '') pattern data of a library; the owner argument is not used
  private String getLibPatternData(Connection conn, String libName, String owner, int patternType) throws SQLException {
	  // Stays "" when no row matches; when several rows match, only the first is read, and a NULL
	  // file_data comes back as null.
	  String retValue = "";
	    PreparedStatement stmt = conn.prepareStatement("SELECT * FROM lib_pattern where library_name = ? "+
	                                     " and owner = '' "+
	                                     " and pattern_type = ?");
	    ResultSet rs = null;
	    try {
	      stmt.setString(1, libName);
	      stmt.setInt(2, patternType);
	      rs = stmt.executeQuery();
	      if (rs.next()) {
	        retValue = rs.getString("file_data");
	      }
	    } finally {
	      if (rs != null) { rs.close(); }
	      if (stmt != null) { stmt.close(); }
	    }

	  return retValue;
	}

	/**
	 * Inserts exactly one row; the incrementing index keeps the parameter order in line with the
	 * column list (project, owner, library, type, data).
	 */
	private void addDataToProjPattern(Connection conn, String projectName,
			                          String owner, String libName, String fileData, short patternType) throws SQLException {
		String insert = "insert into proj_pattern (project_name, owner,library_name,  pattern_type, file_data) values(?,?,?,?,?)";

		PreparedStatement ps = null;

		 try {
			 ps = conn.prepareStatement(insert);
			 int index = 1;
			 ps.setString(index++, projectName);
			 ps.setString(index++, owner);
			 ps.setString(index++, libName);
			 ps.setShort(index++, patternType);
			 ps.setString(index++, fileData);

			 ps.executeUpdate();
		 } finally {
			 if (ps != null) { ps.close(); }
		 }
	}

  /**
   * Inserts one lib_pattern row; a second call with the same library, owner and type would collide
   * with the primary key defined in tablesToAdd.
   */
  private void addDataToLibPattern(Connection conn, String libName,
			     String owner, short patternType, String fileData) throws SQLException {
	  String insert = "insert into lib_pattern (library_name, owner, pattern_type, file_data) values(?,?,?,?)";

	  PreparedStatement ps = null;

	   try {
		   ps = conn.prepareStatement(insert);
		   int index = 1;
		   ps.setString(index++, libName);
		   ps.setString(index++, owner);
		   ps.setShort(index++, patternType);
		   ps.setString(index++, fileData);

		   ps.executeUpdate();
	   } finally {
		   if (ps != null) { ps.close(); }
	   }
}

  /**
   * Deletes every library reported by getVirginShippedLibraryInfoList and then replays each script
   * in shippedLibraries in array order. An exception is printed and ends the work, leaving
   * finished deletions and restores in place.
   */
  private void removeAndAddShippedLibraries(ConnectionManager sqlConnectionManager) {
  	  DictionaryRepository dynAccess = new DictionaryRepository(sqlConnectionManager);
  	  BufferedWriter out = null;
  	  try {
  	      // Remove the existing shipped libraries
  		  LibraryInfo[] shippedLibs = dynAccess.getVirginShippedLibraryInfoList ();

  		  for (int i=0; i<shippedLibs.length; i++) {
  			  dynAccess.deleteLibrary (shippedLibs[i].getLibraryName(), shippedLibs[i].getOwner());
  		  }

  		  // Add the new shipped libraries
  		  for (int i=0; i<shippedLibraries.length; i++) {
  	 		 	restoreSqlFile(shippedLibraries[i], sqlConnectionManager, false);
  	  	}

  	  }catch(SQLException e) {
  		 e.printStackTrace();

  	  }catch(IOException e) {
  		 e.printStackTrace();
  	  }
  }
  private boolean restoreSqlFile(String fileName, ConnectionManager sqlConnectionManager, boolean fullPath) throws SQLException, IOException {
  	Statement stmt = null;
      FileReader fr = null;
      String inLine;
      String fullPathName = "";
      BufferedReader in  = null;
      Connection conn = null;
      Statement statement = null;

      try {
          int maxSize = 0;
          int prog = 0;

          if (fullPath) {
              fullPathName = fileName;
          } else {
              // With fullPath false, the name is taken relative to the TMB folder under the
              // application home, as for the shippedLibraries entries.
              fullPathName = ApplicationConfig.getInstance().getApplicationHome()
              + File.separator    + "TMB" + File.separator +  fileName;
          }

        conn = sqlConnectionManager.getDBConnection();
        conn.setAutoCommit(false);
        statement = conn.createStatement();

        File f = new File(fullPathName);
        maxSize = (int) f.length();
          int displayStep = maxSize / 100;
        fr = new FileReader (f);
        in = new BufferedReader(fr);
        int counter = 0;
          int beginInsert = 0;

          StringBuffer strBuffer = new StringBuffer ("");
          while ((inLine = in.readLine()) != null) {
              if (inLine.length() > 1) {
                  if (inLine.indexOf("/*") < 0) { // no comment

                      if (inLine.charAt(inLine.length() -1) == ';') {
                          strBuffer.append(inLine.substring(0, inLine.length() -1));
                          statement.execute(strBuffer.toString());
                          strBuffer = new StringBuffer ("");
                      } else {
                          strBuffer.append(inLine);
                      }
                  }
              }
          }

          // All is successful so commit the action
          conn.commit();
          conn.setAutoCommit(true);

      } finally {
          if (in != null) { in.close(); }
          if (statement != null) { statement.close(); }
          if (conn != null) { conn.close(); }
      }

  	return true;
  }

  /**
   * Imports each template listed in MainTextMiningPanel.TEMPLATES from the templates folder under
   * the application home and keeps only the first project of each import. Its special shipped
   * libraries are inserted as shipped libraries with an empty owner. The project and all its
   * libraries then get the install owner, is marked as a template with an empty DB name, and is
   * saved.
   */
  private void addTemplates(ConnectionManager sqlConnectionManager) throws SQLException, IOException
  {
    String user = System.getProperty("user.name");
    ProjectAccess pa = new ProjectAccess(sqlConnectionManager);
    LibraryAccess la = new LibraryAccess(sqlConnectionManager);

    String temPath = ApplicationConfig.getInstance().getApplicationHome();
    String separator = System.getProperty("file.separator");


    for (int i = 0; i < MainTextMiningPanel.TEMPLATES.length; i++) {
      
      Vector projects = ExportManager.getImportProjects(temPath + separator + "templates" + separator + MainTextMiningPanel.TEMPLATES[i], true, null);
      if (projects != null) {
        Project p = (Project) projects.get(0);

        Vector libs = p.getLibraries();
        Vector clone = (Vector) libs.clone();
        for (int j = 0; j < libs.size(); j++) {
            ProjectLibrary lib = (ProjectLibrary) clone.get(j);
            // The clone is a shallow copy, so the ProjectLibrary objects changed here are the same
            // ones that setOwner changes below.
            if (lib.isSpecialShipped()) {
                lib.setLibraryOwner("");
                // Has to run before setOwner, which sets the owner on these same library objects
                // again, so the shipped copies are stored with the empty owner.
                la.insertShippedLibrary (lib);
            }
        }
        
        this.setOwner(p, "(SPSS Install)");
        p.setIsTemplate(true);
        p.setDBName("");
        pa.saveProject(p);
      }

    }

  }
  
  /**
   * Gives the project and every library in its list the same owner.
   */
  private void setOwner(Project p, String owner) {
    p.setOwner(owner);
    Vector libs = p.getLibraries();
    for (int i = 0; i < libs.size(); i++) {
        ((ProjectLibrary) libs.get(i)).setLibraryOwner(owner);
    }

  }

  
  public boolean getReturnValue() {
    return this.returnValue;
  }


  /**
   * Runs the migration with whatever isRestore holds, which is false in a fresh JVM, so the backup
   * is written.
   */
  public static void main(String[] args) {
    new MigrateTmwb_20_TMWB();
  }
  
  /**
   * Each entry pairs a table with {ALTER fragment, value} pairs; updateTables reads only the
   * fragment. lib_terms and proj_terms each appear twice, and each entry produces its own ALTER
   * statement.
   */
  TablesToUpdate[] tablesToUpdate = new TablesToUpdate[] {
          new TablesToUpdate("lib_types", new String[][]{{" ADD match_type_string varchar(64)", "Entire Term"}}),
          new TablesToUpdate ("proj_types", new String[][]{{" ADD match_type_string varchar(64)", "Entire Term"}}),
		  new TablesToUpdate ("lib_terms", new String[][]{{" ADD match_type_string varchar(64)", "Entire Term"}}),
		  new TablesToUpdate ("proj_terms", new String[][]{{" ADD match_type_string varchar(64)", "Entire Term"}}),
	      new TablesToUpdate ("lib_terms", new String[][]{{" ADD is_inflected bit", "0"}}),
	   	  new TablesToUpdate ("proj_terms", new String[][]{{" ADD is_inflected bit", "0"}}),
		  new TablesToUpdate ("proj_project", new String[][]{{" ADD is_shipped bit", "1"}}),
		  new TablesToUpdate ("user_info", new String[][]{{" ADD is_need_template bit", "0"}})
  };

  /**
   * Column fragments carry their own trailing commas, because addTables joins them without any
   * separator.
   */
  TablesToAdd[] tablesToAdd = new TablesToAdd[] {
          new TablesToAdd("lib_pattern", new String[] {
                  "library_name     varchar(64) NOT NULL,",
                  "owner           varchar(64) NOT NULL,",
                  "pattern_type    smallint,",
                  "file_data       LONGTEXT,",
                  "PRIMARY KEY     (library_name, owner, pattern_type)"
          }),
          new TablesToAdd("proj_pattern", new String[] {
                  "project_name    varchar(64) NOT NULL,",
                  "owner           varchar(64) NOT NULL,",
                  "library_name    varchar(64) NOT NULL,",
                  "pattern_type    smallint,",
                  "file_data       LONGTEXT,",
                  "is_template     bit NOT NULL,",
                  "PRIMARY KEY     (project_name, owner, library_name, pattern_type, is_template)"
          })
  };

  /**
   * Bare file names, resolved under the TMB folder under the application home because
   * removeAndAddShippedLibraries calls restoreSqlFile with fullPath false.
   */
  String[] shippedLibraries = { "core.sql",
		                        "opinions.sql",
		                        "budget.sql",
		                        "genomics.sql",
		                        "geneOntology.sql",
		                        "IT.sql",
		                        "CRM.sql",
                            	"EnglishVariations.sql"
		                               };

  /**
   * Holds one table name and its column pairs for updateTables; the constructor keeps the given
   * array reference without copying it.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  class TablesToUpdate {
      private String tableName;
      private String[][] columnsToAdd;

      public TablesToUpdate(String tableName, String[][] columnsToAdd) {
          this.tableName = tableName;
          this.columnsToAdd = columnsToAdd;
      }
  }

  /**
   * Holds one table name and its ordered column fragments for addTables.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  class TablesToAdd {

    private String tableName;
    private String[] columnData;

    public TablesToAdd(String tableName, String[] columnData) {
      this.tableName = tableName;
      this.columnData = columnData;
    }
  }


/**
 * Checked exception with the four usual Exception constructors, passing message and cause straight
 * to the superclass.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
static class DBInstallException extends Exception {

public DBInstallException() {
}

public DBInstallException(String message) {
	super(message);
}

public DBInstallException(String message, Throwable cause) {
	super(message, cause);
}

public DBInstallException(Throwable cause) {
	super(cause);
}

}



}
