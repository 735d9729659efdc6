/*
 * Loads a resource bundle once at construction and serves messages from it by key. formatMessage
 * uses the bundle entry as a MessageFormat pattern, or the key itself when the bundle lacks it.
 */
package com.qualara.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageFormatter
{
    private ResourceBundle bundle;

    public MessageFormatter(String baseName)
    {
        bundle = ResourceBundle.getBundle(baseName);
    }

    /**
     * Get a message from the resource bundle.
     */
    public String getMessage(String key) throws MissingResourceException
    {
        return bundle.getString(key);
    }

    /**
     * Format a message with appropriate parameters.
     */
    public String formatMessage(String key, Object[] parameters)
    {
        String formattedMessage = null;

        // With null parameters the key is never looked up and null is returned.
        if (parameters != null)
        {
            try
            {
                formattedMessage = MessageFormat.format(getMessage(key), parameters);
            }
            catch (MissingResourceException mre)
            {
                // The key becomes the pattern: "Saved {0}" with {"a.sav"} yields "Saved a.sav".
                formattedMessage = MessageFormat.format(key, parameters);
            }
        }

        return formattedMessage;
    }
}
