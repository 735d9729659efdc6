// Stands in for the analytic server client's exceptions (com.qualara.ae.client.exception): a refused sign-in or permission.
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsgId;

public class SecurityApiException extends ApiException {
    private static final long serialVersionUID = 1L;

    public SecurityApiException(LocMsgId id, Object... params) {
        super(id, params);
    }
}
