/*
 * An execution handler that generates the AslFunction a node runs; hasPostASLActions says whether
 * there is follow-up work, and runPostASLActions is told whether the run succeeded.
 */
package com.qualara.psapi.extensions.common.spi2;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExtensionException;

public interface AslGenerator extends ExecutionHandler {

	public AslFunction generateASL(AslContext aslContext) throws ExtensionException;

	public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException;

	public void runPostASLActions(AslContext aslContext, boolean executionSucceeded) throws ExtensionException;
}
