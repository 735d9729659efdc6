package com.qualara.util.factory;

/**
 * File Name: SpecificationNullError.java
 * Description:  This error occurs if during creation the specification object
 * is null.
 *
 */

public class SpecificationNullError extends Error 
{
    /**
     * An Error rather than a checked exception, so callers need not declare it.
     */
    public SpecificationNullError(String theMessage) 
    { super(theMessage); }
}
