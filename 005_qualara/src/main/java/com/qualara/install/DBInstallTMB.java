package com.qualara.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.ShoveSQL;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
* Class DBInstallTMB - perform the steps to install a database
*/
public class DBInstallTMB 
{
	private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install"; 
	private static short Dynamic_Part_of_Speech = 0;
	private static short Pattern_Matcher =1;
	private static short Forced_Definitions =2;
	
	private static String COMPANY="IBM";
	private static String COMPANY2="SPSS";
	private static  String PRODUCT_NAME="TextAnalytics";
	private static  String PRODUCT_VERSION="18.0";
	
	//pattern files per library
	private DataBasePatternNames[] patternFiles_20 = 
		{
		       new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "english.ptr",  Dynamic_Part_of_Speech),
		       new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "PtnGene.ini",  Pattern_Matcher),
		       new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "english.ptr",  Dynamic_Part_of_Speech),
		       new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "PtnOpinions.ini",  Pattern_Matcher),
		       new DataBasePatternNames("Genomics Library", "ForcedDefinitionsForGenomics","English.add",  Forced_Definitions),
		       new DataBasePatternNames("Opinions Library", "ForcedDefinitionsForOpinions","English.add",  Forced_Definitions),
		      };

	private DBProperties dbProperties; 
	
    /**
     * doInstall - perform the logic needed to install the database
     * 
     * @param database - name of database to write to
     * @param installSource - name of directory to read install files from
     * @param installTarget - not used
     * @param shapeSchemaType - install the "tmwb" schema under the application home
     * @return int - return code (0 for success)
     */
	public int doInstall(String database, String installSource, String installTarget, boolean shapeSchemaType) {
		String delimiter = System.getProperty("file.separator");
		Connection connection;
		boolean sqliteDDLTypeAsTP = false;
		
		String dataBasePath = "";
		try
		{
			// When ALLUSERSPROFILE lacks "ProgramData", the last segment of APPDATA (separator
			// included) is appended to it; either variable being unset makes this line throw
			// NullPointerException, which the catch below does not handle.
			dataBasePath = (System.getenv("ALLUSERSPROFILE") + 
					(System.getenv("ALLUSERSPROFILE").contains("ProgramData")?"":System.getenv("APPDATA").substring(System.getenv("APPDATA").lastIndexOf(delimiter))) +
					delimiter+COMPANY+delimiter+COMPANY2+delimiter+PRODUCT_NAME+delimiter+PRODUCT_VERSION);
			String applicationHome=System.getProperty("application.home");
			if(applicationHome==null||applicationHome.length()<1)
			{
				// Backslash relative to the working directory, so this fallback only forms a
				// usable path on Windows.
				applicationHome = ".\\";
			}

			//fall back to the application home when the all users directory is missing
			if(!new File(dataBasePath).exists())
			{
				// The properties file and the SQLite file are then both looked up under the
				// application home.
				dataBasePath=applicationHome;
			}
			
			//read db properties from the all users dir or the application home dir
			dbProperties = new DBProperties("db", dataBasePath, applicationHome);
	
			String userName = "tmwb_18";
			if(shapeSchemaType)
			{
				// The shape schema always lives under the application home, overriding the path
				// chosen above, so the SQLite file is deleted and created there.
				userName = "tmwb";
				//Shapeschema
				dataBasePath=applicationHome;
			}
			
			//remove sqlite database if exists 
			if(dbProperties.getDbmsName().equalsIgnoreCase("SQLite"))
			{
				// Example: a base path of C:\data gives C:\data\tmwb_18.db, or C:\data\tmwb.db for
				// the shape schema.
				String sqliteDBFileName = dataBasePath+delimiter+userName+".db";
				File sqliteDB = new File(sqliteDBFileName);
				if(sqliteDB.exists())
				{
					// A failed delete is ignored; the install then runs against the existing file.
					sqliteDB.delete();
				}
				// Only SQLite installs pass true here, which selects the alternate DDL column
				// types in ShoveSQL.
				sqliteDDLTypeAsTP = true;
			}
			
			connection = Detection.createConnection(userName,dataBasePath);
			try {
                ShoveSQL installDb = new ShoveSQL();
                // Any name other than "tmwb" is rejected after the connection has been opened; the
                // finally block still closes it.
                if( database.equals("tmwb"))
                {
                    installDb.doInstall(connection, installSource, "tmwb", "20", sqliteDDLTypeAsTP);
                }
                else
                {
                    // Caught below and shown to the user in a dialog; the method then returns a
                    // nonzero code.
                    throw new DBInstallException(ERR_UNKNOWN_DATABASE);
                }
            }
			finally
			{
				Detection.closeConnection(connection);
			}
			
		}catch(DBInstallException dbe)
		{
			//report the install error to the user
			JOptionPane.showMessageDialog(null,dbe.getMessage());
			return -1;
		}
		// Returns 0 when the install completed without a reported install failure.
		return 0;
	}

	
	private void loadLibraryPatternFiles(ShoveSQL shover, Connection connection, String pathNamePrepend)
	throws DBInstallException
	{
		// One pattern-file row is written per table entry, in table order; an exception stops the
		// loop with earlier rows already written.
		for(int i=0; i<patternFiles_20.length; i++)
		{
			shover.createPatternFilesEntry(connection, pathNamePrepend, patternFiles_20[i].getLibrary(), 
				patternFiles_20[i].getDir(), patternFiles_20[i].getFileName(), patternFiles_20[i].getPatternType());
		}
		
	}
	
	/**
	 * Ties a library and its subdirectory to one pattern file and its type code (0, 1 or 2).
	 */
	private class DataBasePatternNames {
		String library;
		String  dir;
		String fileName;
		short type;
		
		public DataBasePatternNames(
				String library, String  dir, String fileName, short type) {
			super();
			this.library = library;
			this.dir = dir;
			this.fileName = fileName;
			this.type = type;
		}

		public String getLibrary() {
			return library;
		}

		public String getDir() {
			return dir;
		}

		public String getFileName() {
			return fileName;
		}

		public short getPatternType() {
			return type;
		}
	}
	
	
	/**
	 * Rewrites lmmapping.properties into lmmapping_db.properties in the same directory, keeping
	 * columns 1, 2 and 5 of each five-field data line.
	 */
	private void convertLmmappingFile(String installSource)
	{
		String language = "_db.";
		BufferedReader bufreader=null;
		BufferedWriter bufwriter=null;
		
		String lmmappingOLD = installSource + "\\lmmapping.properties";
		String lmmappingNEW = installSource + "\\lmmapping" + language + "properties";
		File lmmappingOLDFile = new File(lmmappingOLD);
		File lmmappingNEWFile = new File(lmmappingNEW);
		
		if(lmmappingOLDFile.exists())
		{
		    try
		    {
		    	if(!lmmappingNEWFile.exists())
		    	{
		    	    // The writer below truncates the file anyway, so any earlier content is
		    	    // replaced.
		    	    lmmappingNEWFile.createNewFile();
		    	}

		        bufreader = new BufferedReader(new FileReader(lmmappingOLDFile));
		        bufwriter = new BufferedWriter(new FileWriter(lmmappingNEWFile));

		        String line;
		        String s = "# typename=code, 1 = export to TermTypingConf.txt";
		        
		        while ((line = bufreader.readLine()) != null) 
		        {
		    		// Empty and one-character lines are copied as they are.
		    		if(line.length()>1)
		    		{
		    			//Replaces the header in file
		    			int index1 = line.indexOf("# localname=code,EnglishName");
		    			if(index1 >= 0)
		    			{
		    				bufwriter.write(s+"\n");
		    			}
		    			else 
		    			{		    		    			
		    				if(line.charAt(0) == '#'){
		    					bufwriter.write(line+"\n");					    			
		    				}else{
		    					String line2[] = line.split(",");		
		    					// Example: "a,b,c,d,e" becomes "a,b,e"; data lines with any other
		    					// field count are dropped.
		    					if(line2.length == 5)
		    						bufwriter.write(line2[0] + "," + line2[1] + "," + line2[4] + "\n");	    					
		    				}
		    			}
		    		}else{
		    			bufwriter.write(line+"\n");
		    		}
		    	}
		        // Streams are closed only on success; an IOException leaves them open and is
		        // printed.
		        bufreader.close();
		        bufwriter.close();
		    } catch (IOException ioException) {
		        ioException.printStackTrace();
		    }
		}
	}

}
