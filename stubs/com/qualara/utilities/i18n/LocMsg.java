// Stands in for the analytic server's i18n library (com.qualara.utilities.i18n): a localized message.
package com.qualara.utilities.i18n;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message id with its parameters. The text is looked up by the id's code in the id's bundle and
 * formatted with the parameters; with no bundle or no entry, the code and the parameters are shown.
 */
public class LocMsg {
    private final LocMsgId id;
    private final Object[] params;

    public LocMsg(LocMsgId id, Object... params) {
        this.id = id;
        this.params = params == null ? new Object[0] : params;
    }

    public LocMsgId getId() {
        return id;
    }

    public Object[] getParams() {
        return params;
    }

    public String getMessage(Locale locale) {
        String pattern = null;
        if (id.getBundleName() != null) {
            try {
                pattern = ResourceBundle.getBundle(id.getBundleName(), locale == null ? Locale.getDefault() : locale)
                        .getString(id.getCode());
            } catch (MissingResourceException e) {
                pattern = null;
            }
        }
        if (pattern == null) {
            return params.length == 0 ? id.getCode() : id.getCode() + " " + Arrays.toString(params);
        }
        return MessageFormat.format(pattern, params);
    }

    @Override
    public String toString() {
        return getMessage(Locale.getDefault());
    }
}
