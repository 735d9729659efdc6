package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

import org.apache.logging.log4j.LogManager;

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

public abstract class AbstractProcessController implements   IProcessStep,
                                                             IProcessController
{
    /**
     * Set the last step executed for controller operation.
     */
    private IProcessStep previousStep;

    /**
     * Set the controller for this processor.
     */
    private IProcessController parentController;

    /**
     * Step to be processed
     */
    private IProcessStep step;


    /**
     * getNextStepImpl - call the associated controller to figure out
     * what the next step is.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @return IProcessStep
     * @throws DataException
     */
    protected abstract IProcessStep getNextStepImpl(int applicationID,
                                                    IProcessStep prevStep)
        throws DataException;

    /**
     * getNextStep - after doing general housekeeping, call the abstract
     * getNextStepImpl method to figure out what the next step is.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @return IProcessStep
     * @throws DataException
     */
    public IProcessStep getNextStep(int applicationID, IProcessStep prevstep)
        throws DataException
    {
        // The subclass decides the next step from the step just finished; a null result means
        // there is no further step.
        IProcessStep next = getNextStepImpl(applicationID, prevstep);

        // Set the controller for the new step to this
        if ( next != null  &&  null == next.getController()  )
        {
            // Only a step with no controller is adopted, so a step already owned by another
            // controller keeps that owner and reports back to it.
            next.setController(this);
        }
        return next;
    }

    /**
     * run - run this controller, working from the first step to the
     * last step and letting each step manage itself either via it's
     * own processing or through sub-process controllers controlled by
     * this Step.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @return boolean - true on success (isOK) or false otherwise
     * @throws DataException
     */
    public boolean run(int applicationID, IProcessStep prevStep)
        throws DataException
    {
        // The step is stored before it runs so that isOK, isCancel, isBack and onReturn can read
        // it afterwards; a null next step here throws NullPointerException on the following line.
        step = getNextStep(applicationID,  prevStep);
        // A step may call finishStep on this controller from inside execute, which can move step
        // on before the result is read.
        step.execute(applicationID,  prevStep);
        return step.isOK();
    }

    /**
     * onReturn - when returning to an already executed step.
     *
     * @param int applicationID
     * @throws DataException
     */
    public void onReturn(int applicationID)
        throws DataException
    {
        // Throws NullPointerException if run or finishStep has not yet set a step.
        step.onReturn(applicationID);
    }

    /**
     * execute - called by parent controller to perform the actions of
     * this controller.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     * @throws DataException
     */
    public void execute(int applicationID,
                                                        IProcessStep previous)
        throws DataException
    {
        // Only the first caller's step is kept as previousStep, so later re-executions do not
        // change where Back returns to.
        if ( null == previousStep )
        {
            previousStep = previous;
        }
        run(applicationID, previous);
    }

    /**
     * isOK - check if the last step processed OK.
     *
     * @return boolean - true if it did or false otherwise
     */
    public boolean isOK()
    {
        if ( step != null )
        {
            // Reports on whichever step was stored last, which finishStep may have replaced with a
            // later or earlier step.
            return step.isOK();
        }
        else
        {
            return false;
        }
    }

    /**
     * isCancel - check is user cancelled their dialog
     */
    public boolean isCancel()
    {
        if ( step != null )
        {
            return step.isCancel();

        }
        else
        {
            return false;
        }
    }

    /**
     * isBack - check is user chose Back
     */
    public boolean isBack()
    {
        if ( step != null )
        {
            return step.isBack();

        }
        else
        {
            return false;
        }
    }

    /**
     * finishStep - indicate that the last dialog completed successfully.
     *
     * @param int applicationID
     * @param IProcessStep previousStep
     */
    public void finishStep(int applicationID,
                                                             IProcessStep executedStep)
    {
        // The reported step becomes current first, so a step that ends the flow is still the one
        // queried by isOK.
        step = executedStep;

        try
        {
            if ( step.isOK() )
            {
                 // On success the flow moves forward; when no next step exists, step stays on the
                 // finished one.
                 IProcessStep next = getNextStep(applicationID, executedStep);

                 if ( next != null )
                 {
                     step = next;
                     // The new step runs within this call, so a chain of steps that finish at once
                     // unfolds as nested calls.
                     next.execute(applicationID, executedStep);
                 }
            }
            else if ( step.isBack() )
            {
                // Back returns to the step's own recorded predecessor, not one tracked by this
                // controller; with none, the flow stays put.
                IProcessStep prevStep = executedStep.getPreviousStep();

                if ( prevStep != null )
                {
                    step = prevStep;
                    prevStep.onReturn(applicationID);
                }

            }
        }
        catch ( DataException e )
        {
           // A DataException here is only logged, because finishStep declares no checked
           // exception; callers see the failure only through isOK, isCancel or isBack.
           LogManager.getLogger(getClass().getName()).debug("", e);
        }
        return;
    }

    /**
     * setController - set the controller
     *
     * @param ProcessController controller
     */
    public void setController(IProcessController controller)
    {
        parentController = controller;
    }

    /**
     * getController - retrieve the current controller.
     *
     * @return ProcessController controller
     */
    public IProcessController getController()
    {
        return parentController;
    }

    /**
     * getPreviousStep - retrieve the previous step executed.
     *
     * @return IProcessStep - previous step or null if not set
     */
    public IProcessStep getPreviousStep()
    {
        return previousStep;
    }

}
