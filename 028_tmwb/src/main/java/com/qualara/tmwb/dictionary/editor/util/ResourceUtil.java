package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * ResourceUtil provides utility methods which help manage resource related tasks such as finding a
 * resource bundle and locating a URL.
 *
 */
@Copyright("\r\n\r\n"
        + "Licensed Materials - Property of IBM\r\n\r\n"
        + "IBM SPSS Products: Text Analytics\r\n\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n\r\n")
public final class ResourceUtil {

    /**
     * Load the resource bundle
     *
     * @param resourceBundleName
     * @return the bundle, or null if it is missing
     */
    public static ResourceBundle loadBundle(String resourceBundleName) {
        ResourceBundle bundle = null;
        try {
            // Uses the default locale and the caller's class loader context; a missing bundle
            // becomes null instead of an exception.
            bundle = ResourceBundle.getBundle(resourceBundleName);
        } catch (MissingResourceException e) {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Gets the object associated with the key
     *
     * @param key
     * @param resourceBundle
     * @return
     */
    public static Object getObject(String key, ResourceBundle resourceBundle) {
        Object object = null;
        try {
            // Any failure, including a null bundle or a missing key, yields null.
            object = resourceBundle.getObject(key);
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * Gets the string associated with the key
     *
     * @param key
     * @param resourceBundle
     * @return
     */
    public static String getString(String key, ResourceBundle resourceBundle) {
        String str = null;
        try {
            str = resourceBundle.getString(key);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Gets the integer associated with the key
     *
     * @param key
     * @param resourceBundle
     * @return
     */
    public static Integer getInteger(String key, ResourceBundle resourceBundle) {
        Integer integer = null;
        try {
            // Only a missing key or bad number gives null; a null bundle still throws
            // NullPointerException, unlike getString.
            integer = new Integer(resourceBundle.getString(key));
        } catch (MissingResourceException e) {
            integer = null;
        } catch (NumberFormatException e) {
            integer = null;
        }
        return integer;
    }

      /**
       * Parses the value as a Float; a missing key or unparsable text gives null.
       */
      public static Float getFloat(String key, ResourceBundle resourceBundle) {
        Float Float = null;
        try {
            Float = new Float(resourceBundle.getString(key));
        } catch (MissingResourceException e) {
            Float = null;
        } catch (NumberFormatException e) {
            Float = null;
        }
        return Float;
    }

    /**
     * Gets the URL of the resource named by the key, relative to the object's class
     *
     * @param key
     * @param object
     * @param resourceBundle
     * @return
     */
    public static URL getURL(String key,
            Object object,
            ResourceBundle resourceBundle) {
        String name = getString(key, resourceBundle);
        if (name != null) {
            // A name without a leading slash is resolved relative to the package of the object's
            // class.
            return object.getClass().getResource(name);
        }
        return null;
    }

    /**
     * Gets the system resource URL named by the key
     *
     * @param key
     * @param resourceBundle
     * @return
     */
    public static URL getSystemURL(String key, ResourceBundle resourceBundle) {
        URL url = null;
        String urlName = getString(key, resourceBundle);
        if (urlName != null) {
            // Looked up on the system class loader, so the name is absolute and has no leading
            // slash.
            url = ClassLoader.getSystemResource(urlName);
        }
        return url;
    }

    /**
     * Builds the property key for an enum value
     *
     * @param key
     * @param type
     * @return
     */
    public static String getEnumPropertyKey(String key, String type) {
        // E.g. key "mode" and type "LIST" give "mode.LIST".
        return key + "." + type;
    }

    /**
     * Splits the bundle value on whitespace; a missing key gives null and a blank value gives an
     * empty array.
     */
    public static String[] getTokens(String key,
            ResourceBundle resourceBundle) {
        String[] localized = null;
        String tokens = ResourceUtil.getString(key, resourceBundle);
        if (tokens == null) {
            return null;
        }
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(tokens);
        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        localized = new String[list.size()];
        for (int i = 0; i < localized.length; i++) {
            localized[i] = (String) list.get(i);
        }
        return (localized);
    }
}
