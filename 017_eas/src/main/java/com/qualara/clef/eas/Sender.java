package com.qualara.clef.eas;

/**
 * Carries the messages of an asynchronous call back to the client side of the embedded analytic
 * server bridge.
 */
public interface Sender {

    /**
     * May be called several times for one asynchronous call, as the work goes on.
     */
    void send(String message);
}
