package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * Handles message formatting and reuses formatting instances.
 *
 */
@Copyright("\r\n\r\n"
        + "Licensed Materials - Property of IBM\r\n\r\n"
        + "IBM SPSS Products: Text Analytics\r\n\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n\r\n")
public class MessageFormatter {

    /**
     * the locale
     */
    private final Locale locale;

    /**
     * the message format
     */
    private MessageFormat messageFormat;

    /**
     * last message it was used for
     */
    private String lastMessage;

    /**
     * Shared instance created lazily by getInstance; the null check there is not synchronized, so
     * two first callers on different threads may each build one.
     */
    private static MessageFormatter instance;

    /**
     * Constructor
     */
    public MessageFormatter() {
        this(Locale.getDefault());
    }

    /**
     * Constructor
     *
     * @param aLocale
     */
    public MessageFormatter(Locale aLocale) {
        this.locale = aLocale;
    }

    public static MessageFormatter getInstance() {
        if (instance == null) {
            instance = new MessageFormatter();
        }
        return instance;
    }

    /**
     * Format the message, using the MessageFormatter
     *
     * @param message key to lookup
     * @param params params for format me
     * @param messages ResourceBundle
     * @return the formatted message
     */
    public static String formatMessage(String message, Object[] params, ResourceBundle messages) {
        // ResourceBundle.getObject throws MissingResourceException for an unknown key rather than
        // returning null, and the cast fails if the value is not a String.
        String str = (String) messages.getObject(message);

        if (str == null) {
            return message;
        }
        // With null params the pattern is returned raw, so quotes and braces in it are not
        // unescaped.
        if (params != null) {
            str = MessageFormatter.getInstance().formatMessage(str, params);
        }

        return str;
    }

    /**
     * Formats a message. This method reuses the MessageFormat class in a safe manner from multiple
     * threads by using synchronization.
     *
     * @param pattern the message pattern
     * @param args the argument to the message
     */
    public String formatMessage(String pattern, Object[] args) {

        // Typically the message with no args so optimize for this
        if (args.length == 0) {
            // No arguments means no formatting, so a pattern with doubled quotes comes back
            // exactly as written.
            return pattern;
        }

        // One MessageFormat is shared per instance, so applying a pattern and formatting must
        // happen under the same lock.
        synchronized (this) {

            try {
                if (messageFormat == null) {
                    messageFormat = new MessageFormat(pattern);
                    messageFormat.setLocale(locale);
                    lastMessage = pattern;
                } else {
                    // Compares by reference, not equals; a string with the same text but a
                    // different identity reapplies the pattern, which costs time but gives the
                    // same result.
                    if (pattern != lastMessage) {
                        messageFormat.applyPattern(pattern);
                        lastMessage = pattern;
                    }
                }

                return messageFormat.format(args);

            } catch (Exception e) {
                // Drops the cached format so the next call rebuilds it instead of reusing a
                // half-applied pattern.
                if (pattern != lastMessage) {
                    messageFormat = null;
                    lastMessage = null;
                }
                // Do not rethrow, just return message formatted with [..]
            }
        }
        // Fallback text is the raw pattern followed by the arguments, e.g. "Saved {0}" with args
        // a, b gives "Saved {0}[a,b]".
        StringBuffer sb = new StringBuffer(pattern);
        sb.append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(args[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
