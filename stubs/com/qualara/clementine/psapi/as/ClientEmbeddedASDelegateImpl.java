/*
 * Stand-in for ClientEmbeddedASDelegateImpl of the host modelling program: the client side of the
 * host's embedded analytic server. The host is not rebuilt: each request is handed to the server
 * side (a ServerEmbeddedASDelegate of the stand-in EmbeddedAnalyticServer). A synchronous call
 * returns the server's reply; an asynchronous call delivers each message the server sends to the
 * listener, then tells it the call has finished.
 */
package com.qualara.clementine.psapi.as;

import com.qualara.clef.eas.ServerEmbeddedASDelegate;
import com.qualara.clementine.component.ServerConn;
import com.qualara.clementine.component.ServerException;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

public class ClientEmbeddedASDelegateImpl implements ClientEmbeddedASDelegate {

	private final ServerEmbeddedASDelegate server;

	public ClientEmbeddedASDelegateImpl(ServerEmbeddedASDelegate server) {
		this.server = server;
	}

	public static ClientEmbeddedASDelegate createEmbeddedASDelegate(ServerConn serverConn) throws ServerException {
		return new ClientEmbeddedASDelegateImpl(EmbeddedAnalyticServer.get().createDelegate());
	}

	@Override
	public String synchronousCall(String request) {
		return server.synchronousCall(request);
	}

	@Override
	public void asynchronousCall(String request, final Listener listener) {
		try {
			server.asynchronousCall(request, listener::receive);
		} finally {
			listener.finished();
		}
	}
}
