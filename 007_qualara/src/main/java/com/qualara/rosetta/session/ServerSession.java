package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

/**
 * The ServerSession class holds the state of a session on the extract
 * server.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ServerSession {

    /** Session id on the extract server */
    private String sessionID = null;
     /** Extract server stub */
    private SPSSServerStub SPSSServerPort = new SPSSServerStub();
    /** If the data cache is being used*/
    private boolean useDataCache = false;
    /** Host where the session is created */
    private String sessionHost = "127.0.0.1";
    /** Port where the session is created */
    private String sessionPort = "6046";
    /** Extraction server status port */
    private int statusPort = 6055;
    /** Default extracted state */
    private boolean extracted = false;
    /** Whether SSL is enabled */
    private boolean sslEnabled = false;
    /** the handle(host/port) to the running extraction server. */
    private String endPoint;

    /**
     * Constructor.
     */
    public ServerSession() {
    }

    /**
     * Create the server session for the given host, ports and SSL setting.
     * An unparsable or zero status port falls back to the default one.
     */
    public ServerSession(String host, String port, String statusPort, boolean sslEnabled) {
        // Host and port are stored as given, with no check; checkSSL later parses the port and
        // treats a non-numeric or non-positive value as unusable when SSL is on.
        this.sessionHost = host;
        this.sessionPort = port;
        this.sslEnabled = sslEnabled;
        try {
            // Integer.valueOf throws NumberFormatException on null, empty or non-numeric text, so
            // a missing status port also falls back to 6055 below.
            this.statusPort = Integer.valueOf(statusPort);
            // Zero is treated like an unset value, so a status port of 0 becomes 6055; negative
            // values are kept as given.
            if(this.statusPort == 0) this.statusPort = 6055;
        } catch(NumberFormatException e){
            LogManager.getLogger(getClass().getName()).debug("",e);
            this.statusPort = 6055;
        }       
    }

    /**
     * Request a new session from the extract server.  We should only create a new session if
     * the data cache is not being used.
     * @param applicationID Application Id
     */
    public void openSession(int applicationID) {
        // check if ssl is properly configured.
        if (checkSSL(applicationID)) {
            // A misconfigured SSL setup leaves the session untouched: useDataCache and sessionID
            // keep their previous values and no server session is requested.
            return;
        }

        
        // Opening by application id always clears the data cache flag, even when an existing
        // session id is kept below.
        useDataCache = false;
        // only create a new session id on the server if the session id does not exist.
        if (sessionID == null) {
            sessionID = SPSSServerPort.createSession(System.getProperty("user.name"), "", "", false);            
        }
    }
    /**
     * Reuse a session from the extract server.
     * @param sessionID Id of the session from the server
     */
    public void openSession(String sessionID) {
        // Reattaching to an existing id marks the data cache as in use; the id is taken as given,
        // and null is accepted.
        useDataCache = true;
        this.sessionID = sessionID;
    }
    /**
     * Instruct the server to close a session and free up its resources.
     * @param applicationID Application ID
     */
    public void closeSession(int applicationID) {
        // Closing with no session id is a no-op, so calling this twice is harmless.
        if (sessionID != null) {
            // Any failure while deleting on the server is logged at debug level and swallowed, so
            // the local id is still cleared below.
            try {
                /*
                 * The server session is not deleted in editor-only mode.
                 */ 
                if (SPSSServerPort != null && !UIApp.getUIApplication(applicationID).isEditorOnly())
                    SPSSServerPort.deleteSession(sessionID);
            } catch (Exception e) {
                LogManager.getLogger(getClass().getName()).debug("",e);
            }
            // The id is cleared even when the server delete was skipped (editor-only mode or no
            // stub) or failed, so a later openSession(int) creates a fresh session.
            sessionID = null;
        }
    }

    /**
     * Get the extract server session id
     * @return String session id. null if not configured to use the extract server
     */
    public String getSessionID() {
        return sessionID;
    }
    
    /**
     * Get the extract server stub
     * @return SPSSServerStub. null if not configured to use the extract server.
     */
    public SPSSServerStub getServer() {
        return SPSSServerPort;
    }

    /**
     * Get the extract server end point  
     * @return String. null if not configured to use the extract server.
     */
    public String getEndPoint() {
        return endPoint;
    }

    /**
     * @return If the current session is using a data cache
     */
    public boolean getUseDataCache() {
        return useDataCache;
    }    

    /**
     * @return Host where the session is created
     */
    public String getSessionHost() {
        return sessionHost;
    }
    
    /**
     * @return Port where the session is created
     */
    public String getSessionPort() {
        return sessionPort;
    }
    
    /**
     * @return Status port.
     */
    public int getStatusPort() {
        return statusPort;
    }


    /**
     * Whether this session has been extracted
     * 
     * @return boolean value telling whether this session has been extracted
     */
    public boolean getExtracted() {
        return extracted;
    }

    /**
     * Sets if this session has been extracted
     * 
     * @param extracted  whether this session has been extracted
     */
    public void setExtracted(boolean extracted) {
        this.extracted = extracted;
    }

    /** 
     * Release all references. Then we will be dealing with a null server
     * session.
     */
    public void dispose() {
        // useDataCache, extracted, sslEnabled, statusPort and endPoint keep their values; after
        // this, checkSSL sees a null port and reports SSL as misconfigured whenever SSL is
        // enabled.
        sessionID = null;
        sessionHost = null;
        sessionPort = null;
        SPSSServerPort = null;
    }
    
    /**
     * Checks if the SSL settings are properly configured.
     * 
     * @param applicationID  appId
     * @return boolean whether the SSL settings are misconfigured.
     */
    public boolean checkSSL(int applicationID) {
        // Stays 0 when the port is null or not a number, which counts as not configured.
        int iPort = 0;
        try { 
            iPort = Integer.parseInt(sessionPort);
        } catch (Exception e) {
            LogManager.getLogger(getClass().getName()).debug("",e);
        }
        
        // Without SSL any port value passes; with SSL, for example "6046" passes while "0", "-1"
        // or "abc" show the error dialog.
        if (sslEnabled && iPort <= 0) {
            JOptionPane.showMessageDialog(
                    UIApp.getDialogFrame(applicationID), 
                    UILocale.getLabel("SPSSServer.SPSSServerSSLNotConfigured"), 
                    UILocale.getLabel("SPSSServer.SPSSServerError"), 
                    JOptionPane.ERROR_MESSAGE);
            // A true result means misconfigured, not OK; openSession(int) returns early on true.
            return true;
        }
        
        return false;
    }
    
    /**
     * Displays an error message dialog when the server is unable to create a
     * session.
     * @param applicationID Application ID
     */
    public void showServerConnectionError(int applicationID) {
        String sMessage = UILocale.getLabel("SPSSServer.SPSSServerUnavailable");
        // endPoint is never assigned in this class, so the message shows "null" unless it is set
        // elsewhere.
        sMessage += endPoint + "\n\n";
        sMessage += UILocale.getLabel("SPSSServer.SPSSServerUnavailableCheck");
        JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), 
                sMessage, 
                UILocale.getLabel("SPSSServer.SPSSServerError"), 
                JOptionPane.ERROR_MESSAGE);
    }
}
