// Stands in for the analytic server client's exceptions (com.qualara.ae.client.exception): a failed API call.
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class ApiException extends LocException {
    private static final long serialVersionUID = 1L;

    private final String serverMessage;

    public ApiException(LocMsg msg) {
        this(msg, null, null);
    }

    public ApiException(LocMsg msg, String serverMessage, Throwable cause) {
        super(msg, cause);
        this.serverMessage = serverMessage;
    }

    public ApiException(LocMsgId id, Throwable cause) {
        this(new LocMsg(id), null, cause);
    }

    public ApiException(LocMsgId id, Object... params) {
        this(new LocMsg(id, params), null, null);
    }

    public ApiException(LocMsgId id, String serverMessage, Throwable cause, Object... params) {
        this(new LocMsg(id, params), serverMessage, cause);
    }

    /**
     * @return the server's own text when it sent one, else the localized message
     */
    @Override
    public String getMessage() {
        return serverMessage != null ? serverMessage : super.getMessage();
    }
}
