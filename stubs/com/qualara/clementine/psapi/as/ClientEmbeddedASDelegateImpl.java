/*
 * Stand-in for ClientEmbeddedASDelegateImpl of the host modelling program, which opens the host's
 * embedded analytic server over a server connection. The host and its embedded server are not
 * rebuilt: it refuses.
 */
package com.qualara.clementine.psapi.as;

import com.qualara.clementine.component.ServerConn;
import com.qualara.clementine.component.ServerException;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

public class ClientEmbeddedASDelegateImpl {

	public static ClientEmbeddedASDelegate createEmbeddedASDelegate(ServerConn serverConn) throws ServerException {
		throw new ServerException("The host's embedded analytic server is not available");
	}
}
