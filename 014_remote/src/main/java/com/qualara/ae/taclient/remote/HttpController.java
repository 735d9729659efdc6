package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.SecurityApiException;
import com.qualara.ae.client.remote.RemoteException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.remote.impl.ClientScope;
import com.qualara.utilities.thread.ThreadScope;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends the text-analytics client's requests to the server. Each call runs with the client in
 * ClientScope, so that Get and Post find it; a reply 401 on a running session makes the client
 * drop its session and the call run once more, signing in again.
 */
public class HttpController {
    private static final Logger log = LogManager.getLogger(HttpController.class);

    /**
     * System property: how many times sendWithRetry tries again after a network failure, for
     * example while the server fails over. 0 (the default) means no retry.
     */
    private static final String RETRY_THRESHOLD = "com.qualara.ae.remoteclient.failover.threshold";

    private final RemoteTaClient remoteClient;
    final HttpClient client;
    final String server;
    final int port;
    private boolean secureConnection;
    private String rootContext = "";
    private final int retryThreshold;

    public HttpController(String server, int port, int count, int connectionTimeout, RemoteTaClient remoteClient) {
        this.server = server;
        this.port = port;
        this.remoteClient = remoteClient;
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        connectionManager.setDefaultMaxPerRoute(count);
        // Each route gets count connections and the pool four times that; for example, count 5
        // gives 5 per route and 20 in all.
        connectionManager.setMaxTotal(count * 4);
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(connectionTimeout)
                .setCookieSpec(CookieSpecs.DEFAULT).build();
        this.client = HttpClientBuilder.create().setConnectionManager(connectionManager)
                .setDefaultRequestConfig(requestConfig).setDefaultCookieStore(new BasicCookieStore())
                .disableContentCompression().build();
        // Read once, here; a value that is not an integer makes the constructor throw
        // NumberFormatException.
        this.retryThreshold = Integer.parseInt(System.getProperty(RETRY_THRESHOLD, "0"));
    }

    public void useSecureConnection(boolean secure) {
        secureConnection = secure;
    }

    public boolean isSecureConnection() {
        return secureConnection;
    }

    public void setRootContext(String rootContext) {
        // A null keeps the current root context, which starts empty.
        if (rootContext != null) {
            this.rootContext = rootContext;
        }
    }

    public String getRootContext() {
        return rootContext;
    }

    public RestResponse send(final Call f) throws RemoteException {
        if (log.isEnabled(Level.DEBUG)) {
            log.debug("Remote client is " + remoteClient + " requestToken " + remoteClient.getRequestToken());
        }
        return ClientScope.get().doWith(remoteClient, new ThreadScope.Scope<RestResponse>() {
            @Override
            public RestResponse apply() {
                RestResponse r = f.apply();
                if (r.getCode() == HttpStatus.SC_UNAUTHORIZED) {
                    // Without a session there is nothing to renew.
                    if (remoteClient.getContext() == null) {
                        throw new SecurityApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL);
                    }
                    // One refresh and one more try: a second 401 ends the call instead of looping.
                    remoteClient.refresh();
                    r = f.apply();
                    if (r.getCode() == HttpStatus.SC_UNAUTHORIZED) {
                        throw new SecurityApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL);
                    }
                    // The request token is taken only from a reply that followed a refresh.
                    remoteClient.extractRequestToken(r);
                }
                // Read from every reply, including those with error codes.
                remoteClient.extractReplyNonce(r);
                remoteClient.extractKnoxRelay(r);
                return r;
            }
        });
    }

    /**
     * As send, but a reply 504 or 408, or a failure, is tried again up to the retry threshold;
     * failing to sign in is never retried.
     */
    public RestResponse sendWithRetry(Call call) throws RemoteException {
        int failures = 0;
        while (true) {
            try {
                RestResponse resp = send(call);
                // Only 504 and 408 are retried; any other code, error or not, goes back to the
                // caller.
                if (resp.getCode() != HttpStatus.SC_GATEWAY_TIMEOUT && resp.getCode() != HttpStatus.SC_REQUEST_TIMEOUT) {
                    return resp;
                }
                failures++;
                // With a threshold of 2, a call is sent at most 3 times, and retries follow with
                // no pause.
                if (failures > retryThreshold) {
                    return resp;
                }
                if (log.isEnabled(Level.DEBUG)) {
                    log.debug("Retrying due to unexpected timeout");
                }
            } catch (ApiException e) {
                throw e;
            } catch (RemoteException e) {
                failures++;
                // Every network failure is logged, including the last one, which is then thrown.
                log.error("Unexpected exception in http retry loop, retry count = " + failures, e);
                if (failures > retryThreshold) {
                    throw e;
                }
            }
        }
    }
}
