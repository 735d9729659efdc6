// Stands in for the analytic server's i18n library (com.qualara.utilities.i18n): an exception that carries a localized message.
package com.qualara.utilities.i18n;

public class LocException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final LocMsg locMsg;

    public LocException(LocMsg locMsg) {
        this(locMsg, null);
    }

    public LocException(LocMsg locMsg, Throwable cause) {
        super(locMsg.toString(), cause);
        this.locMsg = locMsg;
    }

    public LocMsg getLocMsg() {
        return locMsg;
    }
}
