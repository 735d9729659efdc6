/*
 * Event that reports a stage of an extraction as an int code from the constants below, optionally
 * with an exception. The two-argument constructor leaves the exception null, the three-argument
 * one stores it, and getException returns whatever was stored. The type is final, while the
 * exception field is package-visible and can be changed after construction.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class ExtractionChangeEvent extends EventObject {
    public static final int EXTRACTION_STARTED = 0;
    public static final int EXTRACTION_CANCELLABLE = 1;
    public static final int EXTRACTION_NONCANCELLABLE = 2;
    /**
     * From here on each code is the previous one plus 1, so inserting a new code shifts every
     * later value.
     */
    public static final int EXTRACTION_CANCELLED = EXTRACTION_NONCANCELLABLE + 1; // 3
    public static final int EXTRACTION_COMPLETED = EXTRACTION_CANCELLED + 1; // 4
    public static final int EXTRACTION_DATA_CHANGED = EXTRACTION_COMPLETED + 1; // 5
    public static final int EXTRACTION_USED_DATA_CHANGED = EXTRACTION_DATA_CHANGED + 1; // 6
    public static final int EXTRACTION_FAILED = EXTRACTION_USED_DATA_CHANGED + 1;   //7
    public static final int BUILDLINKS_COMPLETED = EXTRACTION_FAILED + 1;   //8

    private final int fType;
    Exception fException = null;

    public ExtractionChangeEvent(Object source, int type) {
        super(source);
        fType = type;
        fException = null;
    }

    public ExtractionChangeEvent(Object source, int type, Exception e) {
        super(source);
        fType = type;
        fException = e;
    }

    public int getEventType() {
        return fType;
    }

    public Exception getException() {
        return fException;
    }
}
