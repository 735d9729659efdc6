package com.qualara.util;

/**
 * File Name: DuplicateObjectException.java
 * Description: An exception which is thrown if
 * an attempt is made to add an object to a collection and another object
 * exists with the same key.
 *
 */

public class DuplicateObjectException extends Exception
{

    /**
     * Thrown without a detail message.
     */
    public DuplicateObjectException()
    {
    }

    /**
     * Carries a detail message naming the duplicate key.
     */
    public DuplicateObjectException(String message)
    {
        super(message);
    }
}
