package com.qualara.de.exceptions;

import java.util.Locale;

/**
 * This interface must be implemented by every localizable exception.
 */

public interface LocalizableException {

	/**
	 * @param aLocale specifies the locale in which the exception message is reported
	 */
    public void			setLocale				( Locale aLocale );


	/**
	 * getMessage is the overloaded version of the getMessage method in java.lang.Throwable
	 * @param aLocale specifies the locale in which the error message should be reported 
	 */
	public String   	getMessage				( Locale aLocale );

}
