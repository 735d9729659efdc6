/*
 * Reads and writes dictionary projects through JDBC: one proj_project row per project plus child
 * rows in other proj_ tables, all keyed by project name, owner and is_template. Loading builds a
 * Project top-down, and for each library reads types first so the library's type map is filled
 * before terms, excludes and synonyms look types up by name. Saving runs in one transaction: every
 * table except proj_project_versions is cleared for the key, the project is reinserted with the
 * next version number, and a version row is appended. Public methods open and close their own
 * connection; private helpers use the caller's, sharing its transaction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddTemplatesDialogThread;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.beans.IntrospectionException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class provides all the methods to load, save, delete etc. Projects.
 */
@Copyright
public class ProjectAccess extends CommonAccess {
    
    /**
     * Guard for isUpdateTemplateNeeded: while true, that method returns at once, so a getProject
     * call reached during a running template update does not start the update again. It is held
     * per ProjectAccess instance, not shared between instances, and can also be changed from
     * outside through setIsTemplatesBeingUpdated.
     */
    private boolean isTemplatesBeingUpdated = false;
    
    /**
     * Create a new ProjectAccess instance.
     * @param theConnectionManager
     */
    public ProjectAccess(ConnectionManager theConnectionManager) {
        // Only hands the connection manager to the base class; every public method below asks it
        // for a new connection on each call and closes that connection before returning.
        super(theConnectionManager);
    }

