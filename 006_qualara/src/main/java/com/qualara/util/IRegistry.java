package com.qualara.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * File Name: IRegistry
 * Description: Provides object based subscription services.
 *
 */
public interface IRegistry extends Remote
{
    /**
     * Register an object with the registry.
     * If the object was already registered, a value of false will be returned.
     * @param anObject - The object to register.
     * @return boolean - true if the object was added, otherwise false.
     */
    boolean register(Object anObject) throws RemoteException;

    /**
     * Unregister an object with the registry.
     * @param anObject - The object to remove from the registry.
     * return boolean - true is the object was removed, otherwise false.
     */
    boolean unregister(Object anObject) throws RemoteException;

    /**
     * Returns the number of contained objects.
     * @return number of contained objects.
     */
    int count() throws RemoteException;

    /**
     * Returns an enumeration of the subscribed objects which can
     * produce one object at a time by iterating over all the objects in the
     * registry.
     * @return Enumeration in the series of objects.
     * @see java.util.Enumeration
     */
     Enumeration elements() throws RemoteException;
}
