/*
 * Acts as both ManagedSession and Session for extensions run by a local host that has no server.
 * openStream registers streams by id and makes the newest one current, and the stream manager it
 * hands out reads those fields at call time. The model output manager appends to the shared
 * outputs list, and the document output manager removes from that same list. Attributes live in a
 * plain map. Every server, task, execution and listener method throws
 * UnsupportedOperationException.
 */
package com.qualara.examples.host;

import com.qualara.clementine.component.ServerConnDescriptor;
import com.qualara.clementine.component.ServerException;
import com.qualara.clementine.session.Session;
import com.qualara.psapi.core.ASCredentialDescriptor;
import com.qualara.psapi.core.ConnectionDetailView;
import com.qualara.psapi.core.ContentContainerFactory;
import com.qualara.psapi.core.DocumentContainer;
import com.qualara.psapi.core.ModelContainer;
import com.qualara.psapi.core.ParameterProvider;
import com.qualara.psapi.core.PropertyFactory;
import com.qualara.psapi.core.RepositoryConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionDescriptor;
import com.qualara.psapi.core.ServerVersionInfo;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.data.RowSet;
import com.qualara.psapi.data.RowSetFactory;
import com.qualara.psapi.expr.Parser;
import com.qualara.psapi.model.ModelType;
import com.qualara.psapi.extensions.common.DocumentOutputManager;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.common.ModelOutputManager;
import com.qualara.psapi.extensions.common.ProcessorStreamManager;
import com.qualara.psapi.extensions.common.ServerCatalogManager;
import com.qualara.psapi.extensions.common.SessionObjectFactory;
import com.qualara.psapi.resource.ServerDatabaseConnection;
import com.qualara.psapi.resource.ServerFileSystem;
import com.qualara.psapi.runtime.Runtimes;
import com.qualara.psapi.session.LocaleInfo;
import com.qualara.psapi.session.Repository;
import com.qualara.psapi.session.UIResources;
import com.qualara.psapi.task.ExecutionFeedbackListener;
import com.qualara.psapi.task.ExecutionHandle;
import com.qualara.psapi.task.ExecutionStateListener;
import com.qualara.psapi.task.Task;
import com.qualara.psapi.task.TaskFactory;
import com.qualara.psapi.task.TaskRunner;
import com.qualara.psapi.transform.DataWriter;
import com.qualara.psapi.transform.ModelOutput;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.psapi.transform.OutputFactory;
import com.qualara.psapi.transform.Processor;
import com.qualara.psapi.transform.ProcessorDiagram;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.psapi.transform.TerminalProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host's session, as its extensions see it: the streams it holds (one of them current), the
 * model outputs and interactive outputs it shows, its data models, content containers and the file
 * system of its local server. It has no analytic server connection.
 */
public class HostSession implements ManagedSession, Session {

	/**
	 * getDataModelFactory and getDataModels both return this one instance for the whole session.
	 */
	private final HostDataModels dataModels = new HostDataModels();
	/**
	 * Built once from the constructor's temporary folder, and getServerFileSystem returns it on
	 * every call.
	 */
	private final HostFileSystem fileSystem;
	/**
	 * Keyed by the id passed to openStream, so reopening an id replaces the earlier entry here.
	 * HostStream.setID does not rekey this map.
	 */
	private final Map<String, HostStream> streams = new HashMap<String, HostStream>();
	/**
	 * Null until the first openStream, so the stream manager's current-stream calls return null
	 * before then.
	 */
	private HostStream currentStream;
	/**
	 * A live list shared with getOutputs, the model output manager (which appends) and the
	 * document output manager (which removes). Appends are unchecked, so it may hold duplicates.
	 */
	private final List<Object> outputs = new ArrayList<Object>();
	/**
	 * HashMap allows null values, so getAttribute returns null both for a missing name and for one
	 * set to null.
	 */
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public HostSession(File temporaryFolder) {
		fileSystem = new HostFileSystem(temporaryFolder);
	}

	/** Opens a new stream and makes it the current one. */
	public HostStream openStream(String id, String name) {
		// The previous current stream is neither closed nor removed; it only stops being current.
		// For example, openStream("s1", ..) then openStream("s2", ..) leaves both in streams, with
		// s2 current.
		currentStream = new HostStream(id, name);
		streams.put(id, currentStream);
		return currentStream;
	}

	/** @return the model outputs and interactive outputs that the session shows */
	public List<Object> getOutputs() {
		// Returns the live list rather than a copy, so callers that add or remove entries change
		// what the session holds.
		return outputs;
	}

	public Locale getLocale() {
		// Follows the JVM default locale at each call.
		return Locale.getDefault();
	}

	public boolean isLocalSession() {
		return true;
	}

	public boolean isConnected() {
		// Matches connect, which throws, and the default server descriptor, which refuses to
		// connect.
		return false;
	}

