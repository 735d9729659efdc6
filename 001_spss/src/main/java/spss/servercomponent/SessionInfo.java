package spss.servercomponent;

import java.io.BufferedReader;

import spss.Copyright;

/**
 * Holds the information kept for one session: its temp folder, status, categorizer process and reader.
 *
 */
@Copyright("\r\n"
		+ "\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public class SessionInfo {

	/**
	 * The session id.
	 */
	private	long sessionID;
	/**
	 * The categorizer process of this session.
	 */
	private	SPSSCategorize categorizerProcess;
	/**
	 * The temp folder used for this session.
	 */
	private	String  tempFolder;
	/**
	 * Status of the session, initially "0".
	 */
	private	String  status = "0";
	/**
	 * Reader for this session; null until setIn is called, and the getter returns it as is.
	 */
	private	BufferedReader in  = null;
	
	
	
	/**
	 * Constructor.
	 * @param sessionID	the sessionID
	 * @param tempFolder the temp folder used for this session
	 */
	public SessionInfo(long sessionID,String tempFolder){
		// Status is not set here and stays "0"; the categorizer process and reader stay null until
		// their setters run.
		this.sessionID=sessionID;
		this.tempFolder=tempFolder;
	}
	

	/**
	 * @return the temp folder
	 */
	public String getTempFolder() {
		return tempFolder;
	}
	

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}


	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		// Any string is stored as given, null included; this class does not check it.
		this.status = status;
	}

	
	
	/**
	 * @return the categorizerProcess
	 */
	public SPSSCategorize getCategorizerProcess() {
		return categorizerProcess;
	}

	/**
	 * @param categorizerProcess the categorizerProcess to set
	 */
	public void setCategorizerProcess(SPSSCategorize categorizerProcess) {
		// Replaces any earlier process reference without touching the old one.
		this.categorizerProcess = categorizerProcess;
	}


	/**
	 * @return the in
	 */
	public BufferedReader getIn() {
		return in;
	}


	/**
	 * @param in the in to set
	 */
	public void setIn(BufferedReader in) {
		this.in = in;
	}	

}
