/*
 * Fills placeholder patterns with argument values through java.text.MessageFormat, keeping one
 * MessageFormat per instance and re-applying a pattern only when the pattern string object differs
 * from the last one used. The static formatMessage overloads look the pattern up in a
 * ResourceBundle by key, return the key itself when the lookup yields null, and hand any arguments
 * to the shared instance from getInstance. If a pattern cannot be applied or formatted, the
 * message comes back with the arguments appended in brackets instead.
 */
package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Formats strings containing placeholders for variables.
 * The last used message format is cached and reused.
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
public class MessageFormatter  {

    private final Locale locale;
    /**
     * messageFormat and lastMessage are read and written only inside synchronized (this), because
     * each call may replace the cached pattern.
     */
    private MessageFormat messageFormat; // use with synchronized (this)
    private String lastMessage;

    /**
     * Created on the first getInstance call and reused by both static formatMessage overloads.
     */
    private static MessageFormatter instance;

    public MessageFormatter() {
        this(Locale.getDefault());
    }

    public MessageFormatter(Locale locale) {
        this.locale = locale;
    }

    public static MessageFormatter getInstance() {
        if (instance == null) {
            instance = new MessageFormatter();
        }
        return instance;
    }

    /**
     * The single string becomes a one-element array, so the pattern sees it as {0}.
     */
    public static String formatMessage(String key, String strArg, ResourceBundle resources) {
        final Object[] args = new Object[1];
        args[0] = strArg;
        return formatMessage(key, args, resources);
    }

    public static String formatMessage(String key, Object[] args, ResourceBundle resources) {
        // Calls com.qualara.util.ResourceUtil, not the ResourceUtil in this package.
        String msg = (String) com.qualara.util.ResourceUtil.getObject(key, resources);
        // A null lookup result returns the key unchanged, so a missing resource shows its key
        // rather than failing.
        if (msg == null) {
            return key;
        }
        // With null args the raw pattern is returned, placeholders included.
        if (args != null) {
            msg = MessageFormatter.getInstance().formatMessage(msg, args);
        }
        return msg;
    }

    public String formatMessage(String message, Object[] parameters) {
        // An empty array returns the message without running MessageFormat, so quotes and braces
        // in it are left as written.
        if (parameters.length == 0) {
            return message;
        }

        StringBuffer buff;
        synchronized (this) {
            //
            // Set up our cached message format
            //
            try {
                if (messageFormat == null) {
                    messageFormat = new MessageFormat(message);
                    // The locale is set once; it governs subformats created by later applyPattern
                    // calls on this cached format.
                    messageFormat.setLocale(locale);
                    lastMessage = message;
                } else {
                    // This is a reference comparison, so an equal string held in a different
                    // object still re-parses the pattern, with the same result.
                    if (message != lastMessage) {
                        messageFormat.applyPattern(message);
                        lastMessage = message;
                    }
                }

                return messageFormat.format(parameters);
            } catch (Exception exn) {
                // If applyPattern threw, lastMessage still holds the old pattern, so this test is
                // true and the cache is cleared for the next call to rebuild; if only format
                // threw, the pattern is kept.
                if (message != lastMessage) {
                    messageFormat = null;
                    lastMessage = null;
                }
            }

            //
            // At this point, either we don't have a valid pattern.
            // Fall back to old-style concatenating parameters onto
            // the pattern.
            //
            buff = new StringBuffer(message);
            // Example: the pattern "Saved {0" has an unmatched brace and fails to parse, so
            // parameters "a" and 3 give "Saved {0[a,3]".
            buff.append('[');
            for (int i = 0; i < parameters.length; i++) {
                if (i > 0) {
                    buff.append(',');
                }
                buff.append(parameters[i]);
            }
            buff.append(']');
        }
        return buff.toString();
    }
}
