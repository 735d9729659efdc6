package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

/**
 * IProcessController provides common processing necessary for all
 * of the application controllers.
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
public interface IProcessController
{
    /**
     * getNextStep - figure out what the next step is.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @return IProcessStep
     * @throws DataException
     */
    public IProcessStep getNextStep(int applicationID, IProcessStep prevstep)
        throws DataException;

    /**
     * finishStep - indicate that the last dialog completed successfully.
     *
     * @param applicationID
     * @param executedStep
     */
    public void finishStep(int applicationID, IProcessStep executedStep);



}
