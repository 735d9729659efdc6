/*
 * Reads and writes rows of the proj_builder_files table, where each editable file is stored per
 * language with a default_type of virgin, user default or project, plus an owner and, for project
 * rows, a project name. Lookups decide which of the three layers applies to a file and then read
 * its data from that layer. getLingFilesForProject drives this: it lists the virgin file names for
 * a language and fills a project's in-memory file set through getDataByType, which calls
 * getFileTypeForProject to pick the layer. Methods without a Connection parameter obtain one from
 * the ConnectionManager and close it before returning, so no connection is held between calls.
 */
package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("(C) Copyright Example Corp.")
public class EditFileUtils {


    /**
     * Values stored in the default_type column; getFileTypeForProject relies on their numeric
     * order, with PROJECT_TYPE highest, when several rows exist for one file.
     */
    public static final int VIRGIN_TYPE = 0;
    public static final int USER_DEFAULT_TYPE = 1;
    public static final int PROJECT_TYPE = 2;
    /**
     * Concatenated into every query below, so all reads and writes in this class go to this one
     * table.
     */
    protected static final String BUILDER_TABLE = "proj_builder_files";


    /**
     * Reports whether any user-default row exists for the language, whatever its owner or file
     * name; the first returned row settles the answer, so ten such rows give the same result as
     * one.
     */
    public static boolean isUserDefaultFiles(MainTextMiningPanel main, final String exportLanguage ) throws SQLException {

        PreparedStatement statement = null;
        ResultSet rs = null;
        Connection con = null;
        boolean userFilesExist = false;
        try {
            con = main.getConnectionManager().getDBConnection();
            statement = con.prepareStatement("select * from "+ BUILDER_TABLE +" where default_type = "+USER_DEFAULT_TYPE + " AND language = ?");
            statement.setString(1, exportLanguage);
            rs = statement.executeQuery();
            if (rs.next())
                userFilesExist = true;
        } finally {
            if (statement != null) statement.close();
            if (rs != null) rs.close();
            if (con != null) con.close();
        }
        return userFilesExist;
    }


    /**
     * Same check narrowed to one file, language and owner; the bound values follow the placeholder
     * order file name, language, owner, so reordering the WHERE clause needs matching setString
     * changes.
     */
    public static boolean isUserDefaultFile(final String fileName, final String owner, MainTextMiningPanel main,final String exportLanguage ) throws SQLException {

        PreparedStatement statement = null;
        ResultSet rs = null;
        Connection con = null;
        boolean userFilesExist = false;
        try {
            con = main.getConnectionManager().getDBConnection();
            statement = con.prepareStatement("select * from "+ BUILDER_TABLE +" where default_type = '"+USER_DEFAULT_TYPE + "' AND file_name = ? AND language = ? AND owner = ?");
            statement.setString(1, fileName);
            statement.setString(2, exportLanguage);
            statement.setString(3, owner);
            rs = statement.executeQuery();
            if (rs.next())
                userFilesExist = true;
        } finally {
            if (statement != null) statement.close();
            if (rs != null) rs.close();
            if (con != null) con.close();
        }
        return userFilesExist;
    }


   /**
    * What kind of file is this virgin, user, or project
    * File is project if there is a project entry on proj_builder_Files for it.  It is User if it is not a project file and there is any
    * user default entry on proj_builder_Files.  It is virgin if it is not either of the previous types
    * @param con - db connection
    * @param uiName - project name or ui id
    * @param owner - owner of the file
    * @param fileName - filename
    * @param exportLanguage - language
    * @return type of file User, virgin, or project
    * @throws java.sql.SQLException
    */
   public static int getDefaultType(Connection con, String uiName, String owner,
                                    String fileName, String exportLanguage ) throws SQLException {

      // is there a project entry for this file
       int rowCount = 0;
       PreparedStatement countStmt = null;
       ResultSet countRs = null;
       try {
           // COUNT(*) always yields exactly one row, so next() below is called without testing its
           // result; the type is written into the SQL as a quoted literal.
           countStmt = con.prepareStatement("SELECT COUNT(*) FROM " + BUILDER_TABLE + " where default_type = '" + PROJECT_TYPE +
                   "' AND file_name = ? AND project_name = ? AND language = ? AND owner = ?");
           countStmt.setString(1, fileName);
           countStmt.setString(2, uiName);
           countStmt.setString(3, exportLanguage);
           countStmt.setString(4, owner);
           countRs = countStmt.executeQuery();
           countRs.next();
           rowCount = countRs.getInt(1);
       } finally {
           // Only the statement and result set are closed here; the connection belongs to the
           // caller and stays open for the getRowCount call below.
           if (countStmt != null) countStmt.close();
           if (countRs != null) countRs.close();
       }
       // A matching project row decides the result at once; only when there is none is the
       // user-default count taken, and that count filters on default_type alone.
       if (rowCount > 0)
           return PROJECT_TYPE;
       else if (getRowCount(con, BUILDER_TABLE, "where default_type = '"+USER_DEFAULT_TYPE+"'") > 0)
           return USER_DEFAULT_TYPE;
       else return VIRGIN_TYPE;
   }

