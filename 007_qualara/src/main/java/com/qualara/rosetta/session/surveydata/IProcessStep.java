package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

/**
 * IProcessStep is a single step run under an IProcessController.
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

public interface IProcessStep
{
    /**
     * setController - set the controller
     *
     * @param ProcessController controller
     */
    public void setController(IProcessController controller);

    /**
     * getController - retrieve the current controller.
     *
     * @return ProcessController controller
     */
    public IProcessController getController();

    /**
     * getPreviousStep - retrieve the previous step executed.
     *
     * @return IProcessStep - previous step or null if not set
     */
    public IProcessStep getPreviousStep();

    /**
     * execute - called by parent controller to perform the actions of
     * this controller.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @throws DataException exception can be thrown to be returned to the
     * process controller for handling.
     */
    public void execute(int applicationID, IProcessStep previous)
        throws DataException;

    /**
     * onReturn - when returning to an already executed step, set the precondition
     * as needed.
     *
     * @param applicationID
     */
    public void onReturn(int applicationID)
        throws DataException;

    /**
     * isOK - check if the last step processed OK.
     *
     * @return boolean - true if it did or false otherwise
     */
    public boolean isOK();

    /**
     * isCancel - check is user cancelled their dialog
     */
    public boolean isCancel();

    /**
     * isBack - check is user chose Back
     */
    public boolean isBack();

}
