package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * Methods for library access in shared db
 * 
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LibraryAccess extends CommonAccess
{
	/**
	 * Status of current library relative to shared library
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public interface LibraryStatus
	{
		/**
		 *  Never been shared yet, only locally in project file
		 */
		public static final int NEVER_BEEN_SHARED = 0;
		
		/**
		 * Shared is newer than project copy, conflict, 
		 * another user has saved a new version to DB
		 */
		public static final int SHARED_IS_NEWER = 1;
		
		/**
		 * Project is newer than shared, ok to save to DB
		 */
		public static final int PROJECT_IS_NEWER = 2;
		
		/**
		 * Library doesn't need saving, project copy is up to date with shared
		 */
		public static final int UP_TO_DATE = 3;
		
		/**
		 * Library is out of sync with the shared copy.
		 */
		public static final int OUT_OF_SYNC = 4;
	}
	
	/**
	 * Version number given to a library the first time it is written. saveLibrary and
	 * recreateShippedLibrary instead keep the existing current_version when a header row for the
	 * same name and owner already exists. For example, a first save writes 20, while resaving a
	 * library whose row holds 23 writes 23 again.
	 */
	private static final int VERSION = 20;

	final boolean selectedDefault = true;
	final boolean useParentColorDefault = true;
	final Color typeColorDefault = new Color(0,0,0);
		
	/**
	 * The connection manager is handed to CommonAccess, and this class reads it back as
	 * connectionManager to open a fresh connection for each public call.
	 */
	public LibraryAccess(ConnectionManager connectionManager) {
		super(connectionManager);
	}

	/**
	 * Return list of libraries of the given owner or empty list if no matches
	 * @param wildcardName owner to match
	 * @return
	 * @throws SQLException 
	 */
	public LibraryInfo[] getLibraryInfoListByOwner(String wildcardName) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		LibraryInfo [] libraries;
		
		Connection conn = connectionManager.getDBConnection();
		try	{
			// The owner value goes through createWhereClause from the base class, and the same
			// clause text is reused for the count and for the select, so both queries filter on
			// the same condition.
			whereClause = createWhereClause(new String[] {"owner"}, new String[] {wildcardName});
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			// A count of zero returns an empty array without running the select at all.
			if (rowCount == 0)
				return new LibraryInfo[0];
			
			// The array is sized from the count query, and the loop below fills it slot by slot in
			// the order the select returns the rows.
			libraries = new LibraryInfo[rowCount];
			
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				libraries[counter] = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
				counter++;
			}
		} finally {
			// Closing happens in finally, so the connection is released even when either query
			// throws.
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return libraries;
	}
	
	/**
	 * Return list of special shipped libraries with empty owner
	 * @return
	 * @throws SQLException 
	 */
	public LibraryInfo[] getVirginShippedLibraryInfoList() throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		LibraryInfo [] libraries;
		
		Connection conn = connectionManager.getDBConnection();
		try	{
			// The empty-owner clause is built first and the shipped-flag condition is appended to
			// it. The appended text starts with "and", so it relies on the clause above already
			// holding a condition. Only rows with owner equal to the empty string and
			// is_special_shipped = 1 are counted and read.
			whereClause = createWhereClause(new String[] {"owner"}, new String[] {""});
			whereClause += " and is_special_shipped = 1 ";
			
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			if (rowCount == 0)
				return new LibraryInfo[0];
			
			libraries = new LibraryInfo[rowCount];
			
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				libraries[counter] = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
				counter++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return libraries;
	}

	/**
	 * Return list of all libraries
	 * @return
	 * @throws SQLException 
	 */
	public ArrayList getAllLibraryInfoList() throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		String sqlStmt;
		
		Connection conn = connectionManager.getDBConnection();
		ArrayList list = new ArrayList();
		try	{
			// Unlike the array-returning listers, this one runs no count query; it grows a raw
			// ArrayList with one LibraryInfo for every row in lib_library.
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped from lib_library "; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				list.add(new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped")));
				counter++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return list;
	}
	
	
	/**
	 * Return list of libraries of the given owner or empty list if no matches
	 * @param wildcardName owner to match
	 * @return
	 * @throws SQLException 
	 */
	public LibraryInfo[] getAllPublishedLibrariesByOwner(String wildcardName) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		LibraryInfo [] libraries;
		
		Connection conn = connectionManager.getDBConnection();
		try	{
			// Runs the same owner query as getLibraryInfoListByOwner, with no extra condition on
			// the shipped flag.
			whereClause = createWhereClause(new String[] {"owner"}, new String[] {wildcardName});
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			if (rowCount == 0)
				return new LibraryInfo[0];
			
			libraries = new LibraryInfo[rowCount];
			
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				libraries[counter] = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
				counter++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return libraries;
	}
	
	
	/**
	 * Return list of special shipped libraries of the given owner or empty list if no matches
	 * @param wildcardName owner to match
	 * @return
	 * @throws SQLException 
	 */
	public LibraryInfo[] getAllShippedLibrariesByOwner(String wildcardName) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		LibraryInfo [] libraries;
		
		Connection conn = connectionManager.getDBConnection();
		try	{
			whereClause = createWhereClause(new String[] {"owner"}, new String[] {wildcardName});
			// The shipped-flag condition is appended to the owner clause, so an owner's libraries
			// that are not flagged as special shipped are left out.
			whereClause += " and is_special_shipped = 1 ";
			
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			if (rowCount == 0)
				return new LibraryInfo[0];
			
			libraries = new LibraryInfo[rowCount];
			
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				libraries[counter] = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
				counter++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return libraries;
	}

	/**
	 * Return list of all libraries 
	 * @return
	 * @throws SQLException 
	 */
	public LibraryInfo[] getLibraryInfoList() throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		LibraryInfo [] libraries;
		
		Connection conn = connectionManager.getDBConnection();
		try	{
			// An empty where clause makes both the count and the select cover the whole
			// lib_library table.
			whereClause = "";
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			if (rowCount == 0)
				return new LibraryInfo[0];
			
			libraries = new LibraryInfo[rowCount];
			
			sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project, is_special_shipped from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			int counter = 0;
			while (rslts.next()) {
				libraries[counter] = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
				counter++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null)  conn.close();
		}
		
		return libraries;
	}

	
	/**
	 * retrieve a shared Japanese library.
	 * @param name name of library to be retrieve
	 * @param owner owner of library
	 * @return
	 * @throws SQLException 
	 */
	public ProjectLibrary getLibraryJP(String name, String owner) throws SQLException
	{
		ProjectLibrary library = null;
		Connection conn = connectionManager.getDBConnection();

		try {
			// Reads through the Japanese loader whatever the stored language column says. Null
			// means no header row matches name and owner, and the connection is closed in either
			// case.
			library = getRawLibraryJP(conn, name, owner);
			if (library == null) {
				return library;
			}
		} finally {
			if (conn != null) conn.close();
		}

		return library;
	}

	
	/**
	 * retrieve a shared library
	 * @param name name of library to be retrieve
	 * @param owner owner of library
	 * @return
	 * @throws SQLException 
	 */
	public ProjectLibrary getLibrary(String name, String owner) throws SQLException
	{
		ProjectLibrary library = null;
		Connection conn = connectionManager.getDBConnection();

		try {
			// getRawLibrary chooses the Japanese or the standard child tables from the language on
			// the header row. A null result means no row exists for this name and owner.
			library = getRawLibrary(conn, name, owner);
			if (library == null) {
				return library;
			}
		} finally {
			if (conn != null) conn.close();
		}

		return library;
	}


	public boolean isShippedLibrary(String name, String owner) throws SQLException
	{
		boolean isShipped = false;
		Connection conn = connectionManager.getDBConnection();

		try {
			// The result is true only when a lib_library row matches both name and owner and has
			// is_special_shipped = 1; the early return and the final true give the same answer the
			// helper returned.
			isShipped = isRawShippedLibrary(conn, name, owner);
			if (!isShipped) {
				return isShipped;
			}
		} finally {
			if (conn != null) conn.close();
		}

		return true;
	}

	
	public void setAsShippedLibrary(String name, String owner, boolean shipped) throws SQLException
	{
		Connection conn = connectionManager.getDBConnection();

		try {
			// Runs as one update on an auto-commit connection; when name and owner match no row,
			// nothing changes and no error is raised.
			setShippedLibrary(conn, name, owner, shipped);
		} finally {
			if (conn != null) conn.close();
		}
	}


	/**
	 * Same as above but also sets the project and adds the library to it
	 * @param project
	 * @param name
	 * @param owner
	 * @return
	 * @throws SQLException 
	 */
	public ProjectLibrary getLibrary(Project project, String name, String owner) throws SQLException
	{
		ProjectLibrary library = null;
		Connection conn = connectionManager.getDBConnection();

		try {
			library = getRawLibrary(conn, name, owner);
			if (library == null) {
				return library;
			}

			// Freshly loaded data matches the database, so the modified flag and internal status
			// are cleared before the library joins the project.
			library.setProject(project);
			library.setModified(false);
			library.setInternalStatus(0);
			// Special shipped libraries are appended at the end of the project's list, while the
			// others go in at index 0, ahead of every library already there. With a null project,
			// the library is still returned but is added to no list.
			if (project != null)
				if (library.isSpecialShipped()) {
					project.getLibraries().add(library);
				} else {
					project.getLibraries().add(0, library);
				}
		} finally {
			if (conn != null) conn.close();
		}

		return library;
	}

	/**
	 * Save the library to the DB.
	 * If already in the db delete it first and keep the version of the db copy
	 * ALL OR NOTHING
	 * @throws SQLException 
	 */
	public void saveLibrary(ProjectLibrary library) throws SQLException
	{
		int version;
		Timestamp time;
		Connection conn = connectionManager.getDBConnection();
		// The existing header is read before auto-commit is turned off, so this lookup is not part
		// of the transaction below. A non-null result means a copy with this name and owner is
		// already shared.
		LibraryInfo info = getSpecificLibraryInfo(conn, library.getLibraryName(),library.getLibraryOwner());

		try	{
			// From here on, every delete and insert belongs to one transaction: it commits only at
			// the end, and any SQLException rolls all of it back and is rethrown to the caller.
			conn.setAutoCommit(false);

			//Remove existing copy if dictionary already exists
			if (info != null) {
				String libraryName = library.getLibraryName();
				String libraryOwner = library.getLibraryOwner();
				//Delete all tables except lib_library_version
				deleteLibraryFromAllTablesExceptVersions(conn, libraryName, libraryOwner);
				//delete lib_library_versions
				deleteLibraryFromTable(conn, libraryName, libraryOwner, "lib_library_versions");
				// Resaving keeps the stored version number and changes only the timestamp, while a
				// first save uses VERSION.
				version = info.getCurrentVersion();
			} else {
				version = VERSION;
			}
			// The current wall-clock time becomes both the header's current_version_datetime and
			// the version row's version_datetime.
			time = new Timestamp(Calendar.getInstance().getTimeInMillis());

			// Drop the nanosecond field
			time.setNanos(0);
			// With nanos zeroed, a time of 10:15:30.742 is stored as 10:15:30.000. getRawLibrary
			// produces the same value on reload, so passing the reloaded time to getLibraryStatus
			// compares equal.
			insertLibrary(conn, library, version, time, null);
			insertLibraryVersion(conn, library, version, time);
			
			//make sure to reset the status
			library.setInternalStatus(0);
			// The in-memory library takes the version and time just written, so its own values
			// match the header row for later status checks.
			library.setLibraryVersion(version);
			library.setLibraryDateTime(time);
			library.setModified(false);
			
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			// Auto-commit is switched back on before the connection is closed, whether the save
			// committed or rolled back.
			conn.setAutoCommit(true);
			if (conn != null) conn.close();
		}
	}
	
	
	/**
	 * Insert a virgin shipped library.
	 * If already in the db delete it first; the library's own version and time are stored
	 * ALL OR NOTHING
	 * @throws SQLException 
	 */
	public void insertShippedLibrary(ProjectLibrary library) throws SQLException
	{
		int version;
		Timestamp time;
		Connection conn = connectionManager.getDBConnection();
		LibraryInfo info = getSpecificLibraryInfo(conn, library.getLibraryName(),"");

		try	{
			// The existing-copy deletes and the inserts share one transaction, committed at the
			// end or rolled back and rethrown on an SQLException.
			conn.setAutoCommit(false);

			//Remove existing copy if dictionary already exists
			if (info != null) {
				String libraryName = library.getLibraryName();
				String libraryOwner = library.getLibraryOwner();
				//Delete all tables except lib_library_version
				deleteLibraryFromAllTablesExceptVersions(conn, libraryName, libraryOwner);
				//delete lib_library_versions
				deleteLibraryFromTable(conn, libraryName, libraryOwner, "lib_library_versions");
				version = info.getCurrentVersion();
			} else {
				version = VERSION;
			}
			time = new Timestamp(Calendar.getInstance().getTimeInMillis());

			// Drop the nanosecond field
			time.setNanos(0);
			// A fixed install marker string is written to last_project in place of the library's
			// own last project.
			insertLibrary(conn, library, library.getLibraryVersion(), library.getLibraryDateTime(), "(SPSS Install)");
			insertLibraryVersion(conn, library, library.getLibraryVersion(), library.getLibraryDateTime());
			
			//make sure to reset the status
			library.setModified(false);
			
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(true);
			if (conn != null) conn.close();
		}
	}
	
		
	/**
	 * Delete a library from all library tables in the DB.
	 * ALL OR NOTHING
	 * @throws SQLException 
	 */
	public void deleteLibrary(String name, String owner) throws SQLException
	{
		Connection conn = connectionManager.getDBConnection();
		
		try	{
			// All sixteen table deletes, the fifteen from the helper plus lib_library_versions,
			// share one transaction, so a failure partway leaves every table as it was. A name and
			// owner with no rows deletes nothing and still commits.
			conn.setAutoCommit(false);

			//Delete all tables
			deleteLibraryFromAllTablesExceptVersions(conn, name, owner);
			//delete lib_library_versions
			deleteLibraryFromTable(conn, name, owner, "lib_library_versions");

			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(true);
			if (conn != null) conn.close();
		}
	}

	
	/**
	 * Set a new name for the library in all library tables.
	 * @param name
	 * @param owner
	 * @param newName
	 * @throws SQLException 
	 */
	public void renameLibrary(String name, String owner, String newName) throws SQLException
	{
		Connection conn = connectionManager.getDBConnection();
		try {
			// The lookup only feeds the assertion. With assertions disabled, a missing library
			// simply updates zero rows in every table.
			LibraryInfo info = getSpecificLibraryInfo(conn, name, owner);
			assert info != null : "library not found in renameLibrary";
			
			conn.setAutoCommit(false);
			// Only library_name changes. The owner stays the same, so the renamed library keeps
			// its owner across all sixteen tables, lib_library_versions included.
			renameLibraryInAllTables(conn, name, owner, newName);
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(true);
			if (conn != null) conn.close();
		}
	}
	
	/**
	 * Compare a library's timestamp with the shared copy to find out if it needs to be saved
	 * The version argument is not used
	 * @return one of the LibraryStatus integer values
	 * @throws SQLException 
	 */
	public int getLibraryStatus(String name, String owner, int version, Timestamp time, boolean isVirgin) throws SQLException
	{
		int status = LibraryStatus.NEVER_BEEN_SHARED;
		int rowCount;
		int dbVersion;
		Timestamp dbTime;
		Statement stmt = null;
		ResultSet rslts = null;
		String sqlStmt, whereClause;
		Connection conn;
		
		// The name "Local Library", in any letter case, is reported as never shared and no
		// connection is opened.
		if (name.equalsIgnoreCase("Local Library")) {
			return status;
		}
		
		conn = connectionManager.getDBConnection();
		try	{
			whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			// When no header row exists for this name and owner, the result is also
			// NEVER_BEEN_SHARED.
			if (rowCount == 0)
				return status;
			
			assert rowCount == 1 : "More than one row for getLibraryStatus";
			
			sqlStmt = "select current_version, current_version_datetime from lib_library " + whereClause; 
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			// Exactly one row is expected, so only the first row of the result is read.
			rslts.next();
			
			dbVersion = rslts.getInt("current_version");
			dbTime = rslts.getTimestamp("current_version_datetime");
			
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null) conn.close();
		}
		// timeCompareFlag is +1 when the project copy is newer, -1 when the shared copy is newer
		// and 0 when the two are equal to the millisecond. For example, a project time of 10:00:00
		// against a shared time of 10:00:05 gives -1.
		int timeCompareFlag=0;
		if (time.getTime() > dbTime.getTime())
			timeCompareFlag = +1;
		else if (time.getTime() < dbTime.getTime())
			timeCompareFlag = -1;
		
		// Equal times mean the copies match, except that a virgin copy is still reported as
		// PROJECT_IS_NEWER.
		if (timeCompareFlag == 0) {
			if (isVirgin)
				status = LibraryStatus.PROJECT_IS_NEWER;
			else
				status = LibraryStatus.UP_TO_DATE;
		} else {
			// An older project copy is SHARED_IS_NEWER, or OUT_OF_SYNC when isVirgin is set, and a
			// newer one is PROJECT_IS_NEWER whatever isVirgin is. In the example above, -1 with
			// isVirgin false gives SHARED_IS_NEWER.
			if (timeCompareFlag < 0) {
				if (isVirgin)
					status = LibraryStatus.OUT_OF_SYNC;
				else
					status = LibraryStatus.SHARED_IS_NEWER;
			} else {
				assert timeCompareFlag > 0;
				status = LibraryStatus.PROJECT_IS_NEWER;
			}
		}
		return status;
	}
	
	/**
	 * return version for a library with empty owner
	 * @return 
	 * @throws SQLException 
	 */
	public int getLibraryVersion(String name) throws SQLException
	{
		String owner;
		Statement stmt = null;
		ResultSet rslts = null;
		int version = -1;
		Connection conn;
		String sqlStmt, whereClause;
		int rowCount;
		
		conn = connectionManager.getDBConnection();
		try	{
			// Only the copy stored under the empty owner is consulted.
			owner = "";
			whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			// Returns 0 when no such row exists. The initial -1 is replaced whenever a row is
			// read.
			if (rowCount == 0)
				return 0;
			
			assert rowCount == 1 : "More than one row for getLibraryStatus";
			
			sqlStmt = "select current_version from lib_library " + whereClause; 
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			rslts.next();
			
			version = rslts.getInt("current_version");			
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
			if (conn != null) conn.close();
		}
		
		return version;
	}

	/**
	 * Recreates a shipped library by copying the current one to a different owner. 
	 * Will replace a previous library already created with the same owner
	 * @throws SQLException 
	 */
	public void recreateShippedLibrary(String libraryName, String owner) throws SQLException
	{
		Connection conn = connectionManager.getDBConnection();
		int version;
		try	{
			// Everything below runs in one transaction, including the read of the source library.
			conn.setAutoCommit(false);

			//If the new one already exists, remove existing one
			LibraryInfo info = getSpecificLibraryInfo(conn, libraryName, owner);
			if (info != null) {
				// An existing copy under the target owner keeps its current_version for the
				// rewrite; otherwise VERSION is used.
				version = info.getCurrentVersion();
				//Delete all tables except lib_library_version
				deleteLibraryFromAllTablesExceptVersions(conn, libraryName, owner);
			}
			else
				version = VERSION;
			
			//Retrieve current version of library
			ProjectLibrary lib = getRawLibrary(conn, libraryName, "");
			// The source is the copy stored under the empty owner, and because auto-commit is
			// already off, getRawLibrary leaves the commit to this method. If that copy is
			// missing, the rollback also undoes the delete above and nothing is written.
			if (lib ==null) {
				conn.rollback();
				return;
			}
			assert lib != null : "Library null in recreateShippedLibrary";
			
			//Fix owner to new one and store
			lib.setLibraryOwner(owner);
			//Set project to one with changed owner
			lib.setProject(new Project("",owner,"",0,new Timestamp(Calendar.getInstance().getTimeInMillis()),"","",Color.BLACK.getRGB(),0,"None","English",false,false,null));
			// The copy keeps the source's datetime, and last_project receives the translated
			// install marker text instead of the library's last project.
			insertLibrary(conn, lib, version, lib.getLibraryDateTime(), Translator.translate("(SPSSInstall)"));
			insertLibraryVersion(conn, lib, version, lib.getLibraryDateTime());
			
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(true);
			if (conn != null) conn.close();
		}
	}
	
	/**
	 * Publishes the library as a special shipped one 
	 * where :
	 * 		- The owner is empty,
	 *      - the special shipped flag is set
	 * @return 0 on success, 1 if the library is not in the project
	 * @throws SQLException 
	 */
	public int publishAsSpecialShippedLibrary(Project project, String libraryName) throws SQLException
	{
		//Find library in project		
		ProjectLibrary projectLib = findLibrary(project, libraryName);
		// Returns 1 before touching the database when no library in the project has exactly this
		// name.
		if (projectLib == null)
			return 1;
		
		//Delete original from DB
		deleteLibrary(libraryName, projectLib.getLibraryOwner());
		//Special flag for shipped libraries
		projectLib.setSpecialShipped(true);
		//Save to DB
		saveLibrary(projectLib);
			
		//Delete copy from DB
		deleteLibrary(libraryName, "");
		//Special flag for shipped libraries
		projectLib.setSpecialShipped(true);
		// The second save writes the same library object under the empty owner. Because
		// deleteLibrary runs just before each save, saveLibrary finds no header row either time
		// and writes VERSION as the version. Afterwards the project's library object has an empty
		// owner, the shipped flag set and version VERSION.
		projectLib.setLibraryOwner("");
		//Save 
		saveLibrary(projectLib);

		return 0;
	}
	
	public String getLibraryPatternText(String libaryName, String owner, short patternType) throws SQLException {
		String fileData = null;
		String sqlStmt;
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Connection conn = connectionManager.getDBConnection();

		try {
			// patternType is turned into text so it can be passed to createWhereClause with the
			// other string values.
			String whereClause = createWhereClause(new String[] { "library_name", "owner", "pattern_type" },
							new String[] { libaryName, owner, patternType + "" });
			rowCount = getRowCount(conn, "lib_pattern", whereClause);

			// Returns null when no lib_pattern row matches. Otherwise file_data is returned as
			// stored, without the unescaping that getLibraryPatterns applies.
			if (rowCount != 0) {
				sqlStmt = "SELECT file_data FROM lib_pattern " + whereClause;
				stmt = conn.createStatement();
				rslts = stmt.executeQuery(sqlStmt);

				if (rslts.next())
					fileData = new String(rslts.getString("file_data"));
			}

		} finally {
			if (stmt != null)
				stmt.close();
			if (rslts != null)
				rslts.close();
			if (conn != null)
				conn.close();
		}

		return fileData;
	}
	
	/*************************************************
	 * 
	 * Private inner workings of library access class
	 * For internal use only
	 */
	
	private ProjectLibrary findLibrary(Project project, String libraryName){
		ProjectLibrary projectLib = null;
		
		// A linear scan of the first getLibraryCount entries of the project's library vector. The
		// first exact, case-sensitive name match wins, and null means no match.
		int libCount = project.getLibraryCount();
		Vector libraries = project.getLibraries();
		for (int i=0;i<libCount; i++){
			ProjectLibrary lib = (ProjectLibrary)libraries.get(i);
			if (lib.getLibraryName().equals(libraryName)){
				projectLib = lib;
				break;
			}
		}
		
		return projectLib;
	}
	
	/**
	 * Uses the caller's connection and leaves it open, closing only its own statement and result
	 * set. The result is null when no row matches name and owner.
	 */
	private LibraryInfo getSpecificLibraryInfo(Connection conn, String name, String owner) throws SQLException
	{
		LibraryInfo library = null;
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		
		try	{
			whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {name,owner});
			rowCount = getRowCount(conn,"lib_library", whereClause);
			
			if (rowCount == 0)
				return library;
			
			assert rowCount == 1 : "More than one row for getSpecificLibraryInfo";
			
				sqlStmt = "select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped  from lib_library " + whereClause; 
			
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			rslts.next();
								
			library = new LibraryInfo(rslts.getString("library_name"),rslts.getString("owner"),rslts.getString("annotation"),rslts.getInt("current_version"), rslts.getTimestamp("current_version_datetime"), rslts.getString("last_project"),rslts.getBoolean("is_special_shipped"));
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}
		
		return library;
	}

	/**
	 * Reads the header the same way getRawLibrary does, but unconditionally fills the Japanese
	 * lists and never changes auto-commit, so it runs under whatever mode the caller's connection
	 * has.
	 */
	private ProjectLibrary getRawLibraryJP(Connection conn, String name, String owner) throws SQLException
	{
		ProjectLibrary library = null;
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;

		try	{
			whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
			rowCount = getRowCount(conn,"lib_library", whereClause);

			if (rowCount == 0)
				return library;

			assert rowCount == 1 : "rowCount > 1 for getLibrary";

			sqlStmt = "SELECT library_name, owner, annotation, current_version, current_version_datetime," +
				" last_project, is_special_shipped, language FROM lib_library " + whereClause; 
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			rslts.next();

			Timestamp time = new Timestamp(rslts.getTimestamp("current_version_datetime").getTime());
			// Zero out the nanos field so that timestamps of repeated retrievals compare consistently.
			time.setNanos(0);

			library = new ProjectLibrary(null,rslts.getString("library_name"),rslts.getString("owner"),
					rslts.getInt("current_version"), time, rslts.getString("annotation"),true,false,
					rslts.getBoolean("is_special_shipped"), rslts.getString("last_project"),
					rslts.getString("language"));

			// Types must be loaded first: getJPTypeList fills the library's type map, and
			// getJPTermList and getJPSynonymList resolve type names through that map.
			library.setTypeList(getJPTypeList(conn, library, null));
			library.setExcludeList(getJPExcludeList(conn, library));
			library.setTermList(getJPTermList(conn, library));
			library.setSynonymList(getJPSynonymList(conn, library));

		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return library;
	}

	
	private ProjectLibrary getRawLibrary(Connection conn, String name, String owner) throws SQLException
	{
		ProjectLibrary library = null;
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		String sqlStmt, whereClause;
		boolean turnCommitBackOn = false;

		// When the caller's connection is in auto-commit mode, the header read and every child
		// read run in one transaction, which is committed and switched back after loading. A
		// caller already inside a transaction, such as recreateShippedLibrary, keeps control of
		// its own commit.
		if (conn.getAutoCommit()) {
			conn.setAutoCommit(false);
			turnCommitBackOn = true;
		}
		try	{
			whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
			rowCount = getRowCount(conn,"lib_library", whereClause);

			if (rowCount == 0)
				return library;

			assert rowCount == 1 : "rowCount > 1 for getLibrary";

			sqlStmt = "SELECT library_name, owner, annotation, current_version, current_version_datetime," +
				" last_project, is_special_shipped, language FROM lib_library " + whereClause; 
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			rslts.next();

			// getTime copies the stored instant into a fresh Timestamp, and setNanos(0) then drops
			// the whole fractional second, milliseconds included, so 10:15:30.742 becomes
			// 10:15:30.000.
			Timestamp time = new Timestamp(rslts.getTimestamp("current_version_datetime").getTime());
			// Zero out the nanos field so that timestamps of repeated retrievals compare consistently.
			time.setNanos(0);

			library = new ProjectLibrary(null,rslts.getString("library_name"),rslts.getString("owner"),
					rslts.getInt("current_version"), time, rslts.getString("annotation"),true,false,
					rslts.getBoolean("is_special_shipped"), rslts.getString("last_project"),
					rslts.getString("language"));

			// The language column chooses the table family: any value other than "japanese",
			// compared case-insensitively, reads the standard tables. In both branches types are
			// loaded first, because the term, exclude and Japanese synonym loaders look types up
			// in the type map.
			if (!library.getLanguage().equalsIgnoreCase("japanese")) {
				library.setTypeList(getTypeList(conn, library, null));
				library.setTermList(getTermList(conn, library));
				library.setExcludeList(getExcludeList(conn, library));
				library.setPatternList(getPatternList(conn, library));
				library.setSynonymList(getSynonymList(conn, library));
				library.setSuffixList(getSuffixList(conn, library));
				library.setLibraryPatterns(getLibraryPatterns(conn, library));
			} else {
				library.setTypeList(getJPTypeList(conn, library, null));
				library.setExcludeList(getJPExcludeList(conn, library));
				library.setTermList(getJPTermList(conn, library));
				library.setSynonymList(getJPSynonymList(conn, library));
			}
			if (turnCommitBackOn){
				conn.commit();
				conn.setAutoCommit(true);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return library;
	}

	private boolean isRawShippedLibrary(Connection conn, String name, String owner) throws SQLException
	{
		int rowCount;
		String whereClause;
		Statement stmt = null;
		ResultSet rslts = null;

		try	{
			// Answers by counting rows only. The shipped condition is appended to the name and
			// owner clause, so a matching row that is not flagged counts as not shipped.
			whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});

			rowCount = getRowCount(conn,"lib_library", whereClause +" and is_special_shipped = 1 ");

			if (rowCount == 0)
				return false;

			return true;
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

	}

	private Vector<ProjType> getTypeList(Connection conn, ProjectLibrary library, ProjType parent) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		Vector<ProjType> types;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			// Rows come back sorted by order_index, the position insertTypes wrote within each
			// sibling list.
			String sqlStmt = "SELECT type_name, do_inflected, annotation, match_type_restriction, match_type_string, " +
				"use_parent_color, color, is_selected FROM lib_types " + whereClause + 
			"ORDER BY order_index";
			types = new Vector<ProjType>(0);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				ProjType projType = new ProjType(rslts.getString("type_name"), library,
						rslts.getBoolean("do_inflected"), rslts.getString("annotation"),
						rslts.getBoolean("is_selected"), rslts.getString("match_type_string"), 
						rslts.getBoolean("use_parent_color"), rslts.getInt("color"));
				types.add(projType);
				// Each type is also registered in the library's type map under its name, replacing
				// any earlier entry with that name. Later loaders resolve term and exclude types
				// through this map.
				library.getTypeMap().put(rslts.getString("type_name"),projType);

			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return types;
	}


	private Vector getTermList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector terms;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			rowCount = getRowCount(conn,"lib_terms", whereClause);

			if (rowCount == 0)
				return new Vector();

			String sqlStmt = "SELECT term, type_name, match_type_string, is_forced, is_negated, is_inflected FROM lib_terms " + whereClause;
			terms = new Vector(rowCount);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				// getTypeList must already have run for this library, because the type comes from
				// the type map. A term whose type_name has no entry trips the assertion when
				// assertions are enabled.
				ProjType projType = (ProjType)library.getTypeMap().get(rslts.getString("type_name"));
				assert projType != null: "No type for this term";
				ProjTerm term = new ProjTerm(rslts.getString("term"), library,  projType, rslts.getString("match_type_string"), 
						rslts.getBoolean("is_forced"), rslts.getBoolean("is_negated"), rslts.getBoolean("is_inflected"));
				terms.add(term);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return terms;
	}


	private Vector getExcludeList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector excludes;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			rowCount = getRowCount(conn,"lib_excludes", whereClause);

			if (rowCount == 0)
				return new Vector();

			String sqlStmt = "SELECT dictionary_item_type, term_type_name FROM lib_excludes " + whereClause;

			excludes = new Vector(rowCount);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				// Kind 0 rebuilds a term exclude from term_type_name, and kind 1 rebuilds a type
				// exclude by looking that name up in the type map. These are the codes
				// insertExcludes writes.
				switch(rslts.getInt("dictionary_item_type")) {
				case 0:
					excludes.add(new ProjExcludeTerm( library, rslts.getString("term_type_name"),  true));
					break;
				case 1:
					ProjType projType = (ProjType)library.getTypeMap().get(rslts.getString("term_type_name"));
					excludes.add(new ProjExcludeType(library, projType, true));
					break;
				default:
					assert false: "unknown ExcludeKind";
				}
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return excludes;
	}


	private Vector getPatternList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector patterns;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			rowCount = getRowCount(conn,"lib_patterns", whereClause);

			if (rowCount == 0)
				return new Vector();

			String sqlStmt = "SELECT pattern_name, type_name, is_ordered, annotation, output_pattern " +
			"FROM lib_patterns " + whereClause;

			patterns = new Vector(rowCount);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {

				ProjPattern pattern = new ProjPattern(rslts.getString("pattern_name"), library, 
						rslts.getString("type_name"), rslts.getBoolean("is_ordered"), 
						true, rslts.getString("annotation"), rslts.getString("output_pattern"));
				patterns.add(pattern);
				// Components are fetched for each pattern with a separate query, while the outer
				// result set is still open on the same connection.
				pattern.setComponents(getPatternComponents(conn, pattern));
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return patterns;
	}


	private ProjPatternComponent[] getPatternComponents(Connection conn, ProjPattern pattern) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		ProjPatternComponent[] components;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner","pattern_name"}, 
					new String[] {pattern.getLibrary().getLibraryName(),pattern.getLibrary().getLibraryOwner(),pattern.getPatternName()});
			rowCount = getRowCount(conn,"lib_pattern_components", whereClause);

			if (rowCount == 0)
				return new ProjPatternComponent[0];

			String sqlStmt = "SELECT pattern_component_type, pattern_component_text, role FROM lib_pattern_components " + whereClause + 
			"ORDER BY pattern_component_index";

			// The array is sized by the count and filled in pattern_component_index order, which
			// is the array position insertPatternComponents stored for each component.
			components = new ProjPatternComponent[rowCount];
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			int index = 0;
			while (rslts.next()) {
				// Component kinds 0, 1 and 2 map to type, expression and gap components, the same
				// codes insertPatternComponents stores.
				switch(rslts.getInt("pattern_component_type")) {
				case 0:
					components[index] =  (ProjPatternComponent)new ProjPatternTypeComponent(rslts.getString("pattern_component_text"), rslts.getString("role"));
					break;
				case 1:
					components[index] =(ProjPatternComponent)new ProjPatternExpressionComponent(rslts.getString("pattern_component_text"), rslts.getString("role"));
					break;
				case 2:
					components[index] = (ProjPatternComponent)new ProjPatternGapComponent(rslts.getString("pattern_component_text"), rslts.getString("role"));
					break;
				default:
					assert false: "Unknown patternComponentKind";
				}
				index++;
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return components;
	}


	private Vector getSynonymList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;

		ResultSet rslts = null;
		String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
				new String[] {library.getLibraryName(),library.getLibraryOwner()});

		Vector synonyms = new Vector();
		stmt = conn.createStatement();
		String sqlStmt = "SELECT target FROM lib_substitution_targets " + whereClause;
		rslts = stmt.executeQuery(sqlStmt);

		// Each lib_substitution_targets row becomes a synonym, whose sources come from a nested
		// query on lib_substitution_sources with the same name, owner and target.
		while (rslts.next()) {
			ProjSynonym synonym = new ProjSynonym(rslts.getString("target"), library, true);
			synonym.setSynonyms(getSynonyms(conn,  synonym));
			synonyms.add(synonym);
		}
		return synonyms;
	}


	private String[] getSynonyms(Connection conn, ProjSynonym synonym) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		String [] synonyms;
		ArrayList arrayList = new ArrayList();

		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner","target"}, 
					new String[] {synonym.getLibrary().getLibraryName(),synonym.getLibrary().getLibraryOwner(), synonym.getTargetName()});
			String sqlStmt = "SELECT source FROM lib_substitution_sources " + whereClause; 
			stmt = conn.createStatement();
			//escape processing is turned off so the statement text is passed to the DB unchanged
			stmt.setEscapeProcessing(false);
			rslts = stmt.executeQuery(sqlStmt);			

			while (rslts.next()) {				
				String sourceStr = rslts.getString("source");
				// Null or empty sources are dropped, so a target whose only sources are blank ends
				// up with an empty array.
				if (sourceStr == null || sourceStr.length() == 0)
					continue;
				else
					arrayList.add(sourceStr);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		synonyms = (String[]) arrayList.toArray(new String[arrayList.size()]);

		return synonyms;
	}


	private Vector getSuffixList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector suffixes;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			rowCount = getRowCount(conn,"lib_suffixes", whereClause);

			// A zero count returns an empty vector; otherwise each lib_suffixes row becomes one
			// ProjSuffix.
			if (rowCount == 0)
				return new Vector();

			suffixes = new Vector(rowCount);
			String sqlStmt = "SELECT suffix FROM lib_suffixes " + whereClause;
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				suffixes.add(new ProjSuffix(library, rslts.getString("suffix")));
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return suffixes;
	}
	
	private Vector getLibraryPatterns(Connection conn, ProjectLibrary library) throws SQLException {
		
		String sqlStmt;
		Statement stmt = null;
		ResultSet rslts = null;
		
		Vector libraryPatterns = new Vector();

		try {			
			// Pattern types 0, 1 and 2 are each looked up separately. A type with no stored row
			// still gets a ProjectPatterns with empty data, so a library without any pattern rows
			// returns three empty entries.
			for (short patternType = 0; patternType < 3; patternType++) {

				String whereClause = createWhereClause(new String[] { "library_name", "owner" },
						new String[] { library.getLibraryName(), library.getLibraryOwner() });
				whereClause +=  " and pattern_type = " + patternType;
				int rowCount = getRowCount(conn, "lib_pattern", whereClause);

				if (rowCount == 0) {
					ProjectPatterns patterns = new ProjectPatterns("", library, patternType);
					libraryPatterns.add(patterns);
				}  else {
					
					sqlStmt = "SELECT file_data FROM lib_pattern " + whereClause;
					stmt = conn.createStatement();
					rslts = stmt.executeQuery(sqlStmt);
					
					if (rslts.next()) {
																				
						// Stored file_data is passed through BackupRestoreManager.unEscapeString
						// before it becomes the pattern data for this type.
						String unescapedStringData = BackupRestoreManager.unEscapeString(rslts.getString("file_data"));
						ProjectPatterns patterns = new ProjectPatterns(unescapedStringData, library, patternType);
						
						libraryPatterns.add(patterns);
						
					}
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
			if (rslts != null)
				rslts.close();
		}
		return libraryPatterns;
	}



	/************** JP specific **********************/

	/**
	 * Retrieve the Japanese types of a library and register them in its type map.
	 *  
	 * @param conn
	 * @param library
	 * @param parent
	 * @return vector of types
	 * @throws SQLException
	 */
	private Vector<ProjType> getJPTypeList(Connection conn, ProjectLibrary library, ProjType parent) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		Vector<ProjType> types;


		try	{
			String parentName = (parent!=null)?parent.getTypeName():null;
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			String sqlStmt = "SELECT type_name, annotation, order_index, " +
			" use_parent_color, color, typeid, sense " +
			"FROM lib_jp_types " + whereClause + 
			"ORDER BY order_index           ";
			types = new Vector<ProjType>(0);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				// Japanese types carry no inflection flag and no match string, so those arguments
				// are fixed to false and an empty string, and every type is marked selected.
				// typeid and sense are set separately from their own columns.
				ProjType projType = new ProjType(rslts.getString("type_name"), 
						library, false, 
						rslts.getString("annotation"), true, "", 
						rslts.getBoolean("use_parent_color"), 
						rslts.getInt("color"));
				projType.setTypeId(rslts.getInt("typeid"));
				projType.setSense(rslts.getBoolean("sense"));       
				types.add(projType);
				library.getTypeMap().put(rslts.getString("type_name"),projType);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return types;
	}

	private Vector getJPExcludeList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector excludes;


		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			// Japanese excludes are terms only, so each row becomes a ProjExcludeTerm, with no
			// type exclude case.
			rowCount = getRowCount(conn,"lib_jp_excludes", whereClause);

			if (rowCount == 0)
				return new Vector();

			String sqlStmt = "SELECT term FROM lib_jp_excludes " + whereClause;

			excludes = new Vector(rowCount);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);

			while (rslts.next()) {
				excludes.add(new ProjExcludeTerm(library, rslts.getString("term"), true));
			}

		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return excludes;
	}

	private Vector getJPTermList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		int rowCount;
		Vector terms = new Vector();
		Vector returnTerms;

		try	{
			String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
					new String[] {library.getLibraryName(),library.getLibraryOwner()});
			rowCount = getRowCount(conn,"lib_jp_terms", whereClause);

			if (rowCount == 0)
				return new Vector();

			String sqlStmt = "SELECT term, kana, type_name, emotion_type_name, is_forced" +
			" FROM lib_jp_terms " + whereClause;
			returnTerms = new Vector(rowCount);
			stmt = conn.createStatement();
			rslts = stmt.executeQuery(sqlStmt);
			// The empty type is fetched once and used as the fallback for any missing type or
			// emotion type. This keeps both non-null, which insertJPTerms needs when it calls
			// getTypeName on them.
			ProjType defaultType = library.getEmptyType();
			while (rslts.next()) {
				ProjType projType = (ProjType)library.getTypeMap().get(rslts.getString("type_name"));
				ProjType emotionType = (ProjType)library.getTypeMap().get(rslts.getString("emotion_type_name"));
				assert projType != null && emotionType != null: "No type for this term";
				// terms stored with missing types get the library's empty type
				if (projType == null)
					projType = defaultType;
				if (emotionType == null)
					emotionType = defaultType;
				// The term is created with an empty match string and false flags; the emotion
				// type, kana and forced flag are then set from the row.
				ProjTerm projTerm = new ProjTerm(rslts.getString("term"), library, projType, "", false, false, false);
				projTerm.setEmotionType(emotionType);
				projTerm.setKana(rslts.getString("kana"));
				projTerm.setForced(rslts.getBoolean("is_forced"));
				
				
				
				returnTerms.add(projTerm);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		return returnTerms;
	}

	private Vector getJPSynonymList(Connection conn, ProjectLibrary library) throws SQLException
	{
		Statement stmt = null;

		ResultSet rslts = null;
		String whereClause = createWhereClause(new String[] {"library_name","owner"}, 
				new String[] {library.getLibraryName(),library.getLibraryOwner()});

		Vector synonyms = new Vector();
		stmt = conn.createStatement();
		String sqlStmt = "SELECT target, type_name FROM lib_jp_substitution_targets " + whereClause;
		rslts = stmt.executeQuery(sqlStmt);

		while (rslts.next()) {
			ProjSynonym synonym = new ProjSynonym(rslts.getString("target"), library, true);
			// Japanese targets also store a type name, which is resolved through the type map that
			// getJPTypeList filled.
			ProjType type =  (ProjType)library.getTypeMap().get(rslts.getString("type_name"));
			assert type != null: "No type for this synonym";
			synonym.setType(type);
			synonym.setSynonyms(getJPSynonyms(conn,  synonym));
			synonyms.add(synonym);
		}
		return synonyms;
	}

	private String[] getJPSynonyms(Connection conn, ProjSynonym synonym) throws SQLException
	{
		Statement stmt = null;
		ResultSet rslts = null;
		String [] synonyms;
		ArrayList arrayList = new ArrayList();

		try	{
			// The target value used for matching is the name after
			// ProjectAccess.removeSpecialCharacters has been applied to it.
			String whereClause = createWhereClause(new String[] {"library_name","owner","target"}, 
					new String[] {synonym.getLibrary().getLibraryName(),
					synonym.getLibrary().getLibraryOwner(), 
					ProjectAccess.removeSpecialCharacters(synonym.getTargetName())});
			String sqlStmt = "SELECT source FROM lib_jp_substitution_sources " + whereClause; 
			stmt = conn.createStatement();

			//escape processing is turned off so the statement text is passed to the DB unchanged
			stmt.setEscapeProcessing(false);
			rslts = stmt.executeQuery(sqlStmt);			
			int i=0;
			while (rslts.next()) {				
				String sourceStr = rslts.getString("source");
				if (sourceStr == null || sourceStr.length() == 0)
					continue;
				else
					arrayList.add(sourceStr);
			}
		} finally {
			if (stmt != null) stmt.close();
			if (rslts != null) rslts.close();
		}

		synonyms = (String[]) arrayList.toArray(new String[arrayList.size()]);

		return synonyms;
	}

	/**
	 * delete library from all tables except versions.
	 * @param conn
	 * @param name
	 * @param owner
	 * @throws SQLException 
	 */
	private void deleteLibraryFromAllTablesExceptVersions(Connection conn, String name, String owner) throws SQLException
	{
		// Removes the name and owner from all fifteen tables other than lib_library_versions, both
		// the standard and the Japanese ones, whatever the library's language. Callers delete the
		// version rows separately when they need to.
		deleteLibraryFromTable(conn, name, owner, "lib_library");
		deleteLibraryFromTable(conn, name, owner, "lib_excludes");
		deleteLibraryFromTable(conn, name, owner, "lib_substitution_targets");
		deleteLibraryFromTable(conn, name, owner, "lib_substitution_sources");
		deleteLibraryFromTable(conn, name, owner, "lib_suffixes");
		deleteLibraryFromTable(conn, name, owner, "lib_terms");
		deleteLibraryFromTable(conn, name, owner, "lib_types");
		deleteLibraryFromTable(conn, name, owner, "lib_patterns");
		deleteLibraryFromTable(conn, name, owner, "lib_pattern_components");
		deleteLibraryFromTable(conn, name, owner, "lib_pattern");
		// japanese tables
		deleteLibraryFromTable(conn, name, owner, "lib_jp_types");
		deleteLibraryFromTable(conn, name, owner, "lib_jp_excludes");
		deleteLibraryFromTable(conn, name, owner, "lib_jp_terms");
		deleteLibraryFromTable(conn, name, owner, "lib_jp_substitution_targets");
		deleteLibraryFromTable(conn, name, owner, "lib_jp_substitution_sources");		
	}
	
	
	private int deleteLibraryFromTable(Connection conn, String name, String owner, String table) throws SQLException
	{
		String sqlStmt;
		Statement stmt = null;

		// Returns the number of deleted rows. The table name is spliced into the statement text,
		// while name and owner go through createWhereClause.
		String whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
		sqlStmt = "delete from " + table + " ";
		try	{
			stmt = conn.createStatement();
			return stmt.executeUpdate(sqlStmt + whereClause);
		} finally {
			if (stmt != null) stmt.close();
		}
	}
	

	
	private void insertLibrary(Connection conn, ProjectLibrary library, int version, Timestamp time, String owner) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			pstmt = conn.prepareStatement("INSERT into lib_library(library_name, owner, " +
					"annotation, current_version, current_version_datetime, last_project, is_special_shipped, language) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?)");

			pstmt.setString(1, library.getLibraryName());
			pstmt.setString(2, library.getLibraryOwner());
			pstmt.setString(3, library.getLibraryAnnotation());
			pstmt.setInt(4, version);
			pstmt.setTimestamp(5,time);
			
			// The owner parameter fills the last_project column, not the owner column. When it is
			// null, the library's own last project is stored; otherwise the given text is.
			if (owner==null)
				pstmt.setString(6, library.getLastProject());
			else
				pstmt.setString(6, owner);
			pstmt.setBoolean(7, library.isSpecialShipped());
			pstmt.setString(8, library.getLanguage());
			pstmt.executeUpdate();
		} finally {
			if (pstmt != null) pstmt.close();
		}
		//library specific tables
		if (!library.getLanguage().equalsIgnoreCase("japanese")) {
			if (library.getTypeList().size() > 0)
				insertTypes(conn, library.getTypeList());
			if (library.getTermList().size() > 0)
				insertTerms(conn, library.getTermList());
			if (library.getExcludeList().size() > 0)
				insertExcludes(conn, library.getExcludeList());
			if (library.getSuffixList().size() > 0)
				insertSuffixes(conn, library.getSuffixList());
			if (library.getSynonymList().size() > 0)
				insertSynonyms(conn, library.getSynonymList());
			if (library.getPatternList().size() > 0)
				insertPatterns(conn, library.getPatternList());
			if (library.getLibraryPatterns().size() > 0)
				insertPattern(conn, library.getLibraryPatterns());
		} else {
			if (library.getTypeList().size() > 0)
				insertJPTypes(conn, library.getTypeList());
			if (library.getExcludeList().size() > 0)
				insertJPExcludes(conn, library.getExcludeList());
			if (library.getTermList().size() > 0)
				insertJPTerms(conn, library.getTermList());
			if (library.getSynonymList().size() > 0)
				insertJPSynonyms(conn, library.getSynonymList());
		}
	}
	
	private void insertLibraryVersion(Connection conn, ProjectLibrary library, int version, Timestamp time) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			// Adds one history row for this version and time. Because saveLibrary deletes the
			// earlier version rows first, a save there leaves a single version row for the key.
			pstmt = conn.prepareStatement("INSERT into lib_library_versions(library_name, owner, " +
					"version, version_datetime) " +
			"VALUES (?, ?, ?, ?)");

			pstmt.setString(1, library.getLibraryName());
			pstmt.setString(2, library.getLibraryOwner());
			pstmt.setInt(3, version);
			pstmt.setTimestamp(4,time);
			pstmt.executeUpdate();
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}
	
	private void insertTypes(Connection conn, Vector typeList) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			pstmt = conn.prepareStatement("INSERT into lib_types(library_name, owner, " +
					"type_name, parent_type_name, order_index, do_inflected, annotation, " +
					"match_type_restriction, match_type_string, use_parent_color, color, min_inflection, is_selected " +
			")" + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

			for (int index = 0; index < typeList.size(); index++) {
				ProjType projType = (ProjType) typeList.get(index);
				ProjectLibrary library = projType.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, projType.getTypeName());
				String parentName = null;
				if (projType.getParent() != null)
					parentName = projType.getParent().getTypeName();
				pstmt.setString(4, parentName);
				// order_index is the position within this list, so siblings are numbered from 0
				// and each child list starts again at 0. getTypeList sorts on this column.
				pstmt.setInt(5, index);
				pstmt.setBoolean(6, projType.isDoInflected());
				pstmt.setString(7, projType.getAnnotation());
				// match_type_restriction and min_inflection are written as 0, and
				// match_type_string takes the type's getMatchRestrictionDefault value.
				pstmt.setInt(8, 0);
				pstmt.setString(9, projType.getMatchRestrictionDefault());
				pstmt.setBoolean(10, projType.isUseParentColor());
				pstmt.setInt(11, projType.getTypeColor());
				pstmt.setInt(12, 0);
				pstmt.setBoolean(13, projType.isSelected());

				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
		//Children
		for (int index = 0; index < typeList.size(); index++) {
			Vector children = ((ProjType)typeList. get(index)).getChildren();
			if (children.size() > 0)
				insertTypes(conn, children);
		}
	}
	
	private void insertTerms(Connection conn, Vector terms) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			pstmt = conn.prepareStatement("INSERT into lib_terms(library_name," +
					" owner, term, type_name, " +
					"match_type_string, " +
					"is_forced, is_negated, is_inflected) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?)");

			for (int index = 0; index < terms.size(); index++) {
				ProjTerm projTerm = (ProjTerm) terms.get(index);
				// Terms whose text is null are skipped and not inserted.
				if (projTerm.getTerm() == null) {
					continue;
				}
				ProjectLibrary library = projTerm.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, projTerm.getTerm());
				//Terms without a type are stored with the "Unknown" type name
				if (projTerm.getType() == null) {
					pstmt.setString(4, "Unknown");
				} else {
					pstmt.setString(4, projTerm.getType().getTypeName());
				}
				pstmt.setString(5, projTerm.getMatchType());
				pstmt.setBoolean(6, projTerm.isForced());
				pstmt.setBoolean(7, projTerm.isNegated());
				pstmt.setBoolean(8, projTerm.isInflected());

				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}
	
	private void insertExcludes(Connection conn, Vector excludes) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{			
			pstmt = conn.prepareStatement("INSERT into lib_excludes(library_name," +
					" owner, dictionary_item_type, term_type_name) " +
			"VALUES(?, ?, ?, ?)");

			for (int index = 0; index < excludes.size(); index++) {
				try {
					// Term excludes are stored with kind 0 and the term text, and type excludes
					// with kind 1 and the type name, matching what getExcludeList reads.
					if(excludes.get(index) instanceof ProjExcludeTerm){
						ProjExcludeTerm excludeTerm = (ProjExcludeTerm) excludes.get(index);
						ProjectLibrary library = excludeTerm.getLibrary();
						pstmt.setString(1, library.getLibraryName());
						pstmt.setString(2, library.getLibraryOwner());
						pstmt.setInt(3, 0);
						pstmt.setString(4, excludeTerm.getTerm());
						pstmt.executeUpdate();
					}
					else if (excludes.get(index) instanceof ProjExcludeType){
						ProjExcludeType excludeType = (ProjExcludeType) excludes.get(index);
						ProjectLibrary library = excludeType.getLibrary();
						pstmt.setString(1, library.getLibraryName());
						pstmt.setString(2, library.getLibraryOwner());
						pstmt.setInt(3, 1);
						pstmt.setString(4, excludeType.getType().getTypeName());
						pstmt.executeUpdate();
					}
					else
						assert false : "Unknown sublass of ProjExclude";


				} catch (SQLException e) {
					// A failing insert for one exclude is caught and reported on standard output,
					// and the loop goes on to the next exclude.
					System.out.println("duplicate");
				}
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}


	private void insertSuffixes(Connection conn, Vector suffixes) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{	        
			pstmt = conn.prepareStatement("INSERT into lib_suffixes(library_name," +
					" owner, suffix) " +
			"VALUES(?, ?, ?)");

			// One lib_suffixes row per suffix, each keyed by the name and owner of that suffix's
			// own library.
			for (int index = 0; index < suffixes.size(); index++) {
				ProjSuffix suffix = (ProjSuffix)suffixes.get(index);
				ProjectLibrary library = suffix.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, suffix.getSuffixName());
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}

	
	private void insertSynonyms(Connection conn, Vector synonyms) throws SQLException
	{
		PreparedStatement pstmt = null;
		try	{			
			pstmt = conn.prepareStatement("INSERT into lib_substitution_targets(library_name," +
					" owner, target) " +
			"VALUES(?, ?, ?)");

			for (int index = 0; index < synonyms.size(); index++) {
				ProjSynonym synonym = (ProjSynonym) synonyms.get(index);
				ProjectLibrary library = synonym.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, synonym.getTargetName());
				pstmt.executeUpdate();

				// Each target row is followed at once by its source rows, so targets and sources
				// are written in the same pass.
				insertSynonymSources(conn, synonym);
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}
	
	
	private void insertSynonymSources(Connection conn,ProjSynonym synonym) throws SQLException
	{
		PreparedStatement pstmt = null;
		//insert sources
		try	{	        	  
			pstmt = conn.prepareStatement("INSERT into lib_substitution_sources(library_name," +
					" owner, target, source) " +
			"VALUES(?, ?, ?, ?)");

			ProjectLibrary library = synonym.getLibrary();
			String [] sources =  synonym.getSynonyms();
			// Empty strings are still written, although getSynonyms drops them when the library is
			// loaded again.
			for (int i=0; i < sources.length; i++) { 
				//Don't store null sources
				if (sources[i] == null)
					continue;
				
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, synonym.getTargetName());
				pstmt.setString(4, sources[i]);
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}
	
	private void insertPatterns(Connection conn, Vector patterns) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			pstmt = conn.prepareStatement("INSERT into lib_patterns(library_name," +
					" owner, pattern_name, type_name, is_ordered, annotation, output_pattern) " +
			"VALUES(?, ?, ?, ?, ?, ?, ?)");

			// Each pattern row is written before its components, which are keyed by the same name,
			// owner and pattern name.
			for (int index = 0; index < patterns.size(); index++) {
				ProjPattern pattern = (ProjPattern)	patterns.get(index);
				ProjectLibrary library = pattern.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, pattern.getPatternName());
				pstmt.setString(4, pattern.getTypeName());
				pstmt.setBoolean(5, pattern.isOrdered());
				pstmt.setString(6, pattern.getAnnotation());
				pstmt.setString(7, pattern.getOutputPattern());
				pstmt.executeUpdate();

				//Now components
				insertPatternComponents(conn, pattern);
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}


	private void insertPatternComponents(Connection conn, ProjPattern pattern) throws SQLException
	{
		PreparedStatement pstmt = null;
		//insert pattern components
		try	{
			pstmt = conn.prepareStatement("INSERT into lib_pattern_components(library_name," +
					" owner, pattern_name, pattern_component_index, pattern_component_type, pattern_component_text, role) " +
			"VALUES(?, ?, ?, ?, ?, ?, ?)");

			ProjectLibrary library = pattern.getLibrary();
			ProjPatternComponent[] components = pattern.getPatternComponents();
			// The array position i is stored as pattern_component_index and the kind code, 0 for
			// type, 1 for expression and 2 for gap, as pattern_component_type.
			// getPatternComponents uses these to rebuild the array in the same order.
			for (int i=0; i< components.length; i++) {			
				if (components[i] instanceof ProjPatternTypeComponent) {
					ProjPatternTypeComponent typeComponent =(ProjPatternTypeComponent) components[i];
					pstmt.setString(1, library.getLibraryName());
					pstmt.setString(2, library.getLibraryOwner());
					pstmt.setString(3, pattern.getPatternName());
					pstmt.setInt(4, i);  
					pstmt.setInt(5, 0);
					pstmt.setString(6, typeComponent.getTypename());
					pstmt.setString(7, typeComponent.getRole());
					pstmt.executeUpdate();
				} else 
					if (components[i] instanceof ProjPatternExpressionComponent) {
					ProjPatternExpressionComponent expressionComponent =( ProjPatternExpressionComponent) components[i];
					pstmt.setString(1, library.getLibraryName());
					pstmt.setString(2, library.getLibraryOwner());
					pstmt.setString(3, pattern.getPatternName());
					pstmt.setInt(4, i);  
					pstmt.setInt(5, 1);
					pstmt.setString(6, expressionComponent.getExpression());
					pstmt.setString(7, expressionComponent.getRole());
					pstmt.executeUpdate();
				} else
					if (components[i] instanceof ProjPatternGapComponent) {
					ProjPatternGapComponent gapComponent =(ProjPatternGapComponent) components[i];
					pstmt.setString(1, library.getLibraryName());
					pstmt.setString(2, library.getLibraryOwner());
					pstmt.setString(3, pattern.getPatternName());
					pstmt.setInt(4, i);  
					pstmt.setInt(5, 2);
					pstmt.setString(6, gapComponent.getGap());
					pstmt.setString(7, gapComponent.getRole());
					pstmt.executeUpdate();
				} else 
					assert false: "Unknown projpatterncomponent type";
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}
	
	private void insertPattern(Connection conn, Vector libraryPatterns) throws SQLException {

		PreparedStatement pstmt = null;

		try {
			// One lib_pattern row per ProjectPatterns entry, keyed by its pattern type. A library
			// loaded through getLibraryPatterns holds one entry for each of the types 0 to 2, some
			// of them possibly empty.
			for (int index = 0; index < libraryPatterns.size(); index++) {
				ProjectPatterns patterns = (ProjectPatterns) libraryPatterns.get(index);
				pstmt = conn.prepareStatement("INSERT into lib_pattern(library_name,"
						+ " owner, pattern_type, file_data) "
						+ "VALUES(?, ?, ?, ?)");

				ProjectLibrary library = patterns.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setShort(3, patterns.getPatternType());
				pstmt.setString(4, patterns.getPatternData());
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null)
				pstmt.close();
		}

	}


	/**
	 * insert Japanese types
	 * @param conn
	 * @param typeList
	 * @throws SQLException 
	 */
	private void insertJPTypes(Connection conn, Vector typeList) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			pstmt = conn.prepareStatement("INSERT into lib_jp_types(library_name, owner, " +
					"type_name, parent_type_name, order_index, annotation, " +
					"use_parent_color, color, typeid, sense" +
			")" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			for (int index = 0; index < typeList.size(); index++) {
				ProjType projType = (ProjType) typeList.get(index);
				ProjectLibrary library = projType.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, projType.getTypeName());
				String parentName = null;
				if (projType.getParent() != null)
					parentName = projType.getParent().getTypeName();
				pstmt.setString(4, parentName);
				// As in insertTypes, order_index starts again at 0 for each sibling list. typeid
				// and sense are stored alongside it for getJPTypeList to restore.
				pstmt.setInt(5, index);
				pstmt.setString(6, projType.getAnnotation());
				pstmt.setBoolean(7, projType.isUseParentColor());
				pstmt.setInt(8, projType.getTypeColor());
				pstmt.setInt(9, projType.getTypeId());                
				pstmt.setBoolean(10, projType.isSense());                

				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
		//Children
		for (int index = 0; index < typeList.size(); index++) {
			Vector children = ((ProjType)typeList. get(index)).getChildren();
			if (children.size() > 0)
				insertJPTypes(conn, children);
		}
	}


	private void insertJPExcludes(Connection conn, Vector excludes) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{			
			for (int index = 0; index < excludes.size(); index++) {
				// Every entry is cast to ProjExcludeTerm, so the Japanese exclude list must hold
				// only term excludes, as getJPExcludeList produces.
				ProjExcludeTerm excludeTerm = (ProjExcludeTerm)excludes.get(index);
				pstmt = conn.prepareStatement("INSERT into lib_jp_excludes(library_name," +
						" owner, term) " +
				"VALUES (?, ?, ?)");

				ProjectLibrary library = excludeTerm.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, excludeTerm.getTerm());
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}

	private void insertJPTerms(Connection conn, Vector terms) throws SQLException
	{
		PreparedStatement pstmt = null;

		try	{
			for (int index = 0; index < terms.size(); index++) {
				ProjTerm projTerm = (ProjTerm) terms.get(index);
				pstmt = conn.prepareStatement("INSERT into lib_jp_terms(library_name," +
						" owner, term, kana, type_name, emotion_type_name, is_forced) " +
				"VALUES (?, ?, ?, ?, ? ,?, ?)");
				ProjectLibrary library = projTerm.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, projTerm.getTerm());
				pstmt.setString(4, projTerm.getKana());
				// getType and getEmotionType must both be non-null here. getJPTermList substitutes
				// the library's empty type, so reloaded terms meet this rule.
				pstmt.setString(5, projTerm.getType().getTypeName());
				pstmt.setString(6, projTerm.getEmotionType().getTypeName());    
				pstmt.setBoolean(7, projTerm.isForced());               
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}

	private void insertJPSynonyms(Connection conn, Vector synonyms) throws SQLException
	{
		PreparedStatement pstmt = null;
		try	{			
			pstmt = conn.prepareStatement("INSERT into lib_jp_substitution_targets" +
					"(library_name, owner, target, type_name) " +
			"VALUES (?, ?, ?, ?)");

			for (int index = 0; index < synonyms.size(); index++) {
				ProjSynonym synonym = (ProjSynonym) synonyms.get(index);
				ProjectLibrary library = synonym.getLibrary();
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, synonym.getTargetName());	
				// Each synonym needs a type, whose name is stored with the target before the
				// synonym's sources are inserted.
				pstmt.setString(4, synonym.getType().getTypeName());
				pstmt.executeUpdate();
				insertJPSynonymSources(conn, synonym);
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}

	private void insertJPSynonymSources(Connection conn,ProjSynonym synonym) throws SQLException
	{
		PreparedStatement pstmt = null;
		//insert sources
		try	{	        	  
			pstmt = conn.prepareStatement("INSERT into lib_jp_substitution_sources(library_name," +
					" owner, target, source) " +
			"VALUES (?, ?, ?, ?)");

			ProjectLibrary library = synonym.getLibrary();
			String [] sources =  synonym.getSynonyms();
			// Null sources are skipped, while empty strings are written; getJPSynonyms drops them
			// again on load.
			for (int i=0; i < sources.length; i++) { 
				//Don't store null sources
				if (sources[i] == null)
					continue;
				pstmt.setString(1, library.getLibraryName());
				pstmt.setString(2, library.getLibraryOwner());
				pstmt.setString(3, synonym.getTargetName());
				pstmt.setString(4, sources[i]);
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) pstmt.close();
		}
	}   


	private void renameLibraryInAllTables(Connection conn, String name, String owner, String newName) throws SQLException
	{
		// Unlike the delete path, the version table is renamed along with the others, so the
		// history rows follow the new name.
		renameLibraryInTable(conn, name, owner, newName, "lib_library");
		renameLibraryInTable(conn, name, owner, newName, "lib_library_versions");
		renameLibraryInTable(conn, name, owner, newName, "lib_excludes");
		renameLibraryInTable(conn, name, owner, newName, "lib_substitution_targets");
		renameLibraryInTable(conn, name, owner, newName, "lib_substitution_sources");
		renameLibraryInTable(conn, name, owner, newName, "lib_suffixes");
		renameLibraryInTable(conn, name, owner, newName, "lib_terms");
		renameLibraryInTable(conn, name, owner, newName, "lib_types");
		renameLibraryInTable(conn, name, owner, newName, "lib_patterns");
		renameLibraryInTable(conn, name, owner, newName, "lib_pattern");
		renameLibraryInTable(conn, name, owner, newName, "lib_pattern_components");
		// japanese tables
		renameLibraryInTable(conn, name, owner, newName, "lib_jp_types");
		renameLibraryInTable(conn, name, owner, newName, "lib_jp_excludes");
		renameLibraryInTable(conn, name, owner, newName, "lib_jp_terms");
		renameLibraryInTable(conn, name, owner, newName, "lib_jp_substitution_targets");
		renameLibraryInTable(conn, name, owner, newName, "lib_jp_substitution_sources");		
	}
	

	private int renameLibraryInTable(Connection conn, String name, String owner, String newName, String table) throws SQLException
	{
		String sqlStmt;
		PreparedStatement stmt = null;

		String whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
		sqlStmt = "update " + table + " set library_name = ? ";
		try	{
			// The new name is bound as parameter 1, while the table name and the name and owner
			// condition are part of the statement text. Returns the number of rows changed.
			stmt = conn.prepareStatement(sqlStmt + whereClause);
			stmt.setString(1, newName);
			return stmt.executeUpdate();
		} finally {
			if (stmt != null) stmt.close();
		}
	}
	
	/**
	 * Mark library a special shipped library. 
	 * @param conn
	 * @param name
	 * @param owner
	 * @param shipped
	 * @return Return number of rows affected by the update (should be 0 or 1)
	 * @throws SQLException 
	 */
	private int setShippedLibrary(Connection conn, String name, String owner, boolean shipped) throws SQLException
	{
		String sqlStmt;
		Statement stmt = null;

		String whereClause = createWhereClause(new String[] {"library_name","owner"}, new String[] {name,owner});
		// The boolean is written into the update text as the literal 1 or 0, the same values the
		// readers' is_special_shipped = 1 conditions test.
		sqlStmt = "update lib_library set is_special_shipped = " + (shipped?1:0) + " ";
		try	{
			stmt = conn.createStatement();
			return stmt.executeUpdate(sqlStmt + whereClause);
		} finally {
			if (stmt != null) stmt.close();
		}
	}

}
