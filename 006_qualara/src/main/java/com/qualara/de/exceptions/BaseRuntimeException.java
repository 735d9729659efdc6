package com.qualara.de.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for runtime exceptions.
 * This class also implements the <code>LocalizableException</code>
 * interface, which enables exceptions to be localized.
 */
public class BaseRuntimeException extends RuntimeException implements LocalizableException {

	// this information is needed to make error messages localizable
	transient private Locale fMessageLocale = null;
	/**
	 * Transient fields: after deserialization the bundle data is gone and getMessage falls back to
	 * fDetailMessage as it stood then.
	 */
	transient private String fMessageResourceBundleName = null;
	transient private String fMessageResourceId = null;
	transient private Object[] fMessageArguments = null;

	/**
	 * Original throwable, may be null
	 */
	private Throwable fOriginalThrowable = null;
	/**
	 * Message that describes the error.
	 */
	private String fDetailMessage = null;
/**
 * Constructs a BaseRuntimeException instance
 */
public BaseRuntimeException( String detailMessage, Throwable originalThrowable) {

    // No message is passed to super; getMessage is overridden to return fDetailMessage instead.
    super();
	
	fDetailMessage = detailMessage;
	fOriginalThrowable = originalThrowable;

}
/**
 * Constructs a BaseRuntimeException instance.
 * This contructor creates a localizable exception.
 */
public BaseRuntimeException( String messageBundleName, String messageResourceId, Object[] messageArguments,
							 Throwable originalThrowable) {
	this( messageBundleName, messageResourceId, messageArguments, originalThrowable, false );
}
/**
 * Constructs a BaseRuntimeException instance whose message is read from
 * the given resource bundle. The "localizable" argument is not used.
 */
public BaseRuntimeException( String messageBundleName, String messageResourceId, Object[] messageArguments,
							 Throwable originalThrowable, boolean localizable) {

    super();
	
	fMessageResourceBundleName = messageBundleName;
	fMessageResourceId         = messageResourceId;
	fMessageArguments          = messageArguments; 
	fOriginalThrowable         = originalThrowable;

}
/**
 * Implements "setLocale", as specified by the LocalizableException Interface.
 */
public void setLocale(Locale aLocale) {
	// The locale is passed down to a wrapped localizable exception so nested messages use the same
	// language.
	if( fOriginalThrowable != null && fOriginalThrowable instanceof LocalizableException ) {
		((LocalizableException)fOriginalThrowable).setLocale( aLocale );
	}
	// The message is rebuilt only when the locale actually changes, avoiding repeated bundle
	// lookups.
	if( fMessageLocale == null || !fMessageLocale.equals(aLocale) ) {
		fMessageLocale = aLocale;
		// without resetting, we can't localize messages after the first call to getMessage()
		formDetailMessage(true);
	}
}
/**
 * Implements "getMessage", as specified by the LocalizableException Interface.
 */
public String getMessage(Locale aLocale) {
	setLocale(aLocale);
	return getMessage();
}
/**
 * Returns the detail message, building it from the resource bundle if needed.
 */
public String getMessage() {
    // Lazy: the bundle is read on the first call; later calls return the cached text unless
    // setLocale forced a reset.
    formDetailMessage(false);
	return fDetailMessage;
}
/**
 * Print detail message and stack trace.
 */
public void printStackTrace() {
	if( fOriginalThrowable != null ) {
		// SQLExceptions can be chained through getNextException; each link in the chain is
		// printed, not only the first.
		if( fOriginalThrowable instanceof SQLException ) {
			SQLException xtemp = (SQLException)fOriginalThrowable;
			while( xtemp != null ) {
				xtemp.printStackTrace();
				xtemp = xtemp.getNextException();
			}
		} else {
			fOriginalThrowable.printStackTrace();
		}
	} else {
		// This exception's own trace is printed only when there is no wrapped throwable.
		super.printStackTrace();
	}
}
/**
 * Print detail message and stack trace.
 * @param s print stream
 */
public void printStackTrace(PrintStream s) {
	if( fOriginalThrowable != null ) {
		if( fOriginalThrowable instanceof SQLException ) {
			SQLException xtemp = (SQLException)fOriginalThrowable;
			while( xtemp != null ) {
				xtemp.printStackTrace(s);
				xtemp = xtemp.getNextException();
			}
		} else {
			fOriginalThrowable.printStackTrace(s);
		}
	} else {
		super.printStackTrace(s);
	}
}
/**
 * Print detail message and stack trace to a print writer.
 * @param w writer for trace output
 */
public void printStackTrace(PrintWriter w) {
	if( fOriginalThrowable != null ) {
		if( fOriginalThrowable instanceof SQLException ) {
			SQLException xtemp = (SQLException)fOriginalThrowable;
			while( xtemp != null ) {
				xtemp.printStackTrace(w);
				xtemp = xtemp.getNextException();
			}
		} else {
			fOriginalThrowable.printStackTrace(w);
		}
	} else {
		super.printStackTrace(w);
	}
}
/**
 * Get the original throwable
 * @return	Original throwable (if any)
 */
public Throwable getOriginalThrowable() {
	return fOriginalThrowable;
}
/**
 * Does nothing for exceptions built from a plain detail message, because no bundle name is set.
 */
private void formDetailMessage(boolean forceReset) {
 
	if (((fDetailMessage == null) || forceReset) &&
		(fMessageResourceBundleName != null)) {
		ResourceBundle res = null;
		// With no locale set, the default locale of the JVM is used.
		if (fMessageLocale == null) {
			res = ResourceBundle.getBundle(fMessageResourceBundleName);
		} else {
			res = ResourceBundle.getBundle(fMessageResourceBundleName, fMessageLocale);
		}
		String str = res.getString(fMessageResourceId);
		if (fMessageArguments == null) {
			fDetailMessage = str;
		} else {
			// Arguments fill MessageFormat placeholders, e.g. "{0} has label {1}" with {"1","Yes"}
			// gives "1 has label Yes".
			fDetailMessage = MessageFormat.format(str, fMessageArguments);
		}
	}
}
}
