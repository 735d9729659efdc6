package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;

/**
 * Interface which allows either a session
 * oriented or local session
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface Session {

    /**
     * Shared constant names, presumably resource bundle keys, that any implementing or using class
     * can refer to.
     */
    static final String LABELS = "session.labels";
    static final String MESSAGES = "session.messages";
    static final String ERRORS = "session.errors";
    static final String PROPERTY_LABELS = "session.propertyLabels";

    /**
     * Get the ProjectAdministrator for the current session
     *
     * @return ProjectAdministrator
     */
    public ProjectAdministrator getProjectAdministrator();

    /**
     * Get the ASProtoHelper for the associated session
     *
     * @return ASProtoHelper
     */
    public ASProtoHelper getASProtoHelper();

    /**
     * Get the extraction manager
     *
     * @return ExtractionManager
     */
    public ExtractionManager getExtractionManager();

    /**
     * Get the category manager
     *
     * @return CategoryManager
     */
    public CategoryManager getCategoryManager();

    /**
     * Get the application id
     *
     * @return int
     */
    public int getApplicationID();

    /**
     * Gets the application of the current session.
     * 
     * @return Application
     */
    public Application getApplication();

    /**
     * Kick off the session
     */
    public void startup();

    /** 
     * Get the extract server session id
     * 
     * @return String session id. null if not configured to use the extract
     * server.
     */
    public String getExtractServerSessionID();

    /** 
     * Get the extract server session host
     * 
     * @return String session host. null if not configured.
     */
    public String getExtractServerSessionHost();

    /** 
     * Get the extract server session port
     * 
     * @return String session port. null if not configured.
     */
    public String getExtractServerSessionPort();

    /**
     * Get the extract server status port
     * 
     * @return Port number.
     */
    public int getExtractServerStatusPort();
    
    /** 
     * Creates the extract server session id.
     * @param applicationID Application Id
     */
    public void initExtractServerSessionID(int applicationID);

    /** 
     * Set the session id to the given one. This can be used to reattach to a
     * server's session. 
     * 
     * @param sessionID The session ID.
     */
    public void initExtractServerSessionID(String sessionID);

    /** 
     * Closes the current session on the extract server, and sets the session
     * ID to null.
     */
    public void deleteExtractServerSessionID();
    
    /** 
     * Get the extract server stub 
     * 
     * @return SPSSServerStub. null if not configured to use the extract server.
     */
    public SPSSServerStub getServer();

    /**
     * Gets the extract server end point
     * @return String      containing the server host and port.
     */
    public String getEndPoint();

    /** 
     * Get the current data cache setting
     * 
     * @return boolean The current data cache setting
     */
    public boolean getUseDataCache();

    /** 
     * Whether this session has been extracted
     * 
     * @param extracted Whether this session has been extracted
     */
    public void setExtracted(String extracted);

    /** 
     * Get whether this session has been extracted
     * 
     * @return boolean whether this session has been extracted
     */
    public boolean getExtracted();

    /**
     * Set the clem node for the session
     * 
     * @param clemNode The clem node for the session
     */
    public void setClemNode(ClemNode clemNode);

    /** 
     * Get the clem node for the session
     * 
     * @return The clem node for the session
     */
    public ClemNode getClemNode();
    
    /**
     * @return Host where the session is created. This is only valid when using
     * the server. 
     */
    public String getSessionHost();
    
    /**
     * @return Port where the session is created. This is only valid when using
     * the server. 
     */
    public String getSessionPort();
    
    /**
     * @return Status port. This is only valid when using the server.
     */
    public int getStatusPort();

    /** 
     * Release all references.
     */
    public void dispose();
}
