// Stands in for the component framework's exceptions (com.qualara.ae.componentframework.exception): a record that cannot be passed to the native side.
package com.qualara.ae.componentframework.exception;

import com.qualara.utilities.i18n.LocMsg;

public class SerializeException extends ComponentFrameworkException {
    private static final long serialVersionUID = 1L;

    public SerializeException(LocMsg msg) {
        super(msg);
    }
}