    /**
     * Get a list of the projectinfo instances for projects that are 
     * owned by a specific user.
     * @param theOwner
     * @return the Project info for each project owned by the user
     * @throws SQLException
     */
    public ProjectInfo[] getProjectInfoListByOwner(String theOwner) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        // The connection is obtained before the try block, so the finally block below is only
        // entered once a connection exists; it closes that connection on every exit path.
        Connection connection = connectionManager.getDBConnection();
        try {
            // Filters on the owner column alone, so both overlay and ordinary projects of that
            // owner come back. The same clause text is used for the count and for the select, so
            // both look at the same set of rows.
            String whereClause = createWhereClause(
                    new String[]{"owner"},
                    new String[] {theOwner}
                    );
                    
            // The count sizes the result array before any row is read. Zero short-cuts to an empty
            // array without creating a statement, so callers get an empty array rather than null
            // when the owner has no projects.
            int rowCount = getRowCount(connection,"proj_project", whereClause);
        
            if (rowCount == 0) {
                return new ProjectInfo[0];
            }
            // The array is filled by position ii as rows arrive, so it relies on the select
            // returning exactly as many rows as were counted just above.
            ProjectInfo[] answer = new ProjectInfo[rowCount];
            int ii = 0;
            stmt = connection.createStatement();
            // Only summary columns are turned into the ProjectInfo; no library, type or term data
            // is read here, and the default colour and pattern gap are read only by getProject.
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            while (rs.next()) {
                answer[ii] = new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
                ii++;
            }
            return answer;
        } finally {
            // Closed in reverse order of opening. The zero-row early return also passes through
            // this block, so the connection is closed there too, while the result set and
            // statement are still null and are skipped.
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }

    }
    
    /**
     * Return a list of projectinfo instances for all projects, 
     * including overlay projects.
     */
    public ProjectInfo[] getProjectInfoList() throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Connection connection = connectionManager.getDBConnection();
        try {
            // An empty filter makes the count and the select cover every row of proj_project,
            // templates and ordinary projects alike, whatever their owner.
            String whereClause = "";

            // With the empty filter the count is the size of the whole table, which sizes the
            // array exactly as in the owner-filtered variant above.
            int rowCount = getRowCount(connection,"proj_project", whereClause);
        
            if (rowCount == 0) {
                return new ProjectInfo[0];
            }
            ProjectInfo[] answer = new ProjectInfo[rowCount];
            int ii = 0;
            stmt = connection.createStatement();
            // The empty clause leaves a trailing space after the table name, which the database
            // ignores, so the statement reads every project row.
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            while (rs.next()) {
                answer[ii] = new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
                ii++;
            }
            return answer;
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }

    }
    
    /**
     * Return a list of projectinfo instances for all projects 
     * except overlays.
     * @throws SQLException 
     */
    public ProjectInfo[] getOnlyProjectInfoList() throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Connection connection = connectionManager.getDBConnection();
        try {
            // Keeps only rows whose template flag is 0; getTemplateInfoList below uses the same
            // test with 1, and the other readers in this class build this test from a boolean in
            // the same way.
            String whereClause = "where is_template = 0";

            // The filter is fixed text with no user input, so the count and the select are always
            // the same query apart from the selected columns.
            int rowCount = getRowCount(connection,"proj_project", whereClause);
        
            if (rowCount == 0) {
                return new ProjectInfo[0];
            }
            ProjectInfo[] answer = new ProjectInfo[rowCount];
            int ii = 0;
            stmt = connection.createStatement();
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            while (rs.next()) {
                answer[ii] = new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
                ii++;
            }
            return answer;
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }
    
    /**
     * Return a list of  all overlay projectinfo instances.
     * @throws SQLException
     */
    public ProjectInfo[] getTemplateInfoList() throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Connection connection = connectionManager.getDBConnection();
        try {
            // Same shape as getOnlyProjectInfoList with the flag set to 1, so only
            // overlay/template rows come back, whatever their owner.
            String whereClause = "where is_template = 1";

            // Zero templates in the database gives an empty array, not null, so callers can loop
            // over the result directly.
            int rowCount = getRowCount(connection,"proj_project", whereClause);
        
            if (rowCount == 0) {
                return new ProjectInfo[0];
            }
            ProjectInfo[] answer = new ProjectInfo[rowCount];
            int ii = 0;
            stmt = connection.createStatement();
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            while (rs.next()) {
                answer[ii] = new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
                ii++;
            }
            return answer;
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }
    
    /**
     * Return a list of the projectinfo instances for all the 
     * templates for a specific user.
     * @param theOwner
     * @return the projectinfo instances for all the overlay projects
     *  for a specific user
     * @throws SQLException
     */
    public ProjectInfo[] getTemplateInfoListByOwner(String theOwner) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Connection connection = connectionManager.getDBConnection();
        try {
            // Starts from the owner filter and then narrows it, so the same owner clause used by
            // getProjectInfoListByOwner is reused here.
            String whereClause = createWhereClause(
                    new String[]{"owner"},
                    new String[] {theOwner}
                    );
                    // Appended after the owner filter, so the result is that owner's templates
                    // only; an owner who has only ordinary projects gets an empty array.
                    whereClause += " and is_template = 1";
                    
            int rowCount = getRowCount(connection,"proj_project", whereClause);
        
            if (rowCount == 0) {
                return new ProjectInfo[0];
            }
            ProjectInfo[] answer = new ProjectInfo[rowCount];
            int ii = 0;
            stmt = connection.createStatement();
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            while (rs.next()) {
                answer[ii] = new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
                ii++;
            }
            return answer;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }
    
    /**
     * Return the specific project for the passed project name 
     * and owner.  This will fetch all the dictionary data for 
     * the project.
     * @param theProjectName
     * @param theOwner
     * @param theIsTemplate 
     * @return The project information 
     * @throws SQLException 
     */
    public Project getProject(String theProjectName, String theOwner, boolean theIsTemplate, ProjectManager theProjectManager, boolean skipTemplateUpdate) throws SQLException {
        
        // Runs the shipped-template check first unless skipTemplateUpdate is true. If the check is
        // already running, the isTemplatesBeingUpdated flag makes it return at once, so a load
        // made during the update does not restart it.
        if (skipTemplateUpdate == false) {
            isUpdateTemplateNeeded(); 
        }
        
        Project answer = null;
        ResultSet rs = null;
        Statement stmt = null;
        // One connection serves the project row and every child reader below, so all of them read
        // through the same session before the finally block closes it.
        Connection connection = connectionManager.getDBConnection();
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProjectName, theOwner}
                    );
            
            // The template flag is part of the key: a template and an ordinary project may share
            // name and owner, and this picks exactly one of them. Example: getProject("P", "u",
            // true, ...) never returns the non-template P owned by u.
            whereClause += (" and is_template = " + (theIsTemplate ? 1 : 0));
                          
            int rowCount = getRowCount(connection,"proj_project", whereClause);
            
    
            // No matching row returns null. The finally block still closes the connection, and
            // findAndSetNotMeTerms at the end is never reached because this return leaves the
            // method first.
            if (rowCount == 0) {
                return answer;
            }
            
            // Checked only when the JVM runs with assertions enabled; otherwise a duplicate key is
            // not detected and only the first row read below is used.
            assert rowCount == 1 : "Row count > 1 for getProject";
            
            stmt = connection.createStatement();
            // Unlike the summary queries, this also reads default_type_color and
            // default_pattern_gap, which the full Project constructor needs.
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, default_type_color, default_pattern_gap, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            rs.next();
            // theProjectManager is passed straight to the Project; the callers inside this class
            // pass null.
            answer = new Project( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getInt("default_type_color"),
                        rs.getInt("default_pattern_gap"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"),
                        theProjectManager);
            
            // set libraries
            answer.setLibraries(getProjectLibraryList(connection, answer));
            
            // Child data is read on the still-open connection before the finally block closes it.
            // The mtag and mclef readers return null when the project has no row in their table,
            // leaving those properties null on the Project.
            answer.setMtag(getMtag(connection, answer));
            
            answer.setMclef(getMclef(connection, answer));
            
            // Fuzzy excludes come back in their saved order, because their reader sorts by the
            // order_index that insertFuzzyExcludes writes from list positions.
            answer.setFuzzyExcludes(getFuzzyExcludes(connection, answer));
            
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
        // Runs after the connection has been closed, so it works only on the objects already
        // loaded; it is reached only when a project row was found.
        answer.findAndSetNotMeTerms();
        return answer;
    }
    
    /**
     * Copies the project's current owner onto every library, so the library_owner values written
     * by saveProject match the project's owner. Unlike the two-argument overload further down, it
     * leaves each library's modified flag as it is.
     */
    private void setLibraryOwner(Project theProject) {
        String theOwner = theProject.getOwner();
        Vector libraries = theProject.getLibraries();
        for (int ii = 0; ii < libraries.size(); ii++) {
            ProjectLibrary thisLibrary = (ProjectLibrary)libraries.get(ii);
            thisLibrary.setLibraryOwner(theOwner);
        }       
    }
    
    /**
     * Save the specific update of the passed Project to the database.
     * If the user already as a project of the same name then 
     * increment the versions number of the project.  All the 
     * Project data is saved to the project tables and the version 
     * of the project that was saved is added to the 
     * proj_project_versions table .
     * @param theProject
     * @throws SQLException
     */
    public void saveProject(Project theProject) throws SQLException {
        setLibraryOwner(theProject);
        // Only owners whose name starts with this prefix may keep the shipped flag; saving under
        // any other owner clears it on the in-memory project before it is written, so a user's
        // copy of a shipped project is stored as not shipped.
        if (theProject.getOwner().startsWith("(SPSS") == false) {
            theProject.setIsShipped(false);
        }
        Connection connection = connectionManager.getDBConnection();
        try {
            int versionNumber = 1;
            // Looked up before autocommit is switched off, on the same connection. Its current
            // version decides the next number; null means a first save, which leaves versionNumber
            // at 1.
            ProjectInfo existingProject = getSpecificProjectInfo(connection,
                                                        theProject.getProjectName(),
                                                        theProject.getOwner(),
                                                        theProject.getIsTemplate());
            
            Timestamp currentTime = null;                                                        

            // From here on the deletes and inserts share one transaction, so a failure in any of
            // them is undone by the rollback in the catch block below.
            connection.setAutoCommit(false);
            if (existingProject != null) {
                // Clears the previous copy from every table except proj_project_versions, so the
                // version history survives the resave. Example: a stored current_version of 3 is
                // deleted, the project is reinserted as version 4, and a fourth version row joins
                // the earlier ones.
                deleteProjectFromAllTablesExceptVersions (
                                    connection,
                                    theProject.getProjectName(),
                                    theProject.getOwner(),
                                    theProject.getIsTemplate());
                versionNumber = existingProject.getCurrentVersion() + 1;
            } 
            // The saved timestamp comes from the project object, not from the clock, so the stored
            // date is whatever the caller last set on the project.
            currentTime = theProject.getDateTime();
            
            // insertProject writes the proj_project row and all child rows; insertProjectVersion
            // then appends one history row carrying the same version number and timestamp.
            insertProject(connection, theProject, 
                        versionNumber,  
                        currentTime);
            
            insertProjectVersion(connection, theProject, 
                        versionNumber,  
                        currentTime);

            // Nothing becomes visible to other connections until this commit; the delete of the
            // old copy and the insert of the new one land together.
            connection.commit();
            
        } catch (SQLException se) {
            // Any SQL failure, including non-SQL errors that insertLibraryList rewraps as
            // SQLException, rolls back the partial delete and insert before being passed on. The
            // in-memory changes made above, library owners and the shipped flag, are not undone.
            connection.rollback();
            throw se;
        }
        finally {
            // Restores autocommit before the connection is closed, so the connection is not left
            // in manual-commit mode.
            connection.setAutoCommit(true);
            if (connection != null) {
                connection.close();
            }
        }
        
    }
    
    /**
     * Set the owner to special template 
     * @param theProject
     * @throws SQLException
     */
    public void saveProjectTemplate(Project theProject) throws SQLException {
        Connection connection = connectionManager.getDBConnection();
        // The caller's owner is kept so the finally block can restore it; between here and there
        // the project and its libraries carry the fixed owner special_template, under which all
        // rows are written.
        String tempOwner = theProject.getOwner();
        setProjectLibraryOwner( theProject, "special_template" );
        try {
            int versionNumber = 1;
            // Existence and version are checked against the special_template owner with the
            // template flag set, independent of the project's own owner or flag.
            ProjectInfo existingProject = getSpecificProjectInfo(connection,
                                                        theProject.getProjectName(),
                                                        "special_template",
                                                        true);
            
            Timestamp currentTime = null;                                                        

            connection.setAutoCommit(false);
            if (existingProject != null) {
                // Removes the previous special_template copy of this name before reinserting,
                // exactly as saveProject does for its key, so only the version history keeps
                // earlier saves.
                deleteProjectFromAllTablesExceptVersions (
                                    connection,
                                    theProject.getProjectName(),
                                    "special_template",
                                    true);
                versionNumber = existingProject.getCurrentVersion() + 1;
            } 
            // Marks the project as a template before insertion so every row gets is_template true;
            // the finally block sets the flag back to false.
            theProject.setIsTemplate(true);
            currentTime = theProject.getDateTime();
            
            insertProject(connection, theProject, 
                        versionNumber,  
                        currentTime);
            
            insertProjectVersion(connection, theProject, 
                        versionNumber,  
                        currentTime);

            // The delete, the project rows and the version row are committed together, so a failed
            // save leaves the previous special_template copy in place.
            connection.commit();
            
        } catch (SQLException se) {
            connection.rollback();
            throw se;
        }
        finally {
            connection.setAutoCommit(true);
            if (connection != null) {
                connection.close();
            }
            // Runs whether or not the save succeeded: the owner and library owners return to the
            // value kept above, and the template flag is set to false regardless of what it was
            // before the call.
            setProjectLibraryOwner(theProject, tempOwner);
            theProject.setIsTemplate(false);
        }
        
    }
    
    /**
     * Set the owner and library owners.
     * @param theProject
     * @param theOwner
     */
    private void setProjectLibraryOwner(Project theProject, String theOwner) {
        // Sets the owner on the project and on each library, so the project key and the
        // library_owner columns stay in step; modified flags are not touched here.
        theProject.setOwner(theOwner);
        Vector libraries = theProject.getLibraries();
        for (int ii = 0; ii < libraries.size(); ii++) {
            ProjectLibrary thisLibrary = (ProjectLibrary)libraries.get(ii);
            thisLibrary.setLibraryOwner(theOwner);
        }
    }
    /**
     * Delete the project data from all tables excluding the versions table, and then 
     * delete the versions data as well.
     * @param theProjectName name of the project to delete
     * @param theOwner owner of the project
     * @param theIsTemplate whether project is overlay
     * @throws SQLException
     */
    public void deleteProject(String theProjectName, String theOwner, boolean theIsTemplate) throws SQLException {
        Connection connection = connectionManager.getDBConnection();
        try {
            
            // Both deletes run in one transaction, so if either fails the project keeps both its
            // data rows and its version history.
            connection.setAutoCommit(false);
            
            deleteProjectFromAllTablesExceptVersions (
                                connection,
                                theProjectName,
                                theOwner, theIsTemplate);

            // now delete from versions table
            deleteProjectFromTable(
                    connection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_project_versions");
            // Committing only after the versions table has been cleared means a failure in either
            // delete rolls back both of them.
            connection.commit();
            
        } catch (SQLException se) {
            connection.rollback();
            throw se;
        }
        finally {
            connection.setAutoCommit(true);
            if (connection != null) {
                connection.close();
            }
        }
        
    }
    
    /**
     * Rename the project data in all tables (including versions) to the new project name.
     * @param theOldProjectName
     * @param theOwner
     * @param theNewProjectName
     * @throws SQLException
     */
    public void renameProject(String theOldProjectName, String theOwner, String theNewProjectName, boolean theIsTemplate) throws SQLException {
        Connection connection = connectionManager.getDBConnection();
        try {
            
            // Fetched on the same connection to confirm the project exists before renaming; it is
            // read before autocommit is switched off.
            ProjectInfo existingProject = getSpecificProjectInfo(connection,
                                                                 theOldProjectName,
                                                                 theOwner, theIsTemplate);
            
            // Active only with assertions enabled; without them, a rename of an absent project
            // still runs every update, each of which then matches no rows.
            assert existingProject != null : "project not found in renameProject";


            connection.setAutoCommit(false);
            
            // Updates project_name in every table, including proj_project_versions, inside one
            // transaction, so the renamed project keeps its history and the next save continues
            // its version numbering.
            renameProjectInAllTables (
                                connection,
                                theOldProjectName,
                                theOwner,
                                theNewProjectName, theIsTemplate);
            
            connection.commit();
            
            existingProject.setDBName(theNewProjectName);

            
        } catch (SQLException se) {
            connection.rollback();
            throw se;
        }
        finally {
            connection.setAutoCommit(true);
            if (connection != null) {
                connection.close();
            }
        }
        
    }
    /**
     * Add a user template for each (SPSS Install) template.
     * @throws SQLException
     */
    private void addUserTemplates() throws SQLException {
        // The current operating-system login, from the user.name system property, becomes the
        // owner of each copy.
        String user = System.getProperty("user.name");
        // Lists every project stored under the fixed install owner; each one is then loaded as a
        // template (is_template true) and saved again as a copy owned by the user.
        ProjectInfo[] installProjects = getProjectInfoListByOwner("(SPSS Install)");
        
        for (int ii = 0; ii < installProjects.length; ii++) {
            // Passes false for skipTemplateUpdate, so each load goes through
            // isUpdateTemplateNeeded; the isTemplatesBeingUpdated flag decides whether that check
            // does anything.
            Project project = getProject(installProjects[ii].getProjectName(), 
                               installProjects[ii].getOwner(), true, null,false);
            // Changing the owner and clearing the shipped flag before saveProject makes the copy a
            // user-owned project; saveProject numbers it 1 if the user has no project of that name
            // and flag yet, otherwise one above the stored version.
            setOwner(project, user);
            project.setIsShipped(false);
            saveProject(project);
        }

    }
    
    /**
     * set name and owner for the project and libs.
     * @param theProject
     * @param theOwner
     */
    private void setOwner(Project theProject, String theOwner) {
        // The two-argument setLibraryOwner also clears each library's modified flag, so copies
        // made for a new owner start out unmodified.
        theProject.setOwner(theOwner);
        setLibraryOwner(theProject, theOwner);
       
    }
    /**
     * set owner and also set modified to false.
     * @param theProject
     * @param theOwner
     */
    private void setLibraryOwner(Project theProject, String theOwner) {
        // Unlike the one-argument overload, this also resets modified to false, so libraries
        // handed to a new owner are saved with is_modified false.
        Vector libraries = theProject.getLibraries();
        for (int ii = 0; ii < libraries.size(); ii++) {
            ProjectLibrary thisLibrary = (ProjectLibrary)libraries.get(ii);
            thisLibrary.setLibraryOwner(theOwner);
            thisLibrary.setModified(false);
        }
    }
    
    /**
     * Set whether the templates are currently being updated.
     * @param isTemplatesBeingUpdated
     */
    public void setIsTemplatesBeingUpdated(boolean isTemplatesBeingUpdated) {
        // Lets other code raise or clear the guard; while it is true, isUpdateTemplateNeeded does
        // nothing and getProject loads without the template check.
        this.isTemplatesBeingUpdated = isTemplatesBeingUpdated;
    }
    
    /**
     * Check whether the shipped templates have to be added for the current
     * user and, if so, add them and record the update for the user.
     * @throws SQLException
     */
    public void isUpdateTemplateNeeded() throws SQLException {
        // Returns at once while an update is marked as running, for example when getProject is
        // reached again while the update is in progress.
        if (isTemplatesBeingUpdated) {
            return;
        }
        boolean updateNeeded = false;
        boolean librariesUpdateNeeded = false;
        UserAccess userAccess = new UserAccess(getConnectionManager());
        // Users are identified by the operating-system login from user.name, not by the database
        // connection's user.
        String user = System.getProperty("user.name");
        UserInfo userInfo = userAccess.getUserInfo(user);
        // A user with no record yet is added and marked for both templates and libraries; an
        // existing user gets the update only when the record asks for templates, and libraries
        // only when that second flag is also set.
        if (userInfo == null) {
            userAccess.addUser(user);
            updateNeeded = true;
            librariesUpdateNeeded = true;
        } else if (userInfo.getShippedTemplatesUpdateNeeded()) {
            updateNeeded = true;
            librariesUpdateNeeded = userInfo.getShippedLibrariesUpdateNeeded();
        }
        if (updateNeeded) {
            // The flag is set around creating AddTemplatesDialogThread, which receives this
            // instance and the translated progress message.
            isTemplatesBeingUpdated = true;
            String message = Translator.translate("GenericProgressBar.PleaseWaitSavingProject");
            new AddTemplatesDialogThread(null, message, this);
            isTemplatesBeingUpdated = false;
            // Writes the libraries decision made above back to the user's record, with false as
            // the third argument; a user whose record asks for no template update never reaches
            // this call.
            userAccess.updateUser(user, librariesUpdateNeeded, false);
        }
    }
    
    /**
     * Get the fuzzy excludes for the passed project and store in vector
     * @throws SQLException
     */
    private Vector getFuzzyExcludes(Connection theConnection,
                                    Project theProject) 
                                        throws SQLException {
        
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProject.getProjectName(), 
                                 theProject.getOwner()}
                    );
    
            // Filters by project name, owner and template flag, the same three values
            // insertFuzzyExcludes writes for each row.
            whereClause += (" and is_template = " + (theProject.getIsTemplate() ? 1 : 0));        
            int rowCount = getRowCount(theConnection,"proj_fuzzy_excludes", whereClause);
            
            // An empty table for the key gives a new empty Vector rather than null, so the Project
            // always receives a list from this method.
            if (rowCount == 0) {
                return new Vector();
            }
            
            Vector answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // ORDER BY order_index returns the strings in the list order they were saved in,
            // because insertFuzzyExcludes stores each element's list position as its order_index.
            rs = stmt.executeQuery("select fuzzy_exclude from proj_fuzzy_excludes " + whereClause + " ORDER BY order_index");
            while (rs.next()) {
                answer.add(rs.getString("fuzzy_exclude"));            }
            return answer;
            
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    /**
     * Does the project exist
     * @throws SQLException
     */
    public boolean doesProjectExist(String theProjectName, 
                                    String theOwner, boolean theIsTemplate) throws SQLException {
        Connection theConnection = connectionManager.getDBConnection();
        ResultSet rs = null;
        Statement stmt = null;
        boolean answer = false;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProjectName, 
                                 theOwner}
                    );
    
            whereClause += " and is_template = " + (theIsTemplate ? "1" : "0");
            // Existence is decided only by the row count for name, owner and template flag; no
            // select is run, so rs and stmt stay null and their close calls in the finally block
            // are skipped.
            int rowCount = getRowCount(theConnection,"proj_project", whereClause);
            
            // Any count above zero counts as existing, so a duplicated key still gives true.
            if (rowCount == 0) {
                answer = false;
            } else {
                answer = true;
            }
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (theConnection != null) {
                theConnection.close();
            }
        }
        
        return answer;

    }
    /**
     * Get the ProjectInfo for a specific project
     * @param theConnection
     * @param theProjectName
     * @param theOwner
     * @param theIsTemplate
     * @return the project information
     * @throws SQLException
     */
    private ProjectInfo getSpecificProjectInfo(Connection theConnection,
                                    String theProjectName, 
                                    String theOwner, boolean theIsTemplate) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProjectName, 
                                 theOwner}
                    );
            
            whereClause += " and is_template = " + (theIsTemplate ? "1" : "0");
            
            // Runs on the caller's connection, which the finally block leaves open because it
            // belongs to the caller and its transaction.
            int rowCount = getRowCount(theConnection,"proj_project", whereClause);
            
    
            // Null means no project for this key, which saveProject reads as a first save and
            // renameProject checks with an assertion.
            if (rowCount == 0) {
                return null;
            }
            
            // Only enforced with assertions enabled; otherwise the first row of the select below
            // is used.
            assert rowCount == 1 : "Multiple projects with the same owner";
            
            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("select project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " + whereClause);
            rs.next();
            
            return new ProjectInfo( 
                        rs.getString("project_name"),
                        rs.getString("owner"),
                        rs.getString("annotation"),
                        rs.getInt("current_version"),
                        rs.getTimestamp("current_version_datetime"),
                        rs.getString("app_owner"),
                        rs.getString("language"),
                        rs.getString("pattern_for_extraction"),
                        rs.getString("export_language"),
                        rs.getBoolean("is_template"),
                        rs.getBoolean("is_shipped"));
            
            
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    /**
     * Get the list of libraries for a project, and for each library 
     * read in the data of its lists.
     * @param theConnection
     * @param theProject
     * @return the libraries of the project
     * @throws SQLException
     */
    public Vector<ProjectLibrary> getProjectLibraryList(Connection theConnection,
                                                        Project theProject) 
                                                            throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProject.getProjectName(), 
                                 theProject.getOwner()}
                    );
    
            // Libraries are found by the project's name, owner and template flag; the stored
            // library_owner is read back as it is and is not part of the filter.
            whereClause += (" and is_template = " + (theProject.getIsTemplate() ? 1 : 0));

            // A project with no library rows gets an empty Vector, so setLibraries in getProject
            // always receives a list from this method.
            int rowCount = getRowCount(theConnection,"proj_project_libraries", whereClause);
            
            if (rowCount == 0) {
                return new Vector<ProjectLibrary>();
            }
            
            Vector<ProjectLibrary> answer = new Vector<ProjectLibrary>(rowCount);
            
            stmt = theConnection.createStatement();
            // ORDER BY library_order_index restores the order insertLibraryList wrote, where each
            // library's index is its position in the project's library list at save time.
            rs = stmt.executeQuery("SELECT library_name, library_owner, library_version, library_version_datetime, library_annotation, is_selected, is_modified, is_special_shipped FROM proj_project_libraries " + whereClause + " ORDER BY library_order_index");
            
            while (rs.next()) {
                // Every library is created with an empty string and the project's export language,
                // so the language a library carries after loading follows the project, not the
                // library's stored data.
                ProjectLibrary currentLibrary = new ProjectLibrary (
                        theProject, 
                        rs.getString("library_name"),
                        rs.getString("library_owner"),
                        rs.getInt("library_version"),
                        rs.getTimestamp("library_version_datetime"),
                        rs.getString("library_annotation"),
                        rs.getBoolean("is_selected"),
                        rs.getBoolean("is_modified"),
                        rs.getBoolean("is_special_shipped"), "", theProject.getExportLanguage());
                
                answer.add(currentLibrary);
                // The branch follows the project's export language, compared case-insensitively
                // with japanese: Japanese or JAPANESE take the JP tables, any other value the
                // standard ones. The standard branch also reads patterns, suffixes and library
                // patterns; the JP branch reads only types, terms, excludes and synonyms.
                if (!theProject.getExportLanguage().equalsIgnoreCase("japanese")) {
            	// Types are read first because getTypeList puts each one into the library's type
            	// map, and the term, exclude and synonym readers below look types up in that map
            	// by name.
            	currentLibrary.setTypeList(getTypeList(
                                                theConnection,
                                                currentLibrary, null));
            	
            	
            	currentLibrary.setTermList(getTermList(
                                                theConnection,
                                                currentLibrary));
            	
              	
            	// Type excludes resolve their type through the map filled above, so this call must
            	// stay after the type list is loaded.
            	currentLibrary.setExcludeList(getExcludeList(
                                                theConnection,
                                                currentLibrary));
            	
            	
            	// Each pattern triggers its own component query inside getPatternList, all on this
            	// same connection.
            	currentLibrary.setPatternList(getPatternList(
                        theConnection,
                        currentLibrary));
            	
            	
            	currentLibrary.setSynonymList(getSynonymList(
                        theConnection,
                        currentLibrary));
            
            	
            	currentLibrary.setSuffixList(getSuffixList(
                        theConnection,
                        currentLibrary));
            	
            	// Library patterns are looked up with the project name passed here and the
            	// library's own owner, unlike the other readers, which use the project owner from
            	// the library's project.
            	currentLibrary.setLibraryPatterns(getLibraryPatterns( theConnection, currentLibrary, theProject.getProjectName()));

            	
            	// Set only after every list has been attached to the library, so the status is
            	// applied to a fully loaded library.
            	currentLibrary.setInternalStatus(0);
                    }
                else {
                	// The JP type reader fills the same type map, so it too must run before the JP
                	// term and synonym readers, which resolve type names through it.
                	currentLibrary.setTypeList(getJPTypeList(
                            theConnection,
                            currentLibrary, null));
                	
                	currentLibrary.setTermList(getJPTermList(
                            theConnection,
                            currentLibrary));
                	
                   
                	currentLibrary.setExcludeList(getJPExcludeList(
                            theConnection,
                            currentLibrary));
                	
                	                	
                	currentLibrary.setSynonymList(getJPSynonymList(
                            theConnection,
                            currentLibrary));
                    
                	
	                currentLibrary.setInternalStatus(0);
                }
            }
            
            return answer;
            
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    
    /**
     * Get the typeguiattributes for a specific type.
     * @param theConnection
     * @param theType
     * @return the gui attributes
     * @throws SQLException
     */
    private TypeGuiAttributes getTypeGuiAttributes(Connection theConnection, 
                                               ProjType theType) 
                                                    throws SQLException {
        
        TypeGuiAttributes answer = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            // Keyed by project, owner, library and type name; unlike most readers in this class it
            // adds no is_template test to the filter.
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name", "type_name"},
                    new String[]{theType.getLibrary().getProject().getProjectName(), 
                                 theType.getLibrary().getProject().getOwner(),
                                 theType.getLibrary().getLibraryName(), 
                                 theType.getTypeName()}
                    );
    
            int rowCount = getRowCount(theConnection,"proj_type_gui_attributes", whereClause);
            
            if (rowCount == 0) {
                // No row gives null, so a caller has to treat null as no stored GUI attributes for
                // the type.
                return answer;
            }
            
            assert rowCount == 1 : "Row count > 1 for proj_type_gui_attributes";

            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("SELECT use_parent_color, color FROM proj_type_gui_attributes " + whereClause);
            if (rs.next()) {
                // java.awt.Color(int) reads the stored value as packed RGB bits and ignores the
                // top byte, so 0xFF0000 gives opaque red.
                Color col = new Color(rs.getInt("color"));
                answer = new TypeGuiAttributes(theType, 
                                            rs.getBoolean("use_parent_color"), 
                                            col);
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Get term list for the passed library.
     * @param theConnection
     * @param theLibrary
     * @return termlist
     * @throws SQLException
     */
    private Vector getTermList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            // Terms are keyed by project name, owner, library name and template flag, the same
            // values insertTerms writes for each row.
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            int rowCount = getRowCount(theConnection,"proj_terms", whereClause);
            
            // No term rows gives an empty Vector, so setTermList always receives a list from this
            // method.
            if (rowCount == 0) {
                return new Vector();
            }
                        
            answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // No ORDER BY is given, so terms come back in whatever order the database returns
            // them.
            rs = stmt.executeQuery("SELECT term, type_name, match_type_string, is_forced, is_negated, is_inflected FROM proj_terms " + whereClause);
            
            while (rs.next()) {
                
                // Resolves the term's type through the library's type map, so getTypeList must
                // already have run for this library; a name not in the map gives null, which the
                // assertion catches only when assertions are enabled.
                ProjType thisType = (ProjType)theLibrary.getTypeMap().get(rs.getString("type_name"));
                
                assert thisType != null : "No type for this term";
                
                // A term built here with a null type would later be written back by insertTerms
                // under the type name Unknown.
                ProjTerm currentTerm = new ProjTerm(rs.getString("term"),
                                        theLibrary,
                                        thisType,
                                        rs.getString("match_type_string"),
                                        rs.getBoolean("is_forced"),
                                        rs.getBoolean("is_negated"),
                                        rs.getBoolean("is_inflected"));
                
               
                answer.add(currentTerm);
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
       
        return answer;
    }
        
    /**
     * Get the pattern list for the passed library.
     * @param theConnection
     * @param theLibrary
     * @return the pattern list
     * @throws SQLException
     */
    private Vector getPatternList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            // Patterns are keyed like terms: project, owner, library and template flag.
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            int rowCount = getRowCount(theConnection,"proj_patterns", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }
            
            answer = new Vector(rowCount);

            stmt = theConnection.createStatement();
            // Patterns are read in database order; the components of each pattern are fetched with
            // a separate nested query inside the loop, on the same connection, while this result
            // set is still open.
            rs = stmt.executeQuery("SELECT pattern_name, type_name, is_ordered, is_selected, annotation, output_pattern FROM proj_patterns " + whereClause);
                
            while (rs.next()) {
                // The pattern's type is kept as a name string here, not resolved through the type
                // map as terms and excludes are.
                ProjPattern currentPattern = new ProjPattern(
                        rs.getString("pattern_name"),
                        theLibrary,
                        rs.getString("type_name"),
                        rs.getBoolean("is_ordered"),
                        rs.getBoolean("is_selected"),
                        rs.getString("annotation"),
                        rs.getString("output_pattern"));
                answer.add(currentPattern);
                
                // now get the pattern components
                currentPattern.changeComponents(getPatternComponents(
                                                                theConnection,
                                                                currentPattern));
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Get the exclude list for the passed library.
     * @param theConnection
     * @param theLibrary
     * @return the exclude list
     * @throws SQLException
     */
    private Vector getExcludeList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Excludes of both kinds share one table and one filter; the kind code in each row
            // decides the object built below.
            int rowCount = getRowCount(theConnection,"proj_excludes", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }

            answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // dictionary_item_type holds the kind code that insertExcludes writes: 0 for a term
            // exclude, 1 for a type exclude.
            rs = stmt.executeQuery("SELECT dictionary_item_type, term_type_name, is_selected FROM proj_excludes " + whereClause);
            
            while (rs.next()) {
                switch (rs.getInt("dictionary_item_type")) {
                    // type exclude
                    case 1:
                        // For a type exclude, term_type_name holds the type name, resolved through
                        // the type map; a name absent from the map yields an exclude whose type is
                        // null.
                        ProjType thisType = (ProjType)theLibrary.getTypeMap().get(rs.getString("term_type_name"));
                        ProjExcludeType currentExcludeType = 
                            new ProjExcludeType (theLibrary,
                            thisType, 
                            rs.getBoolean("is_selected"));
                        answer.add(currentExcludeType);
                        break;
                        
                    // term exclude
                    case 0:
                        // For a term exclude, the same column holds the excluded term text, kept
                        // as a plain string rather than resolved to an object.
                        ProjExcludeTerm currentExcludeTerm = 
                             new ProjExcludeTerm (theLibrary,
                                     rs.getString("term_type_name"), 
                                     rs.getBoolean("is_selected"));
                        answer.add(currentExcludeTerm);
                        break;
                    // With assertions disabled an unknown code falls through without adding
                    // anything, so that row is left out of the list.
                    default: assert false : "unknown ExcludeKind";
                }
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Get the suffix list for the passed library.
     * @param theConnection
     * @param theLibrary
     * @return the suffix list
     * @throws SQLException
     */
    private Vector getSuffixList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
            
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Suffixes use the same project, owner, library and template key as the other
            // per-library lists.
            int rowCount = getRowCount(theConnection,"proj_suffixes", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }

            answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // Each suffix row becomes one ProjSuffix bound to the library; no ordering is
            // requested.
            rs = stmt.executeQuery("SELECT suffix FROM proj_suffixes " + whereClause);
    
            while (rs.next()) {
                ProjSuffix currentSuffix = new ProjSuffix(
                                                theLibrary,
                                                rs.getString("suffix"));
                answer.add(currentSuffix);
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Get the synonym list for the passed library.
     * @param theConnection
     * @param theLibrary
     * @return the synonym list
     * @throws SQLException
     */
    private Vector getSynonymList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        
        String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
        whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Counts targets first; no rows gives an empty Vector, so a library without synonyms
            // still gets a list.
            int rowCount = getRowCount(theConnection,"proj_substitution_targets", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }

            Vector answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // Targets are read first, and for each target getSynonyms runs a nested query on the
            // same connection while this result set is still open.
            rs = stmt.executeQuery("SELECT target, is_selected FROM proj_substitution_targets " + whereClause);
        
        while (rs.next()) {
            ProjSynonym currentSynonym = new ProjSynonym(
                                                rs.getString("target"),
                                                theLibrary,
                                                rs.getBoolean("is_selected"));
            // The sources are attached before the synonym is added, so the returned list holds
            // fully populated synonyms.
            currentSynonym.setSynonyms(getSynonyms(theConnection, currentSynonym));
            answer.add(currentSynonym);
            
        }
        if (rs != null) {
            rs.close();
        }
        if (stmt != null) {
            stmt.close();
        }
        
        return answer;
    }
    /**
     * Get the mtag text for a project 
     * @param theConnection
     * @param theProject
     * @return message tag text
     * @throws SQLException
     */
    private Mtag getMtag(Connection theConnection, Project theProject) 
        throws SQLException {
        
        Mtag answer = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProject.getProjectName(),
                                 theProject.getOwner()}
                    );

            // The mtag row is keyed by project, owner and template flag; at most one row per key
            // is expected.
            whereClause += (" and is_template = " + (theProject.getIsTemplate() ? 1 : 0));
            
            int rowCount = getRowCount(theConnection,"proj_mtag", whereClause);
            
            // No row returns null, and getProject then stores a null mtag on the project, which
            // insertProject skips on the next save.
            if (rowCount == 0) {
                return answer;
            }
            
            // Checked only with assertions enabled; otherwise only the first row read is used.
            assert rowCount == 1 : "Row count > 1 for proj_mtag";

            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("SELECT project_name, mtag_text FROM proj_mtag " + whereClause);
            if (rs.next()) {
                // The mtag is bound to the project passed in, which is where insertMtag later
                // takes its key columns from.
                answer = new Mtag(theProject, 
                            rs.getString("mtag_text"));
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Get the Mclef text for the project
     * @param theConnection
     * @param theProject
     * @return the message CLEF text
     * @throws SQLException
     */
    private Mclef getMclef(Connection theConnection, Project theProject) 
        throws SQLException {
        
        Mclef answer = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner"},
                    new String[]{theProject.getProjectName(),
                                 theProject.getOwner()}
                    );

            // Keyed exactly like the mtag: project, owner and template flag, with at most one row
            // expected.
            whereClause += (" and is_template = " + (theProject.getIsTemplate() ? 1 : 0));
            
            int rowCount = getRowCount(theConnection,"proj_mclef", whereClause);
            
            if (rowCount == 0) {
                // No row returns null, so the project keeps a null mclef and insertProject skips
                // it on the next save.
                return answer;
            }
            
            assert rowCount == 1 : "Row count > 1 for proj_mclef";

            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("SELECT project_name, mclef_text FROM proj_mclef " + whereClause);
            if (rs.next()) {
                // The mclef is bound to the project passed in, which insertMclef later uses for
                // its key columns.
                answer = new Mclef(theProject, 
                            rs.getString("mclef_text"));
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    /**
     * Get the list of types for the passed library
     * @param theConnection
     * @param theLibrary
     * @param theType
     * @return the list of types
     * @throws SQLException
     */
    private Vector getTypeList(Connection theConnection, ProjectLibrary theLibrary, ProjType theType)
        throws SQLException {
        
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
            String parentsType = null;
            if (theType != null) {
                parentsType = theType.getTypeName();
            }
            // Reads every type of the library as one flat list, keyed by project, owner, library
            // and template flag.
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));

            int rowCount = getRowCount(theConnection,"proj_types", whereClause);

            if (rowCount == 0) {
                return new Vector();
            }

            answer = new Vector(rowCount);

            stmt = theConnection.createStatement();
            // ORDER BY order_index sorts by the position insertTypes gave each type within its own
            // sibling list.
            rs = stmt.executeQuery("SELECT type_name, do_inflected, annotation, is_selected, match_type_restriction, match_type_string, use_parent_color, color, min_inflection FROM proj_types " + whereClause + " ORDER BY order_index");
    
            while (rs.next()) {
                // The stored match_type_string becomes the type's match string, the value
                // insertTypes wrote from getMatchRestrictionDefault.
                ProjType currentType = new ProjType(
                                               rs.getString("type_name"),
                                               theLibrary,
                                               rs.getBoolean("do_inflected"),
                                               rs.getString("annotation"),
                                               rs.getBoolean("is_selected"),
                                               rs.getString("match_type_string"),
                                               rs.getBoolean("use_parent_color"),
                                               rs.getInt("color"));
                        answer.add(currentType);
                        
                        // Registering each type here is what lets the term, exclude and synonym
                        // readers resolve type names for this library later.
                        theLibrary.getTypeMap().put
                            (rs.getString("type_name"), currentType);
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }

    /**
     * Get the list of pattern components for the passed pattern
     * @param theConnection
     * @param thePattern
     * @return list of pattern components
     * @throws SQLException
     */
    private ProjPatternComponent[] getPatternComponents(Connection theConnection, ProjPattern thePattern)
        throws SQLException {
            ResultSet rs = null;
            Statement stmt = null;
            ProjPatternComponent[] answer = null;
            try {
                
                String whereClause = createWhereClause(
                        new String[]{"project_name", "owner", "library_name", "pattern_name"},
                        new String[]{thePattern.getLibrary().getProject().getProjectName(), 
                                     thePattern.getLibrary().getProject().getOwner(),
                                     thePattern.getLibrary().getLibraryName(), 
                                     thePattern.getPatternName()}
                        );
                // Narrowed to one pattern by adding pattern_name to the key, plus the template
                // flag of the pattern's project.
                whereClause += (" and is_template = " + (thePattern.getLibrary().getProject().getIsTemplate() ? 1 : 0));
        
                int rowCount = getRowCount(theConnection,"proj_pattern_components", whereClause);
        
                // A pattern with no component rows gets an empty array, not null, so
                // changeComponents always receives an array from this method.
                if (rowCount == 0) {
                    return new ProjPatternComponent[0];
                }

                answer = new ProjPatternComponent[rowCount];
        
                
                stmt = theConnection.createStatement();
                // Sorted by pattern_component_index, the array position insertPatternComponents
                // wrote, so components return in their saved order. The array is sized from the
                // count above and filled through thisIndex.
                rs = stmt.executeQuery("SELECT pattern_component_type, pattern_component_text, role FROM proj_pattern_components " + whereClause + " ORDER BY pattern_component_index");
                int thisIndex = 0;
                while (rs.next()) {
                    // Kind codes match insertPatternComponents: 0 type, 1 expression, 2 gap.
                    // pattern_component_text carries the type name, the expression or the gap
                    // respectively, and role is stored for every kind.
                    switch (rs.getInt("pattern_component_type")) {
                        
                        // type component
                        case 0:
                            answer[thisIndex] =
                                new ProjPatternTypeComponent(
                                                    rs.getString("pattern_component_text"),
                                                    rs.getString("role"));
                                break;
                                
                        // expression component
                        case 1:
                            answer[thisIndex] =
                                new ProjPatternExpressionComponent(
                                                    rs.getString("pattern_component_text"),
                                                    rs.getString("role"));
                            break;
                            
                        // gap component
                        case 2:
                            answer[thisIndex] =
                                new ProjPatternGapComponent(
                                                    rs.getString("pattern_component_text"),
                                                    rs.getString("role"));
                            break;
                                
                        // With assertions off an unknown code leaves that array slot null while
                        // thisIndex still advances, so later components keep their positions.
                        default: assert false : "Unknown patternComponentKind";
                        
                    }
                    thisIndex++;
                }

            } finally {
                if (rs != null)    {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }
            
            return answer;
    }

    /**
     * Get the list of synonym sources for the passed synonym
     * @param theConnection
     * @param theSynonym
     * @return list of synonym sources
     * @throws SQLException
     */
     private String[] getSynonyms(Connection theConnection, ProjSynonym theSynonym) throws SQLException {
        ArrayList answer = new ArrayList();
        ResultSet rs = null;
        Statement stmt = null;
        try {
            String[] fields = new String[] {"project_name" , "library_name", "owner", "target"};
            String[] values = new String[] {theSynonym.getLibrary().getProject().getProjectName(),
                                            theSynonym.getLibrary().getLibraryName(),
                                            theSynonym.getLibrary().getProject().getOwner(),
                                            theSynonym.getTargetName()};
            // The StringBuilder appends the template flag as the int 1 or 0, giving the same text
            // as the string concatenation used by the other readers.
            StringBuilder whereClause = new StringBuilder(createWhereClause(fields, values));
            whereClause.append(" and is_template = ");
            whereClause.append(theSynonym.getLibrary().getProject().getIsTemplate() ? 1 : 0);
            String where = whereClause.toString();
      
            rs = null;
    
            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("SELECT source FROM proj_substitution_sources " + where);
    
            while (rs.next()) {
                String synonym = rs.getString("source");
                // Null and empty sources are dropped; insertSynonymSources never writes them
                // either. A target with no sources gets an empty array.
                if (synonym != null && synonym.length() != 0) {
                    answer.add(synonym);
                }
            }

        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        // toArray with a presized array returns that same array filled with the collected sources,
        // in query order.
        return (String[])answer.toArray(new String[answer.size()]);
    }
    /**
    	 * checks and replaces ' with '' and returns that string.
    	 */
    public static String removeSpecialCharacters(String theString){
       // Doubles every single quote, the SQL string-literal escape. startPos searches the
       // unchanged input while offset counts quotes already inserted, shifting each insert point.
       // Example: a'b'c has quotes at 1 and 3; the first insert at 1 gives a''b'c, the second at
       // 3+1=4 gives a''b''c. A null argument throws NullPointerException from the StringBuffer
       // constructor.
       int startPos = 0;
       StringBuffer sBuff = new StringBuffer(theString); 
       int offset = 0;
       while((startPos = theString.indexOf('\'',startPos)) >= 0){
    	  sBuff.insert(offset + startPos, '\'');
    	  offset++;    	  	
    	  // Stepping past the quote just found prevents finding it again; the doubled copy exists
    	  // only in sBuff, never in theString, so the search cannot loop on it.
    	  startPos++; 
       }
       return sBuff.toString();    	
    }
    
    /**
     * Get the pre, post and url patterns for the passed library
     * @param theConnection
     * @param theLibrary
     * @param pProjectName
     * @return the list of library patterns
     * @throws SQLException
     */
    private Vector getLibraryPatterns(Connection theConnection, ProjectLibrary theLibrary, String pProjectName)
    throws SQLException{
    	ResultSet rs = null;
        Statement stmt = null;	  
        Vector answer = new Vector();
        String whereClause = null;
        //Pre Pattern.
        final short PRE = 0;         
        //Post Pattern.
        final short POST = 1;         
        //Url Pattern.
        final short URL = 2;  
        // The loop index is matched against the PRE, POST and URL constants and the int of the
        // same value is written as pattern_type, so each pass queries pattern_type equal to ii: 0,
        // then 1, then 2.
        int pre = 0, post = 1, url = 2;
       
        
        try{
        	for(int ii = 0; ii < 3; ii++){
        		// Rebuilt on each pass because the pattern_type and template tests are appended to
        		// it. The owner is the library's owner and the project name comes from the
        		// parameter.
        		whereClause = createWhereClause(new String[]{"project_name", "owner", "library_name"}, 
                                        new String[]{pProjectName, theLibrary.getLibraryOwner(), theLibrary.getLibraryName()});
                whereClause += " and pattern_type = ";
        		switch(ii){
        			case PRE: 
        				whereClause += pre;
        				break;
        			case POST: 
        				whereClause += post;
        				break;
        		   case URL: 
        		   		whereClause += url;
        		   		break;
        				
        		}
        		whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));

                int rowCount = getRowCount(theConnection, "proj_pattern", whereClause);
                // A type with no row still yields a ProjectPatterns with empty data, so the caller
                // sees an entry for each of the three types whether stored or not; the type is the
                // loop index cast to short.
                if(rowCount == 0){
                    ProjectPatterns libPatterns = new ProjectPatterns("", theLibrary, (short)ii);
                    answer.add(libPatterns);        	
                } 
                else {
                	stmt = theConnection.createStatement();       	
                	rs = stmt.executeQuery("SELECT file_data FROM proj_pattern " + whereClause);
                    
                	// Only the first row found for a type is used; a count above zero with no row
                	// read adds nothing for that type.
                	if (rs.next()) {                    
                	    //The pattern data is stored escaped.
                	    String patternData = BackupRestoreManager.unEscapeString(rs.getString("file_data"));
                	    ProjectPatterns libPatterns = new ProjectPatterns(patternData, theLibrary, (short)ii);
                	    answer.add(libPatterns);
                	}                
                }
        	}        
        }
        finally{
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return answer;        
    }    
   
    /**
     * Loads japanese types for the library specified 
     * @return Vector of Jp Types.
     * @throws SQLException 
     */         
    private Vector getJPTypeList(Connection theConnection, ProjectLibrary theLibrary, ProjType theType)
    throws SQLException {
    
    	ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {        
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Japanese types live in their own table with the same project, owner, library and
            // template key.
            int rowCount = getRowCount(theConnection, "proj_jp_types", whereClause);
            
            if (rowCount == 0) {
            	return new Vector();
            }
            
            answer = new Vector(rowCount);
            stmt = theConnection.createStatement();
            // Types come back in order_index order. The standard ProjType constructor is reused
            // with doInflected false and an empty match string; the JP-only typeid and sense
            // values are set on the object right after.
            rs = stmt.executeQuery("SELECT type_name, annotation, order_index, "  
                + " use_parent_color, color, typeid, sense, is_selected FROM proj_jp_types " + whereClause + " ORDER BY order_index           ");           
        	while (rs.next()) {            	
                ProjType currentType = new ProjType(
                                           rs.getString("type_name"),
                                           theLibrary, false, 
                                           rs.getString("annotation"),
                                           rs.getBoolean("is_selected"),
                                           "",
                                           rs.getBoolean("use_parent_color"),
                                           rs.getInt("color"));                 
                currentType.setTypeId(rs.getInt("typeid"));
                currentType.setSense(rs.getBoolean("sense"));
                
                answer.add(currentType);
                
                // Registered in the type map so getJPTermList and getJPSynonymList can resolve the
                // type names they read.
                theLibrary.getTypeMap().put
                    (rs.getString("type_name"), currentType);
        	}
        }
        finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
 
    /**
     * Loads japanese excludes for the library specified
     * @return Vector of Jp Excludes.
     * @throws SQLException 
     */     
    private Vector getJPExcludeList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer;
        try {
        	String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
        	whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Japanese excludes use their own table but the same key as the other per-library
            // readers.
            int rowCount = getRowCount(theConnection,"proj_jp_excludes", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }

            answer = new Vector(rowCount);
            
            stmt = theConnection.createStatement();
            // The JP exclude table holds only term excludes, with no kind column, so every row
            // becomes a ProjExcludeTerm.
            rs = stmt.executeQuery("SELECT term, is_selected FROM proj_jp_excludes " + whereClause);
            
            while (rs.next()) {
                ProjExcludeTerm currentExcludeTerm = 
                    new ProjExcludeTerm (theLibrary,
                            rs.getString("term"), 
                            rs.getBoolean("is_selected"));
               answer.add(currentExcludeTerm);
            }
        } finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        
        return answer;
    }
    
    /**
     * Loads japanese terms for the library specified
     * @param   library
     * @return Vector or Jp Terms
     * @throws SQLException 
     */ 
    private Vector getJPTermList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        Vector answer = new Vector();
        try {
            String whereClause = createWhereClause(
                    new String[]{"project_name", "owner", "library_name"},
                    new String[]{theLibrary.getProject().getProjectName(), 
                                 theLibrary.getProject().getOwner(),
                                 theLibrary.getLibraryName()}
                    );
            whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
            // Japanese terms are counted under the same key; no rows gives an empty Vector.
            int rowCount = getRowCount(theConnection,"proj_jp_terms", whereClause);
            
            if (rowCount == 0) {
                return new Vector();
            }
            
            answer = new Vector( rowCount);
            
            stmt = theConnection.createStatement();
            rs = stmt.executeQuery("SELECT term, kana, type_name, emotion_type_name, is_forced FROM proj_jp_terms " + whereClause);
            ProjType thisType; 
            ProjType thisEmotionType;
            ProjTerm currentTerm;
        	// The library's empty type is the fallback used below whenever a type name is not in
        	// the map.
        	ProjType EmptyType = theLibrary.getEmptyType();
            while (rs.next()) {
	            thisType = (ProjType)theLibrary.getTypeMap().get(rs.getString("type_name"));            
	            thisEmotionType = (ProjType)theLibrary.getTypeMap().get(rs.getString("emotion_type_name"));
	            
	            // With assertions enabled a missing type or emotion type stops the load; without
	            // them, both fall back to the empty type below, so insertJPTerms, which reads both
	            // type names, receives the empty type instead of null.
	            assert thisType != null &&
	            thisEmotionType != null: "No type for this term";
	            
	            if(thisType == null){
	            	thisType = EmptyType;
	            }
	            
	            if(thisEmotionType == null){
	            	thisEmotionType = EmptyType;
	            }
	            
	            // Built with an empty match type and false forced, negated and inflected flags,
	            // then the JP fields are applied: emotion type, kana and the stored forced flag.
	            currentTerm = new ProjTerm(rs.getString("term"),
	                                    theLibrary,
	                                    thisType,
	                                    "",
	                                    false,
	                                    false, false);
                
                currentTerm.changeEmotionType(thisEmotionType);
	            currentTerm.changeKana(rs.getString("kana"));
	            currentTerm.changeForced(rs.getBoolean("is_forced"));
	            
	            answer.add(currentTerm);
	                      
            }
        }
        finally {
            if (rs != null)    {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }        
        return answer;
    }
    
    /**
     * Loads japanese synonyms for the library specified
     * @param   library
     * @return Vector of Jp Synonyms
     * @throws SQLException 
     */
    private Vector getJPSynonymList(Connection theConnection, ProjectLibrary theLibrary) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        String whereClause = createWhereClause(
        		new String[]{"project_name", "owner", "library_name"},
                new String[]{theLibrary.getProject().getProjectName(), 
                             theLibrary.getProject().getOwner(),
                             theLibrary.getLibraryName()}
                );
        whereClause += (" and is_template = " + (theLibrary.getProject().getIsTemplate() ? 1 : 0));
        // Japanese synonym targets are counted under the same key; no rows gives an empty Vector.
        int rowCount = getRowCount(theConnection,"proj_jp_substitution_targets", whereClause);
        
        if (rowCount == 0) {
            return new Vector();
        }

        Vector answer = new Vector(rowCount);
        
        stmt = theConnection.createStatement();
        // Unlike the standard synonym table, the JP target table also stores a type name for each
        // target.
        rs = stmt.executeQuery("SELECT target, type_name, is_selected FROM proj_jp_substitution_targets " + whereClause);
    
        while (rs.next()) {   
        	ProjSynonym currentSynonym = new ProjSynonym(
                    rs.getString("target"),
                    theLibrary,
                    rs.getBoolean("is_selected"));                    
            // Each JP synonym has a type, resolved by name through the type map that getJPTypeList
            // filled.
            ProjType thisType = (ProjType)theLibrary.getTypeMap().get(rs.getString("type_name"));
            assert thisType != null : "No type for this synonym";
            currentSynonym.changeType(thisType);	
            // Sources come from a nested query on the same connection while this result set is
            // still open.
            currentSynonym.changeSynonyms(getJPSynonyms(theConnection, currentSynonym));
            answer.add(currentSynonym);
        }
        if (rs != null) {
    		rs.close();
    	}
        if (stmt != null) {
    		stmt.close();
    	}
        return answer;
    } 
    
    /**
     * Fetches the SynonymSources for the passed JpSynonym 
     * @param   theSynonym
     * @return  String array of the JpSynonymSources
     * @throws SQLException 
     */ 
    private String[] getJPSynonyms(Connection theConnection, ProjSynonym theSynonym) throws SQLException {
        ArrayList answer = new ArrayList();
        ResultSet rs = null;
        Statement stmt = null; 
        try {
	        String[] fields = new String[] {"project_name" , "library_name", "owner", "target"};
	        String[] values = new String[] {theSynonym.getLibrary().getProject().getProjectName(),
                                            theSynonym.getLibrary().getLibraryName(),
                                            theSynonym.getLibrary().getProject().getOwner(),
                                            theSynonym.getTargetName()};
            // The key includes the target, so each call returns only the sources of one synonym.
            String where = createWhereClause(fields, values);
            
            where += (" and is_template = " + (theSynonym.getLibrary().getProject().getIsTemplate() ? 1 : 0));
            
            String synonym = null;
            
            
            stmt = theConnection.createStatement();
            // escape processing is switched off for this query
            stmt.setEscapeProcessing(false);
            // With escape processing off, the driver sends the SQL text as built and does not
            // translate JDBC brace escape syntax, so brace sequences in the query reach the
            // database unchanged.
            rs = stmt.executeQuery("SELECT source FROM proj_jP_substitution_sources " + where);            
            while (rs.next()) {
                synonym = rs.getString("source");
                // Null and empty sources are skipped, the same filter getSynonyms applies.
                if ((synonym == null) || (synonym.length() == 0)) {
                    continue;
                }
                answer.add(synonym); 
                    
            }                        
        } finally {
            if (rs != null) {
            	rs.close();
            }
            if (stmt != null) {
            	stmt.close();
            }
        }
        return (String[])answer.toArray(new String[answer.size()]);                              
    }
    
    /**
     * Delete the project data in all tables EXCEPT for the Project Versions table.
     * @param theProjectName
     * @param theOwner
     * @throws SQLException
     */
    private void deleteProjectFromAllTablesExceptVersions (Connection theConnection,
                                                        String theProjectName,
                                                        String theOwner,
                                                        boolean theIsTemplate)
                                                        throws SQLException {
        // Deletes the key's rows from each project table in turn, standard and JP alike, whatever
        // the project's language, so a project whose language changed leaves no rows of the other
        // kind behind. proj_project_versions is not in the list, which is what lets saveProject
        // keep history across saves.
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_project");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_project_libraries");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_excludes");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_substitution_targets");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_substitution_sources");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_suffixes");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_terms");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_types");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_patterns");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_pattern_components");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_mtag");
        deleteProjectFromTable(
                    theConnection,
                    theProjectName,
                    theOwner,
                    theIsTemplate,
                    "proj_mclef");
        deleteProjectFromTable(
                theConnection,
                theProjectName,
                theOwner,
                theIsTemplate,
        "proj_fuzzy_excludes");
        // proj_builder_files holds the edit files written by insertEditFiles, so each save
        // replaces them as well.
        deleteProjectFromTable(
                theConnection,
                theProjectName,
                theOwner,
        	    theIsTemplate,
        "proj_builder_files");
        
        // proj_pattern holds the pre, post and URL library patterns, written by insertPattern and
        // read by getLibraryPatterns.
        deleteProjectFromTable(
                theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
        "proj_pattern");
        
        deleteProjectFromTable(
        		theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
		"proj_jp_types");
        
        deleteProjectFromTable(
        		theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
		"proj_jp_excludes");
         
        deleteProjectFromTable(
        		theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
		"proj_jp_terms");
        
        deleteProjectFromTable(
        		theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
		"proj_jp_substitution_targets");
        
        deleteProjectFromTable(
        		theConnection,
                theProjectName,
                theOwner,
        		theIsTemplate,
		"proj_jp_substitution_sources");
        
    }
    
    /**
     * Delete the project data from a single table
     * @param theProjectName
     * @param theOwner
     * @param theIsTemplate   
     * @param theTableName
     * @return number of rows deleted
     * @throws SQLException
     */
    private int deleteProjectFromTable (Connection theConnection,
                                        String theProjectName,
                                        String theOwner,
                                        boolean theIsTemplate,
                                        String theTableName)
                                 throws SQLException {
        Statement stmt = null;
        String whereClause = createWhereClause(
                new String[]{"project_name", "owner"},
                new String[]{theProjectName, 
                             theOwner}
                );
        whereClause += (" and is_template = " + (theIsTemplate ? 1 : 0));

        // Builds delete from the given table followed by the name, owner and template filter; the
        // table name comes only from the fixed strings passed in by this class.
        String deleteProjPrefix = "delete from " + theTableName + " ";

        int rowsDeleted = 0;
        try {
            stmt = theConnection.createStatement();
            // Returns the row count from executeUpdate; zero is normal for tables where the
            // project has no rows, and the callers in this class do not look at it.
            rowsDeleted = stmt.executeUpdate(deleteProjPrefix+whereClause);
            return rowsDeleted;
        } 
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }
    
    /**
     * Insert the project record to the proj_project table and then add
     * the mtag, mclef, fuzzy excludes, edit files and libraries of the project.
     * @param theProject
     * @param theVersion - project version to add
     * @param theTimestamp - date time stamp for the save
     * @throws SQLException
     */
    private void insertProject (Connection theConnection, 
                                Project theProject,
                                int theVersion,
                                Timestamp theTimestamp) throws SQLException {
        PreparedStatement ps = null;
        try {
            // Column 10, dynamic_pos, is written as an empty string; every other value comes from
            // the project, except the version number and timestamp supplied by the caller.
            ps = theConnection.prepareStatement(
                    "INSERT into proj_project(project_name, owner, annotation, current_version, current_version_datetime, app_owner, language, default_type_color, default_pattern_gap, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ps.setString(1, theProject.getProjectName()); 
            ps.setString(2, theProject.getOwner());
            ps.setString(3, theProject.getProjectAnnotation());
            ps.setInt(4, theVersion);
            ps.setTimestamp(5, theTimestamp);
            ps.setString(6, theProject.getAppOwner());
            ps.setString(7, theProject.getLanguage());
            ps.setInt(8, theProject.getDefaultTypeColor());
            ps.setInt(9, theProject.getDefaultPatternGap());
            ps.setString(10, "");
            ps.setString(11, theProject.getPatternForExtraction());
            ps.setString(12, theProject.getExportLanguage());
            ps.setBoolean(13, theProject.getIsTemplate());
            ps.setBoolean(14, theProject.getIsShipped());
            // Runs first so the project row exists before any child rows are added in the same
            // transaction.
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
        // Mtag, mclef and fuzzy excludes are optional and skipped when null; edit files and
        // libraries are always written, so getEditFilesData, its file list and getLibraries must
        // not be null.
        if (theProject.getMtag() != null) {
            insertMtag(theConnection, theProject.getMtag());
        }
        if (theProject.getMclef() != null) {
            insertMclef(theConnection, theProject.getMclef());
        }
        if (theProject.getFuzzyExcludes() != null) {
            insertFuzzyExcludes(theConnection, theProject, theProject.getFuzzyExcludes());
        }
        insertEditFiles(theConnection, theProject, theProject.getEditFilesData().getFilesData());
        // Libraries go last; insertLibraryList writes the library rows first and then each
        // library's content.
        insertLibraryList(theConnection, theProject.getLibraries());
    }
    
    /**
     * Add the fuzzy excludes for the project to the proj_fuzzy_excludes table.
     * @param theProject
     * @param theFuzzyExcludes
     * @throws SQLException
     */
    private void insertFuzzyExcludes(Connection theConnection,
                                     Project theProject,
                                     Vector theFuzzyExcludes)
                                        throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_fuzzy_excludes" +
                    "(project_name, " +
                    "owner, " +
                    "order_index, " +
                    "fuzzy_exclude, " +
                    "is_template) " +
                    "VALUES (?, ?, ?, ?, ?)");
            for (int ii = 0; ii < theFuzzyExcludes.size(); ii++) {
                ps.setString(1, theProject.getProjectName());
                ps.setString(2, theProject.getOwner());
                // The list position becomes order_index, which getFuzzyExcludes sorts by. Example:
                // [alpha, beta] is stored as (0, alpha) and (1, beta).
                ps.setInt(3, ii);
                // Every element must be a String; anything else fails this cast with
                // ClassCastException.
                ps.setString(4, (String)theFuzzyExcludes.get(ii));
                ps.setBoolean(5, theProject.getIsTemplate());
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    
    /**
     * Add the edit files of the project to the proj_builder_files table.
     * A file with the same key is only added once.
     * @param theProject
     * @param theFiles
     * @throws SQLException
     */
    private void insertEditFiles(Connection theConnection,
                                 Project theProject,
                                 Vector theFiles)
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_builder_files" +
                    "(file_name, " +
                    "default_type, " +
                    "project_name, " +
                    "owner, " +
                    "file_type, " +
                    "display_name, " +
                    "file_data, " +
                    "is_template, " +
                    "language) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            Set insertedKeys = new HashSet();
            String separator = "__";
            for (int ii = 0; ii < theFiles.size(); ii++) {
                ConfigData thisFile = (ConfigData)theFiles.elementAt(ii);
                ps.setString(1, thisFile.getFileName());
                // default_type is written as the constant 2 for every file, and the same 2 is part
                // of the duplicate key below.
                ps.setInt(2, 2);
                ps.setString(3, theProject.getProjectName());
                ps.setString(4, theProject.getOwner());
                ps.setString(5, thisFile.getFileType());
                ps.setString(6, thisFile.getDisplayName());
                String fileData = thisFile.getData();
                // A null data value is stored as an empty string, so the row is still written
                // rather than carrying a null.
                if (fileData == null) {
                    fileData = "";
                }
                ps.setString(7, fileData);
                ps.setBoolean(8, theProject.getIsTemplate());
                ps.setString(9, theProject.getExportLanguage());
                
                // Within one call only the file name varies in this key, so it drops repeated file
                // names: the first occurrence is written and later ones skipped. Example: a.xml
                // for project P, owner u, non-template, English gives
                // a.xml__2__P__u__false__English.
                String key = "" + thisFile.getFileName() + separator + 2
                        + separator + theProject.getProjectName()
                        + separator + theProject.getOwner()
                        + separator + theProject.getIsTemplate()
                        + separator + theProject.getExportLanguage();
                if (!insertedKeys.contains(key)) {
                    // All parameters are set before the check, but executeUpdate runs only for a
                    // new key; a skipped file's values are simply overwritten by the next
                    // iteration.
                    ps.executeUpdate();
                    insertedKeys.add(key);
                }
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    
    /**
     * Insert a ProjectVersion record to the proj_project_versions table to mark a version 
     * of the project
     * @param theProject
     * @param theVersion - project version to add
     * @param theTimestamp - date time stamp for the save
     * @throws SQLException
     */
    private void insertProjectVersion (Connection theConnection, 
                                       Project theProject,
                                       int theVersion,
                                       Timestamp theTimestamp) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_project_versions" +
                    "(project_name, " +
                    "owner, version, " +
                    "version_datetime, " +
                    "is_template) " +
                    "VALUES (?, ?, ?, ?, ?)");
            // One history row per save, carrying the same version and timestamp as the
            // proj_project row written in the same transaction.
            ps.setString(1, theProject.getProjectName()); 
            ps.setString(2, theProject.getOwner());
            ps.setInt(3, theVersion);
            ps.setTimestamp(4, theTimestamp);
            ps.setBoolean(5, theProject.getIsTemplate());
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    
    /**
     * Add the libraries for the project to the proj_project_libraries table.  Call this 
     * after the project data has been added to the project table
     * @param theLibraries
     * @throws SQLException
     */
    private void insertLibraryList(Connection theConnection,                                    
                                  Vector theLibraries) 
                                  throws SQLException {
        
        //order_index is added to the table so that we can preserve the order that these were
        // added
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_project_libraries" +
                    "(project_name, " +
                    "owner, library_name, " +
                    "library_owner, " +
                    "library_version, " +
                    "library_version_datetime, " +
                    "library_annotation, " +
                    "library_order_index, is_selected, is_modified, is_special_shipped, is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ProjectLibrary thisLibrary;
            for (int ii = 0; ii < theLibraries.size(); ii++) {
                thisLibrary = (ProjectLibrary)theLibraries.get(ii);
                // Libraries without a name get no library row, but ii still counts them. Example:
                // [A, unnamed, C] stores library_order_index 0 for A and 2 for C, which still
                // sorts A before C on load.
                if (thisLibrary.getLibraryName() == null) {
                    continue;
                }
                 
                ps.setString(1, thisLibrary.getProject().getProjectName()); 
                ps.setString(2, thisLibrary.getProject().getOwner());
                ps.setString(3, thisLibrary.getLibraryName());
                ps.setString(4, thisLibrary.getLibraryOwner());
                ps.setInt(5, thisLibrary.getLibraryVersion());
                ps.setTimestamp(6, thisLibrary.getLibraryDateTime());
                ps.setString(7, thisLibrary.getLibraryAnnotation());
                // The list position becomes library_order_index, which getProjectLibraryList sorts
                // by to restore the library order.
                ps.setInt(8, ii);
                ps.setBoolean(9, thisLibrary.isSelected());
                ps.setBoolean(10, thisLibrary.isModified());
                ps.setBoolean(11, thisLibrary.isSpecialShipped());
                ps.setBoolean(12, thisLibrary.getProject().getIsTemplate());
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
        try{
            for (int ii = 0; ii < theLibraries.size(); ii++) {
                ProjectLibrary thisLibrary = (ProjectLibrary)theLibraries.get(ii);
                // Content tables are chosen by each library's own language: japanese or jp,
                // compared case-insensitively, selects the JP inserts; any other value selects the
                // standard ones.
                if( !thisLibrary.getLanguage().equalsIgnoreCase("japanese") &&
                		!thisLibrary.getLanguage().equalsIgnoreCase("jp") ){
                	// Each list is written only when it has elements, so empty lists cost no
                	// statement; the list getters must not return null, since size is called on
                	// each.
                	if (thisLibrary.getTypeList().size() > 0) {
                		insertTypes(theConnection, thisLibrary.getTypeList());
                	}
                	if (thisLibrary.getTermList().size() > 0) {
                		insertTerms(theConnection, thisLibrary.getTermList());
                	}
                	if (thisLibrary.getExcludeList().size() > 0) {
                		insertExcludes(theConnection, thisLibrary.getExcludeList());
                	}
                	if (thisLibrary.getSuffixList().size() > 0) {
                		insertSuffixes(theConnection, thisLibrary.getSuffixList());
                	}
                	if (thisLibrary.getSynonymList().size() > 0) {
                		insertSynonyms(theConnection, thisLibrary.getSynonymList());
                	}
                	if (thisLibrary.getPatternList().size() > 0) {
                		insertPatterns(theConnection, thisLibrary.getPatternList());
                	}
                	// The library patterns hold the pre, post and URL data that getLibraryPatterns
                	// reads back by pattern type.
                	if(thisLibrary.getLibraryPatterns().size() > 0){
                		insertPattern(theConnection, thisLibrary.getLibraryPatterns());
                	}
                		
                }
                else{
                	// The JP branch writes types, excludes, terms and synonyms only; patterns,
                	// suffixes and library patterns are not written for such a library.
                	if(thisLibrary.getTypeList().size() > 0){
                	  insertJPTypes(theConnection, thisLibrary.getTypeList());                	  
                	}  
		            if (thisLibrary.getExcludeList().size() > 0) {
		           	  insertJPExcludes(theConnection, thisLibrary.getExcludeList());
		            }  
		            
		            if(thisLibrary.getTermList().size() > 0){
		            	insertJPTerms(theConnection, thisLibrary.getTermList());
		            }
		            	
		            if(thisLibrary.getSynonymList().size() > 0){
		            	insertJPSynonyms(theConnection, thisLibrary.getSynonymList());
		            }
                }
            }
        }
        catch(Exception e){
        	// Catches every Exception from the content inserts, including unchecked ones such as a
        	// ClassCastException from a list element of the wrong class. The stack trace is
        	// printed first; SQLExceptions are then rethrown unchanged.
        	e.printStackTrace();
        	//Report the failure so that the save is rolled back.
        	if (e instanceof SQLException) {
        		throw (SQLException)e;
        	}
        	// The wrapper's message is the caught exception's toString, which includes its class
        	// name, and initCause keeps the caught exception reachable through getCause.
        	SQLException se = new SQLException(e.toString());
        	se.initCause(e);
        	throw se;
        }
    }
    
    /**
     * Add the Mtag for the project
     * @param theMtag Mtag to save
     * @throws SQLException
     */
    private void insertMtag(Connection theConnection, 
                            Mtag theMtag) 
                                throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_mtag" +
                    "(project_name, owner, " +
                    "mtag_text, is_template) " +
                    "VALUES (?, ?, ?, ?)");
                // The key columns come from the project the mtag points to, so the mtag must
                // belong to the project being saved for getMtag to find its row on the next load.
                ps.setString(1, theMtag.getProject().getProjectName()); 
                ps.setString(2, theMtag.getProject().getOwner());
                ps.setString(3, theMtag.getMtagText());
                ps.setBoolean(4, theMtag.getProject().getIsTemplate());
                ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }                                    
    }
    
    /**
     * Add the Mclef for the project
     * @param theMclef MCLEF to save
     * @throws SQLException
     */
    private void insertMclef(Connection theConnection, 
                            Mclef theMclef) 
                                throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_mclef" +
                    "(project_name, owner, " +
                    "mclef_text, is_template) " +
                    "VALUES (?, ?, ?, ?)");
                // As with the mtag, the key comes from the mclef's own project, so it must be the
                // project being saved.
                ps.setString(1, theMclef.getProject().getProjectName()); 
                ps.setString(2, theMclef.getProject().getOwner());
                ps.setString(3, theMclef.getMclefText());
                ps.setBoolean(4, theMclef.getProject().getIsTemplate());
                ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }                                    
    }
    
    /**
     * Insert the specialized Types  data into the proj_types table.
     * @param theTypes
     * @throws SQLException
     */
    private void insertTypes(Connection theConnection,
                                Vector theTypes) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_types" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "type_name, " +
                    "parent_type_name, " +
                    "order_index, " +
                    "do_inflected, " +
                    "annotation, " +
                    "is_selected, " +
                    "match_type_restriction, " +
                    "match_type_string, " +
                    "use_parent_color, " +
                    "color, " +
                    "min_inflection, is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ProjType thisType;
            ProjectLibrary assocLibrary;
            Project assocProject;
            for (int ii = 0; ii < theTypes.size(); ii++) {
                
                thisType = (ProjType)theTypes.get(ii);
                assocLibrary = thisType.getLibrary();
                assocProject = assocLibrary.getProject();
                
                // Every row is keyed by the type's own library and that library's project, not by
                // an argument, so one call may hold types of any library.
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                ps.setString(4, thisType.getTypeName());
                
                // Types without a parent store a null parent_type_name; child types store their
                // parent's name.
                String parentName = null;
                if (thisType.getParent() != null) {
                    parentName = thisType.getParent().getTypeName();
                }
                ps.setString(5, parentName);
                // order_index is the position within the list passed in, so each recursive call
                // for a type's children starts again at 0. Example: roots [A, B] get 0 and 1, and
                // A's children [A1, A2] also get 0 and 1.
                ps.setInt(6, ii);
                
                ps.setBoolean(7, thisType.isDoInflected());
                
                ps.setString(8, thisType.getAnnotation());
                
                ps.setBoolean(9, thisType.isSelected());
                
                //No longer used and replaced by thisType.getMatchRestrictionDefault()
                ps.setInt(10, 0);
                
                // The type's default match restriction goes into match_type_string, the column
                // getTypeList reads back into the ProjType.
                ps.setString(11, 
                        thisType.getMatchRestrictionDefault());
                
                ps.setBoolean(12, thisType.isUseParentColor());
                
                ps.setInt(13, thisType.getTypeColor());
                
                //No longer used
                ps.setInt(14,  0);
                ps.setBoolean(15, assocLibrary.getProject().getIsTemplate());

                //Add the record to the database
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
        // now add the children of each type
        for (int ii = 0; ii < theTypes.size(); ii++) {
            // All types of one list are inserted before any child list. Children of the first
            // type, with their own descendants, are then written before the children of the second
            // type, so recursion depth equals the depth of the type tree.
            Vector children = ((ProjType)theTypes.get(ii)).getChildren();
            if (children.size() > 0) {
                insertTypes(theConnection, children);
            }
        }
    }
    
    /**
     * Add the specialized Terms to the proj_terms table.
     * @throws SQLException
     */
    private void insertTerms(Connection theConnection, 
                                Vector theTerms) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_terms" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "term, " +
                    "type_name, " +
                    "match_type, " +
                    "match_type_string, " +
                    "is_forced, " +
                    "is_negated, is_template, is_inflected) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ProjTerm thisTerm;
            ProjectLibrary assocLibrary;
            Project assocProject;
            for (int ii = 0; ii < theTerms.size(); ii++) {
                
                thisTerm = (ProjTerm)theTerms.get(ii);
                assocLibrary = thisTerm.getLibrary();
                assocProject = assocLibrary.getProject();
                
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                ps.setString(4, thisTerm.getTerm());
                
                String typeName;
                // A term without a type is stored under the type name Unknown rather than null.
                if (thisTerm.getType() == null) {
                    typeName = "Unknown";
                } else {
                    typeName = thisTerm.getType().getTypeName();
                }
                
                ps.setString(5, typeName);
                
                // match_type is no longer filled; match_type_string is used instead
                ps.setString(6, "");
                
                // The term's match type string goes to match_type_string, the column getTermList
                // reads; match_type itself is left empty.
                ps.setString(7, thisTerm.getMatchType());
                
                ps.setBoolean(8, thisTerm.isForced());
                
                ps.setBoolean(9, thisTerm.isNegated());

                ps.setBoolean(10, assocLibrary.getProject().getIsTemplate());

                // is_inflected comes last in the column list, so its parameter index is 11 even
                // though it sits after is_template.
                ps.setBoolean(11, thisTerm.isInflected());    

                //Add the record to the database
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    
    /**
     * Add the specialized excludes to the proj_excludes table.
     * @param theExcludes
     * @throws SQLException
     */
    private void insertExcludes(Connection theConnection, 
                                Vector theExcludes) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_excludes" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "dictionary_item_type, " +
                    "term_type_name, " +
                    "is_selected, is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?)");
             
            for (int ii = 0; ii < theExcludes.size(); ii++) {
                // The subclass decides the stored kind: 0 with the term text for a term exclude, 1
                // with the type name for a type exclude, the same codes getExcludeList switches
                // on.
                if (theExcludes.get(ii) instanceof ProjExcludeTerm) {
                    ProjExcludeTerm thisExcludeTerm =
                                (ProjExcludeTerm)theExcludes.get(ii);
                    ProjectLibrary assocLibrary =
                                thisExcludeTerm.getLibrary();
                    Project assocProject = assocLibrary.getProject();
                    
                    ps.setString(1, assocProject.getProjectName()); 
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    
                    //Set it to term kind for the next field
                    ps.setInt(4, 0);
                    
                    ps.setString(5, thisExcludeTerm.getTerm());
                    ps.setBoolean(6, thisExcludeTerm.isSelected());
                    ps.setBoolean(7, assocLibrary.getProject().getIsTemplate());

                    //Add the record to the database
                    ps.executeUpdate();
                }         
                
                else if (theExcludes.get(ii) instanceof ProjExcludeType) {
                    ProjExcludeType thisExcludeType = 
                            (ProjExcludeType)theExcludes.get(ii);
                    ProjectLibrary assocLibrary = 
                                thisExcludeType.getLibrary();
                    Project assocProject = assocLibrary.getProject();
                    
                    ps.setString(1, assocProject.getProjectName()); 
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    
                    //Set it for the type kind
                    ps.setInt(4, 1);
                    
                    // The type's name is what gets stored, so a type exclude must hold a non-null
                    // type here.
                    ps.setString(5, 
                            thisExcludeType.getType().getTypeName());
                    
                    ps.setBoolean(6, thisExcludeType.isSelected());
                    ps.setBoolean(7, assocLibrary.getProject().getIsTemplate());
                    
                    //Add the record to the database
                     ps.executeUpdate();
                }       
                else {
                    // With assertions off, an element of any other class is skipped without a row.
                    assert false : "Unknown sublass of ProjExclude";
                }
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Add the specialized suffixes data into the proj_suffixes table.
     * @param theSuffixes
     * @throws SQLException
     */
    private void insertSuffixes(Connection theConnection, 
                                Vector theSuffixes) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                "INSERT into proj_suffixes(project_name, owner, library_name, suffix, is_template) VALUES (?, ?, ?, ?, ?)");

            for (int ii = 0; ii < theSuffixes.size(); ii++) {
                ProjSuffix thisSuffix = 
                    (ProjSuffix)theSuffixes.get(ii);

                ProjectLibrary assocLibrary = 
                                thisSuffix.getLibrary();
                Project assocProject = assocLibrary.getProject();
                
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                // One row per suffix, keyed by the suffix's own library and project.
                ps.setString(4, thisSuffix.getSuffixName());
                ps.setBoolean(5, assocLibrary.getProject().getIsTemplate());
                
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Add the specialized synonyms data into the proj_substitution_targets table.
     * @param theSynonyms
     * @throws SQLException
     */
    private void insertSynonyms(Connection theConnection, 
                                Vector theSynonyms) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                "INSERT into proj_substitution_targets" +
                "(project_name, " +
                "owner, " +
                "library_name, " +
                "target, " +
                "is_selected, is_template) " +
                "VALUES (?, ?, ?, ?, ?, ?)");

            for (int ii = 0; ii < theSynonyms.size(); ii++) {
                ProjSynonym thisSynonym = 
                    (ProjSynonym)theSynonyms.get(ii);

                ProjectLibrary assocLibrary = 
                                thisSynonym.getLibrary();
                Project assocProject = assocLibrary.getProject();
                
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                ps.setString(4, thisSynonym.getTargetName());
                ps.setBoolean(5, thisSynonym.isSelected());
                ps.setBoolean(6, assocLibrary.getProject().getIsTemplate());
                
                // The target row is written before its sources. insertSynonymSources prepares its
                // own statement, so this outer statement keeps its parameters across iterations.
                ps.executeUpdate();

                // insert the synonyms sources
                insertSynonymSources(theConnection, thisSynonym);
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Add the synonyms for a specific target 
     * @param theSynonym ProjSynonym to add sources for
     * @throws SQLException
     */
    private void insertSynonymSources(Connection theConnection, ProjSynonym theSynonym) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_substitution_sources" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "target, " +
                    "source, " +
                    "is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?)");
                ProjectLibrary assocLibrary = 
                                theSynonym.getLibrary();
                Project assocProject = assocLibrary.getProject();
      
                String[] synonyms = theSynonym.getSynonyms();
                for (int ii = 0; ii < synonyms.length; ii++) {
                    // Null and empty sources are skipped, so a target may be stored with no source
                    // rows at all, and getSynonyms then returns an empty array for it.
                    if (synonyms[ii] == null) {
                        continue;
                    }
                    if (synonyms[ii].length() < 1) {
                        continue;
                    }

                    ps.setString(1, assocProject.getProjectName());
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    ps.setString(4, theSynonym.getTargetName());
                    String thisString = synonyms[ii];
                    ps.setString(5, thisString);
                    ps.setBoolean(6, assocLibrary.getProject().getIsTemplate());
                    ps.executeUpdate();                
                }
        } finally {
            if (ps != null) {
                ps.close();
            }

        }
    }

    /**
     * Add the specialized patterns to the proj_patterns table.
     * @param thePatterns
     * @throws SQLException
     */
    private void insertPatterns(Connection theConnection, 
                                Vector thePatterns) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_patterns" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "pattern_name, " +
                    "type_name, " +
                    "is_ordered, " +
                    "annotation, " +
                    "output_pattern, " +
                    "is_selected, is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    
            for (int ii = 0; ii < thePatterns.size(); ii++) {
                ProjPattern thisPattern = 
                    (ProjPattern)thePatterns.get(ii);

                ProjectLibrary assocLibrary = 
                                thisPattern.getLibrary();
                Project assocProject = assocLibrary.getProject();
                    
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                ps.setString(4, thisPattern.getPatternName());
                ps.setString(5, thisPattern.getTypeName());
                ps.setBoolean(6, thisPattern.isOrdered());
                ps.setString(7, thisPattern.getAnnotation());
                ps.setString(8, thisPattern.getOutputPattern());
                ps.setBoolean(9, thisPattern.isSelected());
                ps.setBoolean(10, assocLibrary.getProject().getIsTemplate());
                
                // Each pattern row is followed by its component rows, which carry the pattern name
                // in their key so getPatternComponents can find them.
                ps.executeUpdate();                
                
                // insert the components
                insertPatternComponents(theConnection, thisPattern);
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    
    /**
     * Add the patterns for the library and project to the proj_pattern table.
     * @param projectPatterns
     * @throws SQLException
     */
    private void insertPattern(Connection theConnection, 
                                Vector projectPatterns) 
                                    throws SQLException {
        PreparedStatement ps = null;
        try {
        	
        	for(int ii = 0; ii < projectPatterns.size(); ii++){
        		ProjectPatterns thisPattern = (ProjectPatterns)projectPatterns.get(ii);
        		ps = theConnection.prepareStatement(
        			"INSERT into proj_pattern" +
        			"(project_name, " +
        			"owner, " +
        			"library_name, " + 
        			" pattern_type, " +
        			"file_data, " +       			
        			"is_template) " +       			
        			"VALUES (?, ?, ?, ?, ?, ?)");
        			
		        ProjectLibrary assocLibrary = thisPattern.getLibrary();		        
		        Project assocProject = assocLibrary.getProject();		        
		        ps.setString(1, assocProject.getProjectName());		        
		        ps.setString(2, assocProject.getOwner());
		        ps.setString(3, assocLibrary.getLibraryName());
		        // pattern_type is the short held by each ProjectPatterns, the 0, 1 or 2 that
		        // getLibraryPatterns queries by.
		        ps.setShort(4, thisPattern.getPatternType());
                ps.setString(5, new String(thisPattern.getPatternData()));
                ps.setBoolean(6, assocLibrary.getProject().getIsTemplate());
                
                ps.executeUpdate();

        	}
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }
    /**
     * Add the pattern components for the project to the 
     * proj_pattern_components table.
     * @param thePattern
     * @throws SQLException
     */
    private void insertPatternComponents(Connection theConnection, 
                                        ProjPattern thePattern) 
                                            throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = theConnection.prepareStatement(
                    "INSERT into proj_pattern_components" +
                    "(project_name, " +
                    "owner, " +
                    "library_name, " +
                    "pattern_name, " +
                    "pattern_component_index, " +
                    "pattern_component_type, " +
                    "pattern_component_text, " +
                    "role, " +
                    "is_template) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");

            ProjectLibrary assocLibrary = 
                            thePattern.getLibrary();
            Project assocProject = assocLibrary.getProject();
            ProjPatternComponent[] components = 
                        thePattern.getPatternComponents();

            for (int ii = 0; ii < components.length; ii++) {
                if (components[ii] instanceof ProjPatternTypeComponent) {
                    ProjPatternTypeComponent thisTypeComp = 
                            (ProjPatternTypeComponent)components[ii];
                    
                    ps.setString(1, assocProject.getProjectName()); 
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    ps.setString(4, thePattern.getPatternName());
                    // pattern_component_index is the component's array position, the order
                    // getPatternComponents restores; the kind code and text column that follow
                    // differ per subclass.
                    ps.setInt(5, ii);
                    
                    // type component
                    ps.setInt(6, 0);
                    // For a type component the stored text is its type name, kind 0.
                    ps.setString(7, thisTypeComp.getTypename());
                    ps.setString(8, thisTypeComp.getRole());
                    ps.setBoolean(9, assocLibrary.getProject().getIsTemplate());
                    
                    //Add the record to the database
                    ps.executeUpdate();
                }
                
                else if (components[ii] instanceof ProjPatternExpressionComponent) {
                    ProjPatternExpressionComponent thisTypeComp = 
                        (ProjPatternExpressionComponent)components[ii];
                    
                    ps.setString(1, assocProject.getProjectName()); 
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    ps.setString(4, thePattern.getPatternName());
                    ps.setInt(5, ii);
                    
                    // expression component
                    ps.setInt(6, 1);
                    // For an expression component the stored text is the expression, kind 1.
                    ps.setString(7, thisTypeComp.getExpression());
                    ps.setString(8, thisTypeComp.getRole());
                    ps.setBoolean(9, assocLibrary.getProject().getIsTemplate());
                    
                    //Add the record to the database
                    ps.executeUpdate();
                }
                
                else if (components[ii] instanceof ProjPatternGapComponent) {
                    ProjPatternGapComponent thisTypeComp = 
                            (ProjPatternGapComponent)components[ii];
                    
                    ps.setString(1, assocProject.getProjectName()); 
                    ps.setString(2, assocProject.getOwner());
                    ps.setString(3, assocLibrary.getLibraryName());
                    ps.setString(4, thePattern.getPatternName());
                    ps.setInt(5, ii);
                    
                    // gap component
                    ps.setInt(6, 2);
                    // For a gap component the stored text is the gap value, kind 2.
                    ps.setString(7, thisTypeComp.getGap());
                    ps.setString(8, thisTypeComp.getRole());
                    ps.setBoolean(9, assocLibrary.getProject().getIsTemplate());
                    
                    //Add the record to the database
                    ps.executeUpdate();
                }       
                else {
                    // With assertions off, a component of any other class is skipped; its index is
                    // still consumed, so later components keep their positions.
                    assert false : "Unknown projpatterncomponent type";
                }
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }    
    /**
     * Add the specialized types to the Jp types table.
     * @param   theTypes    Types to insert
     * @throws  SQLException
     */
    private void insertJPTypes(Connection theConnection, Vector theTypes) 
    throws SQLException {
        PreparedStatement ps = null;
        try {
        	ps = theConnection.prepareStatement(
        		"INSERT into proj_jp_types" +
				"(project_name, " +
				"owner, " +
				"library_name, " +
				"type_name, " +
				"parent_type_name, " +
				"order_index, " +
				"annotation, " +
				"use_parent_color, " +
				"color, " +
				"typeid, " +
				"sense, " +   
				 "is_selected, is_template) " +
				 "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");	                
            ProjType thisType;
            ProjectLibrary assocLibrary;
            Project assocProject;
            for (int ii = 0; ii < theTypes.size(); ii++) {
                
                thisType = (ProjType)theTypes.get(ii);
                assocLibrary = thisType.getLibrary();
                assocProject = assocLibrary.getProject();
                
                ps.setString(1, assocProject.getProjectName()); 
                ps.setString(2, assocProject.getOwner());
                ps.setString(3, assocLibrary.getLibraryName());
                ps.setString(4, thisType.getTypeName());
                
                String parentName = null;
                if (thisType.getParent() != null) {
                    parentName = thisType.getParent().getTypeName();
                }
                ps.setString(5, parentName);
                // order_index restarts at 0 for each child list, exactly as in insertTypes.
                ps.setInt(6, ii);
                               
                ps.setString(7, thisType.getAnnotation());
                
                ps.setBoolean(8, thisType.isUseParentColor());
                
                ps.setInt(9, thisType.getTypeColor());
                
                // typeid and sense are the JP-only fields that getJPTypeList reads back onto the
                // ProjType.
                ps.setInt(10, thisType.getTypeId());

                ps.setBoolean(11, thisType.isSense());
                
                ps.setBoolean(12, thisType.isSelected());                
                ps.setBoolean(13, assocLibrary.getProject().getIsTemplate());

                //Add the record to the database
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }       
        // now add the children of each type
        for (int ii = 0; ii < theTypes.size(); ii++) {
            // Children are written by recursion after the whole level, as in insertTypes, so the
            // JP type tree is stored in the same order.
            Vector children = ((ProjType)theTypes.get(ii)).getChildren();
            if (children.size() > 0) {
                insertJPTypes(theConnection, children);
            }
        }        
    }
    
    /**
     * Add the specialized excludes to the Jp excludes table.
     * @param   theExcludes    Excludes to insert
     * @throws  SQLException
     */
    private void insertJPExcludes(Connection theConnection, Vector theExcludes) 
    throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = theConnection.prepareStatement(
			"INSERT into proj_jp_excludes" +
			"(project_name, " +
			"owner, " +
			"library_name, " +
			"term, " +
			"is_selected, is_template) " +
			"VALUES (?, ?, ?, ?, ?, ?)");
			 
			for (int ii = 0; ii < theExcludes.size(); ii++) {
			    // Every element must be a ProjExcludeTerm; a type exclude would fail this cast,
			    // which insertLibraryList turns into an SQLException and so a rolled-back save.
			    ProjExcludeTerm thisExcludeTerm = (ProjExcludeTerm)theExcludes.get(ii);
			    ProjectLibrary assocLibrary = thisExcludeTerm.getLibrary();
			    Project assocProject = assocLibrary.getProject();
			    
			    ps.setString(1, assocProject.getProjectName()); 
			    ps.setString(2, assocProject.getOwner());
			    ps.setString(3, assocLibrary.getLibraryName());
			    ps.setString(4, thisExcludeTerm.getTerm());
			    ps.setBoolean(5, thisExcludeTerm.isSelected());
			    ps.setBoolean(6, assocLibrary.getProject().getIsTemplate());
			
			    //Add the record to the database
			    ps.executeUpdate();      
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
    
    /**
     * Add the specialized terms to the Jp terms table.
     * @param   theTerms    Terms to insert
     * @throws  SQLException
     */
    private void insertJPTerms(Connection theConnection, Vector theTerms) 
    throws SQLException{
		PreparedStatement ps = null;
		try {
		    ps = theConnection.prepareStatement(
			"INSERT into proj_jp_terms" +
			"(project_name, " +
			"owner, " +
			"library_name, " +
			"term, " +
			"kana, " +
			"type_name, " +
			"emotion_type_name, " +
			"is_forced, is_template) " +
			"VALUES (?, ?, ?, ?, ? ,?, ?, ?, ?)");
			
			ProjTerm thisTerm;
			ProjectLibrary assocLibrary;
			Project assocProject;
			for (int ii = 0; ii < theTerms.size(); ii++) {
			    	thisTerm = (ProjTerm)theTerms.get(ii);
			        assocLibrary = thisTerm.getLibrary();
			        assocProject = assocLibrary.getProject();
			    
				    ps.setString(1, assocProject.getProjectName()); 
				    ps.setString(2, assocProject.getOwner());
				    ps.setString(3, assocLibrary.getLibraryName());
				    ps.setString(4, thisTerm.getTerm());
				    ps.setString(5, thisTerm.getKana());
				    // Both the type and the emotion type must be non-null here, since their names
				    // are read; terms loaded by getJPTermList receive the library's empty type in
				    // place of an unresolved one.
				    ps.setString(6, thisTerm.getType().getTypeName());			
				    ps.setString(7, thisTerm.getEmotionType().getTypeName());
				    ps.setBoolean(8, thisTerm.isForced());
				    ps.setBoolean(9, assocLibrary.getProject().getIsTemplate());     
				    //Add the record to the database
		            ps.executeUpdate();      
		    }
		} finally {
		    if (ps != null) {
		        ps.close();
		    }
		}
	}
    
    /**
     * Add the specialized synonyms to the Jp synonyms table.
     * @param   theSynonyms    Synonyms to insert
     * @throws  SQLException
     */
    private void insertJPSynonyms(Connection theConnection, Vector theSynonyms) 
    throws SQLException{
        PreparedStatement ps = null;
        try {
			ps = theConnection.prepareStatement(
			"INSERT into proj_jp_substitution_targets" +
			"(project_name, " +
			"owner, " +
			"library_name, " +
			"target, " +
			"type_name, " +
			"is_selected, is_template) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?)");
			
			ProjSynonym thisSynonym;
			ProjectLibrary assocLibrary;
			Project assocProject;			
	    
			for (int ii = 0; ii < theSynonyms.size(); ii++) {
			    thisSynonym = (ProjSynonym)theSynonyms.get(ii);
			    assocLibrary = thisSynonym.getLibrary();
			    assocProject = assocLibrary.getProject();			    
			    ps.setString(1, assocProject.getProjectName()); 
			    ps.setString(2, assocProject.getOwner());
			    ps.setString(3, assocLibrary.getLibraryName());
			    ps.setString(4, thisSynonym.getTargetName());
			    // The synonym's type must be set, since its name is stored; getJPSynonymList
			    // resolves it again through the type map on load.
			    ps.setString(5, thisSynonym.getType().getTypeName());
			    ps.setBoolean(6, thisSynonym.isSelected());
			    ps.setBoolean(7, assocLibrary.getProject().getIsTemplate()); 			
			    ps.executeUpdate();
			    // insert the synonyms sources
			    insertJPSynonymSources(theConnection, thisSynonym);
			}
        } finally {
		    if (ps != null) {
		        ps.close();
		    }
		}
   }
    
    /**
     * Add the specialized synonym sources to the Jp synonym sources table.
     * @param   theSynonym    synonym whose sources are inserted
     * @throws  SQLException
     */
    private void insertJPSynonymSources(Connection theConnection, ProjSynonym theSynonym) 
    throws SQLException {
    	PreparedStatement ps = null;
    	try {
			ps = theConnection.prepareStatement(
			"INSERT into proj_jp_substitution_sources" +
			"(project_name, " +
			"owner, " +
			"library_name, " +
			"target, " +
			"source, " +
			"is_template) " +
			"VALUES (?, ?, ?, ?, ?, ?)");
			
			ProjectLibrary assocLibrary = theSynonym.getLibrary();
			Project assocProject;
			String[] synonyms = theSynonym.getSynonyms();
			
			for (int ii = 0; ii < synonyms.length; ii++) {
			    // Only null sources are skipped here, so an empty string is written as a row,
			    // which getJPSynonyms then drops on load.
			    if (synonyms[ii] == null) {
			    	continue;
			    }

				assocProject = assocLibrary.getProject();
			
				ps.setString(1, assocProject.getProjectName());
				ps.setString(2, assocProject.getOwner());
				ps.setString(3, assocLibrary.getLibraryName());
				ps.setString(4, theSynonym.getTargetName());
				String thisString = synonyms[ii];
				ps.setString(5, thisString);
				ps.setBoolean(6, assocLibrary.getProject().getIsTemplate());
				ps.executeUpdate();                
			}
    	} finally {
    		if (ps != null) {
    			ps.close();
    		}
    	}
	}
    
    /**
     * Rename a project in all tables, including the versions table
     * @param theConnection
     * @param theOldProjectName
     * @param theOwner
     * @param theNewProjectName
     * @throws SQLException
     */
    private void renameProjectInAllTables (Connection theConnection,
                                        String theOldProjectName,
                                        String theOwner,
                                        String theNewProjectName,
                                        boolean theIsTemplate)
                                        throws SQLException {
        // Same tables as the delete helper plus proj_project_versions, so the history follows the
        // new name; each call updates every row matching the old name, owner and template flag.
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_project");
        renameProjectInTable(
                theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
                theIsTemplate,
                    "proj_project_versions");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,      
                    "proj_project_libraries");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_excludes");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_substitution_targets");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_substitution_sources");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_suffixes");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_terms");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_types");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_patterns");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_pattern_components");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_mtag");
        renameProjectInTable(
                    theConnection,
                    theOldProjectName,
                    theOwner,
                    theNewProjectName,
                    theIsTemplate,
                    "proj_mclef");
        renameProjectInTable(
                theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
                theIsTemplate,
        "proj_fuzzy_excludes");
        
        renameProjectInTable(
                theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
                theIsTemplate,
        "proj_builder_files");
        
        renameProjectInTable(
                theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
                theIsTemplate,
        "proj_pattern");
        
        renameProjectInTable(
        		theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
        		theIsTemplate,
        "proj_jp_types");
        
        renameProjectInTable(
        		theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
        		theIsTemplate,
        "proj_jp_excludes");
         
        renameProjectInTable(
        		theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
        		theIsTemplate,
		"proj_jp_terms");
        
        renameProjectInTable(
        		theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
        		theIsTemplate,
		"proj_jp_substitution_targets");
 
        renameProjectInTable(
        		theConnection,
                theOldProjectName,
                theOwner,
                theNewProjectName,
        		theIsTemplate,
        "proj_jp_substitution_sources");
        
    }
    
    /**
     * Rename the project in the table specified
     * @param theConnection
     * @param theOldProjectName
     * @param theOwner
     * @param theNewProjectName
     * @param theIsTemplate  
     * @param theTableName
     * @return number of rows impacted
     * @throws SQLException
     */
    private int renameProjectInTable(Connection theConnection,
                                        String theOldProjectName,
                                        String theOwner,
                                        String theNewProjectName,
                                        boolean theIsTemplate,
                                        String theTableName)
                                 throws SQLException {
        PreparedStatement statement = null;
        String whereClause = createWhereClause(
                new String[]{"project_name", "owner"},
                new String[]{theOldProjectName, 
                             theOwner}
                );
        whereClause += " and is_template = " + (theIsTemplate ? "1" : "0");
                

        // The new name is bound as parameter 1, the only placeholder, while the old-name filter
        // comes from createWhereClause appended after it.
        String updateProjPrefix = "update " + theTableName + " set project_name = ? ";
        
        int rowsUpdated = 0;
        try {
        statement = theConnection.prepareStatement(updateProjPrefix+whereClause);
        statement.setString(1, theNewProjectName);
        // Returns the number of rows changed; zero is normal for tables holding no rows for the
        // project, and the caller ignores the count.
        rowsUpdated = statement.executeUpdate();
        return rowsUpdated;
        } 
        finally {
        if (statement != null) {
            statement.close();
        }
    }
    
    }
    
    /**
     * Get the betwixt XML of the template project with the passed name and owner.
     * @return the XML, or null if the project could not be read
     */
    public String getProjectBetwixtXML (String theProjectName, String theOwner) {
        Project myProject;
        try {
			// Always loads the template variant (true), with no project manager and with the
			// template check enabled. A failed load is logged at debug level and gives null; a
			// project that is not found reaches the overload below as null.
			myProject = getProject(theProjectName, theOwner, true,null,false);
		} catch (SQLException e) {
			LogFactory.getLog(getClass()).debug("",e);
			return null;
		}

        return getProjectBetwixtXML(myProject);
    }
    
    public String getProjectBetwixtXML (Project myProject) {
    	ByteArrayOutputStream memoryData = new ByteArrayOutputStream();   
        try {
            
            // A null project writes nothing, so the method then returns an empty string rather
            // than null.
            if (myProject != null) {
                String mappingFile = Project.betwixtMappingFile;        
                // create a new instance of a bean reader
                BeanReader beanReader = new BeanReader();
                // The Betwixt mapping is read from the file path in Project.betwixtMappingFile,
                // and the writer shares the reader's introspector so it writes with the same
                // mappings.
                beanReader.registerMultiMapping(new InputSource(new FileInputStream(mappingFile)));        
                // Create a new instance of the bean writer to marshall bean data out to XML
                BeanWriter beanWriter = new BeanWriter(memoryData,"UTF-8");
                beanWriter.setXMLIntrospector(beanReader.getXMLIntrospector());
                // Primitive properties become child elements instead of attributes, and
                // collections are wrapped in an element of their own.
                beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
                beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);        
                beanWriter.write(myProject);                    
                beanWriter.close();
                // After writing, the introspection registry is flushed and the id-mapping
                // strategies of both reader and writer are reset, clearing what this call built up
                // before the next one.
                beanWriter.getXMLIntrospector().getRegistry().flush();
                beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
                beanReader.getBindingConfiguration().getIdMappingStrategy().reset();
            }            
        } catch (FileNotFoundException e) {
        	// Each failure is only logged at debug level; the method then returns whatever bytes
        	// reached the buffer before the failure, possibly an empty string.
        	LogFactory.getLog(getClass()).debug("",e);
        } catch (IOException e) {
        	LogFactory.getLog(getClass()).debug("",e);
        } catch (IntrospectionException e) {
        	LogFactory.getLog(getClass()).debug("",e);
        } catch (SAXException e) {
        	LogFactory.getLog(getClass()).debug("",e);
        }
        try {
			// Decodes the buffer with the same UTF-8 encoding the BeanWriter was given; Java
			// requires every platform to support UTF-8.
			return memoryData.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogFactory.getLog(getClass()).debug("",e);
			return null;
		}

    }

}
