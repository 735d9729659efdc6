/*
 * Stand-in for AslFunctionProvider of the host modelling program's plug-in API (PSAPI), which the
 * project implements and the host calls at run time; only the members that the host calls.
 */
package com.qualara.psapi.extensions.common.spi;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ASLCompiler;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.session.SystemSession;

public interface AslFunctionProvider {

	public AslFunction generateASL(Properties properties, ExtensionObject extensionObject, SystemSession session,
			ASLCompiler aslCompiler, AslFunction input, DataModel outputDataModel, DataModel inputDataModel);
}
