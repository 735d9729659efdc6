package com.qualara.ae.client.remote;

import com.qualara.ae.client.ApiStub;

/**
 * Single shared factory; every getStub call builds a new, separate client of the analytic server.
 */
public class RemoteClientFactory {
    private static final RemoteClientFactory THIS = new RemoteClientFactory();

    private RemoteClientFactory() {
        // prevent to instantiate externally
    }

    public static RemoteClientFactory get() {
        return THIS;
    }

    /**
     * Each stub reads its settings from the context when it is created.
     */
    public ApiStub getStub(ApiContext context) {
        // Every call makes a new RemoteClient; a caller that wants to reuse one must keep the stub
        // it got.
        return new RemoteClient(context);
    }
}
