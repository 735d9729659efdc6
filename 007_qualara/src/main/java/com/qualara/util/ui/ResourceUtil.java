/*
 * Static helpers that read typed values from a ResourceBundle and turn lookup and conversion
 * failures into a null result instead of an exception. The string lookup feeds the derived forms:
 * URLs resolve the string as a resource name, and token arrays split it on whitespace. The numeric
 * getters parse the bundle string directly. loadBundle likewise yields null for a missing bundle,
 * so callers must check every result for null.
 */
package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides useful routines for extracting typed resources from ResourceBundles
 *
 */
@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public final class ResourceUtil {

    /**
     * Uses ResourceBundle.getBundle with the default locale; only MissingResourceException is
     * mapped to null.
     */
    public static ResourceBundle loadBundle(String bundleName) {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(bundleName);
        } catch (MissingResourceException mre) {
            bundle = null;
        }
        return bundle;
    }

    public static Object getObject(String key, ResourceBundle resources) {
        Object obj;
        try {
            // Catching Exception also turns a null bundle or null key into a null result.
            obj = resources.getObject(key);
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }

    public static String getString(String key, ResourceBundle resources) {
        String str;
        try {
            str = resources.getString(key);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    public static Integer getInteger(String key, ResourceBundle resources) {
        Integer val;
        try {
            // Only a missing key or unparsable text gives null; a null bundle or a non-string
            // value still throws. Example: "42" gives 42, while " 42" gives null because
            // Integer.valueOf does not trim.
            val = Integer.valueOf(resources.getString(key));
        } catch (MissingResourceException e) {
            val = null;
        } catch (NumberFormatException e) {
            val = null;
        }
        return val;
    }

    public static Float getFloat(String key, ResourceBundle resources) {
        Float val;
        try {
            // Parses with Float's string constructor, so "1.5" gives 1.5 and "abc" gives null.
            val = new Float(resources.getString(key));
        } catch (MissingResourceException e) {
            val = null;
        } catch (NumberFormatException e) {
            val = null;
        }
        return val;
    }

    public static URL getURL(String key, Object object, ResourceBundle resources) {
        String name = getString(key, resources);
        if (name != null) {
            // Class.getResource resolves a name without a leading slash relative to the package of
            // object's class, and a name with one from the classpath root.
            return object.getClass().getResource(name);
        }
        return null;
    }

    public static URL getSystemURL(String key, ResourceBundle resources) {
        String name = getString(key, resources);
        if (name != null) {
            String cn = "com.qualara.util.ui.ResourceUtil";
            try {
                // Looks the name up through this class's own loader, where names are always taken
                // from the root and carry no leading slash.
                return Class.forName(cn).getClassLoader().getResource(name);
            } catch (ClassNotFoundException e) {
                Logger logger = LogManager.getLogger(ResourceUtil.class.getName());
                logger.debug("", e);
            }
        }
        return null;
    }

    public static String getEnumPropertyKey(String enumClass, String name) {
        // Example: "Color" and "RED" give "Color.RED".
        return enumClass + '.' + name;
    }

    public static String[] getTokens(String key, ResourceBundle resources) {
        String input = getString(key, resources);
        if (input == null) {
            return null;
        }
        List tokens = new ArrayList();
        // StringTokenizer splits on spaces, tabs, newlines, carriage returns and form feeds, so
        // "ls  -l\t/tmp" gives ls, -l and /tmp; a blank value gives an empty array rather than
        // null.
        StringTokenizer t = new StringTokenizer(input);
        while (t.hasMoreTokens()) {
            tokens.add(t.nextToken());
        }
        String[] cmd = new String[tokens.size()];
        for (int i = 0; i < cmd.length; i++) {
            cmd[i] = (String) tokens.get(i);
        }
        return cmd;
    }
}
