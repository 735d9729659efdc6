package com.qualara.ae.componentframework;

/**
 * The application's factory of streams, handed to the native side of a run.
 */
public interface StreamsFactoryCallback {
}