	public boolean isClosed() {
		return false;
	}

	public DataModelFactory getDataModelFactory() {
		return dataModels;
	}

	public HostDataModels getDataModels() {
		return dataModels;
	}

	public ContentContainerFactory getContentContainerFactory() {
		// Ignores both name and content type and builds a fresh HostContainer on each call; the
		// session keeps none of them.
		return (name, contentType) -> new HostContainer();
	}

	public ServerFileSystem getServerFileSystem() {
		return fileSystem;
	}

	public ProcessorStreamManager getProcessorStreamManager() {
		// A new manager object per call, but its methods read currentStream and streams when
		// called, so it sees streams opened after it was obtained.
		return new ProcessorStreamManager() {
			public ProcessorStream getCurrentProcessorStream() {
				return currentStream;
			}

			public ProcessorDiagram getCurrentProcessorDiagram() {
				// The current stream doubles as the current diagram, since a ProcessorStream is a
				// ProcessorDiagram.
				return currentStream;
			}

			public ProcessorStream getProcessorStreamForID(String id) {
				// Null for an id never passed to openStream.
				return streams.get(id);
			}
		};
	}

	public ModelOutputManager getModelOutputManager() {
		// The builder is ignored, and the output is appended even if it is already present. The
		// label cast runs after the add, so an output that is not a HostModelOutput is stored and
		// then fails with ClassCastException.
		return (modelOutput, builder) -> {
			outputs.add(modelOutput);
			System.out.println("the host shows the model output " + ((HostModelOutput) modelOutput).getLabel());
		};
	}

	/** The host makes the models that its nodes build: a container of the model, in a model output of the node. */
	public SessionObjectFactory getSessionObjectFactory() {
		return new SessionObjectFactory() {
			public ModelContainer createModelContainer(String containerTypeID, String name, String content, Column[] inputColumns,
					Column[] outputColumns, ModelType modelType, Object detail) {
				// Only content is kept; the type id, name, columns, model type and detail are
				// dropped.
				return new HostContainer(content);
			}

			public ModelOutput createExtensionModelOutput(String extensionID, String outputTypeID, String name,
					ModelContainer container, ObjectBuilder builder) {
				// builder must be the HostNode that built the model, or the cast throws
				// ClassCastException. The output takes that node's properties and the node itself.
				HostModelOutput output = new HostModelOutput(extensionID, outputTypeID, ((HostNode) builder).getProperties(),
						(HostNode) builder);
				// This label is what the model output manager prints.
				output.setLabel(name);
				// Stored under the key "model", so readers must look it up under that same key.
				output.putContentContainer("model", container);
				return output;
			}

			// not played by this host
			public DocumentContainer createDocumentContainer(String containerTypeID, String name, byte[] content) { throw HostObject.unplayed(); }
		};
	}

	public DocumentOutputManager getDocumentOutputManager() {
		// Removal uses equals and drops only the first match; an output not in the list leaves the
		// list unchanged.
		return output -> outputs.remove(output);
	}

