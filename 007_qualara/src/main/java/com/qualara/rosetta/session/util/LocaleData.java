package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.util.ResourceUtil;
import com.qualara.util.ui.MessageFormatter;

import java.text.Collator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;

/**
 * Bundles up information about the client's localization environment:
 * the locale and the resource bundles used for messages.
 *
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LocaleData {

	/** Shared formatter for creating messages from templates. */
	protected static MessageFormatter formatter = new MessageFormatter();

	/** Table to lookup resources by name. */
	private final HashMap<String, ResourceBundle> resources;

	/** Locale of this environment. */
	private Locale locale;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

	public LocaleData(Map<String, ResourceBundle> resourceBundles) {
		// Starts with the JVM default locale; setLocale changes only this field, and getCollator
		// does not read it.
		this.locale = Locale.getDefault();
		this.resources = initialiseResources(resourceBundles);
	}

    /**
     * Instantiates the resources for the client. The parameter is a table of
     * resources, either resource names or ResourceBundles, indexed by bundle
     * name.
     */
    protected HashMap<String, ResourceBundle> initialiseResources(Map<String, ResourceBundle> resourceBundles) {
        HashMap<String, ResourceBundle> resources = new HashMap<String, ResourceBundle>();
        // Values may be bundle names or ResourceBundles despite the declared type. Names that fail
        // to load are logged and dropped, and other value types are silently ignored.
        for (Iterator<String> it = resourceBundles.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            Object value = resourceBundles.get(key);
            if (value instanceof String) {
                ResourceBundle bundle = ResourceUtil.loadBundle((String) value);
                if (bundle != null) {
                    resources.put(key, bundle);
                } else {
                    LogManager.getLogger(getClass().getName()).debug("LocaleData: no such resource '" + value + "'");
                }
			} else if (value instanceof ResourceBundle) {
				resources.put(key, (ResourceBundle) value);
			}
		}
		return resources;
	}

	/** Convenience method to format a resource message. */
	public static String getFormattedMessage(String key, Object[] args, ResourceBundle resources) {
		String msg = (String)ResourceUtil.getObject(key, resources);
		if (msg == null) {
			// A missing key returns the key itself, so callers always get a non-null string.
			return key;
		}
		if (args != null) {
			msg = formatter.formatMessage(msg, args);
		}
		return msg;
	}

	/** Convenience method to format a resource message with one argument. */
	public static String getFormattedMessage(String key, Object arg, ResourceBundle resources) {
		Object[] args = { arg };
		return getFormattedMessage(key, args, resources);
	}

	/** Convenience method to format a message not from a resource. */
	public static String formatMessage(String msg, Object[] args) {
		if (args != null) {
			msg = formatter.formatMessage(msg, args);
		}
		return msg;
	}

	/** Convenience method to format a message not from a resource. */
	public static String formatMessage(String msg, Object arg) {
		Object[] args = { arg };
		// Unlike the array overload, the message is always formatted, even when arg is null, in
		// which case it becomes a one-element array holding null.
		msg = formatter.formatMessage(msg, args);
		return msg;
	}

	/** Gets the collator for the default locale. */
	public Collator getCollator() {
		// Uses the JVM default locale, not the locale field.
		return Collator.getInstance(Locale.getDefault());
	}

	/** Adds a resource bundle by name. */
	public void addResourceBundle(String bundleID, String filename) {
		ResourceBundle bundle = ResourceUtil.loadBundle(filename);
		// A bundle that fails to load is ignored silently, and any bundle already stored under
		// bundleID is kept.
		if (bundle != null) {
			resources.put(bundleID, bundle);
		}
	}

	/** Adds a resource bundle directly. */
	public void addResourceBundle(String bundleID, ResourceBundle bundle) {
		resources.put(bundleID, bundle);
	}

	/** Looks up a resource bundle by id (name). */
	public ResourceBundle getBundle(String bundleID) {
		return resources.get(bundleID);
	}

	/** Convenience method to look up a named resource. */
	public Object getResource(String bundleID, String key) {
		ResourceBundle bundle = getBundle(bundleID);
		if (bundle != null) {
			return ResourceUtil.getObject(key, bundle);
		}
		return null;
	}

	/** Convenience method to look up a named string. */
	public String getString(String bundleID, String key) {
		return (String)getResource(bundleID, key);
	}

	/** Removes a resource bundle identified by name. */
	public void removeResourceBundle(Object bundleID) {
		resources.remove(bundleID);
	}

	/** Convenience method to format a resource message. */
	public String getMessage(String bundleID, String key, Object[] args) {
		return getFormattedMessage(key, args, getBundle(bundleID));
	}

	/** Convenience method to format a resource message with one argument. */
	public String getMessage(String bundleID, String key, Object arg) {
		Object[] args = { arg };
		return getFormattedMessage(key, args, getBundle(bundleID));
	}

	/** Convenience method to format a resource message with no arguments. */
	public String getMessage(String bundleID, String key) {
		// Passing an empty array instead of null still runs the formatter, so escaped quotes in
		// the template are processed.
		return getMessage(bundleID, key, new Object[] {});
	}

	/** Gets the name for an enumerated property value. */
	public String getEnumPropertyValue(String bundleID, String propertyName, String enumValue) {
		return ResourceUtil.getString(ResourceUtil.getEnumPropertyKey(propertyName, enumValue), getBundle(bundleID));
	}

	/* Gets the name for a boolean property value */
	public String getBooleanPropertyValue(String bundleID, String propertyName, boolean value) {
		String key = ResourceUtil.getEnumPropertyKey(propertyName, value ? "TRUE" : "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		return ResourceUtil.getString(key, getBundle(bundleID));
	}
}
