/*
 * Stand-in for ASLCompiler of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions;

import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.psapi.core.AEConnectionDescriptor;

public interface ASLCompiler {

	public AEConnectionDescriptor getAEConnection();

	public AslProgram getASLProgram();

	public String getTemporaryProjectID();

	public String newTemporarySubDir();
}
