/*
 * Writes table contents to a caller-supplied writer as SQL INSERT statements so rows can be loaded
 * into another database. getTables lists table names. getTableStructure dumps one table whole;
 * getTableStructureByProject first collects project keys from tmwb.proj_project and then dumps the
 * table's matching rows project by project. Each row goes through writeSqlToFile, which formats
 * columns by JDBC type, and escapeString quotes text. The writer is left open and unflushed for
 * the caller.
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
 * This class is designed to create a backup file for all tables in a format
 * that can be used to restore data to the tables on a different database or after it has
 * been dropped.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
public class TMBBackupRestoreManager15 {

    private static final String MYSQL_SYSTABLE = "SYSTABLE";

    private static final String MYSQL_SYSCOLUMNS = "SYSCOLUMNS";


    /**
     * Get all table names
     */
    public static Vector getTables(Connection con) throws SQLException {
        // Only metadata rows whose reported type matches TABLE are returned.
        String[] types = { "TABLE" };
        ResultSet tables = null;
        Vector result = new Vector();
        DatabaseMetaData dbMetaData = con.getMetaData();
        try {
            // Searches the current catalog with no schema or name pattern; column 3 is TABLE_NAME.
            tables = dbMetaData.getTables(con.getCatalog(), null, null, types);
            while (tables.next()){
                result.add(tables.getString(3));
            }
            
        }
        finally {
            // The cursor is closed even when reading fails, and the partial list is dropped along
            // with the exception.
            if (tables != null) {
                tables.close();
            }
        }
        // Driver order; empty when the database reports no tables of this type.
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

            // The table name is inserted into the SQL text as given and must be a valid identifier
            // in the database's expected case.
            String query = "select * from  " + tableName;
            sqlstmt = con.createStatement();

            result = sqlstmt.executeQuery(query);
            rsmd = result.getMetaData();
            // Metadata is identical for every row of this result, so the count is fetched once.
            int columns = rsmd.getColumnCount();

            int b = 0;

            // Each row produces one INSERT; a table with no rows produces no output.
            while (result.next()) {
              
                writeSqlToFile(tableName, columns, result, rsmd, writer );

            }
        }
        finally {
            // Cleanup runs whether writing finished or an SQLException or IOException escaped.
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

    	// Collects every project first; that statement is closed before sqlstmt and result are
    	// reused for the per-project queries.
    	ArrayList projectData = new ArrayList();
    	//getting arrayList of project data from database
    	StringBuffer createStr = new StringBuffer("");
    	Statement sqlstmt = null;
    	ResultSet result = null;
    	ResultSetMetaData rsmd = null;
    	// Immutable holder for one project's name, owner and template flag.
    	@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
    	class BackupProjectData{
    		private String owner;
    		private String name;
    		private boolean is_template;

    		/**
    		 * Arguments come in the order name, owner, flag.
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
    		// Reads the schema-qualified project table without a filter; every project found
    		// yields one query over the target table.
    		String query = "select project_name, owner, is_template from  tmwb.proj_project";
    		sqlstmt = con.createStatement();

    		result = sqlstmt.executeQuery(query);
    		//get array of project data (owner, name, flag identifying whether it is a template or not)
  
    			while (result.next()){
    				// A NULL is_template becomes false through getBoolean; a null name or owner
    				// then matches no rows, since equality with NULL is never true in SQL.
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
    	//write out the data from each table to the dump file separated by project data
    	for (int i = 0; i < projectData.size(); i++) {
    		try {

    			BackupProjectData p_Data = (BackupProjectData) projectData.get(i);

    			// The target table must contain project_name, owner and is_template columns.
    			String query = "select * from  " + tableName + " where project_name = ? and owner = ? and  is_template = ?";

    			PreparedStatement pstmt = con.prepareStatement(query);
    			// Assigning to sqlstmt makes the finally block below close this statement on each
    			// pass.
    			sqlstmt = pstmt;
    			pstmt.setString(1, p_Data.getName());
    			pstmt.setString(2, p_Data.getOwner());
    			// The flag is bound as a JDBC boolean, so the driver converts it to whatever the
    			// column type needs.
    			pstmt.setBoolean(3, p_Data.getIs_template());

    			// All rows for one project are written before the next project is queried, so
    			// output is grouped in proj_project order; projects without rows here add nothing.
    			result = pstmt.executeQuery();
    			rsmd = result.getMetaData();
    			int columns = rsmd.getColumnCount();

    			while (result.next()) {

    				writeSqlToFile(tableName, columns, result, rsmd, writer);
     
    			}	      
    		}
    		finally {
    			// Closing per iteration keeps one prepared statement open at a time; an exception
    			// stops the remaining projects.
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
     * Writes one positional INSERT ... VALUES (...) for the row the cursor is on, so the restore
     * target needs the same column order. JDBC columns are 1-based, hence b + 1.
     */
    private static void writeSqlToFile( String tableName, int columns, ResultSet result,
                             ResultSetMetaData rsmd, BufferedWriter writer )
             throws SQLException, IOException{
    	
    	StringBuffer insertStr = new StringBuffer("");
        int i = 1;
        insertStr.append("INSERT INTO " + tableName + " VALUES (");

        for (int b = 0; b < columns; b++) {

            if (b > 0) {
                insertStr.append(",");
            }
            // A NULL value is appended as the object null, which StringBuffer writes as the text
            // null, an unquoted NULL literal.
            if (result.getObject(b + 1) == null) {
                insertStr.append(result.getObject(b + 1));
            }
            else {
                // The branch depends on the declared JDBC type, not on the Java class of the
                // value.
                switch (rsmd.getColumnType(b + 1)) {

                    // Strings
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        // The cast expects a String for character columns; O'Brien becomes
                        // 'O\'Brien'.
                        insertStr.append("'" + escapeString(((String) result.getObject(b + 1))) + "'");
                        break;

                    // Bits are written as 1 or 0
                    case Types.BIT:
                    case Types.BOOLEAN:
                        // A Boolean becomes 1 or 0; any other BIT representation is written
                        // through toString.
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
                        // Written unquoted via toString, so a BigDecimal 12.50 stays 12.50.
                        insertStr.append(result.getObject(b + 1));
                        break;

                    // Binary data, Base64 encoded
                    case Types.LONGVARBINARY:
                    case Types.BINARY:
                    case Types.VARBINARY:
                    case Types.BLOB:
                        // Raw bytes are encoded with the Base64 helper using DONT_BREAK_LINES.
                        // CLOB falls outside these cases and reaches the default branch.
                        String blob = Base64.encodeBytes(result.getBytes(b + 1), Base64.DONT_BREAK_LINES);
                        // The unquoted encoded text sits on its own line after a '\1' character,
                        // with newlines before and after.
                        blob =  new StringBuffer().append("\n").append( '\1' ).append( blob ).append( "\n" ).toString();  // add line breaks
                        insertStr.append(blob);
                        break;

                    // Times
                    case Types.TIMESTAMP:
                    case Types.DATE:
                    case Types.TIME:
                        // Temporal values are quoted around the driver object's toString, for
                        // example a java.sql.Time as '13:45:00'.
                        insertStr.append("'" + result.getObject(b + 1) + "'");
                        break;

                    // Any other type leaves this column's slot empty between commas, logs the type
                    // code, and shows a blocking error dialog; the row is still written.
                    default:
                        System.out.println("unknow type ************************************ = "+ rsmd.getColumnType( b + 1 ));
                        JOptionPane.showMessageDialog(null, "ERROR Column type unknown", "Backup Database",
                                JOptionPane.ERROR_MESSAGE);
                        System.out.println("ERROR Column type unknown");
                }
            }
        }
        // Each statement ends with a newline, ), a semicolon and a newline.
        insertStr.append("\n);\n");
        // Output only enters the buffered writer here; flushing is up to the caller.
        writer.write(insertStr.toString());

    }
    
    /**
     * Get primary keys
     */
    private static String getPrimaryKeys(Connection con, String tableName) throws SQLException {
        // Joins metadata column 4 (COLUMN_NAME) of each key row with commas inside PRIMARY KEY
        // (...), and returns null if there are none; a single key id gives PRIMARY KEY  (id).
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
        // Null input returns null instead of throwing.
        if (baseStr == null) {
            return null;
        }
        StringBuffer resultStr = new StringBuffer("");
        int strLen = baseStr.length();
        for (int i = 0; i < strLen; i++) {
            char chr = baseStr.charAt(i);
            switch (chr) {
                // Line breaks become backslash sequences, so a text value stays on one line of the
                // dump.
                case '\n':
                    resultStr.append("\\n");
                    break;
                case '\r':
                    resultStr.append("\\r");
                    break;
                case '\'':

                    // A single quote gets a backslash in front rather than being doubled; it's
                    // becomes it\'s.
                    resultStr.append("\\'");
                    break;
                case '\\':
                    // A backslash is doubled, and a double quote is preceded by a backslash.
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