	/** The host runs without a server: connecting to it is refused. */
	public ServerConnDescriptor getDefaultServerConnDescriptor() {
		// The locale argument is ignored, and calling the returned descriptor always throws
		// ServerException.
		return locale -> {
			throw new ServerException("This host has no server connection");
		};
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public Collection<String> getAttributeNames() {
		// A snapshot of the names: later attribute changes do not show in it, and editing it
		// leaves the session untouched.
		return new ArrayList<String>(attributes.keySet());
	}

	// not played by this host
	public void addExecutionFeedbackListener(ExecutionFeedbackListener obj) { throw HostObject.unplayed(); }
	public void addExecutionStateListener(ExecutionStateListener obj) { throw HostObject.unplayed(); }
	/**
	 * Because close throws, isClosed stays false for the session's whole life.
	 */
	public void close() { throw HostObject.unplayed(); }
	/**
	 * All three connect overloads throw, which keeps isConnected false.
	 */
	public void connect() { throw HostObject.unplayed(); }
	public void connect(ServerConnectionDescriptor servCon) { throw HostObject.unplayed(); }
	public void connect(ProcessorStream PS) { throw HostObject.unplayed(); }
	/**
	 * Streams come only from openStream; these overloads never create one.
	 */
	public ProcessorStream createProcessorStream(String name) { throw HostObject.unplayed(); }
	public ProcessorStream createProcessorStream(String name, boolean isLargeDatasetSupported) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(String serverSourceName, String driverName, String dbName) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(String serverSourceName, String driverName, String dbName, String serverDatabaseName) { throw HostObject.unplayed(); }
	public ASCredentialDescriptor getASCredentialDescriptor() { throw HostObject.unplayed(); }
	public ConnectionDetailView getConnectionDetailView() { throw HostObject.unplayed(); }
	public ConnectionDetailView getConnectionDetailView(String serverName) { throw HostObject.unplayed(); }
	public Map<String, String> getDataAssetConnectionProperties(String server, String assetDataBaseId, String assetDataStoreId, boolean addQualifierSchemaAndCatalog) { throw HostObject.unplayed(); }
	public Map<String, String> getDataAssetConnectionProperties(String server, String assetDataBaseId, String assetDataStoreId, String project, boolean addQualifierSchemaAndCatalog) { throw HostObject.unplayed(); }
	public Map<String, String> getDataAssetProperties(String server, String assetDataId, String credentialId, String assetDataType, boolean addQualifierSchemaAndCatalog) { throw HostObject.unplayed(); }
	public LocaleInfo getLocaleInfo() { throw HostObject.unplayed(); }
	public OutputFactory getOutputFactory() { throw HostObject.unplayed(); }
	public ParameterProvider getParameters() { throw HostObject.unplayed(); }
	public Parser getParser() { throw HostObject.unplayed(); }
	public PropertyFactory getPropertyFactory() { throw HostObject.unplayed(); }
	public Repository getRepository() { throw HostObject.unplayed(); }
	public RepositoryConnectionDescriptor getRepositoryConnectionDescriptor() { throw HostObject.unplayed(); }
	public RowSetFactory getRowSetFactory() { throw HostObject.unplayed(); }
	public Runtimes getRuntimes() { throw HostObject.unplayed(); }
	public ServerCatalogManager getServerCatalogManager() { throw HostObject.unplayed(); }
	public ServerConnectionDescriptor getServerConnectionDescriptor() { throw HostObject.unplayed(); }
	public Map<ServerConnectionDescriptor, Boolean> getServerConnectionDescriptorMap() { throw HostObject.unplayed(); }
	public RowSet getServerDataSourceNames() { throw HostObject.unplayed(); }
	public RowSet getServerDatabaseDriverNames() { throw HostObject.unplayed(); }
	public ServerVersionInfo getServerVersionInfo() { throw HostObject.unplayed(); }
	public TaskFactory getTaskFactory() { throw HostObject.unplayed(); }
	/**
	 * Task and run methods throw, so nothing executes through this session, and isBusy throws
	 * rather than reporting idle.
	 */
	public TaskRunner getTaskRunner() { throw HostObject.unplayed(); }
	public UIResources getUIResources() { throw HostObject.unplayed(); }
	public void interrupt() { throw HostObject.unplayed(); }
	public boolean isBusy() { throw HostObject.unplayed(); }
	public boolean isValidASCredentialDescriptor(ASCredentialDescriptor afPlatCredential) { throw HostObject.unplayed(); }
	public boolean isValidRepositoryConnectionDescriptor(RepositoryConnectionDescriptor repConn) { throw HostObject.unplayed(); }
	public ExecutionHandle publish(DataWriter DestObj) { throw HostObject.unplayed(); }
	public ExecutionHandle publish(TerminalProcessor DestObj, boolean applyStreamMetadata) { throw HostObject.unplayed(); }
	public void refreshServerConnDescriptor(Map<ServerConnectionDescriptor, Boolean> ServerConnectionDescriptorMap) { throw HostObject.unplayed(); }
	public void removeExecutionFeedbackListener(ExecutionFeedbackListener obj) { throw HostObject.unplayed(); }
	public void removeExecutionStateListener(ExecutionStateListener obj) { throw HostObject.unplayed(); }
	public ExecutionHandle run(ProcessorStream PS, Collection ExecutionFeedbackListeners) { throw HostObject.unplayed(); }
	public ExecutionHandle run(Processor[] Ps, Collection ExecutionFeedbackListeners) { throw HostObject.unplayed(); }
	public ExecutionHandle runTask(Task task) { throw HostObject.unplayed(); }
	public void setASCredentialDescriptor(ASCredentialDescriptor afPlatCredential) { throw HostObject.unplayed(); }
	public void setRepositoryConnectionDescriptor(RepositoryConnectionDescriptor repConn) { throw HostObject.unplayed(); }
	public ExecutionHandle spawn(ProcessorStream PS, Collection ExecutionFeedbackListeners) { throw HostObject.unplayed(); }
	public ExecutionHandle spawn(Processor[] Ps, Collection ExecutionFeedbackListeners) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnPublish(DataWriter DestObj) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnPublish(TerminalProcessor DestObj, boolean applyStreamMetadata) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnScript(ProcessorStream PS, String Script, Collection ExecutionFeedbackListeners) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnTask(Task task) { throw HostObject.unplayed(); }
	public void updateFlightToken(String Token) { throw HostObject.unplayed(); }
	/**
	 * Also throws, so callers cannot wait on tasks here.
	 */
	public void waitForAllTasksToFinish() { throw HostObject.unplayed(); }
}
