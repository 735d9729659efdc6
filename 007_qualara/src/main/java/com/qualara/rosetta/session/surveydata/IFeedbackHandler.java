package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;

/**
 * IFeedbackHandler describes a user interface component that
 * will indicate progress and handle errors found during
 * model creation.
 *
 */

@Copyright(
    ""
    + "\r\n"
    + "\r\n"
    + "Licensed Materials - Property of IBM\r\n"
    + "\r\n"
    + "IBM SPSS Products: Text Analytics\r\n"
    + "\r\n"
    + "(C) Copyright IBM Corp. 2003, 2011\r\n"
    + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with IBM Corp.\r\n"
    + "\r\n"
    + ""
)

public interface IFeedbackHandler
{

    /**
     * constant of value ABORT.
     */
    public static final int ABORT=0;

    /**
     * constant of value 0.
     */
    public static final int START=0;

    /**
     * constant of value -1.
     */
    public static final int FINISH=-1;

    /**
     * constant of value RETRY.
     */
    public static final int RETRY=1;

    /**
     * constant of value IGNORE.
     */
    public static final int IGNORE=2;

    /**
     * setStatus - handle invocation at the beginning of processing
     * and at the end.  Value of -1 indicates the end of processing.
     *
     * @param int count at start of operation or -1 at the end.
     */
    public void setStatus(int count);

    /**
     * handleError - display an error for resolution to back to the manager,
     * set return value to ABORT, RETRY, or IGNORE, with retry meaning to
     * try one more time.
     *
     * @param Exception err
     * @return int readind for continuation.
     */
    public int handleError(Exception err);
}
