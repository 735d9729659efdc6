package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class ResourceUtil {
	/**
	* <P>Load a resource bundle.</P>
	* 
	* @param path	The path of the resource bundle.
	*
	* @return The resource bundle, or null in case of error.
	*/
	public static ResourceBundle loadBundle(String path) {
		try {
			// A missing bundle yields null instead of an exception, so callers must check for
			// null.
			return ResourceBundle.getBundle(path);
		} catch(MissingResourceException mre) {
			return null;
		}
	}
	/**
	* <P>Get an object from a resource bundle.</P>
	* 
	* @param key       The key of the object.
	* @param resources The resource bundle.
	*
	* @return The object, or null if undefined;
	*/
	public static Object getObject(String key,ResourceBundle resources) {
		Object obj;
		try {
			// A null bundle or key also ends up returning null, since every exception is caught.
			obj = resources.getObject(key);
		} catch(Exception e) {//trap any exception that would return null anyway
			obj = null;
		}
		return obj;
	}
	/**
	* <P>Get an string from a resource bundle.</P>
	* 
	* @param key       The key of the string.
	* @param resources The resource bundle.
	*
	* @return The string, or null if undefined;
	*/
	public static String getString(String key,ResourceBundle resources) {
		String str;
		try {
			str = resources.getString(key);
		} catch(Exception e) {//trap any exception that would return null anyway
			str = null;
		}
		return str;
	}
	/**
	* <P>Get an int from a resource bundle.</P>
	* 
	* @param key       The key of the string.
	* @param resources The resource bundle.
	*
	* @return The integer value of the string, or null
	*/
	public static Integer getInteger(String key,ResourceBundle resources) {
		Integer val;
		try {
			// Surrounding whitespace or a non-integer value gives null; a null bundle still throws
			// NullPointerException.
			val = Integer.valueOf(resources.getString(key));
		} catch(MissingResourceException e) {
			val = null;
		} catch(NumberFormatException e) {
			val = null;
		}
		return val;
	}
	/**
	* <P>Get an float from a resource bundle.</P>
	* 
	* @param key       The key of the string.
	* @param resources The resource bundle.
	*
	* @return The float value of the string, or null.
	*/
	public static Float getFloat(String key,ResourceBundle resources) {
		Float val;
		try {
			// Unparsable text yields null rather than an error.
			val = new Float(resources.getString(key));
		} catch(MissingResourceException e) {
			val = null;
		} catch(NumberFormatException e) {
			val = null;
		}
		return val;
	}
	/**
	* <P>Build a URL from a resource bundle.</P>
	* 
	* @param key       The key of the URL.
	* @param object    The root for the URL.
	* @param resources The resource bundle.
	*
	* @return The URL or null from a resource bundle.
	*/
	public static URL getURL(String key,Object object,ResourceBundle resources) {
		String name = getString(key,resources);
		if(name != null) {
			// The name resolves against the class of the given object, relative to its package
			// unless it starts with "/".
			return object.getClass().getResource(name);
		} else {
			return null;
		}
	}
	/**
	* <P>Build a system URL from a resource bundle.</P> 
	*
	* @param key       The key of the URL.
	* @param resources The resource bundle.
	*
	* @return The URL or null from a resource bundle.
	*/
	public static URL getSystemURL(String key,ResourceBundle resources) {
		String name = getString(key,resources);
		if(name != null) {
			try {
				// Looks the name up through the class loader, so the path is absolute from the
				// classpath root.
				return Class.forName("com.qualara.util.ResourceUtil").getClassLoader().getResource(name);
			} catch(ClassNotFoundException e) {
				LogManager.getLogger(ResourceUtil.class.getName()).debug("", e);
				return null;
			}
		} else {
			return null;
		}
	}
   public static String getEnumPropertyKey(String propertyName, String enumValue) {
      // For example "color" and "RED" give "color.RED".
      return propertyName + '.' + enumValue;
   }

	public static String[] getTokens(String key, ResourceBundle resources) {
		final String input = getString(key, resources);
		if (input == null) return null;
		
		final List tokens = new ArrayList();
		// Splits on whitespace only; for example "a  b\tc" gives ["a","b","c"].
		final StringTokenizer t = new StringTokenizer(input);
		while (t.hasMoreTokens()) {
			tokens.add(t.nextToken());
		}
		final String cmd[] = new String[tokens.size()];
		for (int i=0; i < cmd.length; ++i) {
			cmd[i] = (String)tokens.get(i);
		}
		return cmd;
	}
	
}
