package com.qualara.de.dms;

/**
 * IDefaultValue interface is used to manage the defaultValue dialog.
 * It defines the abstraction of all types of default values, and one
 * set of constants for default types.
 */

public interface IDefaultValue {

    // Default types
    static final int SYSTEM_MISSING           = 0;
    /**
     * These type codes pick how getDefaultValue derives the next value; USER_DEFINED uses the
     * value passed to setDefaultValue.
     */
    static final int SAME_AS_PREVIOUS         = 1;
    static final int INC_PREVIOUS_BY_ONE      = 2;
    static final int USER_DEFINED             = 3;

    /**
     * Gets the current default value.
     */
    public IValue getDefaultValue() throws Exception;
    
    /**
     * Sets the current default value.
     * @param type - type of default
     * @param value - default value
     */
    public void setDefaultValue(int type, IValue value);
    
}
