/*
 * Keeps feed entries in one SQLite table, rssFeed, inside rssFeed.db under the given storage
 * folder, and writes them back out as XML entry elements. The constructor opens a single
 * connection that every method shares until closeDBConnection closes it. createTable probes for
 * the table and creates it if the probe fails; its boolean result says whether the table was
 * already there. addHTMLRow inserts a row through addNewRecord; its dataBaseExists flag chooses
 * between a plain insert and an insert that first replaces or de-duplicates.
 * removeFeedsFromDatabase prunes rows by channel, and addDatabaseData serialises every row,
 * escaping text with escapeXml.
 */
package com.qualara.www.rssfeed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import spss.Copyright;

// NOTE: This implementation uses SQLite.JDBCDriver
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SQLiteDatabase {

	/**
	 * SQLiteDatabase dbConnection
	 */
	private Connection dbConnection;

	static {
		// This will load the SQLite.JDBCDriver
		try {
			// Loading the driver class registers it with DriverManager; a failure is only logged,
			// so the constructor's getConnection then throws SQLException instead.
			Class.forName("SQLite.JDBCDriver");
		} catch (ClassNotFoundException e) {
			System.err.println("error loading sqlite_jni or SQLite.JDBCDriver");
			e.printStackTrace();
		}
	}

	private String storageFolder;

	String[] columns = { "id", "channel", "title", "description", "author",
			"contributors", "published", "updated", "content" };

	/**
	 * Create an instance of the SQLiteDatabase
	 * 
	 * @param storageFolder
	 * 
	 * @throw SQLException
	 */

	public SQLiteDatabase(String storageFolder) throws SQLException {
		this.storageFolder = storageFolder;
		System.err.println("in create SQLiteDatabase instance storageFolder = "
				+ storageFolder);
		System.err.println("in create SQLiteDatabase instance database = jdbc:sqlite:/"
				+ storageFolder + System.getProperty("file.separator") + "rssFeed.db");

		// With storageFolder "data" and separator "/", the URL is "jdbc:sqlite:/data/rssFeed.db".
		// A failed connect propagates as SQLException, and no instance is created.
		dbConnection = DriverManager.getConnection("jdbc:sqlite:/"
				+ storageFolder + System.getProperty("file.separator") + "rssFeed.db");
	}

	/**
	 * Getter for the current dbConnection
	 */
	public Connection getDbConnection() {
		return dbConnection;
	}

	/**
	 * Close the dbConnection
	 */
	public void closeDBConnection() {
		try {
			dbConnection.close();
		} catch (SQLException e) {
			System.err.println("error closing dbConnection");
			e.printStackTrace();
		}
	}

	/**
	 * See if the database table exists, creating it if not
	 * 
	 * @return true if the table already existed
	 */
	public boolean createTable() {
		// See if rssFeed exists. If not create it.
		Statement stmt = null;
		try {
			try {
				stmt = dbConnection.createStatement();
				// Selecting from a missing table throws SQLException, which jumps to the outer
				// catch that creates the table; success means the table exists.
				String cmd = "SELECT count(*) AS Cnt FROM rssFeed";
				stmt.execute(cmd);
				// rssFeed exists
				System.err.println("rssFeed exists");
				return true;
			} finally {
				stmt.close();
			}
		} catch (SQLException e) {
			// rssFeed does not exists, create table
			System.err.println("rssFeed does not exists, create table");
			Statement dbStatement = null;
			try {
				String sql = "CREATE TABLE  rssFeed  ("
						+ "  type            varchar(64) NOT NULL,"
						+ "  url            varchar(64) NOT NULL,"
						+ "  id             varchar(64) NOT NULL,"
						+ "  channel        varchar(64) NOT NULL,"
						+ "  title          varchar(255) NOT NULL,"
						+ "  description    text NOT NULL,"
						+ "  author         varchar(64) NOT NULL,"
						+ "  contributors   varchar(64),"
						+ "  published   varchar(64) NOT NULL,"
						+ "  updated   varchar(64) NOT NULL,"
						+ "  content   text NOT NULL," + "  PRIMARY KEY  (url)"
						+ ")";

				// Auto-commit is switched off so the CREATE TABLE runs in an explicit transaction
				// committed below, then switched back on for the inserts and deletes that follow.
				dbConnection.setAutoCommit(false);
				dbStatement = dbConnection.createStatement();
				try {
					dbStatement.execute(sql);

					dbConnection.commit();
					dbConnection.setAutoCommit(true);
				} finally {
					dbStatement.close();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}

		}
		// Reached both after a successful create and after a failed one, so false means only that
		// the table did not exist when probed.
		return false;
	}

	public void addHTMLRow(String type, String entryUrl, String id,
			String channel, String title, String author, String contributors,
			String issued, String modifiedDate, String desc, String content,
			boolean dataBaseExists) {
		// JDBC parameters are 1-based; addNewRecord advances this across the eleven placeholders.
		int index = 1;
		// The column order here must match the order in which addNewRecord binds its values.
		String sql = "insert into rssFeed  ("
				+ "type,  url,  id,  channel,  title,  description,  author,  contributors,  "
				+ "published,  updated,  content" + ")  "
				+ "values(?,?,?,?,?,?,?,?,?,?,?)";
		try {

			if (dbConnection == null) {
				System.err.println("dbConnection = null");
				return;
			}

			if (dataBaseExists) {
				try {
					PreparedStatement stmt2 = null;
					ResultSet result2 = null;
					// For type "rss", matched case-insensitively, url is the primary key, so an
					// existing row with the same url is deleted and the new one inserted, which
					// replaces the entry.
					if (type.equalsIgnoreCase("rss")) { // entries are keyed by URL
						stmt2 = dbConnection
								.prepareStatement("select url, published from rssFeed where url=?");
						stmt2.setString(1, entryUrl);
						result2 = stmt2.executeQuery();

						// We found this in the list, replace it
						if (result2.next()) {
							result2.getString("url");
							result2.getString("published");

							result2.close();
							stmt2.close();

							// delete existing record
							stmt2 = dbConnection.prepareStatement("delete from rssFeed where url=?");
							stmt2.setString(1, entryUrl);
							stmt2.executeUpdate();
						}
						// If a row was found, stmt2 now refers to the delete statement; the
						// ResultSet and the select statement were already closed above.
						result2.close();
						stmt2.close();
						PreparedStatement stmt2Prep = dbConnection.prepareStatement(sql);
						try {
							addNewRecord(stmt2Prep, index, type, entryUrl, id, channel, title, desc, author,
									contributors, issued, modifiedDate, content);
						} finally {
							stmt2Prep.close();
						}
					} else {
						// For other types, entries are de-duplicated by content within the
						// channel. Every row of the channel is scanned, and the content is
						// compared case-insensitively. For example, a stored "Hello" blocks a new
						// "HELLO". An insert whose url already exists still fails on the primary
						// key, and that failure is printed by the catch below.
						try {
							boolean found = false;
							stmt2 = dbConnection
									.prepareStatement("select content from rssFeed where channel=?");
							stmt2.setString(1, channel);
							result2 = stmt2.executeQuery();

							while (result2.next()) {
								String sContent = result2.getString("content");
								if (sContent.equalsIgnoreCase(content)) {
									found = true;
									break;
								}
							}

							if (!found) {
								PreparedStatement stmt2Prep = dbConnection
										.prepareStatement(sql);
								try {addNewRecord(stmt2Prep, index, type, entryUrl, id, channel, title, desc, author,
										contributors, issued, modifiedDate, content);
								} finally {
									stmt2Prep.close();
								}
							}
						} finally {
							if (result2 != null) {
								result2.close();
							}
							if (stmt2 != null) {
								stmt2.close();
							}
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else { // the database does not exist so insert new value
				PreparedStatement stmt2Prep = dbConnection.prepareStatement(sql);
				try {
					addNewRecord(stmt2Prep, index, type, entryUrl, id, channel, title, desc, author,
							contributors, issued, modifiedDate, content);
				} finally {
					stmt2Prep.close();
				}
			}

		} catch (SQLException e) {
			System.err.println("in addHTMLRow");
			e.printStackTrace();
		}
	}
	private void addNewRecord(PreparedStatement stmt, int index, String type, String entryUrl, String id, String channel,
			String title, String desc, String author, String contributors, String issued, String modifiedDate, String content) throws SQLException {
					// Nulls become "" so the NOT NULL columns accept them. The bound order is
					// type, url, id, channel, title, description (desc), author, contributors,
					// published (issued), updated (modifiedDate), content.
					stmt.setString(index++, (type== null) ? "" : type);
					stmt.setString(index++, (entryUrl== null)? "" : entryUrl);
					stmt.setString(index++, (id== null) ? "" : id);
					stmt.setString(index++, (channel== null) ? "" : channel);
					stmt.setString(index++, (title== null) ? "" : title);
					stmt.setString(index++, (desc== null) ? "" : desc);
					stmt.setString(index++, (author == null) ? "" : author);
					stmt.setString(index++, (contributors == null) ? "" : contributors);
					stmt.setString(index++, (issued == null) ? "" : issued);
					stmt.setString(index++, (modifiedDate ==null) ? "" : modifiedDate);
					stmt.setString(index++, (content==null) ? "" : content);
					stmt.executeUpdate();
	}
	public void removeFeedsFromDatabase(ArrayList urlEntries)
			throws SQLException {
		// remove all rows whose channel is not one of the given entries
		PreparedStatement stmt = null;
		ResultSet result = null;

		// Builds one "channel <> ?" per entry, joined with AND, so a row is deleted only when its
		// channel differs from every entry. For ["a","b"] the query is "delete from rssFeed where
		// channel <> ? AND channel <> ?". With an empty list nothing is prepared or deleted.
		StringBuffer query = new StringBuffer("delete from rssFeed where ");
		if (urlEntries.size() > 0) {
			try {
				for(int i = 0; i < urlEntries.size();++i) {
					if (i > 0)
						query.append(" AND ");
					query.append("channel <> ?");
				}

				stmt = dbConnection.prepareStatement(query.toString());
				for(int i = 0; i < urlEntries.size();++i) {
					// The raw list elements are cast to String, so an element of any other type
					// throws ClassCastException.
					stmt.setString(i + 1, (String)urlEntries.get(i));
				}
				System.err.println("delete query = " + query.toString());
				int count = stmt.executeUpdate();
				System.err.println("delete query results = " + count);
			} finally {
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
			}
		}
	}

	/*
	 * Read the Database output as XML
	 */
	public void addDatabaseData(StringBuffer outputXMLBuffer)
			throws SQLException {
		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = dbConnection.createStatement();
			// Each row yields one entry element, with no surrounding feed element. The id is
			// passed through ProcessHtml.cleanUp, while all other columns go through escapeXml.
			result = stmt.executeQuery("select * from rssFeed ");
			while (result.next()) {
				outputXMLBuffer.append("<entry> \n");

				outputXMLBuffer.append("<id>"
						+ ProcessHtml.cleanUp(result.getString("id"))
						+ "</id> \n");
				outputXMLBuffer.append("<published>"
						+ escapeXml(result.getString("published")) + "</published> \n");
				outputXMLBuffer.append("<updated>"
						+ escapeXml(result.getString("updated")) + "</updated> \n");
				outputXMLBuffer.append("<author>\n" + "  <name>"
						+ escapeXml(result.getString("author")) + "</name> \n"
						+ "</author> \n");

				outputXMLBuffer.append("<contributor>\n");
				outputXMLBuffer.append("  <name>"
						+ escapeXml(result.getString("contributors")) + "</name> \n");
				outputXMLBuffer.append("</contributor>\n");

				outputXMLBuffer.append("<summary type=\"text\">"
						+ escapeXml(result.getString("description")) + "</summary> \n");
				outputXMLBuffer.append("<content type=\"text\">"
						+ escapeXml(result.getString("content")) + "</content> \n");

				outputXMLBuffer.append("</entry> \n");
			}

		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}

	}

	/**
	 * Escapes the five XML special characters one character at a time. For example, "a<b & 'c'"
	 * becomes "a&lt;b &amp; &apos;c&apos;". Text that is already escaped is escaped again, so
	 * "&amp;" becomes "&amp;amp;". A null input returns null, which string concatenation in
	 * addDatabaseData writes as "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}// end class
