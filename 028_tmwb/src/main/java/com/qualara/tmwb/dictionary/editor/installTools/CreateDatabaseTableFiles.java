/*
 * Loads default configuration and linguistic files from a tools folder under the application home
 * into two database tables. main, or the no-argument constructor, opens one connection through
 * ConnectionManager and runs three passes in order: the 1.5 file list and the 2.0 file list go
 * into proj_builder_files as rows with default_type 0, and the 2.0 pattern list goes into
 * lib_pattern. Before the 2.0 list is read, convertLmmappingFile writes lmmapping_db.properties
 * from lmmapping.properties, because that file is one of the 2.0 entries. Each row stores a file's
 * whole text, a file that does not exist is stored as a single space, and an insert that does not
 * affect exactly one row ends the process with status 16. getRow and writeBlobToFile read back the
 * english.ptr row and print its text.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

/** This class will open files with libraries and import them into the database for release 1.5 or 2.0.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CreateDatabaseTableFiles {
    /**
     * When true, getRow prints the name of the table it queries before running the query.
     */
    private static boolean DEBUG = false;
    /**
     * Prefix for the messages written to standard error and standard output, followed by the
     * method name.
     */
    private static String CLASS_NAME = "CreateDatabaseTableFiles";

    /** fileNamesTypes_15 contains a list of files that must be read into the database for release 1.5.
     *
     */
    private DataBaseNames[] fileNamesTypes_15 = {
    		new DataBaseNames("mtag.txt", "DocumentOptions", "XML Text Formatting"),
    		new DataBaseNames("mclef.txt", "DocumentOptions", "Structured Text Formatting"),
    		new DataBaseNames("docId.txt", "DocumentOptions", "Database Formatting"),
    		new DataBaseNames("fuzzyexclude.add", "FuzzyGrouping", "Exceptions"),
    		new DataBaseNames("RegExp.ini", "NonLingEntities", "Regular Expression Definitions"),
    		new DataBaseNames("NonLingNorm.ini", "NonLingEntities", "Normalization"),
    		new DataBaseNames("NonLingEntitiesConf.txt", "NonLingEntities", "Configuration"),
    		};

    /**
     * Files loaded by do_20_files, each as (file name in the tools folder, value for file_type,
     * value for display_name). The lmmapping_db.properties entry is the file convertLmmappingFile
     * writes just before this list is read.
     */
    private DataBaseNames[] fileNamesTypes_20 = {
    		new DataBaseNames("exclurep.lst", "DocumentOptions", "Exclude Directories"),
    		new DataBaseNames("extensio.lst", "DocumentOptions", "File Extensions to Read"),
    		new DataBaseNames("lmmapping_db.properties", "TypeDictionaries", "Advanced Type Map"),
    		new DataBaseNames("english.ptr", "English", "Extraction Patterns"),
    		new DataBaseNames("enfr.ptr", "English/French", "Extraction Patterns"),
    		new DataBaseNames("french.ptr", "French", "Extraction Patterns"),
    		new DataBaseNames("german.ptr", "German", "Extraction Patterns"),
    		new DataBaseNames("dutch.ptr", "Dutch", "Extraction Patterns"),
    		new DataBaseNames("spanish.ptr", "Spanish", "Extraction Patterns"),
    		new DataBaseNames("italian.ptr", "Italian", "Extraction Patterns"),
    		new DataBaseNames("portuguese.ptr", "Portuguese", "Extraction Patterns"),
    		new DataBaseNames("english.add", "English", "Forced Definitions"),
    		new DataBaseNames("enfr.add", "English/French", "Forced Definitions"),
    		new DataBaseNames("french.add", "French", "Forced Definitions"),
    		new DataBaseNames("german.add", "German", "Forced Definitions"),
    		new DataBaseNames("dutch.add", "Dutch", "Forced Definitions"),
    		new DataBaseNames("spanish.add", "Spanish", "Forced Definitions"),
    		new DataBaseNames("italian.add", "Italian", "Forced Definitions"),
    		new DataBaseNames("portuguese.add", "Portuguese", "Forced Definitions"),
    		new DataBaseNames("english_abbv.txt", "English", "Abbreviations "),
    		new DataBaseNames("enfr_abbv.txt", "English/French", "Abbreviations"),
    		new DataBaseNames("french_abbv.txt", "French", "Abbreviations"),
    		new DataBaseNames("german_abbv.txt", "German", "Abbreviations"),
    		new DataBaseNames("dutch_abbv.txt", "Dutch", "Abbreviations"),
    		new DataBaseNames("spanish_abbv.txt", "Spanish", "Abbreviations"),
    		new DataBaseNames("italian_abbv.txt", "Italian", "Abbreviations"),
    		new DataBaseNames("portuguese_abbv.txt", "Portuguese", "Abbreviations"),
    		new DataBaseNames("LangIdentifier.ini", "LanguageIdentifier", "Properties"),
    		new DataBaseNames("langIdentifierConf.txt", "LanguageIdentifier", "Languages"),
    		new DataBaseNames("linkExceptions.txt", "Categorization", "Link Exceptions"),

    		};
    
    /**
     * Pattern files loaded by do_20_patternFiles, each as (library_name value, subfolder of the
     * tools folder, file name, pattern_type value). Only the library name, pattern type and file
     * text reach the table; the subfolder and file name serve only to find the file, so the same
     * name, such as english.ptr, can be read from two subfolders.
     */
    private DataBasePatternNames[] patternFiles_20 = {
            new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "english.ptr", ProjectPatterns.Dynamic_Part_of_Speech),
            new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "PtnGene.ini", ProjectPatterns.Pattern_Matcher),
            new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "english.ptr", ProjectPatterns.Dynamic_Part_of_Speech),
            new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "PtnOpinions.ini", ProjectPatterns.Pattern_Matcher),
            new DataBasePatternNames("Genomics Library", "ForcedDefinitionsForGenomics", "English.add", (short)2),
            new DataBasePatternNames("Opinions Library", "ForcedDefinitionsForOpinions", "English.add", (short)2)};

    

    
    
    /**
     * Does nothing with cm: the manager is not kept, so every method that touches the database
     * takes its Connection as a parameter.
     */
    public CreateDatabaseTableFiles(ConnectionManager cm) {
    }
    
    /** Add the default lingustic files and configuration files for version 1.5
     * and version 2.0.
     *
     */
