package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;

/**
 * CategoryException indicates a category-specific problem encountered during processing of categories {@link Category}
 * or category elements {@link CategoryElement}. It may carry a descriptive message, a cause, or both.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CategoryException extends Exception {
    /**
     * Creates a new category exception instance with a message describing the problem.
     *
     * @param information summary of the problem.
     */
    public CategoryException(final String information) {
        // The message may be null; getMessage() then returns null.
        super(information);
    }


    /**
     * Creates a new category exception instance caused by another exception.
     *
     * @param cause the original exception which caused the problem, which can be accessed using
     *            #getCause().
     */
    public CategoryException(final Throwable cause) {
        // With only a cause, getMessage() returns the cause's toString(), or null if the cause is
        // null.
        super(cause);
    }


    /**
     * Creates a new category exception instance with a message (like {@link #CategoryException( String )}) and a
     * cause (like {@link #CategoryException( Throwable )}).
     *
     * @param information summary description of the problem.
     * @param cause the original exception that caused the problem.
     */
    public CategoryException(final String information, final Throwable cause) {
        super(information, cause);
    }


    /**
     * Creates a new category exception without message or cause.
     */
    public CategoryException() {
        // Both getMessage() and getCause() return null for this form.
        super();
    }
}