    /**
     * Copies every row of the given type and language into a new project-type row for the
     * project.
     */
    public static void seedWithDefaultFiles(String project, int fileType, MainTextMiningPanel main, final String exportLanguage) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The connection stays open until after the loop, so every insert runs on the same
        // connection that is still reading the select's result set.
        Connection con = main.getConnectionManager().getDBConnection();
        stmt = con.prepareStatement("select * from "+BUILDER_TABLE+" where default_type = " + fileType + " AND language = ?");
        stmt.setString(1, exportLanguage);


        rs = stmt.executeQuery();

        while (rs.next()){
            String fileName = rs.getString("file_name");
            String fileType2 = rs.getString("file_type");
            String name = rs.getString("display_name");
            String data = rs.getString("file_data");

            PreparedStatement insert = null;
            try {
                // The insert names the eight columns it fills; the owner column receives no value
                // here.
                insert = con.prepareStatement("INSERT INTO " + BUILDER_TABLE + " (file_name, default_type, project_name, file_type, display_name, file_data, is_template, language) VALUES (?,?,?,?,?,?,?,?)");
                insert.setString(1, fileName);
                // Each copy becomes a project row for the given project whatever fileType it was
                // read from; is_template is written as the string "0".
                insert.setInt(2, PROJECT_TYPE);
                insert.setString(3, project);
                insert.setString(4, fileType2);
                insert.setString(5, name);
                insert.setString(6, data);
                insert.setString(7, "0");
                insert.setString(8, exportLanguage);
                insert.execute();
            } finally {
                if (insert != null) {
                    insert.close();
                }
            }

        }
        stmt.close();
        con.close();
    }


    /**
     * Executes the given SQL text unchanged on the caller's connection, which is left open; the
     * caller must supply the complete statement.
     */
    public static void insertRow(Connection con, String q) throws SQLException {
        Statement stmt = con.createStatement();
        stmt.execute(q);
        if (stmt != null) {
            stmt.close();
        }
    }


    /**
     * Counts rows of tableName with conditional appended after a single space, so conditional must
     * be a whole clause starting with where, or empty to count the full table; e.g. BUILDER_TABLE
     * with "where default_type = '1'" counts user-default rows.
     */
    protected static int getRowCount(Connection con, String tableName, String conditional) throws SQLException {
        int rowCount = 0;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery("SELECT COUNT(*) FROM " + tableName + " " + conditional);
            rs.next();
            rowCount = rs.getInt(1);
        } finally {
            if (stmt!= null) stmt.close();
            if (rs != null) rs.close();
        }
        return rowCount;
    }


    /**
     * Returns a file's text, preferring the project's in-memory copy; only when that copy is null
     * or empty does it resolve the file's layer through getFileTypeForProject and read file_data
     * from that layer's row.
     */
    public static String getDataByType(Project project, String fileName, ConnectionManager dbcon) throws SQLException, IOException {

        String query = null;
        String defaultData = "";
        // try to get the data for this file name from data structure
        defaultData = project.getEditFilesData().getDataForFileName(fileName);
        if (defaultData != null && defaultData.length() > 0)
            return defaultData;
        
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String table = BUILDER_TABLE;

        try {
            con = dbcon.getDBConnection();
            String uiName = project.getProjectName();
            String ownerName = project.getOwner();

            int fileType = getFileTypeForProject(uiName,ownerName, fileName, dbcon, project.getExportLanguage());
            // Each case fills params in the same order as its placeholders, which the binding loop
            // below depends on.
            String[] params = null;
            switch (fileType) {
                case USER_DEFAULT_TYPE:
                    // User-default layer: matched by file name, language and owner, with no
                    // project name.
                    query = "select file_name, display_name, file_data from " + table + " where default_type = '" + USER_DEFAULT_TYPE + "' AND file_name = ?"+
                             " AND language = ? AND owner = ?";
                    params = new String[] {fileName, project.getExportLanguage(), ownerName};
                    break;
                case VIRGIN_TYPE:
                    // Virgin layer: only language and file name are matched; owner and project are
                    // ignored.
                    query = "select file_name, display_name, file_data from " + table + " where default_type = '" + VIRGIN_TYPE + "' AND language = ? AND file_name = ?";
                    params = new String[] {project.getExportLanguage(), fileName};
                    break;
                case PROJECT_TYPE:
                     // Project layer: all four of file name, owner, language and project name must
                     // match.
                     query = "select file_name, display_name, file_data from " + table + " where default_type = '" + PROJECT_TYPE + "' AND file_name = ? AND owner = ?" +
                             " AND language = ? AND project_name = ?";
                     params = new String[] {fileName, ownerName, project.getExportLanguage(), uiName};
                    break;
            }

            statement = con.prepareStatement(query);
            // bind the values of the chosen query in order
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    statement.setString(i + 1, params[i]);
                }
            }
            rs = statement.executeQuery();
            // When several rows match, each overwrites defaultData, so the last one read wins;
            // when none match, the value from the in-memory lookup, null or empty, is returned.
            while (rs.next()) {
                // Stored text is passed through BackupRestoreManager.unEscapeString before it is
                // returned.
                defaultData = BackupRestoreManager.unEscapeString(rs.getString("file_data"));
            }

        } finally {
            if (statement != null) {
                statement.close();
            }

            if (rs != null) {
                rs.close();
            }
            if (con != null) {
              con.close();
            }
        }
        return defaultData;
    }


    /**
     * Lists the virgin file set for a language: VIRGIN_TYPE rows whose owner is the literal
     * 'virgin', with each column trimmed. The raw Vector is why the returned array is cast; no
     * matching rows gives an empty array, not null.
     */
    public static EditFilesStructure[] getBuilderLingFileNames(ConnectionManager dbcon, String exportLanguage) throws SQLException{
        Vector result = new Vector();

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String query = null;

        try{
            con = dbcon.getDBConnection();

            query = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE +
                    "' and owner = 'virgin' and language = ?";
            statement = con.prepareStatement(query);
            statement.setString(1, exportLanguage);
            rs = statement.executeQuery();

            while (rs.next()) {
                EditFilesStructure fileInfo = new EditFilesStructure();
                fileInfo.setFileName(rs.getString("file_name").trim());
                fileInfo.setFileType(rs.getString("file_type").trim());
                fileInfo.setDisplayName(rs.getString("display_name").trim());
                result.add(fileInfo);
            }
        }finally{
            if (statement != null)
                    statement.close();
            if (rs != null)
                rs.close();
            if (con != null)
                con.close();
        }

        return (EditFilesStructure[])result.toArray(new EditFilesStructure[result.size()]);
    }

    
    /**
     * Filters the language's virgin rows, with no owner filter, against stafFiletypes, whose
     * entries hold a file type at index 0 and a file name at index 1, compared case-insensitively
     * with the trimmed row values. A row is added once per matching pair, so
     * {{"dict","a.txt"},{"DICT","A.TXT"}} returns a.txt twice.
     */
    public static EditFilesStructure[] getStafLingFileNames(MainTextMiningPanel main, String[][] stafFiletypes, String exportLanguage) throws SQLException{
        Vector result = new Vector();
        
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String query = null;

        try{
            con = main.getConnectionManager().getDBConnection();

            query = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE +"'"+" AND language = ?";
            statement = con.prepareStatement(query);
            statement.setString(1, exportLanguage);
            rs = statement.executeQuery();

            while (rs.next()) {
                for (int i = 0; i < stafFiletypes.length; i++) {
                    if (stafFiletypes[i][0].equalsIgnoreCase(rs.getString("file_type").trim()) && stafFiletypes[i][1].equalsIgnoreCase(rs.getString("file_name").trim())){
                        EditFilesStructure fileInfo = new EditFilesStructure();
                        fileInfo.setFileName(rs.getString("file_name").trim());
                        fileInfo.setFileType(rs.getString("file_type").trim());
                        fileInfo.setDisplayName(rs.getString("display_name").trim());
                        result.add(fileInfo);
                    }
                }
            }
        }finally{
            if (statement != null)
                    statement.close();
            if (rs != null)
                rs.close();
            if (con != null)
                con.close();
        }

        return (EditFilesStructure[])result.toArray(new EditFilesStructure[result.size()]);
    }

    /**
     * Looks up one virgin file's metadata by name and language, without the owner filter of
     * getBuilderLingFileNames; returns null when no row matches and the last row read when several
     * do.
     */
    public static EditFilesStructure getBuilderLingFile(MainTextMiningPanel main, final String fileName, final String exportLanguage) throws SQLException{


        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        String query = null;
        EditFilesStructure fileInfo = null;

        try{
            con = main.getConnectionManager().getDBConnection();

            query = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE +"'"+" and language = ?"
                    + " and file_name = ?";
            statement = con.prepareStatement(query);
            statement.setString(1, exportLanguage);
            statement.setString(2, fileName);
            rs = statement.executeQuery();

            while (rs.next()) {
                fileInfo = new EditFilesStructure();
                fileInfo.setFileName(rs.getString("file_name").trim());
                fileInfo.setFileType(rs.getString("file_type").trim());
                fileInfo.setDisplayName(rs.getString("display_name").trim());
                
            }
        }finally{
            if (statement != null)
                    statement.close();
            if (rs != null)
                rs.close();
            if (con != null)
                con.close();
        }

        return fileInfo;
    }


    /**
     * Reads file_data for the given type, file name, language and the project name of the panel's
     * current project, with no owner filter; the first row's value is returned as stored, without
     * the unescaping getDataByType applies, or null when none match.
     */
    public static String getVirginRow(String fileName, int type, MainTextMiningPanel main, final String exportLanguage) throws SQLException {

        Connection con = null;
        final String projectName = main.getProject().getProjectName();
        String query = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ?"+
                " AND project_name = ? AND language = ? AND default_type = '" + type + "'";
        PreparedStatement statement = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            con = main.getConnectionManager().getDBConnection();
            statement = con.prepareStatement(query);
            statement.setString(1, fileName);
            statement.setString(2, projectName);
            statement.setString(3, exportLanguage);
            rs = statement.executeQuery();

            if (rs.next()) {
              fileData = rs.getString("file_data");
            }

        } finally {
            if (statement != null) {
                statement.close();
            }
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return fileData;
    }



    /**
     * Returns the stored file_data of the owner's user-default row for this file and language, or
     * null when none exists; only the first row is read.
     */
    public static String getUserDefaultTypeRow(String owner, String fileName, MainTextMiningPanel main, final String exportLanguage) throws SQLException {

        Connection con = null;
        String query = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ? AND default_type = '" + USER_DEFAULT_TYPE + "' AND language = ? AND owner = ?";
        PreparedStatement statement = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            con = main.getConnectionManager().getDBConnection();
            statement = con.prepareStatement(query);
            statement.setString(1, fileName);
            statement.setString(2, exportLanguage);
            statement.setString(3, owner);
            rs = statement.executeQuery();

            if (rs.next())
              fileData = rs.getString("file_data");

        } finally {
            if (statement != null) {
                statement.close();
            }
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return fileData;
    }


    /**
     * Narrowest lookup: file name, type, project, language and owner must all match; returns the
     * first row's stored file_data or null.
     */
    public static String getRow(String project, String owner, String fileName, int type , MainTextMiningPanel main, final String exportLanguage) throws SQLException {

        Connection con = null;
        String query = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ? AND default_type = '" + type + "'"+
                " AND project_name = ? AND language = ? AND owner = ?";
        PreparedStatement statement = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            con = main.getConnectionManager().getDBConnection();
            statement = con.prepareStatement(query);
            statement.setString(1, fileName);
            statement.setString(2, project);
            statement.setString(3, exportLanguage);
            statement.setString(4, owner);
            rs = statement.executeQuery();

            if (rs.next()) 
              fileData = rs.getString("file_data");
          
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return fileData;
    }


   /**
    * Find the file type ( virgin, user, proj) of a file for a project
    * @param uiName - project name or ui name
    * @param ownerName - owner of the file
    * @param fileName - name of file
    * @param dbcon - Dictionary into Connection manager
    * @param exportLanguage - language
    * @return the file type
    * @throws java.sql.SQLException database problem
    */
    public static int getFileTypeForProject(String uiName, String ownerName, String fileName,ConnectionManager dbcon, final String exportLanguage) throws SQLException {

        // Starting at VIRGIN_TYPE means a file with no rows for this owner and language is
        // reported as virgin.
        int retval = VIRGIN_TYPE;
        PreparedStatement statement = null;
        ResultSet rs = null;

        Connection con = null;
        String table = BUILDER_TABLE;
        String query = "select file_name, default_type, project_name from " + table + " where file_name = ?"+
                " AND language = ? AND owner = ?";

        try {

            con = dbcon.getDBConnection();
            statement = con.prepareStatement(query);
            statement.setString(1, fileName);
            statement.setString(2, exportLanguage);
            statement.setString(3, ownerName);
            rs = statement.executeQuery();
            int userFileType;
            // Rows arrive in no set order, so each one is weighed against the best type seen so
            // far rather than taking the first.
            while (rs.next()) {
               // have to take the highest priority into account with the while loop
                userFileType = rs.getInt("default_type");
                // Project rows count only when their project_name equals uiName ignoring case;
                // other rows raise retval only if higher. E.g. rows of type 1, type 2 for "Other"
                // and type 2 for "MyProj" with uiName "myproj": 0 becomes 1, "Other" is skipped,
                // then 2.
                if (userFileType == PROJECT_TYPE){
                    if(rs.getString("project_name").equalsIgnoreCase(uiName))
                        retval = userFileType;
                } else if ( userFileType > retval  ) 
                    retval = userFileType;
            }

        } finally {

            if (statement != null) {
                statement.close();
            }

            if (rs != null) {
                rs.close();
            }

            if (con != null) {
                con.close();
            }
        }

        return retval;
    }



    /**
     * Removes the owner's user-default rows for this file and language and returns the count from
     * executeUpdate; 0 means nothing matched.
     */
    public static int  deleteUserDefaultTypeFromTable(final String owner,final String fileName,
                                                      final MainTextMiningPanel mainframe, final String exportLanguage) throws SQLException {

        PreparedStatement stmt = null;
        Connection con = null;
        String query = "delete from " + BUILDER_TABLE + " where file_name = ? AND default_type = '" + USER_DEFAULT_TYPE + "' AND language = ? AND owner = ?";
        int deleted = 0;
        try {
            con = mainframe.getConnectionManager().getDBConnection();
            stmt = con.prepareStatement(query);
            stmt.setString(1, fileName);
            stmt.setString(2, exportLanguage);
            stmt.setString(3, owner);
            deleted = stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }

        return deleted;
    }


    /**
     * Inserts a user-default row with an empty project name and is_template false; a null fileData
     * is stored as an empty string.
     */
    public static void insertUserDefaultType( String owner,String fileName, String fileData, String fileType,String displayName,
                                              final MainTextMiningPanel mainframe, final String exportLanguage) throws SQLException {

        Connection con = null;
        PreparedStatement statement = null;
        String query = "insert into " + BUILDER_TABLE + " (file_name, default_type, project_name, owner, file_type, display_name,  file_data, is_template, language) values(?,?,?,?,?,?,?,?,?)";
        try {
            con = mainframe.getConnectionManager().getDBConnection();
            statement = con.prepareStatement(query);
            // count numbers the placeholders 1 to 9 in the column order of the insert, so adding a
            // column means adding a set call at the matching position.
            int count = 1;
            statement.setString(count++, fileName);
            statement.setInt(count++, USER_DEFAULT_TYPE);
            statement.setString(count++, "");
            statement.setString(count++, owner);
            statement.setString(count++, fileType);
            statement.setString(count++, displayName);
            if (fileData == null) {
                statement.setString(count++, "");
            } else {
                statement.setString(count++, fileData);
            }

            statement.setBoolean(count++, false);
            statement.setString(count++, exportLanguage);
            statement.executeUpdate();
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
    

    /**
     * Adds to the project's in-memory file set each virgin file of its export language that it
     * lacks, loading the text through getDataByType; files already present are left untouched.
     */
    public static void getLingFilesForProject(Project project, ConnectionManager dbcon){

        try {
            EditFilesStructure infos[] = getBuilderLingFileNames(dbcon, project.getExportLanguage());

            for (int i = 0; i < infos.length; i++) {
                if (!project.getEditFilesData().isConfigDataForFileName(infos[i].getFileName())) {
                    String data = getDataByType(project, infos[i].getFileName(), dbcon);
                    project.getEditFilesData().addConfigFile(infos[i].getFileName(), infos[i].getFileType(), infos[i].getDisplayName(), data);
                }
            }
        } catch (SQLException ex) {
            LogFactory.getLog(EditFileUtils.class).debug("", ex);
        }catch (IOException ex) {
            LogFactory.getLog(EditFileUtils.class).debug("", ex);
        }
    }


}
