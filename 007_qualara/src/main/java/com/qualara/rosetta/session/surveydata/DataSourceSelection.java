/*
 * Supplies a data source type chosen in advance, acting as a process step that needs no user
 * input. The name passed to the constructor is what getSelected reports; offered type lists are
 * ignored, and the status methods always report success, never cancel or back. execute hands
 * control straight back through the controller's finishStep, so a controller such as Importer
 * moves on at once and looks up the plugin by the stored name.
 */
package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

import java.util.List;

/**
 * Mock data plugin selector for flows where
 * a data source type is predetermined.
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
public class DataSourceSelection implements IDataSourceTypeSelector
{
    /**
     * control for the step
     */
    private IProcessController control;

    /**
     * dataSource selected
     */
    private String dataSource;

    /**
     * create predetermined type of data source.
     *
     * @param dataSourceSelect
     */
    public DataSourceSelection(String dataSourceSelect)
    {
        // Stored as given, null included; the controller uses it as the plugin type key.
        dataSource = dataSourceSelect;
    }

    /** getSelected
     * @see com.qualara.rosetta.session.surveydata.IDataSourceTypeSelector#getSelected
     */
    public final  String getSelected()
    {
        return dataSource ;
    }

    /** setDataTypes
     *
     * @see com.qualara.rosetta.session.surveydata.IDataSourceTypeSelector#setDataTypes(java.util.List)
     */
    public final  void setDataTypes(List newList)
    {
        // The fixed type wins, so the offered list is discarded.
        return;
    }

    /** setController
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#setController(com.qualara.rosetta.session.surveydata.IProcessController)
     */
    public final void setController(IProcessController controller)
    {
        // AbstractProcessController.getNextStep sets this only when no controller is stored yet.
        control = controller;
    }

    /** getController
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#getController()
     */
    public final  IProcessController getController()
    {
        return control;
    }

    /** getPreviousStep
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#getPreviousStep()
     */
    public final IProcessStep getPreviousStep()
    {
        // No earlier step is recorded, so there is nothing to go back to.
        return null;
    }

    /** execute
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#execute(int, com.qualara.rosetta.session.surveydata.IProcessStep)
     */
    public final void execute(int applicationID, IProcessStep previousStep)
        throws DataException
    {
        // A controller must be set first. Because isOK is true,
        // AbstractProcessController.finishStep asks for and executes the next step within this
        // call.
        getController().finishStep(applicationID, this);
    }

    /** onReturn
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#onReturn(int)
     */
    public final void onReturn(int applicationID)
       throws DataException
    {
        // Nothing to restore, since the step holds no user state.
        return;
    }

    /** isOK
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#isOK()
     */
    public final boolean isOK()
    {
        // Always true, so finishStep takes its advance branch.
        return true;
    }

    /** isCancel
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#isCancel()
     */
    public final boolean isCancel()
    {
        return false;
    }

    /** isBack
     *
     * @see com.qualara.rosetta.session.surveydata.IProcessStep#isBack()
     */
    public final boolean isBack()
    {
        return false;
    }


}