public CreateDatabaseTableFiles () {
    	
	   
        // Runs the whole load when an instance is built with no arguments, through a second
        // instance made with the ConnectionManager constructor; the steps are the same as in main.
        try{
         
        	// The user id and database name are fixed, and main and createConnection use the same
        	// pair.
        	String UID = "db";
    		String DBname = "tmwb_18";

        	ConnectionManager cm = new ConnectionManager(UID, DBname);
            CreateDatabaseTableFiles createDBFiles = new CreateDatabaseTableFiles(cm);
        	
        	Connection c =  cm.getDBConnection();
    	    // This path is relative to the application home; insertRow, insertPatternRow and
    	    // convertLmmappingFile each put the home in front of it.
    	    String tooldir = "tmb" + File.separator + "tools";
    	    
        	// Each pass inserts rows one at a time: a failed insert of one file is printed and the
        	// pass moves on, while a wrong row count ends the process.
        	createDBFiles.do_15_files(c, tooldir);
        	createDBFiles.do_20_files(c, tooldir);
        	createDBFiles.do_20_patternFiles(c, tooldir);
        	
        	// Reached only when no ConnectionManagerError or SQLException escaped the passes; the
        	// catch branches below end the process with status 0 instead.
        	c.close();
        } catch (ConnectionManagerError e) {
        	// A ConnectionManagerError, raised when the manager cannot be set up, is shown as a
        	// translated dialog before the exit.
        	JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        	System.exit(0);
        } catch (SQLException e) {
        	DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        	e.printStackTrace();
        	System.exit(0);
        }
 
    }
    
    /** Deletes the rows with default_type 0 from the table proj_builder_files.
     *
     * @param c
     */
    public void truncateBuilderTable(Connection c) {
   	 // Removes every row with default_type 0, which includes each row insertRow adds, so calling
   	 // it before the passes keeps default rows from being added twice. Any SQLException is caught
   	 // and dropped, so the method returns normally whether or not the delete ran.
   	 try {
   		 
  		Statement stmt = c.createStatement();
  		
  		try {
  			stmt.execute("delete from proj_builder_files where default_type = 0");
  		}
  		finally 
  		{
  			// The finally closes the statement even when the delete throws; that exception then
  			// reaches the outer catch.
  			stmt.close();
  		}
		} catch ( SQLException e) {
			
		}

    }
    
    
 
    /** Reads files into the proj_builder_files for version 15.
     * 
     * @param c
     * @param dirName
     * 
     */
     public void do_15_files(Connection c, String dirName) {
     	
     	int index ;
     	String tableName = "proj_builder_files";
     	// Each entry becomes one insertRow call against proj_builder_files, in array order;
     	// nothing is returned about success.
     	for (index = 0; index < fileNamesTypes_15.length; index ++) 
     		insertRow(c, fileNamesTypes_15[index].getFileName(), tableName, fileNamesTypes_15[index].getType(), fileNamesTypes_15[index].getDisplayName(), dirName);
     }
     
     /** Reads files into the proj_builder_files for version 20.
     * @param c
     * @param dirName
     */
    public void do_20_files(Connection c, String dirName) {
      	
      	int index ;
      	
      	String tableName = "proj_builder_files";
      	//write modified lmmapping file.
      	this.convertLmmappingFile(dirName);
    	// The loop reads lmmapping_db.properties, which the call above has just written; if
    	// lmmapping.properties is absent, an older lmmapping_db.properties is read if one exists,
    	// otherwise that entry is stored as a single space.
    	for (index = 0; index < fileNamesTypes_20.length; index ++) 
    	insertRow(c, fileNamesTypes_20[index].getFileName(), tableName, fileNamesTypes_20[index].getType(), fileNamesTypes_20[index].getDisplayName(), dirName);
         
     }
    
    /** Reads pattern files into the lib_pattern table for version 20.
     * @param c
     * @param dirName
     */
  	public void do_20_patternFiles(Connection c, String dirName) {
  		int index ;
  		String patternTableName = "lib_pattern";
      	// Unlike the file lists, rows go to lib_pattern, and each entry's subfolder is passed on
      	// so insertPatternRow looks one folder deeper.
      	for (index =0; index  < patternFiles_20.length; index ++)
      		insertPatternRow(c, patternTableName, patternFiles_20[index].getLibrary(), patternFiles_20[index].getDir(), patternFiles_20[index].getFileName(),
      				patternFiles_20[index].getPatternType(), dirName);  
  	}
     
    /**Reads a file, buffers and inserts a row into the database.
     * 
     * @param fileName 
     * @param tableName Database table name
     * @param fileType type of file - default language or
     * @param toolsDir directory the file should be read from
     */

	public void insertRow(Connection c, String fileName, String tableName, String fileType, String displayName, String toolsDir) {
    	
    	// Reads the whole file as text, then inserts it as one default row: default_type 0, empty
    	// project_name and owner, is_template false. The file is read fully before any statement
    	// is prepared.
    	String methodName = "insertRow()";
    	int rowsUpdated;
    	

    	
        
        // Only the table name is joined into the SQL; the eight values go in through parameters,
        // in the column order listed here, which the setter calls below must follow.
        String insertTable = "insert into " + tableName + " (file_name, default_type, project_name, owner, file_type, display_name,  file_data, is_template)" +
                             " values(?,?,?,?,?,?,?,?)";
        
        // The file is looked up under the application home, then toolsDir. For example, toolsDir
        // "tmb/tools" and fileName "mtag.txt" give <home>/tmb/tools/mtag.txt.
        String toolsDirectory = ApplicationConfig.getInstance().getApplicationHome() + File.separator + toolsDir + File.separator;
    	String filePath =  toolsDirectory + fileName;
    	File file = new File(filePath);
        FileReader seReader  = null;
    	StringBuffer buff = new StringBuffer("");
    	String s;
        if (file.exists()) {
    	  try { 
    		   seReader = new FileReader(file);
    		    BufferedReader in = new BufferedReader(seReader);
                // readLine strips each line ending and one \n is added per line, so CRLF and LF
                // files both end up with LF endings and the last line gains a newline; for example
                // "a\r\nb" is stored as "a\nb\n".
                while ((s = in.readLine()) != null)  
                	buff.append(s + "\n");
    	   }
    	   catch( FileNotFoundException  e) { 
    		   // FileNotFoundException can still occur after exists() returned true, for example
    		   // for an unreadable file or a folder; it ends the whole process with status 16.
    		   System.err.println(CLASS_NAME + "." + 
    				              methodName + 
    				              " - Error encountered while trying to " +
    				              "create FileInputStream for EnglishFile, " + 
    				              filePath +
    				              ". Error: " +
    				              e);
    		   e.printStackTrace();
    		   System.exit(16);
    	   }
    	   catch (IOException e)
    	   {
    		   // Any other read error is printed, and the text read so far is still inserted.
    		   e.printStackTrace();
    	   }
        }
    		else
    		{
    			// A missing file is stored as one space, so its file_data is " ", one character
    			// long.
    			buff = new StringBuffer(" ");
    		}
        
        PreparedStatement pstmt;
        try {
        	pstmt = c.prepareStatement(insertTable);
            // i starts at 1 because JDBC parameter indexes start at 1; each setter advances it, so
            // the call order must match the column list.
            int i = 1;

            pstmt.setString(i++,fileName);
            // 0 marks a default row, and truncateBuilderTable deletes by this value.
            pstmt.setInt(i++,0);  //default_type
            pstmt.setString(i++,"");    //projectName empty string
            pstmt.setString(i++,"");    //owner empty string
            pstmt.setString(i++, fileType);
            pstmt.setString(i++, displayName);
            pstmt.setString(i++, buff.toString());
            pstmt.setBoolean(i++, false);
            
                                   // Execute the insert.
            rowsUpdated = pstmt.executeUpdate();
        } catch (SQLException e) {
        	// A failed prepare or insert is printed and the method returns, so the caller
        	// continues with the next file.
        	e.printStackTrace();
        	return;
        }
        // 0 + 1 is 1: a single-row insert must report one row, and any other count ends the
        // process with status 16.
        if (0 + 1 != rowsUpdated) {
            System.err.println("The insert of Ling   file for a new Library inserted"
                               + rowsUpdated +
                               "rows, not one.");
            System.exit(16);
        }
        try {
            // Close errors are only printed; the row has already been inserted by this point.
            pstmt.close();
           
        } catch (SQLException e) {
            System.err.println("Tried to close the statement which inserted a Ling file " +
                               "for a new Library, commit the transaction, and close the " +
                               "connection.Error: " + e);
            e.printStackTrace();
        }
    }
 
	/** Reads a pattern file, buffers and inserts a row into the datbase.
	 * 
	 * @param libraryName name of library.
     * @param tableName Database table name
     * @param dirName directory the file should be read from under the tools directory.
     * @param fileName name of file to be read.
     * @param toolsDir  tools directory.
     */

	public void insertPatternRow(Connection c, String tableName, String libraryName, String dirName, String fileName, short patternType, String toolsDir) {
    	
    	// Works like insertRow but writes four columns: library name, empty owner, pattern type
    	// and file text. methodName reads insertRow(), so this method's error messages carry that
    	// prefix.
    	String methodName = "insertRow()";
    	int rowsUpdated;
        String s;
        
        // The subfolder and file name are not columns, so entries sharing a library name produce
        // separate rows that differ only in pattern_type and file_data.
        String insertTable = "insert into " + tableName + " (library_name, owner, pattern_type,  file_data)" +
                             " values(?,?,?,?)";
        
        // Unlike insertRow, pattern files sit one directory deeper, under dirName. For example,
        // "LinkAnalysisForGenomics" and "PtnGene.ini" give
        // <home>/tmb/tools/LinkAnalysisForGenomics/PtnGene.ini.
        String toolsDirectory = ApplicationConfig.getInstance().getApplicationHome() + File.separator + toolsDir + File.separator + dirName + File.separator;
    	String filePath =  toolsDirectory + fileName;
    	File file = new File(filePath);
        FileReader fReader  = null;
    	StringBuffer buff = new StringBuffer("");
        // A missing file, an unreadable file and a read error are handled as in insertRow: one
        // space is stored, the process exits with status 16, or the partial text is stored.
        if (file.exists()) {
    	  try { 
    		   
    		   fReader = new FileReader(file);
    		   BufferedReader in = new BufferedReader(fReader);
                while ((s = in.readLine()) != null)  
                	buff.append(s + "\n");
    	   }
    	   catch( FileNotFoundException  e) { 
    		   System.err.println(CLASS_NAME + "." + 
    				              methodName + 
    				              " - Error encountered while trying to " +
    				              "create FileInputStream for EnglishFile, " + 
    				              filePath +
    				              ". Error: " +
    				              e);
    		   e.printStackTrace();
    		   System.exit(16);
    	   }
    	   catch (IOException e)
    	   {
    		   e.printStackTrace();
    	   }
        }
       
    		else
    		{
    			buff = new StringBuffer(" ");
    		}
        
        PreparedStatement pstmt;
        try {
        	pstmt = c.prepareStatement(insertTable);
            int i = 1;

            pstmt.setString(i++,libraryName);
            pstmt.setString(i++,"");    //owner empty string
            // setShort takes the short carried by DataBasePatternNames, whether it came from a
            // ProjectPatterns constant or a literal.
            pstmt.setShort(i++, patternType);
            pstmt.setString(i++, buff.toString());
            rowsUpdated = pstmt.executeUpdate();
                                  
        } catch (SQLException e) {
        	e.printStackTrace();
        	return;
        }
        // Same one-row check as insertRow; any other count exits with status 16.
        if (0 + 1 != rowsUpdated) {
            System.err.println("The insert of Ling   file for a new Library inserted"
                               + rowsUpdated +
                               "rows, not one.");
            System.exit(16);
        }
        try {
            pstmt.close();
           
        } catch (SQLException e) {
            System.err.println("Tried to close the statement which inserted a Ling file " +
                               "for a new Library, commit the transaction, and close the " +
                               "connection.Error: " + e);
            e.printStackTrace();
        }
    }
    /** Gets one row from the database.
     * 
     *
     */
    public void getRow(Connection c) {
        
        // Fetches the english.ptr row from proj_builder_files and passes its file_data to
        // writeBlobToFile, which prints it. On success it closes both the statement and the
        // connection it was given, so that connection cannot be used afterwards; the error paths
        // return without closing either.
        String methodName = "getRow()";
        String tableName = "proj_builder_files";
        
        if (DEBUG) System.out.println(CLASS_NAME + "." + 
                                      methodName +
                                      " - tableName is " +
                                      tableName);
        // The file name is part of the SQL text here, inside double quotes, and is not a bound
        // parameter.
        String query = "select file_name, file_type, file_data from " + 
                       tableName +
                       " where file_name = \"english.ptr\"";
        String fileName = "english.ptr";
       
        PreparedStatement stmt = null;
        ResultSet queryResult = null;
        int row = 0;
        try {
            stmt = c.prepareStatement(query);
            queryResult = stmt.executeQuery();
           
          
        } catch (SQLException SQLE) {
            // SQL state 42S02 gets its own message saying the row was not found, and any other
            // state gets a general failure message; both print the trace and return.
            if (SQLE.getSQLState().equals("42S02")) {
                System.err.println(CLASS_NAME + "." + 
                                          methodName + 
                                          " - Desired row of table " +
                                          tableName +
                                          " not found. Error: " +
                                          SQLE);
                SQLE.printStackTrace();
                return;
            }
            System.err.println(CLASS_NAME + "." + 
                                      methodName + 
                                      " - Failed to retrieve desired row. Error: " +
                                      SQLE);
            SQLE.printStackTrace();
            return;
        }
    
        try {
      
            // Only the first row of the result is read; row counts that one read, so it is 1
            // whenever this block completes.
            queryResult.next();
            ++row;
            
            String file_name = queryResult.getString("file_name").trim();
            String filetype = queryResult.getString("file_type").trim();
            
            // file_data is read as a Blob and handed on for printing.
            Blob myblob = queryResult.getBlob("file_data");
            
            writeBlobToFile(myblob);
            
        } catch (SQLException SQLE) {
            System.err.println(CLASS_NAME + "." + 
                                      methodName + 
                                      " - EncounteredSQLException while reading " + 
                                      "query result set. Error: " + 
                                      SQLE);
            SQLE.printStackTrace();
            return;
        }    
        if (1 != row) {
            System.err.println(CLASS_NAME + "." + 
                                      methodName + 
                                      " - Query failed to" +
                                      "return exactly one result row.");
            return;
        }
        try {
            stmt.close();
           
            c.close();
        } catch (SQLException SQLE) {
            System.err.println(CLASS_NAME + "." + 
                                      methodName + 
                                      " - Tried to close the" +
                                      "statement which got a picture of a new member, " +
                                      "commit the transaction, and" +
                                      "close the connection. Error: " +
                                      SQLE);
            SQLE.printStackTrace();
        }
        return;
    }
  
    /** Get the contents of a database blob into a buffer.
     * 
     * @param myblob
     */
    public void writeBlobToFile(Blob myblob) {
        // Copies the blob's bytes into a String and prints its length and text to standard output;
        // it writes no file and returns nothing, and SQL errors are printed to standard error.
        String methodName = "writeBlobToFile()";
        
        StringBuffer returnString = new StringBuffer("");
        String s = "";
        
        try {
            
            myblob.getBinaryStream();
            System.out.println("myBlob length = " + myblob.length());
            // Blob positions start at 1 in JDBC, so position 1L with the full length reads every
            // byte; the length is cast to int for getBytes.
            byte[] blob = myblob.getBytes(1L, (int)myblob.length());
        
            
            // new String(byte[]) decodes with the platform default charset.
            returnString.append(new String (blob));
            System.out.println("blob = " + returnString.length() + " , " + returnString.toString());
            
            int i = 5;
        } catch (SQLException SQLE) {
            s = CLASS_NAME + "." + 
                       methodName + 
                       " - Error: " + 
                       SQLE;
            System.err.println(s);
            SQLE.printStackTrace();
        }
    }

    /**
     * Builds a ConnectionManager with the same fixed user id and database name as main, and turns
     * a ConnectionManagerError into an SQLException carrying its message, so callers handle one
     * exception type.
     */
    private Connection createConnection() throws SQLException {
        ConnectionManager cm;
        try {
            cm = new ConnectionManager("db", "tmwb_18");
        } catch (ConnectionManagerError e) {
            throw new SQLException(e.getMessage());
        }
        return cm.getDBConnection();
    }
 
    /**
     * Holds one entry of the 1.5 or 2.0 file lists: the file to read from the tools folder, the
     * value stored in file_type and the value stored in display_name. As an inner class it needs
     * an enclosing instance, which the array initializers above supply.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class DataBaseNames {
   
    String fileName;
    /**
     * Ends up in the file_type column; values are names such as DocumentOptions or English, not
     * file extensions.
     */
    String type;
    String displayName;
    public DataBaseNames(String f, String t, String d)
    {
    	fileName = f;
    	type = t;
    	displayName = d;	
    }
    public String getFileName()
    {
    	return fileName;
    }
    public String getType()
    {
    	return type;
    }
    public String getDisplayName()
    {
    	return displayName;
    }
    
    }

    /**
     * Holds one pattern-file entry: dir and fileName locate the file and are not stored, while
     * library and type become library_name and pattern_type.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class DataBasePatternNames {
    	String library;
    	String dir;
    	String fileName;
    	short type;
    	public DataBasePatternNames(String n, String d, String f, short t)
    	{
    		library = n;
    		dir = d;
    		fileName = f;
    		type = t;
    	}
    	public String getLibrary()
    	{
    		return library;
    	}
    	public String getDir()
    	{
    		return dir;
    	}
    	public String getFileName()
    	{
    		return fileName;
    	}
    	public short getPatternType()
    	{
    		return type;
    	}
    }
    /**
     *  Main program method 
     */ 
    public static void main(String[] args) {
        String methodName = "main()";

        String fs = System.getProperty("file.separator");
        
try{
    	String UID = "db";
		String DBname = "tmwb_18";
		// Same steps as the no-argument constructor: fixed credentials, one connection, the 1.5,
		// 2.0 and pattern passes in order, then close.
		ConnectionManager cm = new ConnectionManager(UID, DBname);
		
		
        // The ConnectionManager constructor keeps nothing, so createDBFiles only supplies the file
        // lists; the connection comes from cm directly.
        CreateDatabaseTableFiles createDBFiles = new CreateDatabaseTableFiles(cm);
        	
        	Connection c =  cm.getDBConnection();
    	    String tooldir = "tmb" + File.separator + "tools";
        	
        	createDBFiles.do_15_files(c, tooldir);
        	createDBFiles.do_20_files(c, tooldir);
        	createDBFiles.do_20_patternFiles(c, tooldir);
        	
        	c.close();
        } catch (ConnectionManagerError e) {
        	// Setup failures and SQL failures both end the process with status 0, after a dialog
        	// or after DBUtils handles the exception.
        	JOptionPane.showMessageDialog(null, Translator.translate("dbPropertyFileError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        	System.exit(0);
        } catch (SQLException e) {
        	DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        	e.printStackTrace();
        	System.exit(0);
        }
    }
    /**
     * Save the updated lmmapping file with new fields for v20.
     * @param toolsDir tools directory
     */
    private void convertLmmappingFile( String toolsDir) {
		
		// Rewrites lmmapping.properties into lmmapping_db.properties line by line. If the source
		// is missing it does nothing, leaving any existing lmmapping_db.properties as is; IO
		// errors are printed, and whatever was already written stays in the new file.
		String fileSep = File.separator;
		
		// This path is <home>/toolsDir/, the folder that insertRow reads.
		String toolsDirectory =  ApplicationConfig.getInstance().getApplicationHome() + fileSep + toolsDir + fileSep;
		String oldFileName = toolsDirectory + "lmmapping.properties";
		String newFileName = toolsDirectory + "lmmapping_db.properties";
		
		File oldFile = new File(oldFileName);
		File newFile = new File(newFileName);
		BufferedReader reader = null;
		BufferedWriter writer = null;
		if(oldFile.exists())
				try {
					if(!newFile.exists()) {
						newFile.createNewFile();
					}
					
					reader = new BufferedReader(new FileReader(oldFile));
					// FileWriter truncates an existing file, so each run rewrites the output from
					// the start.
					writer  = new BufferedWriter(new FileWriter(newFile));
					String line ;
					while ((line = reader.readLine()) != null) {
						// Blank and one-character lines are copied as is; testing the length first
						// also keeps charAt(0) below from failing on an empty line.
						if(line.length() <= 1)
						{
							writer.write(line + "\n");
						}
						else
						if(line.indexOf("# localname=code,EnglishName") >= 0)
						{
							// The old header line is replaced by the header for the written
							// layout.
							writer.write("# typename=code, 1 = export to TermTypingConf.txt\n");
						}
						else
						if(line.charAt(0) == '#')
						{
							// Other comment lines are copied unchanged.
							writer.write(line + "\n");
						}
						else
						{
							// String.split drops trailing empty fields, so "a,b,c,d," gives four
							// pieces and is dropped, while "a,b,c,d,e" is written as "a,b,e"; any
							// line without exactly five pieces is left out of the output.
							String[] pieces = line.split(",");
							// keep the first, second and fifth field of five-field lines
							if(pieces.length == 5)
							  writer.write(pieces[0] + "," + pieces[1] + "," + pieces[4] + "\n");
							
						}
					}
					// Closing the writer flushes the BufferedWriter's buffer; until then the new
					// file may hold only part of the text.
					reader.close();
					writer.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
	
		}
  }
