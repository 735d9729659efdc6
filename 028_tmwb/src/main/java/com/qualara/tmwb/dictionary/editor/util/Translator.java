/*
 * Resolves user-interface strings, keyboard shortcuts and formatted messages from one resource
 * bundle held in a static field that every method shares. The first call to either
 * setResourceBundle or translate fixes the bundle: translate loads the default labels bundle when
 * none is set, and neither method replaces a bundle once one is present. Lookups that miss return
 * the key itself, except getShortcut, which returns null, and getMessage(String), which reads the
 * bundle with no fallback. Message arguments are applied by the shared formatter only after a key
 * is found.
 */
package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class Translator {
    /**
     * Stays null until setResourceBundle or translate assigns it; no method here reassigns it
     * afterwards, so the first bundle set wins.
     */
    static ResourceBundle fResourceBundle;
    protected static MessageFormatter formatter = new MessageFormatter();
    public static final String SHORTCUT_SUFFIX = "_SHORTCUT";

    /* Only sets the bundle if none has been set or loaded yet */
    public static void setResourceBundle(ResourceBundle bundle) {
        if (fResourceBundle == null) {
            fResourceBundle = bundle;
        }
    }

    /**
     * A miss returns the key unchanged, so an unknown key "Foo" shows as "Foo". A failure to load
     * the default bundle also lands in the catch block and returns the key.
     */
    public static String translate(String s) {
        try {
            /* Lazily load the default labels bundle */
            if (fResourceBundle == null) {
                fResourceBundle = ResourceBundle.getBundle("com.qualara.tmwb.dictionary.editor.resources.LabelsBundle",
                                                           Locale.getDefault());
            }
            if (fResourceBundle == null) {
                return s;
            } else {
                return fResourceBundle.getString(s);
            }
        } catch (MissingResourceException e) {
            return s;
        }
    }

    public static KeyStroke getShortcut(String s) {
        return getShortcut(s, getLabels());
    }

    /**
     * The lookup key is s plus SHORTCUT_SUFFIX, e.g. "Open" reads "Open_SHORTCUT" from the given
     * bundle.
     */
    public static KeyStroke getShortcut(String s, ResourceBundle labels) {
        try {
            return (KeyStroke)labels.getObject(s + SHORTCUT_SUFFIX);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static ResourceBundle getLabels() {
        return fResourceBundle;
    }

    public static String getMessage(String s) {
        return fResourceBundle.getString(s);
    }

    public static String getMessage(String s, Object arg) {
        return getFormattedMessage(s, arg);
    }

    public static String getMessage(String message,
                                    Object[] arguments) {
        return getFormattedMessage(message, arguments);
    }

    /**
     * A key absent from the bundle returns the pattern text itself, unformatted even when
     * arguments are given. A null arguments array returns the bundle text without passing it
     * through the formatter.
     */
    public static String getFormattedMessage(String pattern,
                                             Object[] arguments) {
        String message;
        try {
            message = (String)fResourceBundle.getObject(pattern);
        } catch (MissingResourceException e) {
            message = null;
        }
        if (message == null) {
            return pattern;
        }
        if (arguments != null) {
            message = formatter.formatMessage(message, arguments);
        }
        return message;
    }

    public static String getFormattedMessage(String message,
                                             Object argument) {
        // Wraps the single argument, so the array passed on is never null and formatting runs
        // whenever the key is found, even for a null argument.
        return getFormattedMessage(message, new Object[] { argument });
    }

    public static Integer getAccessKey(String s) {
        String labelName = s;
        return (Integer)ResourceUtil.getObject(labelName, getLabels());
    }
}
