/*
 * Declares the contract for one node of a processor stream and diagram, extending the
 * propertied-object and content-container contracts. Callers read its identity, type and role
 * flags, control its cache, inspect its input and output data models, place it on the diagram, and
 * start it through run or runAction, each returning an ExecutionHandle and declaring ownership,
 * lock, connection and session exceptions.
 */
package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainerProvider;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.core.OwnerException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.core.ServerConnectionException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.session.SessionException;
import com.qualara.psapi.task.ExecutionHandle;

import java.util.Collection;
import java.util.Map;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n© Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface Processor
        extends PropertiedObject, ContentContainerProvider
{
    public String getID();

    public ProcessorType getProcessorType();

    public String getTypeName();

    public boolean isInitial();

    public boolean isInline();

    public boolean isTerminal();

    public boolean isDisplayOutput();
    
    /**
     * Pairs with isCacheEnabled, isCacheFull and flushCache to control this node's cache.
     */
    public void setCacheEnabled(boolean enabled);
    
    public boolean isCacheEnabled();
    
    public boolean isCacheFull();
    
    public void flushCache();

    public DataModel getInputDataModel();

    public DataModel getOutputDataModel();

    public ProcessorStream getProcessorStream();

    public ProcessorDiagram getProcessorDiagram();

    /**
     * Diagram coordinates, set together through setXYPosition or derived from two other processors
     * by setPositionBetween.
     */
    public int getXPosition();

    public int getYPosition();

    public void setXYPosition(int x, int y);

    public void setPositionBetween(Processor source, Processor target);

    public void setName(String label);

    public ExecutionHandle run(Collection options)
            throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;

    /**
     * Takes a named action with a keyed options map plus a separate untyped options collection.
     */
    public ExecutionHandle runAction(String actionName, Map<String,?> options, Collection options2)
            throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;

}
