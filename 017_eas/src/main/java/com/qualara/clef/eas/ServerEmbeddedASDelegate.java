package com.qualara.clef.eas;

/**
 * The server side of the bridge between the host program and its embedded analytic server: takes
 * the requests (JSON messages) that the client side sends, and answers them either at once or,
 * for long work, through a Sender as the work goes on.
 */
public interface ServerEmbeddedASDelegate {

    /**
     * Handles one request and returns the reply message.
     */
    String synchronousCall(String message);

    /**
     * Handles one request, sending its reply messages through sender.
     */
    void asynchronousCall(String message, Sender sender);

    /**
     * Frees what the delegate holds.
     */
    void close();
}
