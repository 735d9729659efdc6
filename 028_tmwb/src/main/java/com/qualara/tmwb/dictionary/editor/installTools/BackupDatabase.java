/*
 * Backs up user-changed templates and libraries from a dictionary database into one folder per
 * owner under a backup directory, and lists those backup files again by owner. Each constructor
 * sets up the connection manager and repository and then calls init(), which fixes the backup root
 * and creates the project and library access objects that every backup method needs. main runs
 * clean(), backupTemplates() and backupLibraries() in that order, so the old backup tree is wiped
 * before the new exports are written. The backup methods group records by owner and export only
 * copies that differ from the common copy. The getter methods rebuild the same per-owner path to
 * read what was written.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

@Copyright()
public class BackupDatabase {
    
    private static final String ERR_INSERTING_BUILDER_DATA = "Error inserting builder data";
    private ConnectionManager dbConnectionManager;
    private DictionaryRepository dictionaryRepository;

    private ProjectAccess projectAccess;
    private LibraryAccess libraryAccess;

    /**
     * Working directory read from the "db" properties; it is the backup root's parent when no home
     * variable is set.
     */
    private String dbDirName;
    private String fileSeparator = System.getProperty("file.separator");
    /**
     * Root of the backup tree; each owner gets a subfolder named after the owner string.
     */
    private String backupDirName;
    
    /**
     * If the connection manager cannot be created, the stack trace is printed and init() is
     * skipped, so the access objects and backup root stay null.
     */
    public BackupDatabase(String dbName) {
	try {
	    this.dbConnectionManager = new ConnectionManager("db", dbName);
	    dictionaryRepository = new DictionaryRepository(dbConnectionManager);
	    init();
	} catch (ConnectionManagerError e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Uses the caller's connection manager but builds its own repository on it.
     */
    public BackupDatabase(final ConnectionManager dbConnectionManager) {
	this.dbConnectionManager = dbConnectionManager;
	dictionaryRepository = new DictionaryRepository(this.dbConnectionManager);
	init();
    }
    
    public BackupDatabase(final ConnectionManager dbConnectionManager , final DictionaryRepository dictionaryRepository) {
	this.dbConnectionManager = dbConnectionManager;
	this.dictionaryRepository = dictionaryRepository;
	init();
    }
    
    /**
     * Must run after the connection manager is set, because the access objects created at the end
     * are bound to it.
     */
    private void init() {
	dbDirName = new DBProperties("db").readWorkingDirectoryFromPropertiesFile();
	System.out.println(dbDirName);
	String dir = System.getenv("TMWBSubscription18_1_HOME");
	// With no home variable, backups go to "<working dir>/backup".
	if ( dir == null) {
	    backupDirName = dbDirName + fileSeparator + "backup";    
	} else {
	    // Replace macOS paths.
	    
	    String a = dir.replace("SPSSModeler.app/Contents/", "");
	    // Removes every "ext/lib/<client folder>" segment, with either slash style, then appends
	    // "backup", so "/opt/app/ext/lib/<client folder>" becomes "/opt/app/backup".
	    backupDirName = a.replaceAll("[/\\\\]ext[/\\\\]lib[/\\\\]spss.TMWBClient", "") + fileSeparator + "backup";
	}
	projectAccess = new ProjectAccess(dbConnectionManager);
	libraryAccess = new LibraryAccess(dbConnectionManager);
    }

    /**
     * Deletes the whole backup tree for every owner; main calls it first so exports from an
     * earlier run do not linger beside the new ones.
     */
    private void clean()
    {
	FileUtil.deleteRecursiveDirectory(new File( backupDirName ));
    }
    
   @SuppressWarnings("static-access")
    private void backupTemplates() 
       throws SQLException, IOException
	{
		System.out.println("Backup projects and templates");
	    // Groups templates by owner. HashMap gives no fixed order, so owners are processed in an
	    // unspecified order.
	    Map<String , Vector<ProjectInfo>> owners = new HashMap<String , Vector<ProjectInfo> >();
	    
	    try {
		ProjectInfo[] templatesList = dictionaryRepository.getTemplateInfoList();
		for ( int i = 0; i < templatesList.length; i++ )
		{
		    String owner = templatesList[i].getOwner();
		    // Templates under the reserved install owner are reference copies and are not backed
		    // up themselves. backupTemplatesPerOwner fetches them later for comparison.
		    if ( !owner.equalsIgnoreCase( "(SPSS Install)" ) )
		    {
	    		Vector<ProjectInfo> ownerList = owners.get( owner );
	    		if ( ownerList == null )
	    		{
	    		    ownerList = new Vector<ProjectInfo>();
	    		    owners.put( owner, ownerList );
	    		}
	    		ownerList.add( templatesList[i] );
		    }
		}
	    } catch ( SQLException e)
	    {
		e.printStackTrace();
		// Rethrown after printing so main aborts with the error dialog instead of producing a
		// partial backup.
		throw e;
	    }
	    
	    Set<Entry<String, Vector<ProjectInfo>>> ownersList = owners.entrySet();
	    Iterator<Entry<String, Vector<ProjectInfo>>> iterator = ownersList.iterator();
	    while ( iterator.hasNext() )
	    {
		@SuppressWarnings("unchecked")
		Map.Entry<String, Vector<ProjectInfo>> entry = iterator.next();
	        String owner = entry.getKey();
	        Vector<ProjectInfo> ownerTemplates = entry.getValue();
	        backupTemplatesPerOwner( owner , ownerTemplates );
	    }
	}

	// Exports the owner's templates that differ from the installed ones
    @SuppressWarnings("static-access")
    private void backupTemplatesPerOwner( final String owner, final Vector<ProjectInfo> ownerTemplates )
	throws SQLException, IOException
    {
	// mkdirs also creates the backup root if needed; its result is ignored, so an existing folder
	// is fine.
	String dirName = backupDirName + fileSeparator + owner;

	System.out.println( "Owner: " + owner);
	File dirFile = new File( dirName );
	dirFile.mkdirs();
	for ( ProjectInfo projectInfo : ownerTemplates )
	{
	    System.out.print("Template: " + projectInfo.getProjectName() );
	    // Both copies are loaded by the same name, the install copy and the owner's copy, so their
	    // timestamps and versions can be compared.
	    Project projectCommon = projectAccess.getProject( projectInfo.getProjectName(), "(SPSS Install)", true, null, false );
	    Project projectOwner = projectAccess.getProject( projectInfo.getProjectName(), projectInfo.getOwner(), true, null, false );
	    
	    // Skipped when an install copy exists and either the timestamps match or the owner copy is
	    // at version 1. For example, install 1000 ms and owner 1000 ms is skipped, while owner
	    // 2000 ms at version 3 is exported. With no install copy the template is always exported.
	    if ( projectCommon != null && ( projectCommon.getDateTime().getTime() == projectOwner.getDateTime().getTime() 
		    || projectOwner.getCurrentVersion() == 1 ) )
	    {
		System.out.println("");
		continue;
	    }
	    
	    String fileName = dirFile + fileSeparator + projectInfo.getProjectName() + ".lrt";
	    // The export runs only when ExportManager.getFile returns a non-null file for this path.
	    File file = ExportManager.getFile( fileName );
	    if ( file != null )
	    {
		System.out.println(" ==> modified and backed up");
		EditFileUtils.getLingFilesForProject( projectOwner, dbConnectionManager );
	        try {
	            // Introspection and SAX failures are only logged at debug level, so one bad
	            // template does not stop the rest. SQL and IO errors still propagate.
	            GenericProgressBar.doBetwixtExportProject( projectOwner, fileName );
	        } catch ( IntrospectionException e ) {
	            LogFactory.getLog( getClass() ).debug( "", e ); 
	        } catch ( SAXException e ) {
	            LogFactory.getLog( getClass() ).debug( "", e ); 
	        }
	        file = null;
	   }
	}
    }

    @SuppressWarnings("static-access")
    private void backupLibraries() 
       throws SQLException, IOException
	{
		System.out.println("Backup libraries");
	    // Unlike templates, libraries are grouped for every owner, including the common
	    // empty-string owner.
	    Map<String , Vector<LibraryInfo>> owners = new HashMap<String , Vector<LibraryInfo> >();
	    
	    try {
		LibraryInfo[] librariesList = dictionaryRepository.getLibraryInfoList();
		for ( int i = 0; i < librariesList.length; i++ )
		{
		    String owner = librariesList[i].getOwner();
		    Vector<LibraryInfo> ownerList = owners.get( owner );
		    if ( ownerList == null )
		    {
			ownerList = new Vector<LibraryInfo>();
			owners.put( owner, ownerList );
		    }
		    ownerList.add( librariesList[i] );
		}
	    } catch ( SQLException e)
	    {
		e.printStackTrace();
		throw e;
	    }
	    
	    Set<Entry<String, Vector<LibraryInfo>>> ownersList = owners.entrySet();
	    Iterator<Entry<String, Vector<LibraryInfo>>> iterator = ownersList.iterator();
	    while ( iterator.hasNext() )
	    {
		@SuppressWarnings("unchecked")
		Map.Entry<String, Vector<LibraryInfo>> entry = iterator.next();
	        String owner = entry.getKey();
	        Vector<LibraryInfo> ownerLibraries = entry.getValue();
	        // Each owner is exported into its own folder, in the same way as templates.
	        backupLibrariesPerOwner( owner , ownerLibraries );
	    }
	}

	// Exports the owner's libraries that differ from the common ones
    @SuppressWarnings("static-access")
    private void backupLibrariesPerOwner( final String owner, final Vector<LibraryInfo> ownerLibraries )
	throws SQLException, IOException
    {
	String dirName = backupDirName + fileSeparator + owner;

	System.out.println( "Owner: " + owner);
	File dirFile = new File( dirName );
	dirFile.mkdirs();
	for ( LibraryInfo libraryInfo : ownerLibraries )
	{
	    System.out.print("Library: " + libraryInfo.getLibraryName() );
	    ProjectLibrary libraryOwner = libraryAccess.getLibrary( libraryInfo.getLibraryName(), libraryInfo.getOwner() );
	    // The common copy is the one stored with an empty owner. For an owner of "" this fetches
	    // the same library, whose equal timestamp makes it skip.
	    ProjectLibrary libraryCommon = libraryAccess.getLibrary( libraryInfo.getLibraryName(), "" );
	    
	    // Only the timestamps are compared here; there is no version-1 exception as there is for
	    // templates. If no common copy exists, the library is always exported.
	    if ( libraryCommon != null && ( libraryOwner.getLibraryDateTime().getTime() == libraryCommon.getLibraryDateTime().getTime() ) )
	    {
		System.out.println("");
		continue;
	    }
	    
	    String fileName = dirFile + fileSeparator + libraryInfo.getLibraryName() + ".lib";
	    File file = ExportManager.getFile( fileName );
	    if ( file != null )
	    {
		System.out.println(" ==> modified and backed up");
	        try {
	            // Same handling as for templates: export failures are logged and the loop goes on
	            // with the next library.
	            GenericProgressBar.doBetwixtExportLibrary( libraryOwner, fileName );
	        } catch ( IntrospectionException e ) {
	            LogFactory.getLog( getClass() ).debug( "", e ); 
	        } catch ( SAXException e ) {
	            LogFactory.getLog( getClass() ).debug( "", e ); 
	        }
	        file = null;
	   }
	}
    }

    /**
     * Builds the same path the backup step writes to, for example root "/data/backup" and owner
     * "u1" give "/data/backup/u1".
     */
    public String getBackupDirectory( final String ownerId )
    {
	return backupDirName + fileSeparator + ownerId;
    }

    /**
     * Returns null when the owner folder does not exist, and an empty array when no file matches.
     * The name is lowercased before the test, so "A.LIB" matches ".lib", but an uppercase
     * extension argument never matches.
     */
    public File[] getBackupFiles( final String ownerId, final String extension )
    {
	String dirName = getBackupDirectory( ownerId );
	File dirFile = new File( dirName );
	if ( dirFile.exists() )
	{
	    return dirFile.listFiles( new FilenameFilter() {
		@Override
		public boolean accept( File dir, String name) {
		    return name.toLowerCase().endsWith(extension);
	        }
	    });
	}
	else
	{
	    return null;
	}
    }

    public File[] getLibrariesFiles( final String ownerId )
    {
	return getBackupFiles( ownerId, ".lib" );
    }

    public File[] getTemplatesFiles( final String ownerId )
    {
	return getBackupFiles( ownerId, ".lrt" );
    }

    /**
     * Never returns null: a missing folder gives an empty vector.
     */
    public Vector<String> getElements( final String ownerId, final String extension )
    {
	Vector<String> names = new Vector<String>();
	File[] fileList = getBackupFiles( ownerId, extension );
	
	if ( fileList != null )
	{
	    for ( int i = 0; i < fileList.length ; i++ )
	    {
		// replace is case-sensitive and removes every occurrence, so "a.lrt" yields "a", while a
		// file listed as "B.LRT" keeps its suffix.
		names.add( fileList[i].getName().replace( extension, "" ) ); 
		System.out.println(  fileList[i].getName().replace( extension, "" ) ); 
	    }
	}
	return names;
    }

    public Vector<String> getLibraries( final String ownerId)
    {
	return getElements( ownerId, ".lib" );
    }

    public Vector<String> getTemplates( final String ownerId)
    {
	return getElements( ownerId, ".lrt" );
    }

    
    
    /**
     * Command-line entry point that runs a full backup of one database and ends the process with
     * its exit status.
     */
    public static void main( String args[] )
    {
	String databaseName = "tmwb_18";
	
	// Arguments are read in flag/value pairs, so "-dbName x" sets the name. Unknown flags are
	// skipped along with the word after them.
	for ( int i = 0; i < args.length; i += 2 )
	{
	    // "-help" prints usage and returns before any backup or deletion takes place.
	    if ( args[i].equalsIgnoreCase( "-help" ) )
	    {
		System.out.println( "Usage:  -dbName <dbName> ");
		System.out.println( "default:");
		System.out.println( "\tdbName: " + databaseName );
		return;
	    }
	    if ( args[i].equalsIgnoreCase( "-dbName" ) )
	    {
		databaseName = args[i+1];
	    }
	}

	System.out.println( "Backup database: " + databaseName );
	
	try {
	    BackupDatabase backupDatabase = new BackupDatabase( databaseName );
	    // The order matters: clean first, then templates, then libraries, all into the freshly
	    // emptied tree.
	    backupDatabase.clean();
	    backupDatabase.backupTemplates();
	    backupDatabase.backupLibraries();
	    System.exit( 0 );
	} catch( Exception e) {
            System.out.println(" exception " + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog( null, Translator.translate("RunTimeError")+"\n"+e.toString(), Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE );
            System.exit( -1 );
	}
    }
}
