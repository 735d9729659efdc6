package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

/**
 * Handles all access to the repository.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class DictionaryRepository
{
    /**
     * Interface defining the allowed exclude kind values
     */
    @Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
    public interface ExcludeKind
    {
        /** Exclude kind is a term */
        int TERM = 0;

        /** Exclude kind is a type */
        int TYPE = 1;
    }

    /**
     * Interface defining the allowed pattern component kinds
     */
    @Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
    public interface PatternComponentKind
    {
        /** Pattern component kind is a type */
        int TYPE = 0;

        /** Pattern component kind is an expression */
        int EXPRESSION = 1;

        /** Pattern component kind is a gap between other components */
        int GAP = 2;
    }

    /**
     * JDBC access to the project table
     */
    private ProjectAccess m_projectAccess;

    /**
     * JDBC access to the library table
     */
    private LibraryAccess m_libraryAccess;

    /**
     * Connection manager used to access the database
     */
    private ConnectionManager m_connectionManager;

    /**
     * Constructor.
     * @param a_connectionManager  The connection manager passed for 
     *                             JDBC access to database.
     */
    public DictionaryRepository(ConnectionManager a_connectionManager)
    {
        // Both access objects share this connection manager, so they reach the same database.
        m_connectionManager = a_connectionManager;
        m_projectAccess = new ProjectAccess(a_connectionManager);
        m_libraryAccess = new LibraryAccess(a_connectionManager);
    }

    /**
     * Get the ProjectAccess object used to access the stored projects.
     *
     * @return ProjectAccess object.
     */
    public ProjectAccess getProjectAccess()
    {
        return m_projectAccess;
    }

    // --------------------------------------------------------------------
    // Project Information access methods

    /**
     * Get a list of all the known project info.
     * @param a_owner Name of the project owner
     * @return List of current project info.
     * @throws SQLException
     */
    public ProjectInfo[] getProjectInfoListByOwner(String a_owner) throws SQLException
    {
        return m_projectAccess.getProjectInfoListByOwner(a_owner);
    }

    /**
     * Get a list of all the known project info.
     * @return List of current project info.
     * @throws SQLException
     */
    public ProjectInfo[] getProjectInfoList() throws SQLException
    {
        return m_projectAccess.getProjectInfoList();
    }
    
    /**
     * Get a list of all the known template info.
     * @return List of current template info.
     * @throws SQLException
     */
    public ProjectInfo[] getTemplateInfoList() throws SQLException
    {
        return m_projectAccess.getTemplateInfoList();
    }
    
    /**
     * Get a list of all known template info for the given owner
     * @return List of current template info
     * @throws SQLException
     */
    public ProjectInfo[] getTemplateInfoListByOwner(String a_owner) throws SQLException
    {
    	return m_projectAccess.getTemplateInfoListByOwner(a_owner);
    }
    
