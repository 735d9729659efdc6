// Stands in for the analytic server's XML helpers (com.qualara.xml): XML that cannot be read.
package com.qualara.xml;

public class XmlException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public XmlException(Throwable cause) {
        super(cause);
    }
}
