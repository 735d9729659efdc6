package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataPluginRegistry;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin;
import com.qualara.rosetta.component.surveydata.core.model.NewDataEvent;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.util.event.EventBroker;
import com.qualara.util.event.EventException;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * Iimport data source controller manages the steps involved in importing and data source input.
 *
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
public class Importer extends AbstractProcessController
{
    /**
     * dataSource is the selected IDataSource
     */
    private IDataSource dataSource;

    private IDataSourceSelector dataSourceSelector;

    private IDataSourcePlugin plugin;

    /**
     * registry is the data plugin registry
     */
    private IDataPluginRegistry registry;

    /**
     * typeSelector local variable declaration.
     */
    private IDataSourceTypeSelector typeSelector;

    /**
     * column selector
     */
    private IColumnSelector columnSelector;

    /**
     * Temp variable to hold column mapping step
     */
    private IColumnMapper columnMapper;

    /**
     * parameters to use when getting data sources
     */
    private Map parameters;

    /**
     * data model
     */
    private IDataModel data;

    private IFeedbackHandler feedbackHandler;

    private static final String BUNDLE = "com/qualara/rosetta/resources/ui/data-module";

    /**
     * importData controller uses userInterface controllers to get
     * user selection data and then either reads the data and loads
     * the repository or updates the existing selection.
     *
     * @param tSelector the type selector for at least one data type(import)
     * @param cSelector the column selector (import)
     * @param err the error handler
     * @param Map params - parameters to use when getting data sources
     * @exception (DataException)
     */
    public Importer(IDataSourceTypeSelector tSelector,
                   IColumnSelector cSelector,
                   IFeedbackHandler err,
                   Map params)
                   throws DataException
    {
        typeSelector    = tSelector;
        columnSelector  = cSelector;
        parameters      = params;
        feedbackHandler = err;
        registry        = DataModelFactory.createRegistry();
        // Checked at construction so an import never starts without any data source plugin to
        // offer.
        plugins = registry.getDataSourcePlugins();
        if ( plugins.size() <= 0 )
        {
            throw new DataException(
                ResourceHelper.getString("error.no.datasource", BUNDLE));
        }
    }

    private String type;
    private List plugins;

    /**
     * Overrrides the getNextStepImpl of Abstract controller
     *
     * @param applicationID
     * @param step the IProcessStep being processed
     * @return the IProcessStep after handling the step.
     * @throws DataException
     */
    protected final IProcessStep getNextStepImpl(int applicationID,
                                                 IProcessStep step)
                            throws DataException

    {
        IProcessStep next = null;

        // A null previous step marks the start of the flow: type selection comes first.
        if ( null == step )
        {
            next = typeSelector;
            typeSelector.setDataTypes(plugins);
        }
        else if ( step instanceof IDataSourceTypeSelector )
        {
            type = ((IDataSourceTypeSelector)step).getSelected();
            // The selected type name picks the plugin, whose reader is later used by importNewData
            // to read the data.
            plugin = registry.getDataSourcePlugin(type);
            dataSourceSelector = plugin.getDataSourceSelector();
            // The plugin's selector receives this importer's parameters before it runs.
            dataSourceSelector.setParams(parameters);
            next = dataSourceSelector;

        }
        else if ( step instanceof IDataSourceSelector )
        {
            IDataSourceSelector ds = ((IDataSourceSelector)step);

            dataSource = ds.getDataSource();
            columnSelector.setDataSource(dataSource);
            next = columnSelector;
        }
        else if ( step instanceof IColumnSelector  &&  (null != columnMapper) )
        {
            IColumnMetaData[] selection = columnSelector.getSelection();
            dataSource.setColumnSelections(selection);
            columnMapper.setSource(dataSource);
            next = columnMapper;
        }
        // Any other step, including the mapper, returns null and so ends the flow.
        return next;
    }

