package com.qualara.util;

/**
 * File Name: ObjectNotFoundException.java
 * Description: An exception which is thrown when an attempt is made to
 * retrieve an object from a collection and the object is not in the collection.
 *
 */

public class ObjectNotFoundException extends Exception
{
    /**
     * Thrown without a detail message.
     */
    public ObjectNotFoundException()
    {
    }

    /**
     * Carries a detail message describing the missing object.
     */
    public ObjectNotFoundException(String message)
    {
        super(message);
    }
}
