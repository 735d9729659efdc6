// Stands in for the analytic server client's exceptions (com.qualara.ae.client.exception): a failed data source call.
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsgId;

public class DataSourceApiException extends ApiException {
    private static final long serialVersionUID = 1L;

    public DataSourceApiException(LocMsgId id, Object... params) {
        super(id, params);
    }
}
