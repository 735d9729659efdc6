/*
 * Reads, inserts and updates rows of the user_info table, keyed by user_name, through connections
 * from the inherited connection manager. Each public method gets its own connection and closes it
 * in a finally block, so callers hold no connection. New users start with both flags set, and the
 * two write methods stamp last_updated with the current time cut to whole seconds.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Handles storing, updating and deleting of data related to user information.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UserAccess extends CommonAccess {
	/**
	 * 
	 * @param conMgr the ConnectionManager
	 */	
	public UserAccess(ConnectionManager conMgr){
		super(conMgr);
	}
	/**
	 * obtain user information
	 * 
	 * @param username 
	 * @return UserInfo
	 * @throws SQLException
	 */
	public UserInfo getUserInfo(String username) throws SQLException {
		Connection con =null;
		UserInfo info = null;
		con = connectionManager.getDBConnection();
		try {
			// Gives null when no row has this user name.
			info = getUserInfo(con,username);
			if (info != null ) {
				return info; 
			}
		} finally {
			if (con != null) con.close();
		}				
		return info;
	}
	/**
	 * The caller owns the connection; only the statements and result set are closed here.
	 */
	private UserInfo getUserInfo(Connection con, String username) throws SQLException {
		UserInfo info = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = con.createStatement();
			DBProperties dbprop = new DBProperties("db", ApplicationConfig.getInstance().getApplicationHome(), ApplicationConfig.getInstance().getApplicationHome());
			String sPlugIn = dbprop.getDBMSName();			
			// Every DBMS other than SQLite selects the program's database first, where addUser
			// writes. The DB properties are reloaded from the application home on each call.
			if( !sPlugIn.equalsIgnoreCase("SQLite") )
				stmt.execute("use " + ApplicationConfig.getInstance().getDatabaseName());
			// The user name is passed as a bound parameter rather than joined into the SQL text.
			pstmt = con.prepareStatement("SELECT user_name, is_need_update, is_need_template from user_info WHERE user_name = ?");
			pstmt.setString(1, username);
			rs = pstmt.executeQuery();
			// If several rows match, the last one read wins.
			while (rs.next()) {
				info = new UserInfo(rs.getString("user_name"), rs.getBoolean("is_need_update"), rs.getBoolean("is_need_template") );
			}			
		} 
		finally {
			if (stmt != null) stmt.close();
			if (rs != null) rs.close();
			if (pstmt != null) pstmt.close();
		}
		return info;
	}
	/**
	 * add a new user
	 * 
	 * @param username 
	 * @throws SQLException
	 */
	public void addUser(String username) throws SQLException {
		PreparedStatement stmt = null;

		long timeStamp = Calendar.getInstance().getTimeInMillis();;
		Timestamp tsLastUpdated = new Timestamp(timeStamp);
		// Drops fractions of a second, so the stored time is in whole seconds.
		tsLastUpdated.setNanos(0);
		Connection con = null;
		con = connectionManager.getDBConnection();
		String sSql = "INSERT into user_info(user_name, last_updated, is_need_update, is_need_template) VALUES (?, ?, ?, ?)";
		try {
			stmt = con.prepareStatement(sSql);			
			stmt.setString(1, username);
			stmt.setTimestamp(2, tsLastUpdated);
			// A new user starts with both is_need_update and is_need_template true.
			stmt.setBoolean(3, true);
			stmt.setBoolean(4, true);
			
			stmt.executeUpdate();
		} finally{
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		}
	}
	/**
	 * update user information
	 * 
	 * @param username 
	 * @param isUpdateNeeded
	 * @param isTmplNeeded
	 * @throws SQLException
	 */
	public void updateUser(String username, boolean isUpdateNeeded, boolean isTmplNeeded) throws SQLException {
		PreparedStatement stmt = null;
		long timeStamp = Calendar.getInstance().getTimeInMillis();;
		Timestamp tsLastUpdated = new Timestamp(timeStamp);
		tsLastUpdated.setNanos(0);
		Connection con =null; 
		con = connectionManager.getDBConnection();
		try {
			String sSql = "UPDATE user_info SET last_updated = ?, is_need_update = ?, is_need_template = ? WHERE user_name = ? ";
			stmt = con.prepareStatement(sSql);
			stmt.setTimestamp(1, tsLastUpdated);
			stmt.setBoolean(2, isUpdateNeeded);
			stmt.setBoolean(3, isTmplNeeded);
			stmt.setString(4, username);
			stmt.executeUpdate();
		} finally{
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		}
	}

	/**
	 * Deletes every row of user_info but leaves the table, and closes the connection it was given,
	 * so the caller cannot use that connection again.
	 */
	public static void dropUserInfoTable(Connection con) throws SQLException{
		PreparedStatement stmt = null;
		try {	
			stmt = con.prepareStatement("DELETE from user_info");
			stmt.executeUpdate();
		} finally{
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		}
	}

}
