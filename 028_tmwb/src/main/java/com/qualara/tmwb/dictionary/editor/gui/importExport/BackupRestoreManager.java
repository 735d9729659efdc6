package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Base64;
import com.qualara.tmwb.dictionary.editor.util.Utils;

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

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BackupRestoreManager {

	private static final String MYSQL_SYSTABLE = "SYSTABLE";
	private static final String MYSQL_SYSCOLUMNS = "SYSCOLUMNS";

	public static Vector getTables(Connection conn) throws SQLException {
		Vector tables = new Vector();
		ResultSet rs = null;
		DatabaseMetaData metadata = conn.getMetaData();

		String types[] = { "table" };
		try {
			rs = metadata.getTables(conn.getCatalog(), null, null, types);
			while (rs.next())
				tables.add(rs.getString(3));
		} finally {
			if (rs != null)
				rs.close();
		}
		return tables;
	}

	private static void shoveSQL(String sql, Statement stmt) throws SQLException {

		// scrub off end ;
		if (sql.charAt(sql.length() - 1) == ';') {
			sql = sql.substring(0, sql.length() - 1);
		}

		stmt.execute(sql);
	}

	/*
	 * method to backup the Repo
	 */
	public static void writeTableStructure(String tab_name, Connection fromConn, Connection toConn,
			BufferedWriter out, final MainTextMiningPanel mwb) throws SQLException, IOException {
		StringBuffer sql = new StringBuffer("");
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt2 = null;
		try {
			String query = "select * from  " + tab_name;
			stmt = fromConn.createStatement();
			rs = stmt.executeQuery(query);
			ResultSetMetaData metadata = rs.getMetaData();
			int numcols = metadata.getColumnCount();
			// the rows go in by their column names, which the current tables may order otherwise
			StringBuffer columns = new StringBuffer("INSERT INTO " + tab_name + " (" + metadata.getColumnName(1));
			for (int j = 2; j <= numcols; j++) {
				columns.append(", " + metadata.getColumnName(j));
			}
			columns.append(")");
			stmt2 = toConn.createStatement();
			toConn.setAutoCommit(false);
			int count = 0;
			while (rs.next()) {
				String convertedSQL = writeSqlToFile(tab_name, numcols, rs, metadata, out, mwb);
				try {
					String owner = rs.getString("owner");
					// we have an wlb or project to copy over
					if (owner != null && owner.length() > 1 && !owner.startsWith("(")) {
						// cool lets shove it into the restore db
						String insertSQL = columns + convertedSQL.substring(convertedSQL.indexOf(" VALUES ("));
						if (insertSQL.indexOf('\u0001') < 0) {
							shoveSQL(insertSQL, stmt2);
						} else {
							// binary values are bound as parameters instead of their file encoding
							PreparedStatement pstmt2 = toConn.prepareStatement(insertSQL.replaceAll("\n\u0001[^\n]*\n", "?"));
							try {
								int p = 1;
								for (int j = 1; j <= numcols; j++) {
									int type = metadata.getColumnType(j);
									if ((type == Types.LONGVARBINARY || type == Types.CLOB) && rs.getObject(j) != null) {
										pstmt2.setBytes(p++, rs.getBytes(j));
									}
								}
								pstmt2.executeUpdate();
							} finally {
								pstmt2.close();
							}
						}
					}
				}
				catch (SQLException sqlEx) {
					LogFactory.getLog(BackupRestoreManager.class).debug("", sqlEx);
				}

			}
		} finally {
			toConn.commit();
			toConn.setAutoCommit(true);
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
			if (stmt2 != null) {
				stmt2.close();
			}

		}
		sql = null;
		stmt = null;
		rs = null;
	}

	public static void getTableStructure(String tab_name, Connection fromConn, BufferedWriter out,
			final MainTextMiningPanel mwb) throws SQLException, IOException {
		StringBuffer sql = new StringBuffer("");
		Statement stmt = null;
		ResultSet rs = null;
		try {
			String query = "select * from  " + tab_name;
			stmt = fromConn.createStatement();
			rs = stmt.executeQuery(query);
			ResultSetMetaData metadata = rs.getMetaData();
			int numcols = metadata.getColumnCount();

			int count = 0;
			while (rs.next()) {
				writeSqlToFile(tab_name, numcols, rs, metadata, out, mwb);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		sql = null;
		stmt = null;
		rs = null;
	}

	public static void getTableStructureByProject(String tab_name, Connection fromConn, BufferedWriter out,
			final MainTextMiningPanel mwb) throws SQLException, IOException {
		ArrayList projects = new ArrayList();

		StringBuffer sql = new StringBuffer("");
		Statement stmt = null;
		ResultSet rs = null;

		@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
		class BackupProjectData {
			private String owner;
			private String name;
			private boolean is_template;

			public BackupProjectData(String name, String owner, boolean is_template) {
				this.name = name;
				this.owner = owner;
				this.is_template = is_template;
			}

			public String getOwner() {
				return owner;
			}

			public String getName() {
				return name;
			}

			public boolean getIs_template() {
				return is_template;
			}
		}

		try {
			String query = "select project_name, owner, is_template from  proj_project";
			stmt = fromConn.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				projects.add(new BackupProjectData(rs.getString("project_name"), rs.getString("owner"), rs
						.getBoolean("is_template")));
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		// now export the rows of the table that belong to each project

		for (int i = 0; i < projects.size(); i++) {
			try {
				BackupProjectData project = (BackupProjectData) projects.get(i);
				String query = "select * from  " + tab_name + " where project_name = ?"
						+ " and owner = ?" + " and  is_template = ?";
				PreparedStatement pstmt = fromConn.prepareStatement(query);
				stmt = pstmt;
				pstmt.setString(1, project.getName());
				pstmt.setString(2, project.getOwner());
				pstmt.setInt(3, project.getIs_template() ? 1 : 0);
				rs = pstmt.executeQuery();
				ResultSetMetaData metadata = rs.getMetaData();
				int numcols = metadata.getColumnCount();

				int count = 0;
				while (rs.next()) {
					writeSqlToFile(tab_name, numcols, rs, metadata, out, mwb);
				}
			} finally {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			}
		}
		sql = null;
		projects = null;
		stmt = null;
		rs = null;
	}

	private static String writeSqlToFile(String tab_name, int numcols, ResultSet rs, ResultSetMetaData metadata,
			BufferedWriter out, final MainTextMiningPanel mwb) throws SQLException, IOException {
		boolean escape = false;
		StringBuffer sql = new StringBuffer("");
		int i = 1;
		sql.append("INSERT INTO " + tab_name + " VALUES (");
		for (int j = 0; j < numcols; j++) {

			if (j > 0) {
				sql.append(",");
			}
			if (rs.getObject(j + 1) == null) {
				sql.append(rs.getObject(j + 1));
				continue;
			}
			switch (metadata.getColumnType(j + 1)) {
			case Types.LONGVARCHAR:
			case Types.VARCHAR:

				String raw = null;

				raw = rs.getString(j + 1);
				// hsqldb escape
				raw = escapeString(raw);
				sql.append("'" + raw + "'");

				break;
			case Types.TIMESTAMP:
				sql.append("'" + rs.getObject(j + 1) + "'");
				break;
			case Types.TINYINT:
			case Types.INTEGER:
			case Types.SMALLINT:
				sql.append(rs.getObject(j + 1));
				break;

			case Types.BIT:
				// booleans are written as 1 or 0
				if (rs.getObject(j + 1) instanceof Boolean) {
					if ((Boolean) rs.getObject(j + 1)) {
						sql.append("1");
					} else {
						sql.append("0");
					}
				} else {
					sql.append(rs.getObject(j + 1));
				}
				break;
			case Types.LONGVARBINARY:
			case Types.CLOB:
				// write the bytes Base64-encoded to the file
				String ds = Base64.encodeBytes(rs.getBytes(j + 1), 8);
				sql.append("\n\u0001" + ds + "\n");
				break;
			default:
				JOptionPane.showMessageDialog(Utils.getFrame(mwb), "ERROR Column type unknown",
						"Backup Database", JOptionPane.ERROR_MESSAGE);
				break;
			}
		}
		if (escape) {
			sql.append(" {escape '/'})");
		} else {
			sql.append(")");
		}
		out.write(sql.toString() + ";\n");
		return sql.toString();
	}

	private static String getPrimaryKeys(Connection conn, String tab_name) throws SQLException {
		boolean first = true;
		StringBuffer primary = new StringBuffer("PRIMARY KEY  (");
		DatabaseMetaData meta = conn.getMetaData();
		ResultSet primaryKeys = meta.getPrimaryKeys(conn.getCatalog(), null, tab_name);
		int count = 0;
		// iterate through the rs get the primary key columns
		while (primaryKeys.next()) {
			first = false;
			if (count > 0) {
				primary.append(",");
			}
			primary.append(primaryKeys.getString(4));
			count++;
		}// end while
		primary.append(")");
		if (first) {// no primary key
			return null;
		}
		return primary.toString();
	}

	/**
	 * Function escapeString. Escapes ' to '' and newlines to \\n; carriage
	 * returns are dropped.
	 */

	public static String escapeString(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer s = new StringBuffer("");
		int max = str.length();
		for (int i = 0; i < max; ++i) {
			switch (str.charAt(i)) {
			case '\n':
				// need \n
				s.append("\\n");
				break;
			case '\r':
				// carriage returns are dropped
				break;
			case '\'':
				// make sure to mask ' in the values
				s.append("\'\'");
				break;
			default:
				s.append(str.charAt(i));
			}
		}
		return new String(s);
	}

	/**
	 * Function unEscapeString. Turns the sequences \\n and \\r back into
	 * newline and carriage return.
	 */

	public static String unEscapeString(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer s = new StringBuffer("");
		int max = str.length();
		for (int i = 0; i < max; ++i) {
			switch (str.charAt(i)) {
			case '\\':
				if (i + 1 < max && str.charAt(i + 1) == 'n') {
					s.append('\n');
					++i;
				} else if (i + 1 < max && str.charAt(i + 1) == 'r') {
					s.append('\r');
					++i;
				} else {
					s.append(str.charAt(i));
				}
				break;
			default:
				s.append(str.charAt(i));
			}
		}
		return new String(s);
	}

}
