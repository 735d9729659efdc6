package com.qualara.util;

/**
 * File Name: IGUID.java
 * Description: Interface that represents a Globally Unique Identifier.
 *
 */

public interface IGUID
{
    /**
     * Redeclared so implementers must compare by identifier value, not by reference.
     */
    public boolean equals(Object obj);
    public int hashCode();
    public String toString();
}
