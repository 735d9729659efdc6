/*
 * Writes MySQL schemas out as tab-separated text backups: one schema into a plain file, or several
 * schemas into a zip with one entry per schema. Each schema's output starts with a line holding
 * the schema name and its version. Then, for every table, it writes a header line of table name
 * and column names, followed by one tab-led line per row. Tables are found through JDBC metadata
 * after the connection's catalog is switched to the schema, so table queries run by bare name
 * against that catalog. The schema named tmwb is handed to TMBBackupRestoreManager instead.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n" + "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Corp.\r\n\r\n")
public class BackupMySQL {
  /**
   * Backs up the specified MySQL database to the given file.  The database is
   * specified as a database connection plus a schema name.
   * 
   * @param conn Database connection to backup
   * @param schemaName Schema to backup
   * @param backupFile Full path name of backup file to create
   */
  public void doBackup(Connection conn, String schemaName, String backupFile) throws DBInstallException {
    File bUpFl = new File(backupFile);
    try {
      // FileWriter encodes with the platform default charset, unlike the zip path, which writes
      // UTF-8.
      BufferedWriter bw = new BufferedWriter(new FileWriter(bUpFl));
      try {
        backupVersion(conn, schemaName, bw);
        backupTables(conn, schemaName, bw);
      }
      finally {
        bw.close();
      }
    }
    catch (IOException e) {
      // Only failures from opening the file or closing the writer reach this catch, because the
      // helpers turn their own write errors into DBInstallException. A close failure is therefore
      // also reported as an open error.
      throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
    }
  }

  /**
   * Backs up the specified MySQL database(s) into a zip file.  The database is
   * specified as a database connection plus a list of schema names.
   * 
   * @param conn Connection to the database to backup
   * @param schemaNames Schemas to backup
   * @param backupFile Full path name of backup file to create
   */
  public void doZipBackup(Connection conn, String[] schemaNames, String backupFile) throws DBInstallException {
	  	// Runs the zip backup directly on the calling thread, with no progress display.
	  	doZipBackupWithProgressBar(conn, schemaNames, backupFile);
	}
  public void doZipBackup(Connection conn, String[] schemaNames, String backupFile, Frame theFrame, String title, String message) throws DBInstallException {
	  java.lang.reflect.Method theMethod = null;
	  try {
		// The lookup matches parameter types exactly, so this array must stay in step with the
		// signature of doZipBackupWithProgressBar or the lookup fails.
		theMethod = BackupMySQL.class.getDeclaredMethod("doZipBackupWithProgressBar", new Class[]{Connection.class, String[].class, String.class});
	} catch (NoSuchMethodException e) {
		// If the method is not found, the stack trace is printed and the call returns without
		// writing a backup or throwing to the caller.
		e.printStackTrace();
		return;
	}
	  // Passes the Method, its argument array and this instance to GenericProgressBar2, then calls
	  // stopThread on that object.
	  new GenericProgressBar2(theFrame, title, theMethod, new Object[]{conn, schemaNames, backupFile}, this, message).stopThread();
  }

  /**
   * Gives each schema its own zip entry named after the schema. For example, schemas {"a","b"}
   * yield entries a and b, each holding that schema's version line and table sections.
   */
  public void doZipBackupWithProgressBar(Connection conn, String[] schemaNames, String backupFile) throws DBInstallException {
	  File bUpFl = new File(backupFile);
	    try {
	    	FileOutputStream theStream = new FileOutputStream(bUpFl);
	      ZipOutputStream zipOut = new ZipOutputStream(theStream);
	      // The text inside the archive is encoded as UTF-8.
	      OutputStreamWriter theWriter = new OutputStreamWriter(zipOut, "UTF8");
	      BufferedWriter bw = new BufferedWriter(theWriter);
	      try {
	        for (int i = 0; i < schemaNames.length; i++) {
	          String schemaName = schemaNames[i];
	          //Create zip entry for this schema's data
	          ZipEntry zipEntry = new ZipEntry(schemaName);
	          zipOut.putNextEntry(zipEntry);
	          //Generate backup
	          backupVersion(conn, schemaName, bw);
	          backupTables(conn, schemaName, bw);
	          // Flushing before closeEntry sends the buffered text into this entry. Without it,
	          // the text would land in the next entry, or after the last entry had already been
	          // closed.
	          bw.flush();
	          zipOut.closeEntry();
	        }
	      }
	      finally {
	        // Closing the ZipOutputStream finishes the archive. The BufferedWriter is never
	        // closed, which is safe only because it was flushed after each entry.
	        zipOut.close();
	      }
	    }
	    catch (IOException e) {
	      // Any IOException from creating the file, starting or closing an entry, flushing, or
	      // closing the archive is reported as the open error.
	      throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
	    }
  }

 /**
 * Backup the version of the database to a file.
 * 
 * @param conn
 *          Connection
 * @param schName
 *          Schema name
 * @param backupWriter
 *          Backup writer
 * @throws DBInstallException
 *           a database exception occurs
 */
  private void backupVersion(Connection conn, String schName, BufferedWriter backupWriter) throws DBInstallException {
    // Back up version
    LogFactory.getLog(getClass()).debug(LOG_BACKUP_VERSION);
    // Writes one line of schema name, a tab, then the version that Detection returns. For example,
    // schema s with version v gives "s\tv".
    writeSchemaVersion(backupWriter, schName, Detection.getSchemaVersion(conn, schName));
  }

  private void writeSchemaVersion(BufferedWriter bw, String schemaName, String version) throws DBInstallException {
    try {
      bw.write(schemaName + '\t' + version);
      bw.newLine();
    }
    catch (IOException e) {
      throw new DBInstallException(ERR_WRITE_BACKUP_FILE);
    }
  }

  private void backupTables(Connection conn, String schName, BufferedWriter bw) throws DBInstallException {
    try {
      Statement stmt = conn.createStatement();
      try {
        //First set the catalog
        conn.setCatalog(schName);
        // The catalog must be set first. getTables reads the catalog back from the connection, and
        // backupTableData selects by bare table name. The switch stays in effect on the caller's
        // connection after this returns.
        Vector<String> tableNames = getTables(conn);
        for (int i = 0; i < tableNames.size(); i++) {
          String tableName = tableNames.get(i);
          LogFactory.getLog(this.getClass()).debug(LOG_BACKUP_TABLE + tableName);
          // Both the schema and table comparisons ignore case. In tmwb, the three project tables
          // go through getTableStructureByProject and all other tables through getTableStructure;
          // every other schema takes the generic header-and-data path.
          if(schName.equalsIgnoreCase("tmwb")) {
          	if(tableName.equalsIgnoreCase("proj_terms") || tableName.equalsIgnoreCase("proj_substitution_sources") || tableName.equalsIgnoreCase("proj_substitution_targets")) {
          		TMBBackupRestoreManager.getTableStructureByProject(tableName, conn, bw); 
          	}
          	else {
          		TMBBackupRestoreManager.getTableStructure(tableName, conn, bw);            		
          	}
          }
          else {
            backupTableSchema(conn, schName, tableName, bw);
            backupTableData(conn, schName, tableName, bw);
          }
        }
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
    	e.printStackTrace();
      // The driver's localized message is appended after a newline to the fixed text.
      throw new DBInstallException(ERR_BACKUP_TABLE+"\n"+e.getLocalizedMessage());
    } catch (IOException e) {
          // An IOException can only come from the TMBBackupRestoreManager calls, since the local
          // write helpers wrap their own IOExceptions.
          throw new DBInstallException(ERR_BACKUP_TABLE+"\n"+e.getLocalizedMessage());
    }
  }

	/**
	 * Lists the tables of the connection's current catalog through DatabaseMetaData. Column 3 of
	 * the result is TABLE_NAME, and the null schema and name patterns match everything. The result
	 * set is closed even if reading fails, and an empty catalog gives an empty vector.
	 */
	public static Vector<String> getTables (Connection cn) throws SQLException {
		Vector<String> tables = new Vector<String>();
		ResultSet rs = null;
		DatabaseMetaData dbmd = cn.getMetaData();
		String[] types ={"table"};
		try {
			rs = dbmd.getTables(cn.getCatalog(), null, null, types);
			while (rs.next ()) {
				tables.add (rs.getString (3));
			}
		}	
		finally {
			if (rs != null) 	rs.close();
		}
		return tables;
	}

	/**
	 * Collects the column names of one table in the current catalog. Column 4 is COLUMN_NAME. JDBC
	 * orders these rows by ordinal position, so the header lines up with the value order of select
	 * *.
	 */
	public static Vector<String> getColumns (Connection cn, String tableName) throws SQLException {
		Vector<String> tables = new Vector<String>();
		ResultSet rs = null;
		DatabaseMetaData dbmd = cn.getMetaData();
		String[] types = {"table"};
		try {
			rs = dbmd.getColumns(cn.getCatalog(), null, tableName, null);
			while (rs.next ()) {
				tables.add (rs.getString (4));
			}
		}
		finally {
			if (rs != null) rs.close();
		}
		return tables;
	}

  /**
   * Lists tables with MySQL's show tables statement and sends each one through the generic path,
   * with no tmwb case. The outer result set stays open while the helpers run, so each helper opens
   * its own Statement.
   */
  private void backupTMB20Tables(Connection conn, String schName, BufferedWriter bw) throws DBInstallException {
	    try {
	        Statement stmt = conn.createStatement();
	        try {
	          ResultSet rset = stmt.executeQuery("show tables from " + schName);
	          try {
	            while (rset.next()) {
	              String tableName = rset.getString(1);
	              
	                LogFactory.getLog(this.getClass()).debug(LOG_BACKUP_TABLE + tableName);
	                backupTableSchema(conn, schName, tableName, bw);
	                backupTableData(conn, schName, tableName, bw);
	            }
	          }
	          finally {
	            rset.close();
	          }
	        }
	        finally {
	          stmt.close();
	        }
	      }
	      catch (SQLException e) {
	        throw new DBInstallException(ERR_BACKUP_TABLE+"\n"+e.getLocalizedMessage());
	      }	  
  }

  private void backupTableSchema(Connection conn, String schName, String tableName, BufferedWriter bw) throws DBInstallException {
    try {
      Statement stmt = conn.createStatement();
      // Sets the catalog so that getColumns, which reads it back, finds the table in this schema.
      conn.setCatalog(schName);
      try {
          Vector<String> columnNames = getColumns (conn, tableName);
          writeTableSchema(bw, tableName, columnNames);
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      throw new DBInstallException(ERR_BACKUP_SCHEMA+"\n"+e.getLocalizedMessage());
    }
  }

  /**
   * Writes the table name only before the first column. For example, table t with columns a and b
   * gives "t\ta\tb", while a table with no columns gives an empty line.
   */
  private void writeTableSchema(BufferedWriter bw, String tableName, Vector<String> columnNames) throws DBInstallException {
    try {
      for (int i = 0; i < columnNames.size(); i++) {
        if (i == 0) bw.write(tableName);
        bw.write('\t');
        bw.write(columnNames.get(i));
      }
      bw.newLine();
    }
    catch (IOException e) {
      throw new DBInstallException(ERR_WRITE_BACKUP_FILE);
    }
  }

  /**
   * Writes one line per row through writeRow. Binary columns become a \001 marker followed by
   * Base64, nulls become the bare marker, and everything else is escaped text from toString.
   */
  private void backupTableData(Connection conn, String schName, String tableName, BufferedWriter bw) throws DBInstallException {
    try {
      Statement stmt = conn.createStatement();
      try {
        // The bare table name resolves against the catalog set earlier by setCatalog.
        ResultSet rset = stmt.executeQuery("select * from " + tableName);
        ResultSetMetaData metaData = rset.getMetaData();
        // The array is reused for every row, which is safe because each slot is rewritten before
        // writeRow.
        String values[] = new String[metaData.getColumnCount()];
        try {
          while (rset.next()) {
            for (int i = 0; i < metaData.getColumnCount(); i++) {
              //Handle binary data
              if (isBinaryType(metaData.getColumnType(i + 1))) {
                byte bytes[] = rset.getBytes(i + 1);
                if(bytes == null) {
                  values[i] = "\001";
                } else {
                  // DONT_BREAK_LINES keeps the Base64 text on one line, so the row line is not
                  // split.
                  values[i] = "\001" + Base64.encodeBytes(bytes, Base64.DONT_BREAK_LINES);
                }
              }
              else {
                Object o = rset.getObject(i + 1);
                if(o == null) {
                  values[i] = "\001";
                } else {
                  String s = o.toString();
                  // Escaping keeps tabs and line breaks inside a value from being read as column
                  // or row separators.
                  values[i] = escapeString(s);                
                }
              }
            }
            writeRow(bw, values);
          }
        }
        finally {
          rset.close();
        }
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      throw new DBInstallException(ERR_BACKUP_DATA+"\n"+e.getLocalizedMessage());
    }
  }

  /**
   * Puts a tab before every value, so a data line always starts with a tab and a header line with
   * the table name. For example, {"1","x"} gives "\t1\tx".
   */
  private void writeRow(BufferedWriter bw, String[] values) throws DBInstallException {
    try {
      for (int i = 0; i < values.length; i++) {
        bw.write('\t');
        if(values[i] != null)
          bw.write(values[i]);
      }
      bw.newLine();
    }
    catch (IOException e) {
      throw new DBInstallException(ERR_WRITE_BACKUP_FILE);
    }
  }
  
  /**
   * Only these four JDBC types are treated as binary and Base64-encoded. Every other type,
   * including character LOBs, goes through toString.
   */
  private boolean isBinaryType(int type) {
      switch (type) {
          case Types.BINARY:
          case Types.VARBINARY:
          case Types.LONGVARBINARY:
          case Types.BLOB:
              return true;
      }
      return false;
  }
  
  /**
   * Replaces tab, CR, LF, backslash and double quote with backslash escapes and doubles single
   * quotes. For example, it's<TAB>ok becomes it''s\tok.
   */
  private String escapeString(String str) {
      if(str == null) return null;
      StringBuffer replace = new StringBuffer("");
      int str_len = str.length();
      int idx = 0;
      while(idx < str_len){
          switch(str.charAt(idx)){
          case '\t': //escape TAB
              replace.append("\\t");
              break;
          case '\r': //escape CR
              replace.append("\\r");
              break;
          case '\n': // escape NL
              replace.append("\\n");
              break;
          case '\\': // escape Escape
              replace.append("\\\\");
              break;
          case '\'': // escape '
              replace.append("''");
              break;
          case '"': // escape "
              replace.append("\\\"");
              break;
          default: replace.append(str.charAt(idx));break;    
          }
          idx++;
      }
      return replace.toString();      
  }      
  
  /**
   * The table, schema and data messages have the driver's message appended after a newline; the
   * open and write messages are used alone.
   */
  private static final String ERR_BACKUP_TABLE = "Error enumerating tables for backup";
  private static final String ERR_OPEN_BACKUP_FILE = "Error opening backup file";
  private static final String ERR_WRITE_BACKUP_FILE = "Error writing to backup file";
  private static final String ERR_BACKUP_SCHEMA = "Error accessing table schema";
  private static final String ERR_BACKUP_DATA = "Error accessing table data";
  private static final String LOG_BACKUP_VERSION = "Backing up version info";
  private static final String LOG_BACKUP_TABLE = "Backing up table: ";
}
