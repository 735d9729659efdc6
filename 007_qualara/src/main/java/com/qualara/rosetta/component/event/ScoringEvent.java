/*
 * Event reporting a stage of scoring as an int code from the constants below, optionally with an
 * exception. The shorter constructor leaves the exception null, and the exception field stays
 * package-visible and mutable.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class ScoringEvent extends EventObject {
    public static final int SCORING_STARTED = 0;
    public static final int SCORING_CANCELLABLE = 1;
    public static final int SCORING_NONCANCELLABLE = 2;
    /**
     * Each later code is the previous one plus 1, so the values run from 0 to 5 without gaps.
     */
    public static final int SCORING_CANCELLED = SCORING_NONCANCELLABLE + 1; // 3
    public static final int SCORING_COMPLETED = SCORING_CANCELLED + 1; // 4
    public static final int SCORING_FAILED = SCORING_COMPLETED + 1;   //5

    private final int fType;
    Exception fException = null;

    public ScoringEvent(Object source, int type) {
        super(source);
        fType = type;
        fException = null;
    }

    public ScoringEvent(Object source, int type, Exception e) {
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
