package com.qualara.rosetta.session;

import com.qualara.util.UUID;

import java.rmi.RemoteException;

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
     * Does nothing: the stand-in keeps no attachments.
     */
    public void deleteAttachments(String sessionId) {
    }

    /**
     * No server runs here, so there is no status to tell: returns an empty text.
     */
    public String getSessionStatus(String sessionId)
        throws RemoteException {
        return "";
    }

    /**
     * Does nothing: no classification runs on a server here.
     */
    public void cancelClassify(String sessionId)
        throws RemoteException {
    }
}
