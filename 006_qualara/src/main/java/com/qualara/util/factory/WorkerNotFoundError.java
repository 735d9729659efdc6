package com.qualara.util.factory;

/**
 * File Name: WorkerNotFoundError.java
 * Description: Indicates that no creating worker can be found in a factory.
 *
 * Thrown by the Factory.create() method when a worker that is capable of
 * creating the given object does not exist in the factory.
 */
public class WorkerNotFoundError extends Error {
    /**
     * Create the error with a message.
     */
    public WorkerNotFoundError(String theMessage) {
        // Unchecked, so callers of create need not catch it.
        super(theMessage);
    }
}
