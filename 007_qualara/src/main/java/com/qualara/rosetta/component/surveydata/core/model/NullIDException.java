/*
 * Signals a missing identifier as a DataException subtype; each constructor forwards its message
 * and/or cause unchanged to the matching DataException constructor.
 */
package com.qualara.rosetta.component.surveydata.core.model;

public class NullIDException extends DataException {

    public NullIDException(String message) {
        super(message);
    }

    public NullIDException() {
        super();
    }

    public NullIDException(String message, Throwable cause) {
        super(message, cause);
    }

    public NullIDException(Throwable cause) {
        super(cause);
    }

    public NullIDException(Exception e) {
        super(e);
    }



}
