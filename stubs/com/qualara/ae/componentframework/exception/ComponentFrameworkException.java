// Stands in for the component framework's exceptions (com.qualara.ae.componentframework.exception): a failure of a component framework run.
package com.qualara.ae.componentframework.exception;

import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.i18n.LocMsg;

public class ComponentFrameworkException extends LocException {
    private static final long serialVersionUID = 1L;

    public ComponentFrameworkException(LocMsg msg) {
        super(msg);
    }

    public ComponentFrameworkException(LocMsg msg, Throwable cause) {
        super(msg, cause);
    }
}
