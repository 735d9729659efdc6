package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ShoveSQL {

	/**
	 * Message texts for exceptions and debug logging; prefixes such as ERR_READING_SQL_FILE and
	 * LOG_STARTING_SQL are followed by getErrInfo(), a file name or a path.
	 */
	private static final String ERR_READING_SQL_FILE         = "Error reading SQL file: "; 
	private static final String ERR_PROCESSING_SQL_FILE      = "Error processing SQL file: ";
	private static final String ERR_INSERTING_SQL            = "Error inserting SQL data";
	private static final String ERR_BAD_HASH_MAP             = "Bad HashMap during inserting data";
	private static final String ERR_MISSING_BUILDER_FILE     = "Missing builder file creating proj_builder_files: ";
	private static final String ERR_MISSING_PATTERN_FILE     = "Missing pattern file creating pattern: ";
	private static final String ERR_INSERTING_BUILDER_DATA   = "Error inserting builder data";
	private static final String LOG_STARTING_SQL             = "Processing SQL file: ";
	private static final String LOG_ENDING_SQL               = "Finished SQL file: ";
	private static final String LOG_DROPPING_DATABASE        = "Dropping database: ";
	private static final String LOG_INSERTING_BUILDER_FILE   = "Inserting builder file: ";
	private static final String LOG_INSERTING_PATTERN_FILE   = "Inserting pattern file: ";
	private static final String LOG_SETTING_SCHEMA_VERSION   = "Setting schema version";
	private static final String ERR_DROPPING_DATABASE    	 = "Error dropping database";
	
	/**
	 * Line count and script path of the current shove call, reset at its start and read by
	 * getErrInfo so failures point at the last line read.
	 */
	private int         lineNumber;
	private String    fileName;
	
	/**
	 * Runs each semicolon-terminated statement of a script with autocommit off. Lines are trimmed
	 * and joined with no separator, so 'select a' followed by 'from t;' becomes 'select afrom t'.
	 * Text after the last line ending in ';' is never executed.
	 */
	public void shove(Connection connection, String file) throws DBInstallException {

		Log log = LogFactory.getLog(this.getClass());

		log.debug(LOG_STARTING_SQL + file);

		// Reset on every call so error messages name this file, not a previous one.
		lineNumber = 0;
		fileName   = file;
		
		BufferedReader reader  = null;       
		File  f  = new File(file);
		String line;

		try {
			// the whole file runs as one transaction
			connection.setAutoCommit(false);
			reader = new BufferedReader(new FileReader(f));
			try {
				
				StringBuffer   buffer = new StringBuffer();

				while ((line = reader.readLine()) != null)  {
					
					lineNumber++;
					// Trimming lets 'drop table t;   ' still count as terminated, but it also
					// removes the whitespace that would separate joined lines.
					line = line.trim();
					// execute when we hit a ';' at the end of the line
					if (line.endsWith(";")) {
						// Only the final semicolon is removed, so a line 'a;b;' sends 'a;b' as one
						// command.
						buffer.append(line.substring(0, line.length()-1));

						shoveSQLCommand(connection, buffer.toString());
						// Empties the buffer so the next statement starts fresh.
						buffer.setLength(0);
					}
					else
						buffer.append(line);
				} 
				// Reached only after every statement succeeded; a DBInstallException from
				// shoveSQLCommand skips this commit and the autocommit reset and leaves them to
				// the caller.
				connection.commit();
				// installLibs relies on shove leaving autocommit on after each file.
				connection.setAutoCommit(true);
			}
			finally {
				// Closes the reader even when a statement fails.
				reader.close();
			}
		}
		catch (IOException e) {
			throw new DBInstallException(ERR_READING_SQL_FILE + getErrInfo());
		} catch (SQLException e) {
			e.printStackTrace();
			// Statement failures are wrapped inside shoveSQLCommand, so an SQLException here comes
			// from setAutoCommit or commit.
			throw new DBInstallException("commit error" + getErrInfo());
		}
		
		log.debug(LOG_ENDING_SQL + file);
	}
	

	/**
	 * Gives text such as 'a.sql line: 12' from the shared fields.
	 */
	private String getErrInfo() {
		
		return fileName + " line: " + lineNumber;
	}
	
	
	/**
	 * Switches the session to master so it is not using the target database, then drops it. dbName
	 * is pasted into the SQL text, so it must be a plain database name.
	 */
	public void dropDatabase(Connection connection, String dbName) {

		try {
			Statement s;
					
			s  = connection.createStatement();
			try {
				s.execute("use master");
				s.execute("drop database " + dbName);
			}
			finally {
				// Closed even when either statement fails; the SQLException then reaches the empty
				// catch.
				s.close();
			}
		}
		// failures are ignored
		catch (SQLException e) {
			return;
		}
	}
	
	/**
	 * Execute the command via JDBC
	 */
	
	private void shoveSQLCommand(Connection connection, String command) throws DBInstallException {

		// Each command gets its own Statement, closed before returning. A failure is rethrown with
		// the script name, current line and driver message, which ends the enclosing shove.
		try {
			Statement s  = connection.createStatement();
			try {
				s.execute(command);
			}
			finally {
				s.close();
			}
		}
		catch (SQLException e) {
			throw new DBInstallException(ERR_PROCESSING_SQL_FILE + getErrInfo() + "\n" + e.getLocalizedMessage());
		}
	}

	/**
	 * Builds e.g. '(a, b, c) ' from the names; the trailing space separates it from the values
	 * section, and an empty array gives '() '.
	 */
	private String createColumnSection(String[] columnNames) {
		
		StringBuffer  s = new StringBuffer();
		
		s.append('(');
		
		for (int i = 0; i < columnNames.length; i++) {
			if (i != 0)
				s.append(", ");
			s.append(columnNames[i]);
		}
		
		s.append(") ");
		
		return s.toString();
	}
	
	/**
	 * Only the count of values matters: three values give 'values (?, ?, ?) '.
	 */
	private String createValuesSection(String[] values) {
		
		StringBuffer  s = new StringBuffer();
		
		s.append("values (");
		
		for (int i = 0; i < values.length; i++) {
			if (i != 0)
				s.append(", ");
			s.append('?');
		}
		
		s.append(") ");
		
		return s.toString();
	}

	
	/**
	 * Return the values of data in the order of columnNames,
	 * to be bound to a prepared statement such as
	 * insert into foo (x, y, z) values (?, ?, ?)
	 * 
	 * @param columnNames
	 * @param data
	 */
	private String[] makeDataArray(String[] columnNames, HashMap data) throws DBInstallException {
		
		// The map size must equal the column count, but keys are not checked: columns {a, b} with
		// map {a: "1", c: "2"} passes and yields ["1", null]. Non-String map values fail the cast
		// below.
		if (data.size() != columnNames.length)
			throw new DBInstallException(ERR_BAD_HASH_MAP);
		
		String[]  s = new String[columnNames.length];
		
		for (int i = 0; i < s.length; i++)
			s[i] = (String)data.get(columnNames[i]);
		
		return s;
	}
	
	/**
	 * Inserts one row whose table and column names go straight into the SQL text, while the values
	 * are bound as parameters by the type rules in the loop.
	 */
	public void insertData(Connection connection, String schemaName, String tableName, String[] columnNames, HashMap data) throws DBInstallException  {

		// create the data array
		String[]  dataArray = makeDataArray(columnNames, data);
		
		// For table t and columns [a, b] this produces 'insert into t (a, b) values (?, ?) '.
		String  sql = "insert into " + tableName + " " + createColumnSection(columnNames) + createValuesSection(dataArray);
						
		try {
			PreparedStatement  s = connection.prepareStatement(sql);
			try {
				// Parameter i+1 always matches columnNames[i], because makeDataArray ordered the
				// values by column.
				for (int i = 0; i < columnNames.length; i++) {
					// if the data starts with an ASCII char 1 then its binary data 
					// so we have to make it an input stream
					if (dataArray[i] != null && dataArray[i].length() > 1 && dataArray[i].charAt(0)==1) {
						// the rest of the value is Base64 encoded
						byte[] decryptedData = Base64.decode(dataArray[i].substring(1));
						// The stream length is the decoded byte count. A value consisting only of
						// the marker character has length 1, skips this branch and is bound as a
						// string.
						s.setBinaryStream(i+1, new ByteArrayInputStream(decryptedData), decryptedData.length);
					}
					else if (i == 4 && tableName.equalsIgnoreCase("rosetta_projects")) {
						// For the fifth column of rosetta_projects (table name compared
						// case-insensitively), plain text is sent as a binary stream of its bytes
						// in the platform default charset.
						byte[] myData = dataArray[i].getBytes();
						s.setBinaryStream(i+1, new ByteArrayInputStream(myData), myData.length);
					}
					else if (dataArray[i]==null) {
						// A null value is stored as a one-byte stream holding a single space
						// rather than SQL NULL.
						byte[] myData = " ".getBytes();
						// Printed to standard output, not the log.
						System.out.println("index = null");
						s.setBinaryStream((i+1), new ByteArrayInputStream(myData), 1);						
					}
					else 
						s.setString(i+1, dataArray[i]);
				}
				
				// No commit here, so the row follows the connection's current autocommit mode.
				s.executeUpdate();
			}
			finally {
				s.close();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			// The driver message is appended after a newline.
			throw new DBInstallException(ERR_INSERTING_SQL  + "\n" + e.getLocalizedMessage());
		}
	}
	
	/**
	 * Create the schema by running the matching dbcreate script.
	 *  
	 * @param conn
	 * @param scriptLocation
	 * @param dbName
	 * @param version
	 * @param hasAccess
	 */
	
	public void doInstall(Connection conn, String scriptLocation, String dbName, String version, boolean hasAccess)  throws DBInstallException {
		String fileSep = System.getProperty("file.separator");
		Log log = LogFactory.getLog(this.getClass());
		log.debug(LOG_DROPPING_DATABASE + dbName);
		
		String sqlFile;
		// Version "15" (any case) picks dbcreate15. whatever hasAccess is; otherwise hasAccess
		// picks dbcreate_sqlite. over dbcreate.. dbName then becomes the extension: location s,
		// version 14, no access and dbName x give s/dbcreate.x with a '/' separator.
		if (hasAccess)
			sqlFile = version.equalsIgnoreCase("15") ? "dbcreate15." : "dbcreate_sqlite.";
		else
			sqlFile = version.equalsIgnoreCase("15") ? "dbcreate15." : "dbcreate.";
		
		log.debug("creating schema from " + sqlFile);
		// A DBInstallException from shove passes through unchanged.
		shove(conn, scriptLocation + fileSep + sqlFile + dbName);

	}
	
	/**
	 * Run the SQL file of each library
	 *  
	 * @param conn
	 * @param libDir
	 * @param libVer
	 */
	public void installLibs(Connection conn, String libDir, String[] libVer) throws DBInstallException {
		// Each libVer entry is a file name under libDir, run in array order in its own shove
		// transaction. A DBInstallException stops the loop, and files already run stay committed.
		try {
			conn.setAutoCommit(false);

			String fileSep = System.getProperty("file.separator");
			
			// Order matters when later library scripts depend on objects created by earlier ones.
			for (int i = 0; i < libVer.length; i++) {
				shove(conn, libDir + fileSep + libVer[i]);
			}

			// each file is committed by shove, which leaves autocommit on
			conn.setAutoCommit(true);
		} catch (SQLException e) {
			// An SQLException from switching autocommit is only printed, so the caller gets no
			// signal.
			e.printStackTrace();
		}
	}
	
	/**
	 * create an entry in proj_builder_files table for a project file
	 *   
	 * @param c           - db connection
	 * @param dirName     - where the file is 
	 * @param fname       - file name
	 * @param ftype       - file type
	 * @param displayName - display name
	 * @param schemaVersion - schema version
	 */
	public void createBuilderFilesEntry(Connection c, String dirName, String fname, String ftype, String displayName, String schemaVersion) throws DBInstallException
	{
				
			// Builds the path dirName/fname. Schema version "15" selects the seven-column insert
			// without is_template. A missing file is not an error and still inserts a row with
			// empty data.
			String fileSep = System.getProperty("file.separator");
			String path = dirName + fileSep + fname;
			File f = new File(path);
			
			Log log = LogFactory.getLog(this.getClass());
			log.debug(LOG_INSERTING_BUILDER_FILE + path);
			
			FileInputStream instream = null;
			
			try {
				// Existence alone decides between storing the file contents and storing an empty
				// entry.
				if (f.exists()) {
					instream = new FileInputStream(f);
					try {
						if (schemaVersion.equalsIgnoreCase("15"))
							insertBuilderFilesEntry15(c, instream, (int)f.length(), fname, ftype, displayName);
						else
							insertBuilderFilesEntry(c, instream, (int)f.length(), fname, ftype, displayName);
					}
					finally {
						// The stream is closed after the insert, whether or not the insert
						// succeeded.
						instream.close();
					}
			}
			else if (schemaVersion.equalsIgnoreCase("15"))
				insertBuilderFilesEntry15(c, null, 0, fname, ftype, displayName);
			else
				insertBuilderFilesEntry(c, null, 0, fname, ftype, displayName);
		}
		catch (IOException e) {
			// An IOException here comes from opening or closing the file.
			throw new DBInstallException(ERR_MISSING_BUILDER_FILE + fname);
		}
	}
	
	/**
	 * create an entry in lib_pattern table for a pattern file
	 *   
	 * @param c       - db connection
	 * @param dirName - where the file is 
	 * @param libName - library name
	 * @param subdir  - subdirectory under base directory that file is in
	 * @param fname   - file name
	 * @param ptype   - pattern type
	 */
	public void createPatternFilesEntry(Connection c, String dirName, String libName, String subdir, String fname, short ptype) throws DBInstallException
	{
				
			String fileSep = System.getProperty("file.separator");
			// The path is dirName/subdir/fname, but only libName, ptype and the contents reach the
			// row; fname is used for the path and messages.
			String path = dirName + fileSep + subdir + fileSep + fname;
			File f = new File(path);
			
			Log log = LogFactory.getLog(this.getClass());
			log.debug(LOG_INSERTING_PATTERN_FILE + path);
			
			FileInputStream instream = null;
			
			try {
				if (f.exists()) {
					instream = new FileInputStream(f);
					try {
						insertPatternFilesEntry(c, instream, (int)f.length(), libName, fname, ptype);
					}
					finally {
						instream.close();
					}
			}
			else
				insertPatternFilesEntry(c, null, 0, libName, fname, ptype);
		}
		catch (IOException e) {
			throw new DBInstallException(ERR_MISSING_BUILDER_FILE + fname);
		}
	}
	
	/**
	 * Stores the whole file as text decoded in the platform default charset, with default_type 0,
	 * empty project_name and owner, and is_template false.
	 */
	private void insertBuilderFilesEntry(Connection c, FileInputStream fs, int fileLen, String fname, String ftype, String displayName) throws DBInstallException {
		String sql = "insert into proj_builder_files (file_name, default_type, project_name, owner, file_type, display_name,  file_data, is_template) values(?,?,?,?,?,?,?,?)";
		
		try {
			int bytesRead = 0;
			byte[] data = null;
			
			if (fs != null) {
				// An empty file gives a zero-length array, and reading into it returns 0, so
				// bytesRead stays 0.
				data = new byte[fs.available()];
				bytesRead = fs.read(data);
			}
			
			PreparedStatement  s = c.prepareStatement(sql);
			try {
				
				s.setString(1, fname);
				s.setInt(2, 0);
				s.setString(3, "");
				s.setString(4, "");
				s.setString(5, ftype);
				s.setString(6, displayName);
				
            	// When there is no stream or no bytes, an empty string is stored rather than NULL.
            	if (bytesRead == 0)
            		s.setString(7, "");
				else
            		s.setString(7, new String(data));
				s.setBoolean(8, false);
				
				s.executeUpdate();
			}
			finally {
				s.close();
			}

		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		}
	}

	
	/**
	 * Same insert as insertBuilderFilesEntry for the schema without an is_template column.
	 */
	private void insertBuilderFilesEntry15(Connection c, FileInputStream fs, int fileLen, String fname, String ftype, String displayName) throws DBInstallException {
		String sql = "insert into proj_builder_files (file_name, default_type, project_name, owner, file_type, display_name,  file_data) values(?,?,?,?,?,?,?)";
		
		try {
			int bytesRead = 0;
			byte[] data = null;
			
			if (fs != null) {
				data = new byte[fs.available()];
				bytesRead = fs.read(data);
			}
			
			PreparedStatement  s = c.prepareStatement(sql);
			try {
				
				s.setString(1, fname);
				s.setInt(2, 0);
				s.setString(3, "");
				s.setString(4, "");
				s.setString(5, ftype);
				s.setString(6, displayName);
				
            	// Empty data is stored here as one space, whereas the other inserts store an empty
            	// string.
            	if (bytesRead == 0)
            		s.setString(7, " ");
				else
            		s.setString(7, new String(data));
				
				s.executeUpdate();
			}
			finally {
				s.close();
			}

		}
		catch (SQLException e) {
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		}
	}

	
	/**
	 * One lib_pattern row with an empty owner; the contents follow the same empty-string rule as
	 * the builder inserts.
	 */
	private void insertPatternFilesEntry(Connection c, FileInputStream fs, int fileLen, String libName, String fname, short ptype) throws DBInstallException {
		String sql = "insert into lib_pattern (library_name, owner, pattern_type, file_data) values(?,?,?,?)";
		
		try {
			int bytesRead = 0;
			byte[] data = null;
			
			if (fs != null) {
				data = new byte[fs.available()];
				bytesRead = fs.read(data);
			}
			
			PreparedStatement  s = c.prepareStatement(sql);
			try {
				
				s.setString(1, libName);
				s.setString(2, "");
				s.setShort(3, ptype);

            	if (bytesRead == 0)
            		s.setString(4, "");
				else
            		s.setString(4, new String(data));
            	
				s.executeUpdate();
			}
			finally {
				s.close();
			}

		}
		catch (SQLException e) {
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		}
	}


	
	/**
	 * Calls DeleteData.DeleteTableData on schema_version and then inserts the given version as one
	 * row. It does not commit, so durability depends on the connection's autocommit mode.
	 */
	public void setDBVersion(Connection c, String schemaName, String version) throws DBInstallException {


		DeleteData.DeleteTableData(c, schemaName, "schema_version");
		
		String sql = "insert into schema_version (version) values(?)";

		Log log = LogFactory.getLog(this.getClass());
		log.debug(LOG_SETTING_SCHEMA_VERSION);

		
		try {
			PreparedStatement  s = c.prepareStatement(sql);
			try {
				s.setString(1, version);
				
				s.executeUpdate();
			}
			finally {
				s.close();
			}
		}
		catch (SQLException e) {
			// The driver message is not included in this exception.
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA);
		}
	}
	
	/**
	 * Replace the contents of tmb_version with the given version
	 * 
	 * @param c
	 * @param schemaName
	 * @param version
	 * @throws DBInstallException
	 */	
	public void setDBVersionTMB(Connection c, String schemaName, String version) throws DBInstallException {


		DeleteData.DeleteTableData(c, schemaName, "tmb_version");
		
		// The cmd column always gets the fixed value "tmb".
		String sql = "insert into tmb_version (cmd, version) values(?,?)";

		Log log = LogFactory.getLog(this.getClass());
		log.debug(LOG_SETTING_SCHEMA_VERSION);

		
		try {
			PreparedStatement  s = c.prepareStatement(sql);
			try {
				s.setString(1, "tmb");
				s.setString(2, version);
				
				s.executeUpdate();
			}
			finally {
				s.close();
			}
		}
		catch (SQLException e) {
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA);
		}
	}
	
	
	
	/**
	 * insert the data read from reader
	 * 
	 * @param c
	 * @param reader
	 */
	public boolean insertDataFromStream(Connection c, BufferedReader reader) throws DBInstallException {
		
		// Number of executed statements per transaction. The method returns true whenever it does
		// not throw.
		int commitSize = 30000;
		int counter = 0;
		try 
		{
			BufferedReader instream = null;

			boolean binaryReady = false;
			byte[] blobData = null;		

			// The caller's reader is used directly and not closed here.
			instream = reader;

			String inline;
			PreparedStatement ps;
			Statement s = null;
			try
			{
				c.setAutoCommit(false);
				s = c.createStatement();

				int counterErrors = 0;
				StringBuffer  buffer = new StringBuffer("");
				while ((inline = instream.readLine()) != null)
				{
					// Lines of zero or one character are skipped, so a lone ';' on its own line
					// never ends a statement.
					if (inline.length() <= 1) {
						continue;
					}
					if (!inline.trim().startsWith("/*")) {
						// The marker is checked on the untrimmed line. Each blob line adds one
						// '?', but only the last blob before the ';' is bound, as parameter 1, so
						// a statement can carry one blob.
						if (inline.charAt(0) == 1) { // we have binary data
							blobData = Base64.decode(inline.substring(1));
							binaryReady = true;
							buffer.append("?");
						}
						else if (inline.charAt(inline.length()-1) == ';') {
							buffer.append(inline.substring(0, inline.length()-1));

							if (binaryReady) {
							    // Blob statements bypass escapeString, unlike plain ones.
							    ps = c.prepareStatement(buffer.toString());
							    
							    ps.setBytes(1, blobData);
								ps.execute();
				            	
				            	counter++;
				            	
				            	// Statements of both kinds share the counter, so a commit happens
				            	// after every 30000 of them.
				            	if (counter >= commitSize) {
				            		c.commit();
				            		counter=0;
				            		c.setAutoCommit(false);
				            	}
				            	ps.close();
				            	binaryReady = false;
				            	ps = null;
				            	buffer = new StringBuffer("");
							}
							else {
								// Backslash escapes in plain statements are converted by
								// escapeString before execution.
								s.execute(escapeString(buffer.toString()));

								counter++;
				            	
				            	if (counter >= commitSize) {
				            		c.commit();
				            		counter=0;
				            		c.setAutoCommit(false);
				            	}
				            	buffer = new StringBuffer("");
							}
						}
						// circumstances where we have a partial statement
						else { // no ";" 
							buffer.append(inline);
						}		
					}
					else {
						if (!findNextUncommentedLine(reader, inline))
							break; // hit end of file when scanning comment
					}
				}
			}
			finally
			{
				// Runs after a failure too, committing the statements executed since the last
				// batch. Autocommit is restored only if something ran after the last commit: after
				// exactly 60000 statements the counter is 0 and autocommit stays off.
				if (counter >= 1) {
					c.commit();
					counter = 0;
					c.setAutoCommit(true);
				}
				// s stays null if setAutoCommit failed before it was created.
				if (s !=null)
					s.close();

			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		} 
		catch (IOException e)
		{
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA  + "\n" + e.getLocalizedMessage());
		}
		return true;

	}

	private boolean findNextUncommentedLine(BufferedReader brdr, String inputString) throws SQLException, IOException {
		// "xxxxxx".indexOf("*/") will return -1 if no comment. we are now entering a comment block
		
		if (inputString.indexOf("*/") >= 0) // we have at least 1 free line again 
			return true;
		
		String inline;
		// The closing line is consumed here, so the caller continues with the line after it.
		while ((inline = brdr.readLine()) != null)
		{
			if (inline.indexOf("*/") >= 0) // free line to continue processing
				return true;
		}
		return false;
	}
	
	
	/**
	 * Turns \' into '', \n into a newline and \\ into a single backslash; any other backslash pair
	 * is copied unchanged. For example, it\'s becomes it''s. A null input returns null.
	 */
	public static String escapeString(String orig){
		if(orig==null){
			return null;
		}
		StringBuffer buf = new StringBuffer("");
		int origLength = orig.length();
		for (int i=0; i<origLength; i++) { 
			switch (orig.charAt(i)) {
                case '\\':
                	// backslash-quote becomes a doubled quote
                	if (orig.charAt(i+1)=='\''){
                		// i is not advanced, so the quote itself is copied on the next pass, which
                		// produces the pair.
                		buf.append("'");
                		break;
                	}
                	if (orig.charAt(i+1)=='n'){
                		buf.append('\n');
                		// Skips the 'n' consumed with the backslash.
                		i++;
                		break;
                	}
                	if (orig.charAt(i+1)=='\\'){
                		buf.append('\\');
                		// Skips the second backslash so it is not examined again.
                		i++;
                		break;
                	}
                // A backslash followed by any other character falls through to here and is kept,
                // so \t stays as two characters.
                default:
                    buf.append(orig.charAt(i));
                    break;
			}
		}
        return buf.toString();
    }
}
