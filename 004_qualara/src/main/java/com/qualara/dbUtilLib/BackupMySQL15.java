/*
 * Writes MySQL schemas out as tab-separated text backups: one schema into a plain file, or several
 * into a zip with one entry per schema. It uses MySQL statements in place of JDBC metadata. Each
 * schema's output is a version line, then for each table from show tables a header line built from
 * describe and one tab-led line per row. Every table is handled the same way, the connection's
 * catalog is never changed, and failures are reported as DBInstallException.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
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
public class BackupMySQL15 {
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
      // FileWriter encodes with the platform default charset.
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
      // Only failures from opening the file or closing the writer reach here, because the write
      // helpers wrap their own IOExceptions.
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
    File bUpFl = new File(backupFile);
    try {
      FileOutputStream theStream = new FileOutputStream(bUpFl);
      ZipOutputStream zipOut = new ZipOutputStream(theStream);
      // No charset is given, so the zip entries are encoded with the platform default.
      OutputStreamWriter theWriter = new OutputStreamWriter(zipOut);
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
          // Flushing before closeEntry keeps each schema's buffered text inside its own entry.
          bw.flush();
          zipOut.closeEntry();
        }
      }
      finally {
        // Closing the ZipOutputStream finishes the archive. The BufferedWriter was already flushed
        // after the last entry.
        zipOut.close();
      }
    }
    catch (IOException e) {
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
    // Writes "schema\tversion" using the version that Detection returns.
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
        // The schema name is joined directly into the statement. This result set stays open for
        // the whole loop, and a JDBC Statement closes its open result set when it runs another
        // query, so the helpers must create their own Statements.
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
      try {
        // In MySQL's describe output, column 1 holds the column name, one row per column in table
        // order. That order matches the value order of the select * below.
        ResultSet rset = stmt.executeQuery("describe " + schName + '.' + tableName);
        Vector<String> columnNames = new Vector<String>();
        try {
          while (rset.next()) columnNames.add(rset.getString(1));
          // Writes the header as the table name followed by tab-separated column names. A table
          // with no columns gives an empty line.
          writeTableSchema(bw, tableName, columnNames);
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
      throw new DBInstallException(ERR_BACKUP_SCHEMA+"\n"+e.getLocalizedMessage());
    }
  }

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

  private void backupTableData(Connection conn, String schName, String tableName, BufferedWriter bw) throws DBInstallException {
    try {
      Statement stmt = conn.createStatement();
      try {
        // Qualifying the table with the schema lets this query run without relying on the
        // connection's catalog.
        ResultSet rset = stmt.executeQuery("select * from " + schName + '.' + tableName);
        ResultSetMetaData metaData = rset.getMetaData();
        // The array is reused across rows; every slot is rewritten before each writeRow.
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
                  // A binary value is written as the \001 marker and then single-line Base64. A
                  // null value, in any column, is the marker alone.
                  values[i] = "\001" + Base64.encodeBytes(bytes, Base64.DONT_BREAK_LINES);
                }
              }
              else {
                Object o = rset.getObject(i + 1);
                if(o == null) {
                  values[i] = "\001";
                } else {
                  String s = o.toString();
                  // Escaping keeps tabs and line breaks in a value from breaking the row layout.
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
   * Each value is preceded by a tab, so {"1","x"} gives "\t1\tx". Data lines therefore start with
   * a tab, while header lines start with the table name.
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
   * BINARY, VARBINARY, LONGVARBINARY and BLOB are the binary types; every other type goes through
   * toString and escaping.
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
   * Uses backslash escapes for tab, CR, LF, backslash and both quote kinds. For example, it's
   * becomes it\'s.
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
              replace.append("\\'");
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
   * The table, schema and data messages get the driver's message appended after a newline.
   */
  private static final String ERR_BACKUP_TABLE = "Error enumerating tables for backup";
  private static final String ERR_OPEN_BACKUP_FILE = "Error opening backup file";
  private static final String ERR_WRITE_BACKUP_FILE = "Error writing to backup file";
  private static final String ERR_BACKUP_SCHEMA = "Error accessing table schema";
  private static final String ERR_BACKUP_DATA = "Error accessing table data";
  private static final String LOG_BACKUP_VERSION = "Backing up version info";
  private static final String LOG_BACKUP_TABLE = "Backing up table: ";
}