// --------------------------------------------------------------------
    // Project access methods

    /**
     * Get a project from the repository.
     *
     * @param a_dbName Name of the master db table
     * @param a_projectName Project name.
     * @param a_isTemplate True is project is a template
     * @param a_projectManager Project manager
     * @return Project.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public Project getProject(String a_dbName,String a_projectName, 
                              boolean a_isTemplate,ProjectManager a_projectManager)
    throws SQLException
    {
        // The false argument is passed through to ProjectAccess.getProject. A null result means
        // the project was not found and is returned unchanged.
        Project proj = m_projectAccess.getProject(a_dbName,a_projectName,
        							a_isTemplate,a_projectManager,false);
        if(proj!=null){
	        // A freshly loaded project is marked unmodified with status 1 and tagged with the db
	        // it came from.
	        proj.setModified(false);
	        proj.setStatus(ProjectInfo.Status.IN_DB);
	        proj.setDBName(a_dbName);
        }
        return proj;
    }
    
    /**
     * Get the list of library references for the project.
     *
     * @param a_project Project.
     * @return Vector of libraries associated with the project.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public Vector getProjectLibraryList(Project a_project) throws SQLException
    {
        // get the connection
        Connection dbCon = m_connectionManager.getDBConnection();
        // If getProjectLibraryList throws, the connection is not closed.
        Vector result = m_projectAccess.getProjectLibraryList(dbCon,a_project);
        if (dbCon != null)
        {
            dbCon.close();
        }
        return result;
    }

    /**
     * Save the project.
     * If the project does not yet exist, create it.
     * If the project already existed, replace with the new contents (including libraries).
     *
     * @param a_project Project to be saved.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void saveProject(Project a_project) throws SQLException
    {
        m_projectAccess.saveProject(a_project);
        // Templates keep their modified flag, status and db name after saving; only normal
        // projects are reset.
        if(!a_project.getIsTemplate()){
	        a_project.setModified(false);
	        a_project.setStatus(ProjectInfo.Status.IN_DB);
	        // After saving, a project's db name is set to its project name.
	        a_project.setDBName(a_project.getProjectName());
        }
    }
    
    /**
     * Save the template as a project.
     * If the template does not yet exist, create it.
     * If the template already existed, replace with the new contents (including libraries).
     *
     * @param a_project Project to be saved as template.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void saveProjectTemplate(Project a_project) throws SQLException
    {
        m_projectAccess.saveProjectTemplate(a_project);
    }
    /**
     * Remove a project from the repository.
     *
     * @param a_dbName Name of master db table
     * @param a_projectName Name of the project to be removed.
     * @param a_isTemplate True if removing a template
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void deleteProject(String a_dbName,String a_projectName,boolean a_isTemplate) throws SQLException
    {
        m_projectAccess.deleteProject(a_dbName,a_projectName,a_isTemplate);
    }
    
    /**
     * Remove a project from the repository.
     *
     * @param a_dbName Database name to be removed
     * @param a_projectName Name of the project to be removed.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void deleteProject(String a_dbName,String a_projectName) throws SQLException
    {
        // Without a template flag, the call always deletes a non-template project.
        deleteProject(a_dbName,a_projectName,false);
    }

    /**
     * Rename a project in the repository.
     *
     * @param a_dbName Database name
     * @param a_oldProjectName Old project name.
     * @param a_newProjectName New project name.
     * @param a_isTemplate If should operate on template tables
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void renameProject(String a_dbName,String a_oldProjectName, String a_newProjectName,boolean a_isTemplate) throws SQLException
    {
        m_projectAccess.renameProject(a_dbName,a_oldProjectName,a_newProjectName,a_isTemplate);
    }
    
    // --------------------------------------------------------------------
    // Library access methods
    public LibraryInfo[] getLibraryInfoListByOwner(String a_owner) throws SQLException
    {
    	return m_libraryAccess.getLibraryInfoListByOwner(a_owner);
    }
    
    /**
     * Get a list of all the shipped libraries that have a VIRGIN state.
     *
     * @return List of libraries.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public LibraryInfo[] getVirginShippedLibraryInfoList() throws SQLException
    {
        return m_libraryAccess.getVirginShippedLibraryInfoList();
    }

    /**
     * Get a list of all the known library info.
     *
     * @return List of current library info database content.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public ArrayList getAllLibraryInfoList() throws SQLException
    {
        return m_libraryAccess.getAllLibraryInfoList();
    }

    /**
     * Gets all the published libraries of an owner
     *
     * @param a_owner Name user name of creator
     * @return Library list.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public LibraryInfo[] getAllPublishedLibrariesByOwner(String a_owner) throws SQLException
    {
        return m_libraryAccess.getAllPublishedLibrariesByOwner(a_owner);
    }
    
    /**
     * Gets all the shipped libraries of an owner
     *
     * @param a_owner Name user name of creator
     * @return Library list.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public LibraryInfo[] getAllShippedLibrariesByOwner(String a_owner) throws SQLException
    {
        return m_libraryAccess.getAllShippedLibrariesByOwner(a_owner);
    }

    /**
     * Get a list of the known library info.
     *
     * @return List of current library info database content.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public LibraryInfo[] getLibraryInfoList() throws SQLException
    {
        return m_libraryAccess.getLibraryInfoList();
    }

    /**
     * Set or unset a library as a shipped library.
     *
     * @param a_libraryName Name of the library to set/unset.
     * @param a_libraryVersion Version of the library
     * @param a_isShippedLibrary True to make the library a shipped library, False otherwise.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void setAsShippedLibrary(String a_libraryName,String a_libraryVersion, boolean a_isShippedLibrary) throws SQLException
    {
        m_libraryAccess.setAsShippedLibrary(a_libraryName,a_libraryVersion,a_isShippedLibrary);
    }

    /**
     * Check if a library is a shipped library.
     *
     * @param a_libraryName Name of the library to check for.
     * @param a_libraryVersion Library version
     * @return True if the library is a shipped library, false otherwise.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public boolean isShippedLibrary(String a_libraryName,String a_libraryVersion) throws SQLException
    {
        return m_libraryAccess.isShippedLibrary(a_libraryName,a_libraryVersion);
    }

    /**
     * Get a library from the repository.
     *
     * @param a_project Project requesting the library
     * @param a_libraryName Name of the library to get.
     * @param a_libraryVersion Version of the library
     * @return Library.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public ProjectLibrary getLibrary(Project a_project,String a_libraryName,String a_libraryVersion) throws SQLException
    {
        return m_libraryAccess.getLibrary(a_project,a_libraryName,a_libraryVersion);
    }

    /**
     * Get a library from the repository.
     *
     * @param a_libraryName Name of the library to get.
     * @param a_libraryVersion Version of the library
     * @return Library.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public ProjectLibrary getLibrary(String a_libraryName,String a_libraryVersion) throws SQLException
    {
        return m_libraryAccess.getLibrary(a_libraryName,a_libraryVersion);
    }


    
    /**
     * Save the library.
     * If the library does not yet exist, create it.
     * If the library already existed, replace with the new contents (including entries and patterns).
     *
     * @param a_library Library to be saved.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void saveLibrary(ProjectLibrary a_library) throws SQLException
    {
        m_libraryAccess.saveLibrary(a_library);
    }

    /**
     * Remove a library from the repository.
     *
     * @param a_libraryName Name of the library to be removed.
     * @param a_libraryVersion Version of the library
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void deleteLibrary(String a_libraryName,String a_libraryVersion) throws SQLException
    {
        m_libraryAccess.deleteLibrary(a_libraryName,a_libraryVersion);
    }

    /**
     * Saves a shipped library.
     * If the library does not yet exist, create it.
     * If the library already existed, replace with the new contents (including entries and patterns).
     *
     * @param a_library Library to be saved.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void insertShippedLibrary(ProjectLibrary a_library) throws SQLException
    {
        m_libraryAccess.insertShippedLibrary(a_library);
    }

    /**
     * Rename a library in the repository.
     *
     * @param a_libraryVersion Library version
     * @param a_oldLibraryName Old library name.
     * @param a_newLibraryName New library name.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void renameLibrary(String a_libraryVersion,String a_oldLibraryName, String a_newLibraryName) throws SQLException
    {
        m_libraryAccess.renameLibrary(a_libraryVersion,a_oldLibraryName,a_newLibraryName);
    }

    /**
     * Removes old shipped library and gets the new one
     *
     * @param a_mainTextMiningPanel Main text mining panel
     * @param a_libraryName Library name
     * @param a_libraryVersion Version of the library
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public void recreateShippedLibrary(MainTextMiningPanel a_mainTextMiningPanel,String a_libraryName,
                                   String a_libraryVersion) throws SQLException
    {
        // The panel argument is ignored.
        m_libraryAccess.recreateShippedLibrary(a_libraryName,a_libraryVersion);
    }

    /**
     * Special case for converting a project into a Shipped Library.
     *
     * @param a_project Project to convert.
     * @param a_dictName Dictionary name
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public int publishAsSpecialShippedLibrary(Project a_project,String a_dictName) throws SQLException
{
        return m_libraryAccess.publishAsSpecialShippedLibrary(a_project,a_dictName);
}


    /**
     * Returns the pattern text for a pattern in a library.
     *
     * @param a_libraryName          Name of library.
     * @param a_patternName          Name of pattern.
     * @param a_kind                 Kind of pattern, a simple or combined pattern.
     * @return The pattern text.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public String getLibraryPatternText(String a_libraryName, String a_patternName, short a_kind)
    throws SQLException
    {
        return m_libraryAccess.getLibraryPatternText(a_libraryName,a_patternName,a_kind);
    }

    /**
     * Get the status of stuff in the library wrt the project library.
     *
     * @param a_projectLibrary Project library
     * @return Status of the library.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public int getLibraryStatus(ProjectLibrary a_projectLibrary)
    throws SQLException
    {
        // The status is checked for the operating-system user running this JVM.
        String userName = System.getProperty("user.name");

        return m_libraryAccess.getLibraryStatus(a_projectLibrary.getLibraryName(),
        		userName,
        		a_projectLibrary.getLibraryVersion(),
        		a_projectLibrary.getLibraryDateTime(),
        		a_projectLibrary.isModified());
    }

    /**
     * Get a version number for a table (usually a library).
     *
     * @param a_tableName  Table (normally library) name
     * @return The max version number for the library.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    public int getLibraryVersion(String a_tableName)
    throws SQLException
    {
        return m_libraryAccess.getLibraryVersion(a_tableName);
    }

    /**
     * Performs test access to the database being used.
     * 
     * @param dbName database name
     * @throws SQLException
     */
	public void pingDatabase(String dbName) throws SQLException {
		Connection connection = m_connectionManager.getDBConnection();
		try {
			// Create a Statement class to execute the SQL statement
			Statement stmt = connection .createStatement();
				
			// The DBMS type is read from the "db" properties for the given dbName, and that may
			// differ from the connection manager's own settings.
			String dbmsType = new DBProperties("db",dbName,ApplicationConfig.getInstance().getApplicationHome()).getDBMSName();
			// select the tmwb catalog unless the database is SQLite
			if (!dbmsType.equalsIgnoreCase("SQLite")) {
				// SQLite has no USE statement, so the tmwb catalog is selected only on other
				// DBMSs.
				stmt.execute("use tmwb");
			}

			// execute sql query
			stmt.execute("SELECT count(*) AS Cnt FROM lib_library");
				
			// The count is read but discarded; the call only checks that the query runs.
			ResultSet queryResults = stmt.getResultSet();
			
			// Loop through the result set
			while (queryResults.next()) {
				
				// Get the data from the result set.
				queryResults.getString(1);
				int i = 5;
			}
			stmt.close();
			connection.close();
			
		} catch (SQLException e) {
			// SQL failures are logged at debug level and rethrown to the caller.
			// A failure leaves the connection open.
			LogFactory.getLog(this.getClass()).debug("",e);
			throw e;
		}
	}

}
