// Stands in for the text-analytics client's exceptions (com.qualara.ae.taclient.exception): a failed text-analytics call.
package com.qualara.ae.taclient.exception;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class TaClientApiException extends ApiException {
    private static final long serialVersionUID = 1L;

    public TaClientApiException(LocMsgId id, Throwable cause) {
        super(id, cause);
    }

    public TaClientApiException(LocMsg msg, String serverMessage, Throwable cause) {
        super(msg, serverMessage, cause);
    }
}
