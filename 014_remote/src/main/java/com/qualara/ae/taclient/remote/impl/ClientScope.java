package com.qualara.ae.taclient.remote.impl;

import com.qualara.ae.taclient.remote.RemoteTaClient;
import com.qualara.utilities.thread.ThreadScope;

/**
 * Single shared scope that holds a RemoteTaClient for each thread.
 */
public class ClientScope extends ThreadScope<RemoteTaClient> {
	private static final ClientScope THIS = new ClientScope();
	
	private ClientScope() {
		// make sure to use a singleton pattern for instantiation
	}

	public static ClientScope get() {
		return THIS;
	}
}
