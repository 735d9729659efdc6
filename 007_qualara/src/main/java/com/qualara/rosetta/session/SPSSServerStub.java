package com.qualara.rosetta.session;

import com.qualara.util.UUID;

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
    
}
