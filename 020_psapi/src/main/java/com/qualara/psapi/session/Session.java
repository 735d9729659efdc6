package com.qualara.psapi.session;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ASCredentialDescriptor;
import com.qualara.psapi.core.ContentContainerFactory;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.core.OwnerException;
import com.qualara.psapi.core.ParameterProvider;
import com.qualara.psapi.core.RepositoryConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionException;
import com.qualara.psapi.core.ServerVersionInfo;
import com.qualara.psapi.data.RowSet;
import com.qualara.psapi.data.RowSetFactory;
import com.qualara.psapi.expr.Parser;
import com.qualara.psapi.extensions.common.ServerCatalogManager;
import com.qualara.psapi.resource.ServerDatabaseConnection;
import com.qualara.psapi.resource.ServerFileSystem;
import com.qualara.psapi.resource.ServerResourceException;
import com.qualara.psapi.task.ExecutionFeedbackListener;
import com.qualara.psapi.task.ExecutionHandle;
import com.qualara.psapi.task.ExecutionStateListener;
import com.qualara.psapi.task.Task;
import com.qualara.psapi.task.TaskFactory;
import com.qualara.psapi.task.TaskRunner;
import com.qualara.psapi.transform.DataWriter;
import com.qualara.psapi.transform.OutputFactory;
import com.qualara.psapi.transform.Processor;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.psapi.transform.TerminalProcessor;

import java.util.Collection;
import java.util.Map;

