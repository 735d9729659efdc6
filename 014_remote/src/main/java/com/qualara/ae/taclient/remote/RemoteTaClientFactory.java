/*
 * Hands out RemoteTaClient stubs through one shared factory instance; each getStub call builds a
 * new client with its own session state.
 */
package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.taclient.ApiStub;

public class RemoteTaClientFactory {
	private static final RemoteTaClientFactory THIS = new RemoteTaClientFactory();

	private RemoteTaClientFactory() {
		// prevent to instantiate externally
	}

	public static RemoteTaClientFactory get() {
		return THIS;
	}

	public ApiStub getStub(ApiContext context) {
		return new RemoteTaClient(context);
	}
}
