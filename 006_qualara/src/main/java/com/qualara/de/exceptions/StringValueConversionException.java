package com.qualara.de.exceptions;

/**
 * Thrown when a string value of a variable cannot be converted. 
 */
public class StringValueConversionException extends RuntimeException
{
    private String fVarName;
    /**
     * @return Returns the variable name.
     */
    public String getVarName() {
        return fVarName;
    }
    
    /**
     * Construct a new StringValueConversionException for the variable varName.
     * @param varName The variable name to store in the exception object. 
     */
    public StringValueConversionException(String varName) 
    {
        super();
        // The variable name is kept apart from the message so handlers can report which variable
        // failed.
        fVarName = varName;
    }
    
    /**
     * Construct a new StringValueConversionException for the variable varName.
     * @param varName The variable name to store in the exception object.
     * @param message A custom string info. 
     */
    public StringValueConversionException(String message, String varName)
    {
        // Note the order: message comes first, then varName, the reverse of how the fields are
        // named.
        super(message);
        fVarName = varName;
    }
}
