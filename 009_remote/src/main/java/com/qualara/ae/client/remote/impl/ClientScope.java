package com.qualara.ae.client.remote.impl;

import com.qualara.ae.client.remote.RemoteClient;
import com.qualara.utilities.thread.ThreadScope;

/**
 * Single shared scope that holds the RemoteClient that a thread's calls go through.
 */
public class ClientScope extends ThreadScope<RemoteClient> {
    /**
     * The only instance; the private constructor keeps others from being made.
     */
    private static final ClientScope THIS = new ClientScope();

    private ClientScope() {
        // make sure to use a singleton pattern for instantiation
    }

    public static ClientScope get() {
        return THIS;
    }
}
