package com.qualara.util.factory;

/**
 * File Name: Worker.java
 * Description: This is the root for an advertising hiring worker type.
 *
 */

public abstract class Worker implements IWorker {
    /**
     * Register the worker with the factory.
     * @param theFactory IFactory the factory to register the worker with.
     */
    public Worker(IFactory theFactory) {
        try {
            // Calls hire before the subclass constructor runs, so getSpec must not depend on
            // subclass fields.
            theFactory.hire(this);
        } catch (final ClassNotFoundException exception) {
            // A failed hire is only printed; the worker is then not registered.
            System.out.println(exception);
        }
    }

    /**
     * @see IWorker#create(Object)
     */
    public abstract Object create(Object anObject)
            throws WorkerNotFoundError, Exception;

    /**
     * @see IWorker#getSpec()
     */
    public abstract Class getSpec()
            throws ClassNotFoundException;
}
