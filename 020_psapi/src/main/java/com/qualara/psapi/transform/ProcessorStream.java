package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ConnectedServerInfo;
import com.qualara.psapi.core.ContentProvider;
import com.qualara.psapi.core.FileFormat;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.core.OwnerException;
import com.qualara.psapi.core.ParameterProvider;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.core.ServerConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionException;
import com.qualara.psapi.data.GlobalValues;
import com.qualara.psapi.resource.ServerDatabaseConnection;
import com.qualara.psapi.resource.ServerResourceException;
import com.qualara.psapi.session.SessionException;
import com.qualara.psapi.task.ExecutionHandle;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides support for running streams.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2019\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public interface ProcessorStream extends ProcessorDiagram, PropertiedObject, ParameterProvider {

	/**
	 * Get the identifier for this execution context.
	 * 
	 * @return the identifier
	 */
	String getID();

	/**
	 * Set the stream's id.
	 * 
	 * @param id the identifier
	 */
	void setID(String id);

	/**
	 * Set this execution context's display id.
	 * 
	 * @param name the display name
	 */
	void setName(String name);

	/**
	 * Close the execution context. Ensure that server resources are cleaned up. Once the context has been closed, it cannot be
	 * reused.
	 */
	void close();

	/**
	 * Determine if the execution context has been closed.
	 * 
	 * @return whether this context has been closed.
	 */
	boolean isClosed();

	/**
	 * Do we have an active connection to a server?
	 *
	 * @return whether we have a connection.
	 */
	boolean isConnected();

	/**
	 * Determine if the stream can export to the specified format.
	 */
	boolean isExportable(FileFormat format);

	/**
	 * Determines whether the stream is currently executing or not.
	 * @return true if the context is currently executing, else false.
	 */
	boolean isExecuting();

	// ==========================
	// Connections
	// ==========================

	/**
	 * Get the connection to a server-base.
	 *
	 * @return the server connection descriptor
	 */
	ServerConnectionDescriptor getServerConnectionDescriptor();

	/**
	 * Get information for the server.
	 *
	 * @return the server information
	 */
	ConnectedServerInfo getConnectedServerInfo();

	/**
	 * Get a data streamer.
	 *
	 * @return the content provider
	 */
	ContentProvider getContentProvider();

	// ==========================
	// Run
	// ==========================

	/**
	 * Run the whole stream. 
	 *
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs. 
	 * @return the execution handle
	 */
	ExecutionHandle runAll(Collection options) throws OwnerException, ObjectLockedException, ServerConnectionException,
	SessionException;

	/**
	 * Run the specified set of processors.
	 * 
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs.
	 * @return the execution handle
	 */
	ExecutionHandle runSelected(Processor[] procs, Collection options) throws OwnerException, ObjectLockedException,
	ServerConnectionException, SessionException;

	/**
	 * Run all processors specified in the script set at diagram level.
	 *
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs.
	 * @return the execution handle
	 */
	ExecutionHandle runScript(Collection options) throws OwnerException, ObjectLockedException, ServerConnectionException,
	SessionException;

	/**
	 * Asynchronously run all processors specified in the script set at diagram level.
	 * 
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs.
	 * @return the execution handle
	 */
	ExecutionHandle spawnScript(Collection options) throws OwnerException, ObjectLockedException, ServerConnectionException,
	SessionException;

	/**
	 * Run the specified processors as a chain.
	 *
	 * @param script the part of the script to run
	 * @param parameters optional parameters for the script
	 * @param procs the processors to run as a chain
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs.
	 * @return the execution handle
	 */
	ExecutionHandle run(String script, Map<String, ?> parameters, Processor[] procs, Collection options)
			throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;

	/**
	 * Spawns the specified processors as a chain.
	 * 
	 * @param script the part of the script to spawn
	 * @param parameters optional parameters
	 * @param procs the processors to run as a chain
	 * @param options Options used to control SPSS Modeler Server execution. See {@link ExecutionOptions} for docs.
	 * @return the execution handle
	 */
	ExecutionHandle spawn(String script, Map<String, ?> parameters, Processor[] procs, Collection options)
			throws OwnerException, ObjectLockedException, ServerConnectionException, SessionException;

	/**
	 * Get the globals block associated with this stream.
	 *
	 * @return the globals
	 */
	GlobalValues getGlobalValues();

	// ==========================
	// Resource creation
	// ==========================

	/**
	 * Create a database connection on the Server Runtime for this stream.
	 * 
	 * @return the new connection
	 * @see ServerDatabaseConnection
	 */
	ServerDatabaseConnection createServerDatabaseConnection(String DSN, String username, String password, String URL)
	throws ServerConnectionException, ServerResourceException;

	/**
	 * Create a database connection on the Server Runtime for this stream.
	 * 
	 * @return the new connection
	 * @see ServerDatabaseConnection
	 */
	ServerDatabaseConnection createServerDatabaseConnection(List<Object> parameters) throws ServerConnectionException,
	ServerResourceException;

	/**
	 * Get the runtime name associated with this execution context.
	 *
	 * @return the runtime's name
	 */
	String getRuntimeName();
}
