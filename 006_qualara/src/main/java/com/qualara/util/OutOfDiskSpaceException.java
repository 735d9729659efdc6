package com.qualara.util;

/**
 * File Name: OutOfDiskSpaceException.java
 * Description: An exception which is thrown when there is not enough
 * disk space; it carries a title for the alert shown to the user.
 *
 */

public class OutOfDiskSpaceException extends Exception
{
	/**
	 * Kept apart from the message so callers can title an alert dialog.
	 */
	private String strAlertTitle = null;
	
    /**
     * No detail message; only the alert title is set.
     */
    public OutOfDiskSpaceException(String alertTitle)
    {
    	setAlertTitle(alertTitle);
    }

   
    public OutOfDiskSpaceException(String message, String alertTitle)
    {
        super(message);
        
        setAlertTitle(alertTitle);
    }
    
    public String getAlertTitle() { return this.strAlertTitle; }
    
    /**
     * Package-private, so only this package can change the title.
     */
    void setAlertTitle(String newAlertTitle) { this.strAlertTitle = newAlertTitle; }
}
