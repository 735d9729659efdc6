/*
 * What an AslGenerator is given while it works: the compiler, the input functions and data models,
 * the container manager, the extension object and the session, paths for named input and output
 * containers and for new temporary files, and a channel for reporting diagnostics.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.as.ContainerManager;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ASLCompiler;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.session.Session;
import java.util.List;

public interface AslContext extends ExecutionContext {

	public ASLCompiler getAslCompiler();

	public List getAslInputFunctions();

	public ContainerManager getContainerManager();

	public ExtensionObject getExtensionObject();

	public String getInputContainerPath(String name);

	public List<DataModel> getInputDataModels();

	public String getOutputContainerPath(String name);

	public Session getSession();

	public String newTemporaryRelativePath();

	/**
	 * Takes a Diagnostic made by Diagnostic.error or Diagnostic.information.
	 */
	public void report(Diagnostic diagnostic);
}
