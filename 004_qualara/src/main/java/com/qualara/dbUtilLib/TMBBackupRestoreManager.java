/*
 * Dumps table contents as SQL INSERT text that can be replayed into another database. getTables
 * lists table names from JDBC metadata. For each table a caller uses either getTableStructure,
 * which writes every row, or getTableStructureByProject, which first reads project keys from
 * proj_project and then writes the table's rows one project at a time. Both pass each row to
 * writeSqlToFile, which formats every column by its JDBC type and appends one statement to the
 * caller's writer; escapeString quotes text values. Nothing here flushes or closes the writer.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class is designed to create a backup file for all tables in a format that can be used to
 * restore data to the tables on a different database or after it has been dropped.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
public class TMBBackupRestoreManager {

    private static final String MYSQL_SYSTABLE = "SYSTABLE";

    private static final String MYSQL_SYSCOLUMNS = "SYSCOLUMNS";


    /**
     * Get all table names
     */
    public static Vector getTables(Connection con) throws SQLException {
        // The driver compares this value with the type names it reports, and only tables whose
        // type matches are returned.
        String[] types = { "table" };
        ResultSet tables = null;
        Vector result = new Vector();
        DatabaseMetaData dbMetaData = con.getMetaData();
        try {
            // Searches the connection's current catalog with any schema and any name; column 3 of
            // each metadata row is TABLE_NAME.
            tables = dbMetaData.getTables(con.getCatalog(), null, null, types);
            while (tables.next()) {
                result.add(tables.getString(3));
            }

        }
        finally {
            // The finally block releases the metadata cursor even when next() or getString throws,
            // and the names collected so far are lost with the exception.
            if (tables != null) {
                tables.close();
            }
        }
        // Names come back in driver order; the vector is empty when no table matches.
        return result;
    }

    /**
     * Writes all rows of the table to the writer as INSERT statements
     */
    public static void getTableStructure(String tableName, Connection con, BufferedWriter writer)
            throws SQLException, IOException {
        StringBuffer createStr = new StringBuffer("");
        Statement sqlstmt = null;
        ResultSet result = null;
        ResultSetMetaData rsmd = null;
        try {

            // The name goes into the SQL text unchanged, so it must be spelled as the database
            // expects, for example as returned by getTables.
            String query = "select * from  " + tableName;
            sqlstmt = con.createStatement();

            result = sqlstmt.executeQuery(query);
            rsmd = result.getMetaData();
            // The column count is read once and reused for every row, because all rows of one
            // query share the same metadata.
            int columns = rsmd.getColumnCount();

            int b = 0;

            // One INSERT statement is written per row; an empty table writes nothing.
            while (result.next()) {

                writeSqlToFile(tableName, columns, result, rsmd, writer);

            }
        }
        finally {
            // Both resources are closed whether or not writing succeeded, and an IOException from
            // the writer propagates after this cleanup.
            if (sqlstmt != null) {
                sqlstmt.close();
            }
            if (result != null) {
                result.close();
            }
        }

        String pk = null;
    }

    /**
     * Writes the rows of the table to the writer as INSERT statements,
     * separated by project (name, owner and template flag).
     */
    public static void getTableStructureByProject(String tableName, Connection con, BufferedWriter writer)
    throws SQLException, IOException {

    	// Gets one BackupProjectData per proj_project row. The list is filled completely, and its
    	// statement closed, before any per-project query reuses sqlstmt and result.
    	ArrayList projectData = new ArrayList();
    	//getting arrayList of project data from database
		StringBuffer createStr = new StringBuffer("");
		Statement sqlstmt = null;
		ResultSet result = null;
		ResultSetMetaData rsmd = null;
    	// Local holder for the three values that identify a project; the fields are set once in
    	// the constructor and never changed.
    	@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
    	class BackupProjectData{
    		private String owner;
    		private String name;
    		private boolean is_template;

    		/**
    		 * Arguments come in the order name, owner, flag, which differs from the field
    		 * declaration order.
    		 */
    		public BackupProjectData(String projectName, String owner, boolean is_template) {		
    			this.name = projectName;
    			this.owner = owner;
    			this.is_template = is_template;
    		}

    		/**
    		 * @return owner
    		 */
    		public String getOwner() {
    			return owner;
    		}

    		/**
    		 * @return name
    		 */
    		public String getName() {
    			return name;
    		}

    		/**
    		 * @return is_template
    		 */
    		public boolean getIs_template() {
    			return is_template;
    		}
    	}
    	try {
    		// Reads every project without a filter; each (name, owner, template flag) triple later
    		// becomes one filtered query over the target table.
    		String query = "select project_name, owner, is_template from  proj_project";
    		sqlstmt = con.createStatement();

    		result = sqlstmt.executeQuery(query);
    		//get array of project data (owner, name, flag identifying whether it is a template or not)
  
    			while (result.next()){
    				// getBoolean turns a SQL NULL flag into false, while a NULL name or owner
    				// stays null, and an equality test against null matches no rows later.
    				BackupProjectData project = new BackupProjectData(result.getString("project_name"), result.getString("owner"), result.getBoolean("is_template"));
    				projectData.add(project);
    			}

    	}
    	finally {
    		if (sqlstmt != null) {
    			sqlstmt.close();
    		}
    		if (result != null) {
    			result.close();
    		}
    	}
       	// write out the data from each table to the dump file separated by project data
    	for (int i = 0; i < projectData.size(); i++) {
    		try {

    			BackupProjectData p_Data = (BackupProjectData) projectData.get(i);

    			// The target table must have project_name, owner and is_template columns; the
    			// three placeholders are bound per project below.
    			String query = "select * from  " + tableName + " where project_name = ? and owner = ? and  is_template = ?";

    			PreparedStatement pstmt = con.prepareStatement(query);
    			// Keeping the prepared statement in sqlstmt lets the shared finally block close it
    			// on each iteration.
    			sqlstmt = pstmt;
    			pstmt.setString(1, p_Data.getName());
    			pstmt.setString(2, p_Data.getOwner());
    			// The flag is bound as the integer 1 or 0, not as a boolean; a template project
    			// binds 1.
    			pstmt.setInt(3, p_Data.getIs_template() ? 1 : 0);

    			// One project's rows are all written before the next project's query runs, so the
    			// dump is grouped in proj_project order; a project with no rows here writes
    			// nothing.
    			result = pstmt.executeQuery();
    			rsmd = result.getMetaData();
    			int columns = rsmd.getColumnCount();

    			while (result.next()) {
    				writeSqlToFile(tableName, columns, result, rsmd, writer);		              
    			}	      
    		}
    		finally {
    			// Closed every iteration, so at most one prepared statement is open at a time; an
    			// exception ends the loop after this cleanup.
    			if (sqlstmt != null) {
    				sqlstmt.close();
    			}
    			if (result != null) {
    				result.close();
    			}
    		}
    	}	
    }


    /**
     * Builds one INSERT ... VALUES (...) for the current row without column names, so values are
     * positional and depend on the target table's column order. JDBC indexes start at 1, hence b +
     * 1.
     */
    private static void writeSqlToFile(String tableName, int columns, ResultSet result,
            ResultSetMetaData rsmd, BufferedWriter writer) throws SQLException, IOException {

        StringBuffer insertStr = new StringBuffer("");
        int i = 1;
        insertStr.append("INSERT INTO " + tableName + " VALUES (");

        for (int b = 0; b < columns; b++) {

            if (b > 0) {
                insertStr.append(",");
            }
            // A SQL NULL reaches StringBuffer.append(Object) as null, which appends the text null,
            // leaving an unquoted NULL literal in the statement.
            if (result.getObject(b + 1) == null) {
            	insertStr.append(result.getObject(b + 1));
            }
            else {
                // The format is chosen from the declared JDBC column type, not from the value's
                // Java class.
                switch (rsmd.getColumnType(b + 1)) {

                    // Strings
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        // The cast needs the driver to return a String for character types;
                        // O'Brien is written as 'O''Brien'.
                        insertStr.append("'" + escapeString(((String) result.getObject(b + 1))) + "'");
                        break;

                    // Bits are written as 1 or 0
                    case Types.BIT:
                    case Types.BOOLEAN:
                        // BIT values may arrive as Boolean or as another object: true becomes 1
                        // and false 0, and anything else is written through toString.
                        if (result.getObject(b + 1) instanceof Boolean) {
                            if (((Boolean) result.getObject(b + 1)).booleanValue()) {
                                insertStr.append("1");
                            }
                            else {
                                insertStr.append("0");
                            }
                        }
                        else {
                            insertStr.append(result.getObject(b + 1));
                        }
                        break;

                    // Numerics
                    case Types.TINYINT:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                    case Types.BIGINT:
                    case Types.DECIMAL:
                    case Types.NUMERIC:
                    case Types.REAL:
                    case Types.FLOAT:
                    case Types.DOUBLE:
                        // Numbers are written unquoted through toString; a Double of ten billion
                        // appears as 1.0E10.
                        insertStr.append(result.getObject(b + 1));
                        break;

                    // Binary and large character data, Base64 encoded
                    case Types.LONGVARBINARY:
                    case Types.BINARY:
                    case Types.VARBINARY:
                    case Types.BLOB:
                    case Types.CLOB:
                        // getBytes reads the raw bytes, for CLOB columns as well, which are then
                        // encoded with the Base64 helper using its DONT_BREAK_LINES option.
                        String blob = Base64.encodeBytes(result.getBytes(b + 1), Base64.DONT_BREAK_LINES);
                        // The encoded value is written unquoted on its own line, preceded by a
                        // '\1' character and with newlines on both sides, so it is not a plain SQL
                        // literal.
                        blob = new StringBuffer().append("\n").append('\1').append(blob).append("\n")
                                .toString(); // add line breaks
                        insertStr.append(blob);
                        break;

                    // Times
                    case Types.TIMESTAMP:
                    case Types.DATE:
                    case Types.TIME:
                        // Temporal values are written as the driver object's toString inside
                        // quotes; a java.sql.Date becomes '2010-05-01' style text.
                        insertStr.append("'" + result.getObject(b + 1) + "'");
                        break;

                    // Other types add nothing for this column, leaving an empty slot between
                    // commas. The row is still written after a modal error dialog, which blocks
                    // until it is dismissed.
                    default:
                        System.out.println("unknow type ************************************ = "+ rsmd.getColumnType( b + 1 ));
                        JOptionPane.showMessageDialog(null, "ERROR Column type unknown", "Backup Database",
                                JOptionPane.ERROR_MESSAGE);
                        System.out.println("ERROR Column type unknown");
                }
            }
        }
        // Each statement ends with the parenthesis on its own line; a two-column row gives INSERT
        // INTO t VALUES ('a',1 then a newline, then ); and a newline.
        insertStr.append("\n);\n");
        writer.write(insertStr.toString());

    }

    /**
     * Get primary keys
     */
    private static String getPrimaryKeys(Connection con, String tableName) throws SQLException {
        // Builds a PRIMARY KEY  (...) clause from metadata column 4 (COLUMN_NAME) in the order the
        // driver returns the keys, and returns null when the table has none; keys id and rev give
        // PRIMARY KEY  (id,rev).
        int flag = 0;
        StringBuffer sqlStr = new StringBuffer("PRIMARY KEY  (");
        DatabaseMetaData dbMetaData = con.getMetaData();
        ResultSet result = dbMetaData.getPrimaryKeys(con.getCatalog(), null, tableName);
        int i = 0;
        while (result.next()) {
            flag = 1;
            if (i > 0) {
                sqlStr.append(",");
            }
            sqlStr.append(result.getString(4));
            i++;

        }
        sqlStr.append(")");
        if (flag != 0) {
            return sqlStr.toString();
        }
        else {
            return null;
        }
    }

    /**
     * Escape string to be used for text parameters in the INSERT code
     * 
     * @param baseStr source string
     * @return escaped string
     */
    public static String escapeString(String baseStr) {
        // Null passes straight through, so callers get null rather than an exception.
        if (baseStr == null) {
            return null;
        }
        // Each input character becomes at most two output characters.
        StringBuffer resultStr = new StringBuffer("");
        int strLen = baseStr.length();
        for (int i = 0; i < strLen; i++) {
            char chr = baseStr.charAt(i);
            switch (chr) {
                case '\n':
                    // Newline and carriage return become two-character backslash sequences, which
                    // keeps the text value on one line of the dump.
                    resultStr.append("\\n");
                    break;
                case '\r':
                    resultStr.append("\\r");
                    break;
                case '\'':
                    // A single quote is doubled in SQL style so the surrounding quoted literal
                    // stays closed; it's becomes it''s.
                    resultStr.append("''");
                    break;
                case '\\':
                    // A backslash is doubled, and a double quote gets a backslash in front.
                    resultStr.append("\\\\");
                    break;
                case '\"':
                    resultStr.append("\\\"");
                    break;
                default:
                    resultStr.append(baseStr.charAt(i));
                    break;
            }
        }
        return resultStr.toString();
    }
}
