package com.qualara.util;

import java.io.Serializable;

/**
 * File Name: GUID.java
 * Description: A class representing a Globally Unique Identifier.
 *
 */

public class GUID implements IGUID, Serializable
{
//CONSTANTS:
    private static final boolean DEBUG           = true; //for debugging

//MEMBERS:
    private String value = null;

//CONSTRUCTORS:
    /**
     * Create a default instance of a GUID with a new random identifier.
     */
    public GUID()
    {
        value = UUID.createUUID();
    }

    /**
     * Create an instance of a GUID from an existing
     * string GUID representation.
     */
    public GUID(String theGUID)
    {
        // A null string is accepted here, but hashCode and toString then fail or return null.
        value = theGUID;
    }

    /** Create an instance of a GUID from an existing GUID representation. */
    public GUID(IGUID theGUID)
    { value = theGUID.toString(); }

//METHODS:
    /** @see Object#equals(Object) */
    public boolean equals(Object obj)
    { return obj != null && value != null && value.equals(obj.toString()); }

    /** @see Object#hashCode() */
    public int hashCode()
    { return value.hashCode(); }

    /** @see Object#toString() */
    public String toString()
    { return value; }
}
