// Stands in for the analytic server client's exceptions (com.qualara.ae.client.exception): a message whose text the server already localized.
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A message for a code that the client does not know: its text is the one the server sent.
 */
public class LocalizedLocMsg extends LocMsg {
    private final String message;

    public LocalizedLocMsg(LocMsgId id, String message, Object... params) {
        super(id, params);
        this.message = message;
    }

    @Override
    public String getMessage(Locale locale) {
        if (message == null) {
            return super.getMessage(locale);
        }
        return getParams().length == 0 ? message : MessageFormat.format(message, getParams());
    }
}
