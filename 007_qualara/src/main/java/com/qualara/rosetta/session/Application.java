package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

import java.io.IOException;

/**
 * The basic architecture requires an Application and it's associated Session.
 * The Application acts as the main UI control for the session, whereas the
 * session acts as the main logical control for the task being performed (e.g.
 * creating a document extraction). These are separate from each other.
 * <p>
 * These classes both extend objects which hold Properties
 * describing the ancestor objects, thus causing the created objects to exist
 * in a known state. Those objects should use these object Properties to allow
 * them to configure themselves appropriate for the UI. Separation implies that
 * different UI will require different Properties sets.
 * <p>
 * Properties required by the objects in this architecture will <b> always </b>
 * be passed explicitly or via the session or application objects themselves.
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface Application extends ApplicationConstants
{

    

    /**
     * Get the value of the Property associated with the specified key, should
     * such a Property exist.
     * 
     * @param key
     *            a String containing the name of the Property to be retrieved
     * @return the value associated with key, or <code>null</code> if none
     */
    public Object getProperty(Object key);

    /**
     * Return the session associated with this application. Each Application
     * can only have one associated Session.
     * 
     * @return the Session for this Application
     */
    public Session getSession();

    

    /**
     * Ready the Application for usage. Creates the session, and any properties,
     * it will be using.
     */
    void startup();

    /**
     * Gracefully shut down the Application.
     * 
     * @throws IOException
     *             if the shutdown fails
     */
    void shutdown() throws IOException;

    /**
     * Get ID of this Application. The ID is used to associate Application
     * specific data with the Session.
     * 
     * @return the ApplicationID for this Application
     * 
     */
    int getApplicationID();

}
