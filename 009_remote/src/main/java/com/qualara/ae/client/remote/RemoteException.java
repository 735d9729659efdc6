package com.qualara.ae.client.remote;

/**
 * A failure at the HTTP level (the request could not be sent or its reply could not be read).
 */
public class RemoteException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked; the underlying HTTP failure is kept as its cause.
     */
    public RemoteException(Throwable cause) {
        super(cause);
    }
}