/**
 * A Session presents the main API to the server that is in scope for
 * external clients. It supports the setting up of connection detail and the settings of
 * various services that are used. 
 * <p>Sessions facilitate the execution of Tasks and the ability to use other resources
 * and services that are exposed by the server.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface Session extends SystemSession {
	/**
	 * Close the session down and its corresponding server connection.
	 */
	public void close();

	/**
	 * Poll for a closed state.
	 * @return boolean, true for closed, false otherwise.
	 */
	public boolean isClosed();
	
	/**
	 * Connect to the Server with the given descriptor.
	 * @param servCon Descriptor.
	 * @exception ServerConnectionException if there is a problem connecting.
	 */
	public void connect(ServerConnectionDescriptor servCon) throws ServerConnectionException;
	
	/**
	 * Connect to the Server with the previous descriptor.
	 * @exception ServerConnectionException if there is a problem connecting.
	 */
	public void connect() throws ServerConnectionException;

	/**
	 * Poll for a connected state.
	 * @return boolean, true for connected, false otherwise.
	 */
	public boolean isConnected();
	
	/**
	 * Gives access to the current remote session details.
	 * Call again after reconnect if need to see new connection settings.
	 * @return the connection descriptor.
	 */
	public ServerConnectionDescriptor getServerConnectionDescriptor();

	/**
	 * Refresh the server connection descriptors with the passed map.
	 * @param ServerConnectionDescriptorMap map of server connection descriptors.
	 */
	public void refreshServerConnDescriptor( Map<ServerConnectionDescriptor, Boolean> ServerConnectionDescriptorMap );

	/**
	 * Gives access to the map of server connection descriptors.
	 * @return A map of server connection descriptors
	 */
	public Map<ServerConnectionDescriptor, Boolean> getServerConnectionDescriptorMap();
	
	/**
	 * Set the Repository connection information.
	 * @param repConn The Connection with credentials to connect to the Repository API
	 * to obtain and update/save content in the repository.
	 */
	public void setRepositoryConnectionDescriptor( RepositoryConnectionDescriptor repConn );

	/**
	 * Returns the Repository connection information.
	 * @return The Repository connection information.
	 */
	public RepositoryConnectionDescriptor getRepositoryConnectionDescriptor();

	/**
	 * Checks if the given Repository connection information is valid.
	 * @param repConn The Connection with credentials.
	 * @return boolean true if Repository connection is valid.
	 */
	public boolean isValidRepositoryConnectionDescriptor( final RepositoryConnectionDescriptor repConn );

	/**
	 * Get the global AfPlatform credential for this Session.
	 * @return A descriptor object to use when accessing platform services.
	 */
	public ASCredentialDescriptor getASCredentialDescriptor();

	/** Assign the global AfPlatform credential for this Session.
	 * @param afPlatCredential the credential
	 */
	public void setASCredentialDescriptor( final ASCredentialDescriptor afPlatCredential );

	/**
	 * Checks if the given AfPlatform credential info is valid.
	 * @param afPlatCredential the credential
	 * @return boolean true if AfPlatform credential is valid.
	 */
    public boolean isValidASCredentialDescriptor( final ASCredentialDescriptor afPlatCredential );

	/**
	 * Creates an interface representing a processing stream.
	 * @param name caller supplied name.
	 * @return the ProcessStream.
	 * @exception ServerConnectionException for connection problems.
	 */
	public ProcessorStream createProcessorStream(String name) throws ServerConnectionException;
	
	/**
	 * Creates an interface representing a processing stream.
	 * @param name caller supplied name.
	 * @param isLargeDatasetSupported boolean, set to true to have dataset metadata sent
	 * back from server, set to false for all others or to reduce serialization
	 * overhead on datasets known to be small.
	 * @return the ProcessStream
	 * @exception ServerConnectionException for connection problems.
	 */
	public ProcessorStream createProcessorStream(String name, boolean isLargeDatasetSupported) throws ServerConnectionException;
	
	/**
	 * Connect the given processing stream to this session.
	 * @param PS ProcessStream to associate with session
	 * @exception ServerConnectionException for connection problems.
	 * @exception OwnerException for invalid bindings.
	 */
	public void connect(ProcessorStream PS) throws ServerConnectionException, OwnerException;
	
	/**
	 * Execute the given task synchronously.  This will provide a
	 * single method of triggering off a task and waiting for it to finish.
	 * @param task the task to run.
	 * @return ExecutionHandle for handling the task execution.
	 * @exception com.qualara.psapi.core.OwnerException if the task is not part of this
	 * session.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the task object is locked.
	 * @throws SessionException  
	 */
    public ExecutionHandle runTask( Task task ) throws OwnerException, ObjectLockedException, SessionException;
	
	/**
	 * Execute the given task asynchronously.  This will provide a
	 * single method of triggering off a task and allow other work to go
	 * on without waiting for the completion of the task.
	 * @param task the task to run.
	 * @return ExecutionHandle for handling the task execution.
	 * @exception com.qualara.psapi.core.OwnerException if the task is not part of this
	 * session.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the task object is locked.  
	 */
	public ExecutionHandle spawnTask( Task task ) throws OwnerException, ObjectLockedException;
	
	/**
	 * Run the stream.  This call will block until the flow completes.
	 * @param PS stream to run
	 * @param ExecutionFeedbackListeners Collection of ExecutionFeedbackListener objects to notify for feedback.
	 * @return ExecutionHandle to give access to the execution operation.
	 * @throws OwnerException for invalid bindings of objects.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems. 
	 * @throws SessionException for pipeline related errors.
	 */
	public ExecutionHandle run( ProcessorStream PS, Collection ExecutionFeedbackListeners )throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;
	
	/**
	 * Spawn the stream.  This call will spawn the flow and will return immediately.
	 * @param PS stream to run
	 * @param ExecutionFeedbackListeners Collection of ExecutionFeedbackListener objects to notify for feedback.
	 * @return ExecutionHandle to give access to the execution operation.
	 * @throws OwnerException for invalid bindings of objects.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems.
	 */
	public ExecutionHandle spawn( ProcessorStream PS, Collection ExecutionFeedbackListeners )throws OwnerException, ObjectLockedException, ServerConnectionException;
	
    /**
	 * Run the script.  This call will spawn the script flow and will return immediately.
	 * @param PS stream to run
	 * @param Script optional side script to run.
	 * @param ExecutionFeedbackListeners Collection of ExecutionFeedbackListener objects to notify for feedback.
	 * @return ExecutionHandle to give access to the execution operation.
	 * @throws OwnerException for invalid bindings of objects.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the source, flow object, script are locked.  
	 * @throws ServerConnectionException for connection problems.
	 */
	public ExecutionHandle spawnScript( ProcessorStream PS, String Script, Collection ExecutionFeedbackListeners )throws OwnerException, ObjectLockedException, ServerConnectionException;
	
	/**
	 * Run the Processors.  This call will block until the flow completes.
	 * @param Ps processors to run
	 * @param ExecutionFeedbackListeners Collection of ExecutionFeedbackListener objects to notify for feedback.
	 * @return ExecutionHandle to give access to the execution operation.
	 * @throws OwnerException for invalid bindings of objects.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems.
	 * @throws SessionException for pipeline related errors.
	 */
	public ExecutionHandle run( Processor[] Ps, Collection ExecutionFeedbackListeners )throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;
	
	/**
	 * Spawn the Processors.  This call will spawn the flow and will return immediately.
	 * @param Ps processors to run
	 * @param ExecutionFeedbackListeners Collection of ExecutionFeedbackListener objects to notify for feedback.
	 * @return ExecutionHandle to give access to the execution operation.
	 * @throws OwnerException for invalid bindings of objects.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems.
	 */
	public ExecutionHandle spawn( Processor[] Ps, Collection ExecutionFeedbackListeners )throws OwnerException, ObjectLockedException, ServerConnectionException;
	
	/**
	 * Update the flight token used to send requests
	 * @param Token Ticket from calling site.
	 */
	public void updateFlightToken(String Token);
	
	/**
	 * Publish the given destination object and wait for it to finish.
	 * @param DestObj object to publish to.
	 * @return ExecutionHandle to handle the spawned task.
	 * @exception OwnerException if the existing binding is not created by this session.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the DestObj source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems.
	 * @throws SessionException for pipeline related errors.
	 */
	public ExecutionHandle publish( DataWriter DestObj )throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;

	/**
	 * Publish the given destination object.
	 * @param DestObj object to publish to.
	 * @return ExecutionHandle to handle the spawned task.
	 * @exception OwnerException if the existing binding is not created by this session.
	 * @throws com.qualara.psapi.core.ObjectLockedException if the DestObj source, flow object are locked.  
	 * @throws ServerConnectionException for connection problems. 
	 */
	public ExecutionHandle spawnPublish( DataWriter DestObj )throws OwnerException, ObjectLockedException, ServerConnectionException;
	
	/**
	 * Publish the given destination object.
	 * @param DestObj object to publish to.
	 * @param applyStreamMetadata boolean - true for using stream data model, false for importer data model.
	 * @return ExecutionHandle to handle the spawned task.
	 * @exception OwnerException if the existing binding is not created by this session.
	 * @exception SessionException 
	 * @throws ServerConnectionException 
	 * @throws com.qualara.psapi.core.ObjectLockedException if the DestObj source, flow object are locked.  
	 */
	public ExecutionHandle publish( TerminalProcessor DestObj, boolean applyStreamMetadata )throws OwnerException, ObjectLockedException, ServerConnectionException,SessionException;

	/**
	 * Publish the given destination object.
	 * @param DestObj object to publish to.
	 * @param applyStreamMetadata boolean - true for using stream data model, false for importer data model.
	 * @return ExecutionHandle to handle the spawned task.
	 * @exception OwnerException if the existing binding is not created by this session.
	 * @exception SessionException 
	 * @throws ServerConnectionException 
	 * @throws com.qualara.psapi.core.ObjectLockedException if the DestObj source, flow object are locked.  
	 */
	public ExecutionHandle spawnPublish( TerminalProcessor DestObj, boolean applyStreamMetadata )throws OwnerException, ObjectLockedException, ServerConnectionException,SessionException;
	
	/**
	 * Return access to the server file system using an abstract object view of different servers.
	 * @return ServerFileSystem view of files on the current server connection.
	 * @exception ServerConnectionException if the server connection is not valid.
	 * @throws ServerResourceException for connection problems.
	 */
	public ServerFileSystem getServerFileSystem() throws ServerConnectionException, ServerResourceException;
	
	/** 
	 * Get the list of data source names available on the current server and load
	 * them into a RowSet object. 
	 * @return RowSet A Rowset containing all the data source names.
	 * @throws ServerConnectionException
	 * @throws ServerResourceException 
	 */
	public RowSet getServerDataSourceNames() throws ServerConnectionException, ServerResourceException;
	
	/**
	 * Get the list of database driver names supported by the DB interface
	 * installed on the server and load them into a RowSet object.
	 * @return RowSet A Rowset containing all the database driver names.
	 * @throws ServerConnectionException
	 * @throws ServerResourceException 
	 */
	public RowSet getServerDatabaseDriverNames() throws ServerConnectionException, ServerResourceException;
	
	/**
	 * Produce an implementation of a ServerDatabaseConnection.
	 * @param serverSourceName String, name of the data source from which the database resource is gained.
	 * @param driverName String, name of the JDBC driver that will be used to provide connections.
	 * @param dbName String, name of the database to use.
	 * @return new ServerDatabaseConnection resource instance.
	 * @throws ServerConnectionException if there is a problem accessing the server.
	 * @throws ServerResourceException 
	 */
	public ServerDatabaseConnection createServerDatabaseConnection( String serverSourceName, String driverName, String dbName ) throws ServerConnectionException, ServerResourceException;
	
	/**
	 * Produce an implementation of a ServerDatabaseConnection.
	 * @param serverSourceName String, name of the data source from which the database resource is gained.
	 * @param driverName String, name of the JDBC driver that will be used to provide connections.
	 * @param dbName String, name of the database to use.
	 * @param serverDatabaseName String, name of the database maintained on server to use.
	 * @return new ServerDatabaseConnection resource instance.
	 * @throws ServerConnectionException if there is a problem accessing the server.
	 * @throws ServerResourceException 
	 */
	public ServerDatabaseConnection createServerDatabaseConnection( String serverSourceName, String driverName, String dbName, String serverDatabaseName ) throws ServerConnectionException,ServerResourceException;
	
	/**
	 * Add a Session ExecutionStateListener to watch for state change.
	 * @param obj ExecutionStateListener
	 */
	public void addExecutionStateListener( ExecutionStateListener obj );	
	
	/**
	 * Remove a given ExecutionStateListener.
	 * @param obj ExecutionStateListener
	 */
	public void removeExecutionStateListener( ExecutionStateListener obj );

	/**
	 * Add a Session ExecutionFeedbackListener to watch for feedback.
	 * @param obj ExecutionFeedbackListener
	 */
	public void addExecutionFeedbackListener( ExecutionFeedbackListener obj );	
	
	/**
	 * Remove a given Session ExecutionFeedbackListener.
	 * @param obj ExecutionFeedbackListener
	 */
	public void removeExecutionFeedbackListener( ExecutionFeedbackListener obj );

	/**
	 * Poll for execution in progress.
	 * @return boolean, true for in-progress, false otherwise.
	 */
	public boolean isBusy();
	
	/**
	 * Request the running task to be stopped.
	 */
	public void interrupt();

	/**
	 * Access a RowSetFactory instance to produce new rowsets.
	 * @return RowSetFactory instance
	 */
	public RowSetFactory getRowSetFactory();

	/**
	 * Access a TaskFactory instance to produce new Tasks.
	 * @return TaskFactory instance
	 */
	public TaskFactory getTaskFactory();

	/**
	 * Access a TaskRunner instance to provide a common run interface to kick off
	 * and manage asynchronous tasks.
	 * @return TaskRunner instance
	 */
	public TaskRunner getTaskRunner();

	/**
	 * Access an OutputFactory instance to produce new data output sinks.
	 * @return OutputFactory instance
	 */
	public OutputFactory getOutputFactory();

	/**
	 * Access an ContentContainerFactory instance to produce new ContentContainer objects.
	 * @return ContentContainerFactory instance
	 */
	public ContentContainerFactory getContentContainerFactory();
	
	/**
	 * Access to the ServerCatalogManager to be able to retrieve server data sets and folder lists. 
	 * @return ServerCatalogManager instance.
	 */
	public ServerCatalogManager getServerCatalogManager();
	
	/**
	 * Access a user attribute on this session.
	 * @param name key.
	 * @return Any object associated with the given attribute name.
	 */
	public Object getAttribute( String name );
	
	/**
	 * Set a user attribute on this session.
	 * @param name key.
	 * @param value Any object associated with the given attribute name.
	 */
	public void setAttribute( String name, Object value );
	
	/**
	 * Remove a user attribute on this session.
	 * @param name key.
	 */
	public void removeAttribute( String name );
	
	/**
	 * Access to all the attribute names stored on this session.
	 * @return Collection of Strings containing all user attribute names.
	 */
	public Collection<String> getAttributeNames();
	
	/**
	 * Wait for all Tasks to finish.
	 */
	public void waitForAllTasksToFinish();
	
	/** Provide access to the UIResources object that allows access to translated resources for the local Session locale.
	* @return UIResources manager 
	*/
	public UIResources getUIResources();

	/** Provide access to the current server version information.
	 * @return a ServerVersionInfo object. 
	 */
	public ServerVersionInfo getServerVersionInfo();
	/**
	 * Provide access to the Repository object that allows access to resources stored in the repository
	 * @return a Repository object
	 */
	public Repository getRepository();

	/**
	 * A ParameterProvider that specifies runtime values for the parameters specified in the script. 
	 * @return a ParameterProvider object.
	 */
	public ParameterProvider getParameters();
	
	/**
	 * Provides a parser for the session.
	 * 
	 * @return the parser
	 */
	public Parser getParser();
	
}
