package com.qualara.util.factory;

import com.qualara.util.MessageFormatter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * File Name: Factory.java
 * Description: Represents a method of organizing creation from many other types.
 * */

public abstract class Factory implements IFactory, IWorker
{
    /**
     * Maps a specification Class to a Vector of workers, kept in hire order.
     */
    private Hashtable fSpecifications = new Hashtable();

    /** Default constructor. */
    protected Factory() {}

    /**
     * @see IFactory#hire(IWorker)
     */
    public final void hire(IWorker theWorker) throws ClassNotFoundException {
        // Workers are grouped by getSpec(); several workers can share one spec.
        Vector freelanceVector = (Vector) fSpecifications.get(theWorker.getSpec());
        if (freelanceVector == null) {
            freelanceVector = new Vector();
            fSpecifications.put(theWorker.getSpec(), freelanceVector);
        }
        freelanceVector.addElement(theWorker);
    }

    /**
     * This implementation searches through an intrinsic collection of workers
     * and uses these workers to try to create the anObject object.
     * @see IWorker#create(Object)
     * @param anObject The object specifying the characteristics of the object to create.
     */
    public Object create(Object anObject) throws WorkerNotFoundError, SpecificationNullError, Exception
    {
        Object result = null;
        Vector freelanceVector;
        if (anObject != null) {
            // Lookup uses the exact runtime class, so subclasses of a hired spec find no workers.
            freelanceVector = (Vector) fSpecifications.get(anObject.getClass());
        } else {
            throw new SpecificationNullError("Creation specification is null.");
        }
        if (freelanceVector != null) {
            for (Enumeration freelanceWorkers = freelanceVector.elements();
                    (freelanceWorkers.hasMoreElements()) && (result == null);) {
                IWorker worker = (IWorker) freelanceWorkers.nextElement();
                result = worker.create(anObject);
            }
        } else {
            // The error text comes from the factory's error bundle, filled with the factory and
            // spec class names.
            MessageFormatter messageFormatter = new MessageFormatter("com.qualara.util.factory.Errors");
            Object[] params = new Object[]{this.getClass().getName(), anObject.getClass().getName()};
            String messageOutput = messageFormatter.formatMessage("worker_not_found", params);
            throw new WorkerNotFoundError(messageOutput);
        }
        // Null if every matching worker returned null.
        return result;
    }

    /**
     * Return the class that is the specification of this factory.
     * @see IWorker#getSpec()
     */
    public Class getSpec() throws ClassNotFoundException 
    { return this.getClass(); }
}
