package com.qualara.rosetta.session;

import com.qualara.util.UUID;

import java.rmi.RemoteException;

import spss.RemoteExceptionException;
import spss.SPSSSessionExceptionException;

/**
 * A stub standing in for server session handling.
 */
public class SPSSServerStub {

    /**
     * @return a new UUID used as the session ID
     */
    public String createSession(String dataAccessorProxy, String transactionId, String applicationId,
                                boolean useTempDir) {
        // Every call returns a fresh UUID and ignores all of its arguments.
        return UUID.createUUID();    
    }
    
    /**
     * Does nothing for any ID.
     */
    public void deleteSession(String sessionId) {
    }

    /**
     * No classification runs on a server here, so there is nothing to cancel.
     */
    public void cancelClassify(String sessionId) {
    }

    /**
     * @return the status of the session's server task: empty, as no task runs on a server here
     */
    public String getSessionStatus(String sessionId) throws RemoteException, RemoteExceptionException,
            SPSSSessionExceptionException {
        return "";
    }

    /**
     * Does nothing: the stand-in keeps no attachments.
     */
    public void deleteAttachments(String sessionId) {
    }
    
}
