/*
 * Stores feed entries in a single SQLite table named rssFeed and writes them back out as XML entry
 * elements. The constructor opens one connection, and every method uses it; createTable is the
 * only place the table is made, so it must run before rows are added or read. addHTMLRow chooses
 * between replacing, deduplicating and plain inserting, and hands the final insert to
 * addNewRecord. removeFeedsFromDatabase prunes rows by channel, and addDatabaseData copies every
 * row into a caller's buffer. Write failures are printed or logged, while the delete and read
 * methods throw SQLException.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright(	
		"\r\n" +	
		"\r\n" +	
		"Licensed Materials - Property of Examplesoft\r\n" +	
		"\r\n" +	
		"Examplesoft SPSS Products: Text Analytics\r\n" +	
		"\r\n" +	
		"(C) Copyright Examplesoft Ltd. 2004, 2011\r\n" +	
		"\r\n" +	
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +	
		"Schedule Contract with Examplesoft Ltd.\r\n" +	
		"\r\n" +	
		"")
public class SQLiteDatabase {
	
	private static Logger log = LogManager.getLogger(SQLiteDatabase.class.getName());
	
	static{
		// Registers the SQLite JDBC driver with DriverManager once per class load. If the driver
		// class is missing, the error is only logged, and the later getConnection call then fails
		// with an SQLException.
		try{
			Class.forName("org.sqlite.JDBC");
		}catch(ClassNotFoundException e){
			log.error("error loading org.sqlite.JDBC",e);
		}
	}

	private Connection dbConnection;
	private String storageFolder;
	String[] columns = { "id", "channel", "title", "description","author", "contributors", "published", "updated", "content" };
  
	public SQLiteDatabase(String storageFolder) throws SQLException	{
		this.storageFolder = storageFolder;
		if(log.isDebugEnabled()){
		log.debug("in create SQLiteDatabase instance storageFolder = "+storageFolder);
		log.debug("in create SQLiteDatabase instance database = " + "jdbc:sqlite:/" + storageFolder + System.getProperty("file.separator") + "rssFeed.db");
		}
		// The database file is always rssFeed.db inside storageFolder. For a folder of "data" and
		// a separator of "/", the URL is "jdbc:sqlite:/data/rssFeed.db", so the folder is read
		// from the root.
		dbConnection = DriverManager.getConnection("jdbc:sqlite:/" + storageFolder + System.getProperty("file.separator") + "rssFeed.db");
	}

	public Connection getDbConnection()	{
		return dbConnection;
	}

	public void closeDBConnection()	{
		try	{
			// Errors are printed and swallowed. Any later use of the closed connection by another
			// method fails with SQLException.
			dbConnection.close();
		}catch (SQLException e)	{
			System.err.println("error closing dbConnection");
			e.printStackTrace();
		}
	}
 
	public boolean createTable(){
		Statement stmt = null;
		try	{
			try{ 
				stmt = dbConnection.createStatement();		
				// The count query serves only as an existence probe: any SQLException here, not
				// only one for a missing table, sends control to the create branch. The method
				// returns true only when this probe succeeds.
				stmt.execute("SELECT count(*) AS Cnt FROM rssFeed"); 
				System.err.println("rssFeed exists");
				return true;
			}finally{
				stmt.close();
			}
		}catch(SQLException e){									
			System.err.println("rssFeed does not exists, create table");	
			Statement dbStatement=null;
			try{
				// url is the primary key, so no two rows can share a url. This is why addHTMLRow
				// deletes a stored rss row with the same url before inserting.
				String sql = "CREATE TABLE  rssFeed  (  type            varchar(64) NOT NULL," +
				                                      "  url            varchar(64) NOT NULL," +
				                                      "  id             varchar(64) NOT NULL," +
				                                      "  channel        varchar(64) NOT NULL," +
				                                      "  title          varchar(255) NOT NULL," +
				                                      "  description    text NOT NULL," +
				                                      "  author         varchar(64) NOT NULL," +
				                                      "  contributors   varchar(64)," +
				                                      "  published   varchar(64) NOT NULL," +
				                                      "  updated   varchar(64) NOT NULL," +
				                                      "  content   text NOT NULL," +
				                                      "  PRIMARY KEY  (url))";				
				// The CREATE runs with auto-commit off and is committed explicitly. Auto-commit is
				// then turned back on for the statements the other methods run.
				dbConnection.setAutoCommit(false);
				dbStatement = dbConnection.createStatement();
				try{
				  	 dbStatement.execute(sql);
				  	 dbConnection.commit();
					 dbConnection.setAutoCommit(true);
				}finally{
					dbStatement.close();
				}
			}catch (SQLException e1){
				log.error("create rssFeed table failed.",e1);
			}
		}		
		// Reached after a creation or a failed creation, so false means the table was not there
		// when probed.
		return false;
	}
	
	/**
	 * When dataBaseExists is false, the row is inserted with no checks. Otherwise a type equal to
	 * "rss" in any case replaces a stored row with the same url. Any other type is inserted only
	 * when no row of the same channel holds the same content, compared ignoring case. type must be
	 * non-null when dataBaseExists is true. SQL errors are printed, not thrown.
	 */
	public void addHTMLRow(String type, String entryUrl, String id, String channel, String title, String author, String contributors, String issued, String modifiedDate, String desc, String content, boolean dataBaseExists){
		String sql = "insert into rssFeed " + " (type, " + 
		                                      " url, " +
		                                      " id, " +
		                                      " channel, " +
			                                  " title, " +
			                                  " description, " +
			                                  " author, " +
			                                  " contributors, " +
			                                  " published, " +
			                                  " updated, " +
			                                  " content) " +
			                                  " values(?,?,?,?,?,?,?,?,?,?,?)";
		int index = 1;
		try{ 
			if(this.dbConnection == null){
				log.error("dbConnection is null when tryig to addHTMLRow");
				return;
			}
			if(dataBaseExists){
				try{
					PreparedStatement stmt = null;
					ResultSet result = null;		
					// if the type is rss then we can overwite the existing records with same url
					if(type.equalsIgnoreCase("rss")) {
						String sqlquery = "select url, published from rssFeed where url = ?";
						stmt = dbConnection.prepareStatement(sqlquery);
						stmt.setString(1, entryUrl);
						result = stmt.executeQuery();
						if(result.next()){
							result.getString("url");
							result.getString("published");
							// a record with this url already exists, so delete it before adding the new one
							result.close();
							stmt.close();
							String sqldeletequery = "delete from rssFeed where url = ?";
							stmt = dbConnection.prepareStatement(sqldeletequery);
							stmt.setString(1,entryUrl);
							// With no matching url, nothing is deleted and the insert below
							// proceeds the same way.
							stmt.executeUpdate();	
						}
						result.close();
						stmt.close();
						PreparedStatement preparedStatement = dbConnection.prepareStatement(sql);
						try{
							addNewRecord( preparedStatement,  index,  type,  entryUrl,  id,  channel,  title,  desc,  author,  contributors,  issued,  modifiedDate,  content);
						}finally{
							preparedStatement.close();
						}
					}else{
						// other atom or html type then we need to check to see if the content already exists the db
						try{
							boolean found = false;
							// Every stored row of the channel is read and compared in Java, and
							// the loop stops at the first match. For example, stored content
							// "Hello" against new content "HELLO" counts as a match, so nothing is
							// inserted.
							String sqlquery = "select content from rssFeed where channel = ?";
							stmt = dbConnection.prepareStatement(sqlquery);
							stmt.setString(1, channel);
							result = stmt.executeQuery();
							while(result.next()){
								String sContent = result.getString("content");
								if(sContent.equalsIgnoreCase(content)){
									found = true;
									break;
								}
							}
							if(!found){
								PreparedStatement preparedStatement = dbConnection.prepareStatement(sql);
								try{
									addNewRecord( preparedStatement,  index,  type,  entryUrl,  id,  channel,  title,  desc,  author,  contributors,  issued,  modifiedDate,  content);
								}finally{
									preparedStatement.close();
								}
							}
						}finally{
							if (result != null) {
							result.close();
							}
							if (stmt != null) {
							stmt.close();
							}
						}
					}
				}catch(SQLException e){
					e.printStackTrace();
				}
			}else{
				// No duplicate check runs here, so a stored row with the same url makes the insert
				// throw; the catch below prints the error.
				PreparedStatement preparedStatement = dbConnection.prepareStatement(sql);
				try{
					addNewRecord( preparedStatement,  index,  type,  entryUrl,  id,  channel,  title,  desc,  author,  contributors,  issued,  modifiedDate,  content);
				}finally{
					preparedStatement.close();
				}
			}
		}catch(SQLException e){
			System.err.println("in addHTMLRow");
			e.printStackTrace();
		}
	}

	/**
	 * Binds the eleven values in the order of the insert's column list in addHTMLRow, with desc
	 * landing in description. Each null becomes an empty string so the NOT NULL columns accept the
	 * row. index must be 1 for the positions to line up.
	 */
	private void addNewRecord(PreparedStatement stmt, int index, String type, String entryUrl, String id, String channel, String title, String desc, String author, String contributors, String issued, String modifiedDate, String content) throws SQLException{
		stmt.setString(index++, (type == null) ? "" : type);
		stmt.setString(index++, (entryUrl == null) ? "" : entryUrl);
		stmt.setString(index++, (id == null) ? "" : id);
		stmt.setString(index++, (channel == null) ? "" : channel);
		stmt.setString(index++, (title == null) ? "" : title);
		stmt.setString(index++, (desc == null) ? "" : desc);
		stmt.setString(index++, (author == null) ? "" : author);
		stmt.setString(index++, (contributors == null) ? "" : contributors);
		stmt.setString(index++, (issued == null) ? "" : issued);
		stmt.setString(index++, (modifiedDate == null) ? "" : modifiedDate);
		stmt.setString(index++, (content == null) ? "" : content);
		stmt.executeUpdate();	
	}
	
	/**
	 * Deletes every row whose channel is not in urlEntries, keeping only the listed channels. For
	 * ["a","b"] the statement is "delete from rssFeed where channel <> ? AND channel <> ?", bound
	 * to a, then b. An empty list deletes nothing. Each element must be a String, or the cast
	 * below throws ClassCastException.
	 */
	public void removeFeedsFromDatabase(ArrayList urlEntries) throws SQLException{
		PreparedStatement stmt = null;	
		ResultSet result = null;	
		StringBuffer query = new StringBuffer("delete from rssFeed where ");
		if(urlEntries.size() > 0){		   
			try{
				for(int i = 0; i < urlEntries.size(); i++){
					if(i > 0)
						query.append(" AND ");
					query.append("channel <> ?");
				}
				stmt = dbConnection.prepareStatement(query.toString());
				for(int i = 0; i < urlEntries.size(); i++){
					stmt.setString(i + 1, (String)urlEntries.get(i));
				}
				System.err.println("delete query = " + query.toString());
				int count = stmt.executeUpdate();
				System.err.println("delete query results = " + count);
	       	}finally{
	       		if (result != null) {
	               result.close();
	           	}
	       		if (stmt != null) {
	               stmt.close();
	           	}	 
	       	}
		}
	}
	

	/**
	 * Appends one entry element per row, in the order the query returns them. Text fields pass
	 * through ProcessHtml.cleanUp, while published and updated are written as stored. Content
	 * already in the buffer is kept.
	 */
	public void addDatabaseData(StringBuffer outputXMLBuffer) throws SQLException{
		Statement stmt = null;	
		ResultSet result = null;	

		try	{
			stmt = dbConnection.createStatement();
			result = stmt.executeQuery("select * from rssFeed ");	
			while (result.next())	{
				outputXMLBuffer.append("<entry> \n");
				outputXMLBuffer.append("<id>" + ProcessHtml.cleanUp(result.getString("id")) + "</id> \n");
				outputXMLBuffer.append("<title>" + ProcessHtml.cleanUp(result.getString("title")) + "</title> \n");
				outputXMLBuffer.append("<published>" + result.getString("published") + "</published> \n");
				outputXMLBuffer.append("<updated>" + result.getString("updated") + "</updated> \n");
				outputXMLBuffer.append("<author>\n  <name>" + ProcessHtml.cleanUp(result.getString("author")) + "</name> \n</author> \n");
				outputXMLBuffer.append("<contributor>\n  <name>" + ProcessHtml.cleanUp(result.getString("contributors")) + "</name> \n</contributor>\n");
				outputXMLBuffer.append("<summary type=\"text\">" + ProcessHtml.cleanUp(result.getString("description")) + "</summary> \n");
				outputXMLBuffer.append("<content type=\"text\">" + ProcessHtml.cleanUp(result.getString("content")) + "</content> \n");
				outputXMLBuffer.append("</entry> \n");
			}
		}finally{
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