    /**
     * importNewData controller uses userInterface controllers to get
     * user selection data and then read the data and load the repository.
     *
     * @param applicationID
     * @return IDataModel
     * @throws DataException
     * @exception (DataException)
     */
    public final IDataModel importNewData(int applicationID)
                   throws DataException
    {
        // Advance through the available steps until we've
        // NULL has been returned. Get user selection.
        if ( run(applicationID, null)&&!isCancel() )
        {
            // Now get the data according to the user's
            // selection.

            // Error handling loop
            boolean retry = false;
            long t = 0;
            // Fetched once here, while the loop reads the selection again on each attempt.
            IColumnMetaData[] selection = columnSelector.getSelection();
            do
            {
                try
                {
                    // START is 0, the same value as ABORT; FINISH, -1, is always sent in the
                    // finally block, so each attempt opens and closes progress once.
                    feedbackHandler.setStatus(IFeedbackHandler.START);
                    IDataReader reader   = plugin.getDataReader();
                    dataSource.setColumnSelections(columnSelector.getSelection());
                    long t1   = System.currentTimeMillis();
                    data      = reader.read(applicationID, dataSource);
                    // Elapsed read time in milliseconds; for example, 2500 ms gives tsec 2.5.
                    t = System.currentTimeMillis() - t1;
                    double tsec =  (double)t/1000.0;

                    retry = false;
                }
                catch (DataException e)
                {
                    LogManager.getLogger(getClass().getName()).debug("", e);
                    // Handle data source exceptions
                    //
                    // Done here will give back control to manager to figure
                    // out if it should retry and re-execute or give up.
                    if ( feedbackHandler.handleError(e) == IFeedbackHandler.RETRY )
                    {


                        // A retry first returns the current step to its earlier state and then
                        // repeats the read, unless the user has since cancelled.
                        retry = true;
                        // Go back to the beginning and try everything again.
                        super.onReturn(applicationID);
                    }
                    else
                    {
                        // Just return to manager for now.
                        throw e;
                    }
                }
                catch (Throwable err)
                {
                    // Anything other than a DataException is wrapped so callers only have to
                    // handle DataException.
                    LogManager.getLogger(getClass().getName()).debug("", err);
                    // Handle data plugin or reader exceptions by wrapping
                    // them for the manager.
                    throw new DataException(err);
                }
                finally
                {
                    feedbackHandler.setStatus(IFeedbackHandler.FINISH);
                }
            } while ( retry  &&  !isCancel() );

            // Fire new data event
            if ( data != null )
            {
                // Listeners are told of new data only when a read produced a model; a failed
                // publish is logged and the data is still returned.
                NewDataEvent event = new NewDataEvent(applicationID);
                event.setData(data);
                event.setSource(dataSource);
                if ( columnMapper != null )
                {
                    event.setDataMapping(columnMapper);
                }
                try
                {
                    EventBroker.getBroker().publish(event);
                }
                catch (EventException e)
                {
                    LogManager.getLogger(getClass().getName()).debug("Import: sending new import event failed", e);
                }
            }
        }
        else
        {
            // A failed or cancelled selection gives null and no event.
            return null;
        }
        return data;
    }

    /**
     * reload is an update process in which we first re-retrieve the data
     * and then reload the repository.
     *
     * @param applicationID
     * @param source
     * @return IDataModel
     * @throws DataException
     * @exception (DataException)
     */
    public static final IDataModel reload(int applicationID,
                                          IDataSource source)
        throws DataException
    {
        IDataPluginRegistry reg     = DataModelFactory.createRegistry();
        // The plugin is found from the source's own type id, so the data is reread from the same
        // kind of source.
        IDataSourcePlugin   dsplug = reg.getDataSourcePlugin(source.getTypeId());

        // Just retrieve the same data again under the same mapping.

        IDataReader reader = dsplug.getDataReader();

        //Check this column in current source
        if( !source.checkColumnsExist(source.getColumnSelection()) )
        {
            // The read stops early when any selected column is missing from the source.
            DataException err = new DataException(ResourceHelper.getString("err.import.column", BUNDLE));
            LogManager.getLogger(Importer.class.getName()).debug("", err);
            throw err;
        }
        return reader.read(applicationID, source);

    }

    /**
     * reselect creates an imported data selectior and uses it to get the new data selected
     * by the user.
     *
     * @param applicationID
     * @param source
     * @param params - parameters to use when getting data sources
     * @return IDataModel
     * @throws DataException
     * @exception (DataException)
     */
    public static final IDataModel reselect(int applicationID,
                                            IDataSource source,
                                            Map params)
        throws DataException
    {
        assert( source != null );
        IDataModel newdata = null;

        IDataPluginRegistry reg     = DataModelFactory.createRegistry();
        IDataSourcePlugin   dsplug  = reg.getDataSourcePlugin(source.getTypeId());
        IDataSourceSelector selector = dsplug.getDataSourceSelector();
        selector.setParams(params);
        // A controller whose next step is always null, so the selector finishes on its own without
        // moving to any later step.
        selector.setController(new AbstractProcessController()

        {
            protected IProcessStep getNextStepImpl( int applicationID, IProcessStep prevstep )

            throws DataException

            {
                return null;
            }
        }

                              );
        // The selector runs to completion here; a null source afterwards, for example after a
        // cancel, makes this method return null.
        selector.execute(applicationID, null);

        // Get new source from new selector
        IDataSource newSource = selector.getDataSource();

        if ( newSource != null )
        {
            // will set the mapping according to the previous source
            newSource.setColumnSelections(source.getColumnSelection());
            // The new source keeps the old column selection and unique ID column, so the reload
            // matches the earlier import.
            newSource.setUniqueIDColumn(source.getUniqueIDColumn());

            newdata =reload(applicationID, newSource);
        }

        return newdata;
    }


    /** setColumnMapper
     *
     */
    public void setColumnMapper(IColumnMapper mapper)
    {
        columnMapper = mapper;
    }
}
