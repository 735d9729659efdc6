package com.qualara.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Create the Tmwb database using the sql install (DDL and triggers)
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DBInstallTMB
{
	private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install";
	private static short Dynamic_Part_of_Speech = 0;
	private static short Pattern_Matcher = 1;
	private static short Forced_Definitions = 2;
	private static  String COMPANY = "IBM";
	private static String COMPANY2 = "SPSS";
	private static String PRODUCT_NAME = "TextAnalytics";
	private static String PRODUCT_VERSION = "18.2";
	
	private DBProperties dbProperties=null;
	
	/**
	 * Install the Tmwb database using the sql install (DDL and triggers).
	 * 
	 * @param dbName
	 *            must be tmwb
	 * @param sqlFileDir
	 *            the directory where the sql install files are (i.e.,install/sql)
	 * @param logFileDir
	 *            directory where log files will be written
	 * @param isTAfS
	 *            true to install the "tmwb" database in the application home
	 * @return 0, or -1 after an error shown in a message dialog
	 */
	public int doInstall(String dbName, String sqlFileDir, String logFileDir, boolean isTAfS)
	{
		String separator = System.getProperty("file.separator");
		String schemaVersion = "20";
		
		boolean isSQLite=false;
		String scType="";
		try//create connection to db
		{
			String dbDir=DBProperties.getDatabaseDirectory();
			String appHome=System.getProperty("application.home");
			// An unset or empty application.home falls back to the current directory with a
			// Windows-style separator.
			if(appHome==null || appHome.length()<1)
				appHome=".\\";
			// A database directory that does not exist falls back to the application home.
			if(new File(dbDir).exists()==false)
				dbDir=appHome;
			
			
			dbProperties = new DBProperties("db",dbDir,appHome);
			String dbFileName="tmwb_18";
			if(isTAfS==true)
			{
				dbFileName="tmwb";
				dbDir=appHome;
			}
			// remove existing file in SqLite
			if(dbProperties.getDbmsName().equalsIgnoreCase("SQLite")){
				File sqlFileDB=new File(dbDir+separator+dbFileName+".db");								
				if(sqlFileDB.exists()){
					// The result of delete is not checked; if the file is locked the install runs
					// against the existing file.
					sqlFileDB.delete();
				}
				isSQLite=true;
				
			}			
			// Connects to the file chosen above: tmwb_18 in the database directory, or tmwb in the
			// application home when isTAfS is set.
			Connection conn = Detection.createConnection(dbFileName,dbDir);
			try 
			{
				ShoveSQL install = new ShoveSQL();
				if (dbName.equals("tmwb"))
				{
					// Schema version "20" is the one written by this install; isSQLite lets the
					// install adapt the SQL to that engine.
					install.doInstall(conn, sqlFileDir, dbName, schemaVersion, isSQLite);
					// the Core Library with its built-in types, and the editor's default builder files
					install.installLibs(conn, sqlFileDir, new String[] { "core.sql", "builder_files.sql" });
				} else
				{
					// Only "tmwb" is accepted; any other name ends here and is reported in the
					// dialog.
					throw new DBInstallException(ERR_UNKNOWN_DATABASE);
				}
			} 
			finally
			{
				// The connection is closed whether the install succeeds or throws.
				Detection.closeConnection(conn);
			}
		} catch (DBInstallException e)
		{
		
			// Errors are shown in a dialog and the method returns -1, so the caller's exit code
			// reveals the failure.
			JOptionPane.showMessageDialog(null, e.getMessage());
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Each entry pairs a library and directory with a pattern file and its type; the same file
	 * name can appear under several libraries.
	 */
	private DataBasePatternNames patternFiles_20[] = {
		    new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "english.ptr",Dynamic_Part_of_Speech),
		    new DataBasePatternNames("Genomics Library", "LinkAnalysisForGenomics", "PtnGene.ini",Pattern_Matcher),
		    new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "english.ptr",Dynamic_Part_of_Speech),
		    new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "PtnOpinions.ini",Pattern_Matcher),
		    new DataBasePatternNames("Genomics Library", "ForcedDefinitionsForGenomics", "English.add",Forced_Definitions),
		    new DataBasePatternNames("Opinions Library", "ForcedDefinitionsForOpinions", "English.add",Forced_Definitions)
		    };
	/**
	 * loadLibraryPatternFiles loads the pattern files 
	 * 
	 * @param sql
	 *            ShoveSQL object
	 * @param conn
	 *            database connection
	 * @param sqlFileDir
	 *            directory to find the pattern files
	 * @throws DBInstallException
	 */
	private void loadLibraryPatternFiles(ShoveSQL sql,Connection conn,String sqlFileDir) throws DBInstallException{

	 	    // Entries are created in array order, one per element of patternFiles_20.
	 	    for(int i=0; i<this.patternFiles_20.length; i++)
		    {
	 	    	sql.createPatternFilesEntry(
		                                conn,
		                                sqlFileDir,
		                                patternFiles_20[i].getLibrary(),
		                                patternFiles_20[i].getDir(),
		                                patternFiles_20[i].getFileName(),
		                                patternFiles_20[i].getPatternType()
		                               );
		    }
	}
		    
		   
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
		    private class DataBasePatternNames
		    {
		      String library, dir, fileName;
		      short type;
		      public DataBasePatternNames(String library, String dir, String fileName, short type)
		      {
			this.library=library;
			this.dir=dir;
			this.fileName=fileName;
			this.type=type;
		      }
		      public String getLibrary(){return library;}
		      public String getDir(){return dir;}
		      public String getFileName(){return fileName;}
		      public short getPatternType(){return type;}
		    }
		    
	/**
	 * Convert the lmmapping.properties file from TextAnalytics format to TMWB format  
	 * 
	 * @param langParsersDir
	 *            the directory where the 'langPsers' directory is. We assume that
	 *            the lmmapping.properties file is in the langPsers directory.
	 */
	private void convertLmmappingFile(String langParsersDir)
	{
		// Paths are joined with a backslash, so this conversion assumes Windows paths.
		String ta_filePath = langParsersDir + "\\lmmapping.properties";
		String tmwb_filePath = langParsersDir + "\\lmmapping_db.properties";
		
		final File ta_file = new File(ta_filePath);
		final File tmwb_file = new File(tmwb_filePath);
		BufferedReader reader = null;
		BufferedWriter writer = null;
		
		// if a lmmapping.properties file is found in the langPsers directory then
		// do the conversion...
		if (ta_file.exists())
		{
			try
			{
				// The output file is created if absent and otherwise overwritten by the
				// FileWriter.
				if (!tmwb_file.exists())
					tmwb_file.createNewFile();
				reader = new BufferedReader(new FileReader(ta_file));
				writer = new BufferedWriter(new FileWriter(tmwb_file));
				String textLine;

				while((textLine = reader.readLine()) != null)
				{	
					// Lines of zero or one character are copied unchanged; this also guards the
					// charAt(0) test below.
					if(textLine.length() <= 1)
						writer.write(textLine + "\n");
					else if(textLine.indexOf("# localname=code,EnglishName") >= 0)
						writer.write("# typename=code, 1 = export to TermTypingConf.txt\n");
					else if(textLine.charAt(0) == '#')
						writer.write(textLine + "\n");
					else
					{
						// Only five-field data lines are kept, reduced to fields 0, 1 and 4;
						// "a,b,c,d,e" becomes "a,b,e". Lines with any other field count are
						// dropped.
						String[] lmLine = textLine.split(",");
						if(lmLine.length == 5)
							writer.write(lmLine[0] + "," + lmLine[1] + "," + lmLine[4] + "\n");
					}
				}
				// The streams are closed only on success; after an IOException they stay open.
				reader.close();
				writer.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	
}
