package com.qualara.util;

/** IModified
 * This interface implies that an object supports
 * modified state management.
 *
 */
public interface IModified
{
    /**
     * isModified
     * Determines if an object has been modified, that is, it has been
     * modified since the object was first created or the
     * object has had its modified state set since the
     * object was created.
     * @return true if modified; false otherwise.
     */
    boolean isModified();

    /**
     * setModified
     * Sets the object's modified state.
     * @param isModified - boolean value indicating the modified state
     */
    void setModified(boolean isModified);
}
