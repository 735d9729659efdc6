/*
 * Rewrites the UpdateDatabase.cmd script in the application home so that it lists the library SQL
 * files to load, and adjusts the database to match. The constructor does all the work in order: it
 * opens the connection, reads the application home, fetches the virgin shipped libraries from the
 * database, scans the home's .sql files for a version and library name, and then compares the two.
 * A file whose library is absent from the database, or whose version is higher, gets a load line.
 * In the higher-version case the existing common library is also deleted. If any line was written,
 * the user info table is dropped.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.UserAccess;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.io.ClientFileFilter;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Vector;

@Copyright()
public class CreateDatabaseCommandFile
{
    private DictionaryRepository dictionaryRepository;
    private ConnectionManager dbConnectionManager;
    private String applicationHome;
    private MainTextMiningPanel mainTextMiningPanel;

    public CreateDatabaseCommandFile( MainTextMiningPanel mainTextMiningPanel )
    {
	this.mainTextMiningPanel = mainTextMiningPanel;
	createDataBaseConnection();
	applicationHome = ApplicationConfig.getInstance().getApplicationHome();
	// The connection must exist before the library query, and applicationHome must be set before
	// the SQL scan.
	LibraryInfo[] virginShippedLibraries = getVirginShippedLibraryInfoList();
	Vector sqlFileNamesData = getSQLLibraryNames();
	updateCommandFileAndDatabase( sqlFileNamesData , virginShippedLibraries );
    }


    private void updateCommandFileAndDatabase( Vector sqlFileNamesData , LibraryInfo[] virginShippedLibraries )
    {
	boolean modified = false;
	// The file is opened without append, so it is rewritten on every run and is empty when nothing
	// needs loading.
	File updateCMDFile = new File( applicationHome + File.separator + "UpdateDatabase.cmd" );
	try {
	    // Overwrite the file 
	    PrintWriter updateCMDFileWriter = new PrintWriter( new BufferedWriter( new FileWriter( updateCMDFile, false ) ) );
	    
	    for ( int sqlFileNameIndex = 0; sqlFileNameIndex < sqlFileNamesData.size(); sqlFileNameIndex++ )
	    {
		boolean sqlFileNameFound = false;
		SqlFileNameData sqlFileNameData = (SqlFileNameData)sqlFileNamesData.get( sqlFileNameIndex );
		
		for ( int virginLibraryIndex = 0; virginLibraryIndex < virginShippedLibraries.length; virginLibraryIndex++ )
		{
		    // Names are compared case-insensitively against every shipped library, so each match
		    // is checked on its own.
		    if ( sqlFileNameData.getLibraryName().equalsIgnoreCase( virginShippedLibraries[virginLibraryIndex].getLibraryName() ) )
		    {
			sqlFileNameFound = true;
			// For example, file version 5 against database version 4 writes a line and deletes the
			// library, while version 4 against 4 does nothing.
			if ( sqlFileNameData.getVersion() > virginShippedLibraries[virginLibraryIndex].getCurrentVersion() )
			{
			    // The tokens MYSQL and APPLICATION_FOLDER are written literally around the SQL
			    // file name, with a backslash separator.
			    updateCMDFileWriter.println( "\"MYSQL\" < \"APPLICATION_FOLDER\\" + sqlFileNameData.getSqlFileName() + "\"" );
			    // Deletes the common, empty-owner copy so the database no longer holds the older
			    // version the script replaces.
			    dictionaryRepository.deleteLibrary( virginShippedLibraries[virginLibraryIndex].getLibraryName(), "" );
			    modified = true;
			}
		    }
		}
		// A library the database does not have at all is always scheduled for loading.
		if ( !sqlFileNameFound )
		{
		    updateCMDFileWriter.println( "\"MYSQL\" < \"APPLICATION_FOLDER\\" + sqlFileNameData.getSqlFileName() + "\"" );
		    modified = true;
		}
	    }
	    
	    updateCMDFileWriter.close();
	    // The drop happens only after the script is closed, and only when at least one line was
	    // written.
	    if ( modified )
	    {
		UserAccess.dropUserInfoTable( dbConnectionManager.getDBConnection() );
	    }
	} catch (IOException e)
	{
	    e.printStackTrace();
	} catch (SQLException e)
	{
	    e.printStackTrace();
	}
    }


    /**
     * Returns null if the query fails.
     */
    private LibraryInfo[] getVirginShippedLibraryInfoList()
    {
	LibraryInfo[] virginShippedLibraries = null;

	try
	{
	    virginShippedLibraries = dictionaryRepository.getVirginShippedLibraryInfoList();
	} catch (SQLException e)
	{
	    e.printStackTrace();
	}
	return virginShippedLibraries;
    }

    private Vector getSQLLibraryNames()
    {
	Vector sqlLibraryNamesVector = new Vector();

	File applicationHomeDir = new File( applicationHome );
	// A missing home folder or one with no .sql files ends the process with status -1.
	if ( !applicationHomeDir.exists() )
	{
	    System.out.println( "Error Application home folder does not exist " + applicationHome );
	    System.exit( -1 );
	}

	ClientFileFilter fileFilter = new ClientFileFilter( "Dummy", ".sql" );
	File[] sqlFiles = applicationHomeDir.listFiles( fileFilter );
	if ( sqlFiles.length == 0 )
	{
	    System.out.println( "Error Application home folder has no sql files " + applicationHome );
	    System.exit( -1 );
	}
	
	try
	{
	    for ( int i = 0; i < sqlFiles.length; i++ )
	    {
		if ( sqlFiles[i].isFile() )
		{
		    BufferedReader bufferedReader = new BufferedReader( new FileReader( sqlFiles[i] ) );
		    // First line holds four '=' separated fields: the second is "version", the third the version number
		    String firstLine;
		    if ( (firstLine = bufferedReader.readLine()) != null )
		    {
			String[] splitfirstLine = firstLine.split( "=" );
			// String.split drops trailing empty fields, so the fourth field must be non-empty. For
			// example, "--=version=3=x" splits into four fields and gives version 3, but
			// "--=version=3=" splits into only three.
			if ( splitfirstLine.length == 4 && splitfirstLine[1].equals( "version" ) )
			{
			    // Non-numeric text throws NumberFormatException, which is not caught here.
			    int version = new Integer( splitfirstLine[2] ).intValue();
			    String libraryName = null;
			    // Only the next ten lines are searched; a file with no INSERT INTO among them is
			    // left out.
			    for ( int lines = 0; lines < 10; lines++ )
			    {
				String currentLine = bufferedReader.readLine();
				// The library name is the first quoted value of the first INSERT INTO line
				if ( currentLine.indexOf( "INSERT INTO" ) >= 0 )
				{
				    // For example, "INSERT INTO t VALUES ('Core', ..." gives the library name
				    // "Core".
				    libraryName = currentLine.split( "'" )[1];
				    break;
				}
			    }
			    
			    if ( libraryName != null )
			    {
				sqlLibraryNamesVector.add( new SqlFileNameData( sqlFiles[i].getName(), libraryName, version ) );
			    }
			}
		    }
		    bufferedReader.close();
		}
	    }
	} catch (IOException e)
	{
	    e.printStackTrace();
	}
	return sqlLibraryNamesVector;
    }

    /**
     * Pings the database once it is connected; any connection or SQL failure ends the process with
     * status 0.
     */
    private void createDataBaseConnection()
    {
	String databaseDir = ApplicationConfig.getInstance().getDatabaseDir();
	try
	{
	    dbConnectionManager = new ConnectionManager( "db", databaseDir, ApplicationConfig.getInstance().getDatabaseName() );
	    dictionaryRepository = new DictionaryRepository( dbConnectionManager );
	    dictionaryRepository.pingDatabase( databaseDir );
	} catch ( ConnectionManagerError e )
	{
	    e.printStackTrace();
	    System.exit( 0 );
	} catch (SQLException e)
	{
	    e.printStackTrace();
	    System.exit( 0 );
	}
    }

    /**
     * Immutable record of one SQL file's name and the library name and version parsed from its
     * header.
     */
    @Copyright()
    private class SqlFileNameData
    {
	private String sqlFileName;
	private String libraryName;
	private int version;
	
	public SqlFileNameData( String sqlFileName, String libraryName, int version )
	{
	    this.sqlFileName = sqlFileName;
	    this.libraryName = libraryName;
	    this.version = version;
	}

	public String getLibraryName()
	{
	    return libraryName;
	}

	public String getSqlFileName()
	{
	    return sqlFileName;
	}

	public int getVersion()
	{
	    return version;
	}
	
	
    }

}
