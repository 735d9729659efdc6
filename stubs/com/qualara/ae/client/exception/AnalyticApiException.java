// Stands in for the analytic server client's exceptions (com.qualara.ae.client.exception): a failed analytic call.
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsgId;

public class AnalyticApiException extends ApiException {
    private static final long serialVersionUID = 1L;

    public AnalyticApiException(LocMsgId id, Object... params) {
        super(id, params);
    }
}
