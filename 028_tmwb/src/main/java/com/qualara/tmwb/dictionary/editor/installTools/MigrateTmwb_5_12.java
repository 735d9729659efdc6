/*
 * Copies user content from an older backup database into the current database. The constructor
 * first checks that the current database file and dbbackup/tmwb.db under the application home both
 * exist, and returns after a debug log if either is missing. It then opens a connection to each,
 * reads the backup's version row, and migrates only when that check passes. User libraries are
 * copied first, then user projects are copied as templates, both renamed with a "5_" prefix.
 * Errors are shown in a dialog or passed to the database error handler and are not rethrown, so
 * callers cannot tell from the constructor whether anything was copied.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class MigrateTmwb_5_12 {

	private static final String ERR_LOGGER = "Can't create logFile: ";

	private boolean returnValue;
	
	/**
	 * Static, so a value set through the boolean constructor stays in effect for every later
	 * instance in the same JVM, including one created by main.
	 */
	private static boolean isRestore = false;

	public MigrateTmwb_5_12(boolean isRestore)
	{
		MigrateTmwb_5_12.isRestore = isRestore;
		new MigrateTmwb_5_12();		
	}
	
	public MigrateTmwb_5_12()
	{
		String sep = System.getProperty("file.separator");
		returnValue = false;
		
		Connection currentDB = null;
		Connection fromDB = null;
		
		try {			
			// For example, a home of /opt/app and a database name of tmwb_18 give
			// /opt/app/tmwb_18.db.
			String currentDBPath = ApplicationConfig.getInstance().getApplicationHome() + 
					sep + ApplicationConfig.getInstance().getDatabaseName() + ".db";
			
			File currentDBPathFile = new File(currentDBPath);
			if(!currentDBPathFile.exists())
			{
				LogFactory.getLog(this.getClass()).debug(currentDBPath + " does not exist");
				return;
			}		
			
			// The backup location and file name are fixed, unlike the current database name, which
			// comes from configuration.
			String fromDBPath = ApplicationConfig.getInstance().getApplicationHome() + 
									sep + "dbbackup" + sep + "tmwb.db";
			File fromDBPathFile = new File(fromDBPath);
			if(!fromDBPathFile.exists())
			{
				LogFactory.getLog(this.getClass()).debug(fromDBPath + " does not exist");
				return;
			}
			
			
			String dbBackupDir = ApplicationConfig.getInstance().getApplicationHome() + sep + "dbbackup";
			
			ConnectionManager currentManager = new ConnectionManager("db", "tmwb_18");
			ConnectionManager fromManager = new ConnectionManager("db", dbBackupDir, 
					"tmwb");
			currentDB = currentManager.getDBConnection();
			fromDB = fromManager.getDBConnection();
			
			// When the version check fails, nothing is copied and the code goes straight on to
			// closing both connections.
			if(checkVersionToUpdate(fromDB))
			{
				LogFactory.getLog(this.getClass()).debug("Updating TMFC Version 5.0.0.0");
				getAndAddAllUserLibraries(currentManager, fromManager);
				getAndAddAllUserTemplates(currentManager, fromManager);
				LogFactory.getLog(this.getClass()).debug("Version updated to TMFC_12.0.0.0");
			}
			if(currentDB != null) 
			{
				currentDB.close();										
			}
			if(fromDB != null) 
			{
				fromDB.close();										
			}
		} catch(ConnectionManagerError e){
			
			JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"),
					Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator
					.translate("cannotAccessDB"));
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Only the first row of tmb_version is read, and the match is exact and case-sensitive, so an
	 * empty table or any other version string gives false; the finally block closes the result set
	 * and statement even if reading the column throws.
	 */
	private boolean checkVersionToUpdate(Connection conn) throws SQLException
	{
		// Only a backup of version TMWB_2.0.0.0 is migrated
		Statement st = conn.createStatement();
		ResultSet result = st.executeQuery("SELECT * FROM tmb_version");
		boolean upgradeOk = false;
						
		try {									
			if(result.next())
			{
				String version = result.getString("version");	
				if(version.equals("TMWB_2.0.0.0"))
				{
					upgradeOk = true;
				}else{
					upgradeOk = false;
				}
			} else {
				upgradeOk = false;
			}
			
		} finally {
			if(result!=null)
			{
				result.close();
			}
			if(st!=null)
			{
				st.close();
			}
		}
		
		return upgradeOk;
	}
	
	
	/**
	 * Copies the user libraries of the backup database into the current one,
	 * with their names prefixed by "5_".
	 * @param currentManager
	 * @param backupManager
	 */
	private void getAndAddAllUserLibraries(ConnectionManager currentManager, ConnectionManager backupManager)
	{		
		DictionaryRepository fromRep = new DictionaryRepository(backupManager);
		DictionaryRepository currentRep = new DictionaryRepository(currentManager);

		ProjectLibrary lib = null;			
		
		try {
		
			ArrayList libraryList = fromRep.getAllLibraryInfoList();
			
			for(int i=0; i<libraryList.size(); i++)
			{
				LibraryInfo info = (LibraryInfo)libraryList.get(i);
				// Libraries whose owner is the empty string are not copied; isCopiedLibrary
				// applies the same owner test, so the two must stay in step or project references
				// would point to names that were never saved.
				if(!info.getOwner().equalsIgnoreCase(""))
				{
					lib = fromRep.getLibrary(info.getLibraryName(), info.getOwner());
					// Both shipped flags are cleared before saving, so a backup library "Names"
					// owned by "u1" is saved in the current database as a non-shipped "5_Names".
					lib.setSpecialShipped(false);
					lib.setSpecialShippedForSTAfS(false);
					lib.setLibraryName("5_" + lib.getLibraryName());
					LogFactory.getLog(this.getClass()).debug("Adding user library " + lib.getLibraryName());
					currentRep.saveLibrary(lib);
				}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Copies the user projects of the backup database into the current one
	 * as templates, with their names prefixed by "5_".
	 * @param currentManager
	 * @param backupManager
	 */
	private void getAndAddAllUserTemplates(ConnectionManager currentManager, ConnectionManager backupManager)
	{		
		DictionaryRepository fromRep = new DictionaryRepository(backupManager);
		DictionaryRepository currentRep = new DictionaryRepository(currentManager);
		Project proj = null;		
		
		try {
			ProjectInfo[] projList = fromRep.getProjectInfoList();
			// This is the backup's library list, used only to decide which project library
			// references gain the prefix.
			ArrayList libraryList = fromRep.getAllLibraryInfoList();
			
			for(int i=0; i<projList.length; i++)
			{
				ProjectInfo info = projList[i];
				// Projects with this owner name, compared ignoring case, are skipped; every other
				// project is copied.
				if(!info.getOwner().equalsIgnoreCase("(SPSS Install)"))
				{
					proj = fromRep.getProject(info.getProjectName(), info.getOwner(), info.getIsTemplate(), null);
					// Need to fill project with files
					EditFileUtils.getLingFilesForProject(proj, backupManager);					
					// Import as a non-shipped template
					proj.setIsShipped(false);
					proj.setIsTemplate(true);
					proj.setProjectName("5_" + proj.getProjectName());
					
					// A pattern "Dates" becomes "5_Dates", while any pattern beginning with "None"
					// is left unchanged.
					if(!proj.getPatternForExtraction().startsWith("None"))
					{
						proj.setPatternForExtraction("5_" + proj.getPatternForExtraction());
					}
					
					Vector vList = proj.getLibraries();
					for(int j=0; j<vList.size(); j++)
					{
						ProjectLibrary lib = (ProjectLibrary)vList.get(j);
						// Only references to libraries that were copied gain the prefix.
						if(isCopiedLibrary(libraryList, lib.getLibraryName()))
						{
							lib.setLibraryName("5_" + lib.getLibraryName());
						}
					}
					
					LogFactory.getLog(this.getClass()).debug("Adding user template " + proj.getProjectName()); 
					currentRep.saveProject(proj);				
				}
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Linear scan of the backup library list: the owner test ignores case, but the name must match
	 * exactly. It returns true if any non-empty-owner library has that name, whoever owns it.
	 */
	private static boolean isCopiedLibrary(ArrayList libraryList, String name)
	{
		for(int k=0; k<libraryList.size(); k++)
		{
			LibraryInfo info = (LibraryInfo)libraryList.get(k);
			if(!info.getOwner().equalsIgnoreCase("") && info.getLibraryName().equals(name))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean getReturnValue(){
		return returnValue;
	}
	
	/**
	 * Runs the migration with the static restore flag at its default of false.
	 */
	public static void main(String[] args) {
		new MigrateTmwb_5_12();
		// a dialog shown on the way keeps the AWT thread alive
		System.exit(0);
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	static class DBInstallException extends java.lang.Exception {
	    public DBInstallException() {super();}
	    public DBInstallException(java.lang.String msg) {super(msg);}
	    public DBInstallException(String msg, Throwable cause) {super(msg, cause);}
	    public DBInstallException(Throwable cause) {super(cause);}
	}
}
