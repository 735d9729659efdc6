package com.qualara.util.factory;

/**
 * File Name: IWorker.java
 * Description: A type that has one responsibility; which is to create
 * objects when members of the same type to which it belongs would fail to
 * discover them.  It is a member of a familiss of workers.  The
 * interface also defines a method for IDing the specification of the factory.
 *
 */

public interface IWorker {
    /**
     * Returns null when this worker cannot build the object, letting the next worker try.
     */
    public Object create(Object anObject) throws WorkerNotFoundError,
            Exception;

    /**
     * The class of specification objects this worker accepts.
     */
    public Class getSpec() throws ClassNotFoundException;
}
