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
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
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
 * Runs the whole migration as a side effect of construction, so callers only create an instance;
 * the private helpers share one connection taken from a ConnectionManager.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Software\r\n\r\nExample Software Products: Text Analytics\r\n\r\n(C) Copyright Example Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Software.\r\n\r\n")

public class MigrateTmwb_15_20 {
    private static final String ERR_LOGGER = "Can't create logFile: ";
    private boolean returnValue = false;
    /**
     * Set only when reloading the shipped libraries throws SQLException; while it is set,
     * templates are not imported and the stored version stays 1.5.0.0.
     */
    private boolean shippedLibrariesFailed = false;
    /**
     * SQL script names, resolved against the application home, that restoreSqlFile replays in this
     * order after the old shipped libraries have been deleted.
     */
    String[] shippedLibraries = new String[]
    {
        "core.sql",
        "opinions.sql",
        "budget.sql",
        "genomics.sql",
        "geneOntology.sql",
        "IT.sql",
        "CRM.sql",
        "EnglishVariations.sql"};

    /**
     * Per table, the ALTER clauses in execution order, each paired with a second string that
     * updateTables never reads. Every table that gains is_template drops and then recreates its
     * primary key after the column is added, so the new key can include that column.
     */
    TablesToUpdate[] tablesToUpdate = new TablesToUpdate[] {
        new TablesToUpdate("proj_project", new String[][] {{" ADD dynamic_pos varchar(64)", "default"},
            {" ADD pattern_for_extraction varchar(64)", "none"},
            {" ADD export_language varchar(64) NOT NULL", "English"},
            {" ADD is_template bit NOT NULL", "0"},
            {" ADD is_shipped smallint DEFAULT 0", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, is_template )", ""}}),
        new TablesToUpdate("lib_library", new String[][] {{" ADD language varchar(64)", ""}}),
        new TablesToUpdate("lib_types", new String[][] {{" ADD min_inflection integer", "3"}, {" ADD is_selected smallint DEFAULT 1", "1"}, {" ADD match_type_string varchar(64)", ""}}),
        new TablesToUpdate("lib_terms", new String[][] {{" ADD match_type_string varchar(64)", ""}, {" ADD is_inflected smallint DEFAULT 0", "0"}}),
        new TablesToUpdate("proj_types", new String[][] {{" ADD min_inflection integer", "3"}, {" ADD is_template bit NOT NULL", "0"}, {" ADD match_type_string varchar(64)", ""},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY (project_name, owner, library_name, type_name, is_template)", ""}}),
        new TablesToUpdate("proj_project_versions", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, version, is_template )", ""}}),
        new TablesToUpdate("proj_fuzzy_excludes", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, order_index, is_template )", ""}}),
        new TablesToUpdate("proj_project_libraries", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, is_template )", ""}}),
        new TablesToUpdate("proj_excludes", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, dictionary_item_type, term_type_name, is_template )", ""}}),
        new TablesToUpdate("proj_substitution_targets", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, target, is_template )", ""}}),
        new TablesToUpdate("proj_substitution_sources", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, target, source, is_template )", ""}}),
        new TablesToUpdate("proj_suffixes", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, suffix, is_template )", ""}}),
        new TablesToUpdate("proj_terms", new String[][] {{" ADD is_template bit NOT NULL", "0"}, {" ADD match_type_string varchar(64)", ""}, {" ADD is_inflected smallint DEFAULT 0", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, type_name, term, is_template )", ""}}),
        new TablesToUpdate("proj_patterns", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, pattern_name, is_template )", ""}}),
        new TablesToUpdate("proj_pattern_components", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, library_name, pattern_name, pattern_component_index, is_template )", ""}}),
        new TablesToUpdate("proj_mtag", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, is_template )", ""}}),
        new TablesToUpdate("proj_mclef", new String[][] {{" ADD is_template bit NOT NULL", "0"},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (project_name, owner, is_template )", ""}}),
        new TablesToUpdate("proj_builder_files", new String[][] {{" ADD is_template bit NOT NULL", "0"}, {" ADD language varchar(64)", ""},
            {" DROP PRIMARY KEY", ""},
            {" ADD PRIMARY KEY  (file_name, default_type, project_name, owner, is_template )", ""}})};
    /**
     * Tables that addTables creates; lib_pattern and proj_pattern are the targets of the pattern
     * rows that addDefaultData copies later.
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
        }),
        new TablesToAdd("lib_jp_types", new String[] {"library_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "type_name varchar(255) NOT NULL,",
            "parent_type_name varchar(255),", "order_index integer,", "annotation TEXT,", "use_parent_color smallint DEFAULT 0,", "color integer,", "typeid integer,",
            "sense varchar(64)"}),
        new TablesToAdd("lib_jp_excludes", new String[] {"library_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "term varchar(255)"}),
        new TablesToAdd("lib_jp_terms", new String[] {"library_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "term varchar(255),", "kana varchar(255),",
            "type_name varchar(255),", "emotion_type_name varchar(255),", "is_forced smallint DEFAULT 0"}),
        new TablesToAdd("lib_jp_substitution_targets", new String[] {"library_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "target varchar(255),",
            "type_name varchar(255)"}),
        new TablesToAdd("lib_jp_substitution_sources", new String[] {"library_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "target varchar(255),",
            "source varchar(255)"}),
        new TablesToAdd("proj_type_gui_attributes", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,",
            "library_name varchar(64) NOT NULL,", "type_name varchar(255) NOT NULL,", "use_parent_color smallint DEFAULT 0,", "color integer"}),
        new TablesToAdd("proj_jp_types", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "library_name varchar(64) NOT NULL,",
            "type_name varchar(255) NOT NULL,", "parent_type_name varchar(255),", "order_index integer,", "annotation TEXT,", "use_parent_color smallint DEFAULT 0,",
            "color integer,", "typeid integer,", "sense varchar(64),", "is_selected smallint DEFAULT 1,", "is_template smallint DEFAULT 0"}),
        new TablesToAdd("proj_jp_excludes", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "library_name varchar(64) NOT NULL,",
            "term varchar(255),", "is_selected smallint DEFAULT 1,", "is_template smallint DEFAULT 0"}),
        new TablesToAdd("proj_jp_terms", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,", "library_name varchar(64) NOT NULL,",
            "term varchar(255),", "kana varchar(255),", "type_name varchar(255),", "emotion_type_name varchar(255),", "is_forced smallint DEFAULT 0,",
            "is_template smallint DEFAULT 0"}),
        new TablesToAdd("proj_jp_substitution_targets", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,",
            "library_name varchar(64) NOT NULL,", "target varchar(255),", "type_name varchar(255),", "is_selected smallint DEFAULT 1,", "is_template smallint DEFAULT 0"}),
        new TablesToAdd("proj_jp_substitution_sources", new String[] {"project_name varchar(64) NOT NULL,", "owner varchar(64) NOT NULL,",
            "library_name varchar(64) NOT NULL,", "target varchar(255),", "source varchar(255),", "is_template smallint DEFAULT 0"})};
    /**
     * Static, so the value written by the one-argument constructor is seen by the no-argument
     * instance it creates, and by any later instance in the same JVM.
     */
    private static boolean isRestore = false;

    /**
     * Stores the restore flag in the shared static field and then runs the migration by
     * constructing a no-argument instance, which reads that flag; passing true skips the backup
     * step.
     */
    public MigrateTmwb_15_20(boolean isRestore)
    {
        this.isRestore = isRestore;
        new MigrateTmwb_15_20();
    }

    public MigrateTmwb_15_20()
    {
        String fileSep = System.getProperty("file.separator");
        int versionCol = 0;
        String oldVersion = null;
        try
        {
            ConnectionManager connectionManager = new ConnectionManager("db", "tmwb");
            Connection con = connectionManager.getDBConnection();

            if (checkVersionToUpdate(con))
            {
                LogFactory.getLog(getClass()).debug("Updating TMWB Version 1.5.0.0");
                boolean success = false;
                // During a restore no backup is written, and the step counts as successful.
                if (!isRestore)
                {
                    success = backUpDatabase(con);
                }
                else
                {
                    success = true;
                }
                if (success)
                {
                    LogFactory.getLog(getClass()).debug("TMWB Version 1.5.0.0 Backed up successfully");
                    // The order matters: the new columns must exist before the new primary keys
                    // and before addDefaultData writes to them, and lib_pattern and proj_pattern
                    // must be created before pattern rows are copied into them.
                    updateTables(con);
                    addTables(con);
                    addDefaultData(connectionManager, con);
                    // This method catches its own exceptions. Only an SQLException sets
                    // shippedLibrariesFailed, so after an IOException the templates and the
                    // version update still run.
                    removeAndAddShippedLibraries(connectionManager);
                    if (!shippedLibrariesFailed)
                    {
                        addTemplates(connectionManager);
                        // Once this has run, checkVersionToUpdate no longer matches, so later runs
                        // skip the migration.
                        updateVersion(con, "2.0.0.0");
                        LogFactory.getLog(getClass()).debug("Version updated to 2.0.0.0");
                    }
                }
            }
            if (con != null)
            {
                con.close();
            }
        }
        catch (ConnectionManagerError e)
        {
            // Raised while building the connection manager or obtaining its connection; in that
            // case no migration step runs.
            JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch (SQLException e)
        {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the new version into every row of both tmb_version and schema_version, because
     * neither UPDATE has a WHERE clause.
     */
    private void updateVersion(Connection con, String newVersion) throws SQLException
    {
        Statement stmt = con.createStatement();
        try
        {
            stmt.executeUpdate("UPDATE tmb_version SET version = '" + newVersion + "'");
            stmt.executeUpdate("UPDATE schema_version SET version = '" + newVersion + "'");
        }
        finally
        {
            if (stmt != null)
            {
                stmt.close();
            }
        }
    }

    private boolean checkVersionToUpdate(Connection con) throws SQLException
    {
        Statement stmt = con.createStatement();
        ResultSet resultSet = stmt.executeQuery("SELECT * FROM tmb_version");
        boolean isCorrectVersion = false;
        String oldVersion = null;
        try
        {
            if (resultSet.next())
            {
                oldVersion = resultSet.getString("version");
                if (oldVersion.equals("1.5.0.0"))
                {
                    isCorrectVersion = true;
                }
            }
            else
            {
                // no tmwb version, unrecognizable database
                isCorrectVersion = false;
            }
        }
        finally
        {
            if (resultSet != null)
            {
                resultSet.close();
            }
            if (stmt != null)
            {
                stmt.close();
            }
        }
        return isCorrectVersion;
    }

    /**
     * Writes a replayable script to dbbackup/1.5/install_backup_databases.tmb under the
     * application home. The script holds a header line, a use statement for tmwb, then a truncate
     * statement for each table followed by whatever BackupRestoreManager.getTableStructure writes
     * for it, then the same for rosetta. It returns true whenever nothing throws, even if the
     * rosetta part was skipped.
     */
    private boolean backUpDatabase(Connection con) throws SQLException, IOException
    {
        BufferedWriter iFile = null;
        try
        {
            String installBackupFilesPath = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "dbbackup" + File.separator + "1.5";
            File installBackupFilesDir = new File(installBackupFilesPath);
            // Creates any missing directories on the path; an existing directory is left as it is.
            installBackupFilesDir.mkdirs();
            File iFileF = DatabaseBackupRestoreDialog.getFile(installBackupFilesPath + File.separator + "install_backup_databases.tmb");
            FileWriter iFileWr = new FileWriter(iFileF);
            iFile = new BufferedWriter(iFileWr);
            iFile.write("-- Import Version 1.5 Do Not DELETE or REMOVE !\n");
            iFile.write("use tmwb;\n");
            Vector<String> tables = BackupRestoreManager.getTables(con);
            for (int t = 0; t < tables.size(); t++)
            {
                // The truncate line comes before each table's statements, so replaying the script
                // empties the table before those statements run.
                iFile.write("truncate table " + tables.elementAt(t) + ";\n");
                BackupRestoreManager.getTableStructure(tables.elementAt(t), con, iFile, null);
            }

            // Must be the last write: this call closes iFile in its own finally block, so the
            // close below acts on a writer that is already closed.
            backUpSTAfSDatabase(iFile);
        }
        finally
        {
            if (iFile != null)
            {
                iFile.close();
            }
        }
        return true;
    }

    /**
     * Appends the rosetta tables to the open backup writer, using a separate connection from
     * getStafsDbConnections. It returns false without writing anything when that connection is
     * null. Once it reaches the try block it closes the writer, so the caller can write nothing
     * afterwards.
     */
    private boolean backUpSTAfSDatabase(BufferedWriter iFile) throws SQLException, IOException
    {
        Connection sCon = getStafsDbConnections();
        if (sCon == null)
        {
            return false;
        }
        try
        {
            iFile.write("use rosetta;\n");
            Vector<String> tables = BackupRestoreManager.getTables(sCon);
            for (int t = 0; t < tables.size(); t++)
            {
                iFile.write("truncate table " + tables.elementAt(t) + ";\n");
                BackupRestoreManager.getTableStructure(tables.elementAt(t), sCon, iFile, null);
            }
        }
        finally
        {
            if (iFile != null)
            {
                iFile.close();
            }
        }
        return true;
    }

    /**
     * Opens a connection to the rosetta database using the driver, URL, user and password from the
     * db properties. It returns null, after printing the error to standard error, when the driver
     * class cannot be loaded or the connection attempt throws.
     */
    private Connection getStafsDbConnections()
    {
        Connection retCon = null;
        String dbName = "rosetta";
        DBProperties props = new DBProperties("db");
        try
        {
            Class.forName(props.getDriverName());
        }
        catch (java.lang.ClassNotFoundException e)
        {
            System.err.print("ClassNotFoundException: ");
            System.err.println(e.getMessage());
            return retCon;
        }

        try
        {
            retCon = DriverManager.getConnection(props.getURL(dbName), props.getUser(), props.getPassword());
        }
        catch (Exception e)
        {
            System.err.println("STAfS connection: got exception " + e.getMessage());
            e.printStackTrace();
        }
        return retCon;
    }

    /**
     * Runs one ALTER TABLE per clause, table by table and then clause by clause, on a single
     * Statement. Only the first string of each pair is used. For lib_library the executed text is
     * ALTER TABLE lib_library, two spaces, then ADD language varchar(64). The first ALTER that
     * fails throws, and none of the later ones run.
     */
    private boolean updateTables(Connection con) throws SQLException
    {
        Statement stmt = con.createStatement();
        try
        {
            for (int i = 0; i < tablesToUpdate.length; i++)
            {
                for (int u = 0; u < tablesToUpdate[i].columnsToAdd.length; u++)
                {
                    stmt.executeUpdate("ALTER TABLE " + tablesToUpdate[i].tableName + " " + tablesToUpdate[i].columnsToAdd[u][0]);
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
     * Builds one CREATE TABLE per entry by joining its column fragments inside parentheses with no
     * separator, relying on each fragment except the last to end with a comma. For lib_jp_excludes
     * this yields CREATE TABLE lib_jp_excludes (library_name varchar(64) NOT NULL,owner
     * varchar(64) NOT NULL,term varchar(255)).
     */
    private boolean addTables(Connection con) throws SQLException
    {
        Statement stmt = con.createStatement();
        try
        {
            for (int i = 0; i < tablesToAdd.length; i++)
            {
                StringBuffer buff = new StringBuffer("CREATE TABLE " + tablesToAdd[i].tableName + " (");
                for (int u = 0; u < tablesToAdd[i].columnData.length; u++)
                {
                    buff.append(tablesToAdd[i].columnData[u]);
                }
                buff.append(")");
                stmt.executeUpdate(buff.toString());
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
     * Fills the columns that updateTables added and seeds the new pattern tables. It sets
     * per-project defaults, sets min_inflection on all type rows, flags all users for update, and
     * calls CreateDatabaseTableFiles. It then copies three pattern types from lib_pattern into
     * proj_pattern for each library of each project, and finally copies the current user's library
     * patterns under each library's own owner.
     */
    private boolean addDefaultData(ConnectionManager connectionManager, Connection con) throws SQLException
    {
        ProjectAccess pAccess = new ProjectAccess(connectionManager);
        ProjectInfo[] pInfo = pAccess.getProjectInfoList();
        Statement stmt = con.createStatement();
        try
        {
            for (int i = 0; i < pInfo.length; i++)
            {
                // The WHERE clause matches on project name alone, so every row with that name is
                // updated, whatever its owner.
                PreparedStatement defaultsStmt = con.prepareStatement("UPDATE proj_project SET dynamic_pos = 'default', " +
                        "pattern_for_extraction = 'none', export_language = 'English', is_template = 0 " +
                        " WHERE project_name = ?");
                try
                {
                    defaultsStmt.setString(1, pInfo[i].getProjectName());
                    defaultsStmt.executeUpdate();
                }
                finally
                {
                    defaultsStmt.close();
                }
                LogFactory.getLog(getClass()).debug("Adding default data to Project " + pInfo[i].getProjectName());
            }
            // With no WHERE clause, every existing type row in both tables gets min_inflection 3.
            stmt.executeUpdate("UPDATE lib_types SET min_inflection = 3");
            LogFactory.getLog(getClass()).debug("Updating lib_types");
            stmt.executeUpdate("UPDATE proj_types SET min_inflection = 3");
            LogFactory.getLog(getClass()).debug("Updating proj_types");

            // Every user row is marked as needing an update.
            stmt.executeUpdate("UPDATE user_info SET is_need_update = 1");
            LogFactory.getLog(getClass()).debug("Updating user_info");

            // add pattern files
            CreateDatabaseTableFiles cfiles = new CreateDatabaseTableFiles(connectionManager);
            cfiles.do_20_files(con, "tools");
            cfiles.do_20_patternFiles(con, "tools");

            // add project pattern table data for every library of every project
            for (int i = 0; i < pInfo.length; i++)
            {
                // Loads each project together with its libraries, so that each library's patterns
                // can be copied into proj_pattern for that project.
                Project oldProject = pAccess.getProject(pInfo[i].getProjectName(), pInfo[i].getOwner(), pInfo[i].getIsTemplate(), null, true);
                Vector libraries = oldProject.getLibraries();
                for (int j = 0; j < libraries.size(); j++)
                {
                    ProjectLibrary pl = (ProjectLibrary) libraries.get(j);
                    String libraryName = pl.getLibraryName();
                    // Each of the three pattern types is read from lib_pattern and written as one
                    // proj_pattern row for this project and library. A library with no stored row
                    // for a type gets an empty string as file_data.
                    String pattern = getLibPatternData(con, libraryName, pl.getLibraryOwner(), ProjectPatterns.Dynamic_Part_of_Speech);
                    addDataToProjPattern(con, pInfo[i].getProjectName(), pInfo[i].getOwner(), libraryName, pattern, ProjectPatterns.Dynamic_Part_of_Speech);
                    pattern = getLibPatternData(con, libraryName, pl.getLibraryOwner(), ProjectPatterns.Pattern_Matcher);
                    addDataToProjPattern(con, pInfo[i].getProjectName(), pInfo[i].getOwner(), libraryName, pattern, ProjectPatterns.Pattern_Matcher);
                    pattern = getLibPatternData(con, libraryName, pl.getLibraryOwner(), 2);
                    addDataToProjPattern(con, pInfo[i].getProjectName(), pInfo[i].getOwner(), libraryName, pattern, (short) 2);
                }
            }

            // add lib_pattern data for the libraries of the current user
            LibraryAccess libAccess = new LibraryAccess(connectionManager);
            // Only libraries owned by the operating-system user running the migration are handled
            // here.
            LibraryInfo[] libs = libAccess.getLibraryInfoListByOwner(System.getProperty("user.name"));

            for (int i = 0; i < libs.length; i++)
            {
                // Reads the pattern stored under an empty owner and inserts a copy under the
                // library's own owner, once for each of the three pattern types.
                String pattern = getLibPatternData(con, libs[i].getLibraryName(), "", ProjectPatterns.Dynamic_Part_of_Speech);
                addDataToLibPattern(con, libs[i].getLibraryName(), libs[i].getOwner(), ProjectPatterns.Dynamic_Part_of_Speech, pattern);
                pattern = getLibPatternData(con, libs[i].getLibraryName(), "", ProjectPatterns.Pattern_Matcher);
                addDataToLibPattern(con, libs[i].getLibraryName(), libs[i].getOwner(), ProjectPatterns.Pattern_Matcher, pattern);
                pattern = getLibPatternData(con, libs[i].getLibraryName(), "", 2);
                addDataToLibPattern(con, libs[i].getLibraryName(), libs[i].getOwner(), (short) 2, pattern);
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
     * Returns file_data for the given library and pattern type, or the empty string when no row
     * matches.
     */
    private String getLibPatternData(Connection con, String libName, String owner, int type) throws SQLException
    {
        String pattern = "";
        // The owner condition is written into the SQL as the empty string, so only rows stored
        // with an empty owner are found.
        PreparedStatement stmt = con.prepareStatement("SELECT * FROM lib_pattern where library_name = ? " + " and owner = '" + "" + "' " + " and pattern_type = ?");
        stmt.setString(1, libName);
        stmt.setInt(2, type);
        ResultSet resultSet = stmt.executeQuery();
        try
        {
            // Only the first matching row is used.
            if (resultSet.next())
            {
                pattern = resultSet.getString("file_data");
            }
        }
        finally
        {
            if (resultSet != null)
            {
                resultSet.close();
            }
            if (stmt != null)
            {
                stmt.close();
            }
        }
        return pattern;
    }

    /**
     * Inserts one proj_pattern row, binding the five values in column order through an
     * incrementing parameter index. A database error such as a duplicate key propagates as
     * SQLException to the constructor.
     */
    private void addDataToProjPattern(Connection con, String pName, String owner, String libName, String pattern, short type) throws SQLException
    {
        String addPatternSql = "insert into proj_pattern " +
                "(project_name, " +
                "owner," +
                "library_name, " +
                " pattern_type, " +
                "file_data)" +
                " values(?,?,?,?,?)";
        PreparedStatement addPatternStmt = null;
        try
        {
            addPatternStmt = con.prepareStatement(addPatternSql);
            int paramCount = 1;
            addPatternStmt.setString(paramCount++, pName);
            addPatternStmt.setString(paramCount++, owner);
            addPatternStmt.setString(paramCount++, libName);
            addPatternStmt.setShort(paramCount++, type);
            addPatternStmt.setString(paramCount++, pattern);
            addPatternStmt.executeUpdate();
        }
        finally
        {
            if (addPatternStmt != null)
            {
                addPatternStmt.close();
            }
        }
    }

    /**
     * Inserts one lib_pattern row in the same way, binding four values in column order. Any
     * SQLException propagates to addDefaultData.
     */
    private void addDataToLibPattern(Connection con, String libraryName, String owner, short patternType, String pattern) throws SQLException
    {

        String addPatternSql = "insert into lib_pattern " +
                "(library_name, " +
                "owner, " +
                "pattern_type, " +
                "file_data)" +
                " values(?,?,?,?)";
        PreparedStatement addPatternStmt = null;
        try
        {
            addPatternStmt = con.prepareStatement(addPatternSql);
            int paramCount = 1;
            addPatternStmt.setString(paramCount++, libraryName);
            addPatternStmt.setString(paramCount++, owner);
            addPatternStmt.setShort(paramCount++, patternType);
            addPatternStmt.setString(paramCount++, pattern);
            addPatternStmt.executeUpdate();
        }
        finally
        {
            if (addPatternStmt != null)
            {
                addPatternStmt.close();
            }
        }
    }

    /**
     * Replaces the shipped libraries: it first deletes each library reported by
     * getVirginShippedLibraryInfoList, then replays every file in shippedLibraries.
     */
    private void removeAndAddShippedLibraries(ConnectionManager connectionManager)
    {
        DictionaryRepository diRep = new DictionaryRepository(connectionManager);
        LibraryInfo[] libs = null;
        try
        {
            libs = diRep.getVirginShippedLibraryInfoList();
            for (int i = 0; i < libs.length; i++)
            {
                diRep.deleteLibrary(libs[i].getLibraryName(), libs[i].getOwner());
                LogFactory.getLog(getClass()).debug("Deleted shipped library " + libs[i].getLibraryName());
            }

            // The files are replayed in array order; an exception in one file stops the remaining
            // files.
            for (int i = 0; i < shippedLibraries.length; i++)
            {
                restoreSqlFile(shippedLibraries[i], connectionManager);
                LogFactory.getLog(getClass()).debug("Added shipped library " + shippedLibraries[i]);
            }
        }
        catch (SQLException e)
        {
            // Only this failure blocks adding templates and updating the version.
            shippedLibrariesFailed = true;
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private boolean restoreSqlFile(String fileName, ConnectionManager connMan) throws SQLException, IOException
    {
        int updateCounter = 0;
        String filePath = ApplicationConfig.getInstance().getApplicationHome() + File.separator + fileName;

        BufferedReader in = null;
        Connection con = null;
        Statement stmt = null;
        try
        {
            con = connMan.getDBConnection();
            stmt = con.createStatement();
            File abstractFilePath = new File(filePath);
            int numSteps = (int) abstractFilePath.length();
            int step = numSteps / 100;
            FileReader inFile = new FileReader(abstractFilePath);
            in = new BufferedReader(inFile);

            String line;
            StringBuffer statement = new StringBuffer("");
            int executeLimit = 0;
            int numQueryCounter = 0;

            while ((line = in.readLine()) != null)
            {
                if (line.length() > 1 && (line.indexOf("/*") < 0))
                {
                    if (line.charAt(line.length() - 1) == ';')
                    {
                        statement.append(line.substring(0, line.length() - 1));
                        stmt.addBatch(statement.toString());
                        executeLimit += 1;
                        numQueryCounter++;
                        // With a limit of 1, each completed statement is executed as soon as it is
                        // batched.
                        if (executeLimit == 1)
                        {
                            stmt.executeBatch();
                            stmt.clearBatch();
                            executeLimit = 0;
                        }
                        statement = new StringBuffer("");
                    }
                    else
                    {
                        statement.append(line);
                    }
                }
            }

            // Runs any statements still left in the batch; with the limit at 1, the counter has
            // already returned to zero after every statement.
            if (executeLimit > 0)
            {
                stmt.executeBatch();
            }
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
            if (stmt != null)
            {
                stmt.close();
            }
            if (con != null)
            {
                con.close();
            }
        }
        return true;
    }

    /**
     * Imports each name in MainTextMiningPanel.TEMPLATES from the templates directory under the
     * application home, and saves the first project of each as a template.
     */
    private void addTemplates(ConnectionManager connectionManager) throws SQLException, IOException
    {
        String owner = System.getProperty("user.name");
        ProjectAccess proAccess = new ProjectAccess(connectionManager);
        LibraryAccess libAccess = new LibraryAccess(connectionManager);
        String applicationHome = ApplicationConfig.getInstance().getApplicationHome();
        String fileSep = System.getProperty("file.separator");
        for (int i = 0; i < MainTextMiningPanel.TEMPLATES.length; i++)
        {
            // getImportProjects may return null, in which case that template is skipped.
            Vector project = ExportManager.getImportProjects(applicationHome + fileSep + "templates" + fileSep + MainTextMiningPanel.TEMPLATES[i], true, null);
            if (project != null)
            {
                Project proj = (Project) project.get(0);
                Vector libs = proj.getLibraries();
                // Vector.clone copies only the list, so each ProjectLibrary is shared with proj. A
                // special shipped library is inserted with an empty owner, and setOwner later
                // overwrites that owner on the same object before the project is saved.
                Vector copyLibs = (Vector)libs.clone();
                for (int j = 0; j < libs.size(); j++)
                {
                    ProjectLibrary pl = (ProjectLibrary) copyLibs.get(j);
                    if (pl.isSpecialShipped())
                    {
                        pl.setLibraryOwner("");
                        libAccess.insertShippedLibrary(pl);
                    }
                }

                // Each template project and all of its libraries get the same fixed install owner,
                // are marked as templates and get an empty database name before saving.
                setOwner(proj, "(SPSS Install)");
                proj.setIsTemplate(true);
                proj.setDBName("");
                proAccess.saveProject(proj);
                LogFactory.getLog(getClass()).debug("Template " + MainTextMiningPanel.TEMPLATES[i] + " added");
            }
        }
    }

    /**
     * Sets the new owner on the project and on each of its libraries in place, so the change
     * reaches every caller that holds the same objects.
     */
    private void setOwner(Project proj, String newOwner)
    {
        proj.setOwner(newOwner);
        Vector projLibs = proj.getLibraries();
        ProjectLibrary pLib = null;
        for (int i = 0; i < projLibs.size(); i++)
        {
            pLib = (ProjectLibrary) projLibs.get(i);
            pLib.setLibraryOwner(newOwner);
        }
    }

    public boolean getReturnValue()
    {
        return returnValue;
    }

    /**
     * Runs the migration using the current static restore flag, which is false unless a
     * one-argument instance has set it earlier in this JVM.
     */
    public static void main(String[] args)
    {
        MigrateTmwb_15_20 mm = new MigrateTmwb_15_20();

    }

    /**
     * Checked exception offering the four usual Exception constructors, each passing its arguments
     * straight to the superclass.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Software\r\n\r\nExample Software Products: Text Analytics\r\n\r\n(C) Copyright Example Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Software.\r\n\r\n")

    static class DBInstallException extends Exception
    {
        public DBInstallException()
        {
            super();
        }

        public DBInstallException(String s)
        {
            super(s);
        }

        public DBInstallException(String s, Throwable throwable)
        {
            super(s, throwable);
        }

        public DBInstallException(Throwable throwable)
        {
            super(throwable);
        }
    }

    /**
     * Holds a table name and its column definition fragments for addTables; the fragments are
     * joined exactly as given, so each one except the last must carry its own trailing comma.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Software\r\n\r\nExample Software Products: Text Analytics\r\n\r\n(C) Copyright Example Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Software.\r\n\r\n")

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

    /**
     * Holds a table name and rows of clause and value pairs for updateTables; the clause in the
     * first slot must begin with an ALTER TABLE action such as ADD or DROP.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Software\r\n\r\nExample Software Products: Text Analytics\r\n\r\n(C) Copyright Example Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Software.\r\n\r\n")

    class TablesToUpdate
    {
        private String tableName;
        private String columnsToAdd[][];

        public TablesToUpdate(String tableName, String[][] columsToAdd)
        {
            this.tableName = tableName;
            this.columnsToAdd = columsToAdd;
        }

    }
}
