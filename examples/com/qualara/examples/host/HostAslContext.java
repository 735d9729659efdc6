package com.qualara.examples.host;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.psapi.as.ContainerManager;
import com.qualara.psapi.core.AEConnectionDescriptor;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ASLCompiler;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ManagedSession;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the host hands a node when it compiles the node's stream into ASL: the program being built,
 * the functions and data models of the node's inputs, the paths of its containers on the server,
 * and where it uploads containers and reports diagnostics. The host compiles for its embedded
 * runtime: there is no analytic server project.
 */
public class HostAslContext implements AslContext, ASLCompiler, ContainerManager {

	private final HostObject extensionObject;
	private final ManagedSession session;
	private final AslProgram program = new AslProgram();
	private final AslFunction input;
	private final DataModel inputDataModel;
	private final List<Diagnostic> diagnostics;
	private final Map<String, ContentContainer> uploads = new LinkedHashMap<String, ContentContainer>();
	/**
	 * One counter serves both kinds of temporary path, so numbers never repeat: tmp/1.con, then
	 * /tmp2.
	 */
	private int temporaryCount = 0;

	/**
	 * @param readSettings the settings of the source that feeds the node (the "read" function of its input)
	 */
	public HostAslContext(HostObject extensionObject, ManagedSession session, Object readSettings, DataModel inputDataModel,
			List<Diagnostic> diagnostics) {
		this.extensionObject = extensionObject;
		this.session = session;
		// The read function is created once as the program's input. getAslInputFunctions always
		// returns just this function.
		this.input = program.createAslFunction("read", readSettings);
		this.inputDataModel = inputDataModel;
		this.diagnostics = diagnostics;
	}

	/** @return the program as compiled so far */
	public AslProgram getProgram() {
		return program;
	}

	/** @return the containers uploaded to the server, by their paths */
	public Map<String, ContentContainer> getUploads() {
		// The live map: later uploads appear in it.
		return uploads;
	}

	public ExtensionObject getExtensionObject() {
		return extensionObject;
	}

	public ManagedSession getSession() {
		return session;
	}

	public ASLCompiler getAslCompiler() {
		return this;
	}

	public ContainerManager getContainerManager() {
		return this;
	}

	public List getAslInputFunctions() {
		return Collections.singletonList(input);
	}

	public List<DataModel> getInputDataModels() {
		return Collections.singletonList(inputDataModel);
	}

	/** A node's containers are kept on the server under the node's id. */
	public String getInputContainerPath(String name) {
		// The extension object must be a HostNode. Node 7 and name "model" give
		// /nodes/7/in/model.con.
		return "/nodes/" + ((HostNode) extensionObject).getID() + "/in/" + name + ".con";
	}

	public String getOutputContainerPath(String name) {
		return "/nodes/" + ((HostNode) extensionObject).getID() + "/out/" + name + ".con";
	}

	public String newTemporaryRelativePath() {
		return "tmp/" + (++temporaryCount) + ".con";
	}

	public String newTemporarySubDir() {
		return "/tmp" + (++temporaryCount);
	}

	public void report(Diagnostic diagnostic) {
		// Diagnostics go into the list the caller passed in.
		diagnostics.add(diagnostic);
	}

	public void uploadContainer(ContentContainer container, String path) {
		// A second upload to the same path replaces the first but keeps its place in the order.
		uploads.put(path, container);
	}

	public AslProgram getASLProgram() {
		return program;
	}

	/** No project is open on an analytic server: the program runs in the host's embedded runtime. */
	public String getTemporaryProjectID() {
		return null;
	}

	public AEConnectionDescriptor getAEConnection() {
		// No analytic server connection either, for the same reason.
		return null;
	}
}
