/*
 * Static helpers that empty tables or drop databases over a JDBC connection the caller supplies
 * and keeps open. Each SQLException becomes a DBInstallException carrying a fixed message and no
 * cause. DeleteAllTableData lists tables from sqlite_master and calls DeleteTableData for each
 * one. DeleteShippedLibraries lists tables matching lib_% in tmwb and calls DeleteShippedLibrary
 * for each one. The methods close only the statements and result sets they create.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class DeleteData {

  /**
   * DeleteTableData throws this message, although it runs DELETE rather than TRUNCATE.
   */
  private static final String ERR_NO_TRUNCATE = "Can't truncate table";
  private static final String ERR_NO_DELETE_ROWS = "Can't delete rows table";
  private static final String ERR_ENUMERATE_FOR_TRUNCATE = "Error enumerating tables for truncation";
  private static final String ERR_ENUMERATE_FOR_DELETE = "Error enumerating tables for deleting rows";
  private static final String ERR_ENUMERATE_FOR_SHIPPED = "Error enumerating tables for deletion of shipped libraries";
  private static final String ERR_DROPPING_DATABASE = "Error dropping database";
  private static final String ERR_DELETING_SHIPPED = "Error deleting shipped libraries";

  /**************************************************
   * Main database operations.
   **************************************************/

  /**
   * Remove all rows from a table using DELETE.
   */
  public static void DeleteTableData(Connection aSPSSdbConn, String dbName, String tableName) throws DBInstallException {
    // The table name is joined into the SQL unquoted, so it must be a plain identifier; dbName is
    // not used.
    try {
      Statement statement = aSPSSdbConn.createStatement();
      try {
        statement.execute("DELETE FROM " + tableName);
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw new DBInstallException(ERR_NO_TRUNCATE);
    }
  }

  /**
   * Remove all rows from all the tables in a database.
   */
  public static void DeleteAllTableData(Connection aSPSSdbConn, String dbName) throws DBInstallException {
    try {
      // The catalog is switched to dbName for the scan and restored in the finally block, so the
      // connection goes back to its original catalog even when a delete fails.
      String originalCatalog = aSPSSdbConn.getCatalog();
      aSPSSdbConn.setCatalog(dbName);
      Statement statement = aSPSSdbConn.createStatement();
      try {
        ResultSet result = statement.executeQuery("SELECT name FROM sqlite_master WHERE type='table' ");
        
        try {
          while (result.next()) {
            // A failing delete throws out of the loop, so later tables keep their rows. The
            // finally blocks still close the result set and statement and restore the catalog.
            DeleteTableData(aSPSSdbConn, dbName, result.getString(1));
          }
        } finally {
          result.close();
        }
      } finally {
        statement.close();
        aSPSSdbConn.setCatalog(originalCatalog);
      }
    } catch (SQLException e) {
      throw new DBInstallException(ERR_ENUMERATE_FOR_TRUNCATE);
    } 
  }
  
  /**
   * Drop a database from the DBMS (the database is deleted)
   */
  public static void dropDatabase(Connection aSPSSdbConn, String dbName) throws DBInstallException {
    try {
      Statement statement = aSPSSdbConn.createStatement();
      try {
        // dbName is joined into the statement unquoted.
        statement.execute("drop database " + dbName);
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw new DBInstallException(ERR_DROPPING_DATABASE); 
    } 
  }
  
  /**
   * Delete the data belonging to the shipped libraries, leaving
   * the libraries installed but with no system dictionary data.
   */
  private static void DeleteShippedLibrary(Connection aSPSSdbConn, String tableName) throws DBInstallException {
    try {
      Statement statement = aSPSSdbConn.createStatement();
      try {
        // Only rows whose owner is the empty string are removed from the tmwb table; rows with an
        // owner set stay.
        statement.execute("delete from tmwb." + tableName + " where owner = ''");
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw new DBInstallException(ERR_DELETING_SHIPPED); 
    } 
  }
  
  /**
   * Delete the data belonging to the shipped libraries, leaving
   * the libraries installed but with no system dictionary data.
   */
  public static void DeleteShippedLibraries(Connection aSPSSdbConn) throws DBInstallException {
    try {
      Statement statement = aSPSSdbConn.createStatement();
      try {
        // The first column of each row is a table name. Deletion stops at the first table that
        // fails.
        ResultSet result = statement.executeQuery("show tables from tmwb like 'lib_%'");
        try {
          while (result.next()) {
            DeleteShippedLibrary(aSPSSdbConn, result.getString(1));
          }
        } finally {
          result.close();
        }
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw new DBInstallException(ERR_ENUMERATE_FOR_SHIPPED); 
    } 
  }
}
