package com.qualara.ae.client.remote;

/**
 * A call to the remote server that gives back the server's response.
 */
public interface Call {
    /**
     * Sends the request to the remote endpoint and returns the server's response.
     */
    RestResponse apply() throws RemoteException;
}
