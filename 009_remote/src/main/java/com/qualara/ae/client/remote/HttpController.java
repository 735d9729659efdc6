package com.qualara.ae.client.remote;

import com.qualara.ae.client.exception.AnalyticApiException;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.SecurityApiException;
import com.qualara.ae.client.remote.impl.ClientScope;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.config.Config;
import com.qualara.utilities.strings.StringUtils;
import com.qualara.utilities.thread.ThreadScope;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HttpController - handles all read and write operations.
 * The caller must maintain the lifetime of this object
 * 
 *
 */
public class HttpController {
    private static final Logger log = LogManager.getLogger(HttpController.class);
    /**
     * One pool is shared by all controllers, so pool limits set by one instance apply to all of
     * them.
     */
    private static final PoolingHttpClientConnectionManager connectionManager;
    private static final CustomTrustStrategy trustStrategy = new CustomTrustStrategy();

    public PoolingHttpClientConnectionManager getConnectionManager() {
        return connectionManager;
    }

    static {
        try {
            // SSL Config
            SSLContext sslContext = SSLContextBuilder.create().setProtocol("TLSv1.2") // turn off SSLv3, TLSv1, TLSv1.1
                    .setSecureRandom(new SecureRandom()).loadTrustMaterial(trustStrategy).build();
            // Every https connection in the pool uses the custom trust strategy, so certificates
            // added later through addCert are trusted on new handshakes.
            SSLConnectionSocketFactory sslFactory = new SSLConnectionSocketFactory(sslContext);

            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", new PlainConnectionSocketFactory()).register("https", sslFactory).build();

            // The connection pool
            connectionManager = new PoolingHttpClientConnectionManager(registry);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    private RemoteClient remoteClient;
    HttpClient client;
    CookieStore cookieStore;
    String server; // server ip
    int port; // server port
    int count; // socket connection count
    boolean secureConnection; // http or https
    int connectionTimeout;
    String rootContext;
    String sslCert;

    /**
     * <p>
     * System property name used to control how many times the client retries a request if a network failure
     * occurs, for example while the server is temporarily unavailable during a failover.
     */
    private static final String LISTENER_RETRY_FAILURE_THRESHOLD = "com.qualara.ae.remoteclient.failover.threshold";

    /** Default value should remain off if unspecified. */
    private static final String DEFAULT_LISTENER_RETRY_FAILURE_THRESHOLD_VALUE = "0";

    /**
     * Holds the number of failed attempts after which the last caught exception is rethrown. The value of 0 has
     * the behavior of no retry.
     */
    private int retryThreshold = 0;



    public HttpController(String server, int port, int count, int connectionTimeout, RemoteClient remoteClient) {
        this(server, port, count, connectionTimeout, null, remoteClient);
    }

    public HttpController(String server, int port, int count, int connectionTimeout, String sslCert,
            RemoteClient remoteClient) {
        this.server = server;
        this.port = port;
        this.remoteClient = remoteClient;
        this.count = count;
        this.connectionTimeout = connectionTimeout;
        this.sslCert = sslCert;

        // Must run after the fields are assigned, because it reads count, connectionTimeout and
        // sslCert.
        createHttpClient();

        // maximum retry count value for connections/listeners
        String retryThresholdString = System.getProperty(LISTENER_RETRY_FAILURE_THRESHOLD,
                DEFAULT_LISTENER_RETRY_FAILURE_THRESHOLD_VALUE);
        // A system property value that is not an integer throws NumberFormatException here and the
        // constructor fails.
        retryThreshold = Integer.parseInt(retryThresholdString);
    }

    private void createHttpClient() {
        // The shared pool is reconfigured to this instance's count, replacing limits set by any
        // earlier controller.
        if (connectionManager.getDefaultMaxPerRoute() != count) {
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Set DefaultMaxPerRoute " + count);
            }
            connectionManager.setDefaultMaxPerRoute(count);
        }
        // Total connections are four times the per-route limit; for example a count of 10 allows
        // 10 per route and 40 in total.
        if (connectionManager.getMaxTotal() != count * 4) {
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Set MaxTotalConnections " + count * 4);
            }
            connectionManager.setMaxTotal(count * 4);
        }

        // add self-signed certificate, if any
        if (sslCert != null) {
            trustStrategy.addCert(sslCert);
        }

        if (log.isEnabled(Level.DEBUG)) {
            log.debug("HTTP connectionManager - available in the pool: " + connectionManager.getRoutes().size());
        }

        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(connectionTimeout)
                .setCookieSpec(CookieSpecs.DEFAULT).build();
        // Each controller has its own cookie store, so session cookies are not shared between
        // clients.
        cookieStore = new BasicCookieStore();
        HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
        httpClientBuilder.setConnectionManager(connectionManager).setDefaultRequestConfig(requestConfig)
                .setDefaultCookieStore(cookieStore).disableContentCompression();

        setProxy(httpClientBuilder);

        client = httpClientBuilder.build();
        // The root context is reset to empty here; setRootContext ignores null, so it never
        // becomes null.
        rootContext = "";
    }

    public void useSecureConnection(boolean secure) {
        secureConnection = secure;
    }

    public boolean isSecureConnection() {
        return secureConnection;
    }

    public void setRootContext(String rootContext) {
        // A null value leaves the current root context unchanged.
        if (rootContext != null) {
            this.rootContext = rootContext;
        }
    }

    public String getRootContext() {
        return rootContext;
    }

    /**
     * <p>
     * Sends an operation through to the remote service. This should never be called directly, as it manages all of
     * the important plumbing for re-auth and any other things IF the Get and Post classes are used. Any other
     * implementations of call may not have that plumbing.
     * </p>
     *
     * @param f An anonymous or custom implementation object that contains the client request to the server.
     * @return RestResponse object that contains the results of the call.
     * @throws RemoteException A generalized exception occurred at the HTTP level.
     */
    public RestResponse send(final Call f) throws RemoteException {
        if (log.isEnabled(Level.DEBUG)) {
            log.debug("Remote client is " + remoteClient + " requestToken " + remoteClient.getRequestToken());
        }
        return ClientScope.get().doWith(remoteClient, new ThreadScope.Scope<RestResponse>() {
            @Override
            public RestResponse apply() {
                // Runs inside the client scope so that Get and other calls can find this remote
                // client through ClientScope.
                RestResponse r = f.apply();
                // Check if unauthorized before performing and other actions like validating if re-auth was successful.
                if (r.getCode() == HttpStatus.SC_UNAUTHORIZED) {
                    // With no context there is no session to refresh, so a 401 is reported as an
                    // authentication failure at once.
                    if (HttpController.this.remoteClient.getContext() == null) {
                        throw new SecurityApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL);
                    }

                    if (log.isEnabled(Level.INFO)) {
                        log.info("Possible session timeout. Operation will be retried on a new session.");
                    }
                    // Only one re-authentication is attempted; a second 401 is final.
                    HttpController.this.remoteClient.refresh();
                    r = f.apply();
                    // A second 401 after the refresh means the new credentials were rejected as
                    // well.
                    if (r.getCode() == HttpStatus.SC_UNAUTHORIZED) {
                        // Re-auth was done, and it failed.
                        throw new SecurityApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL);
                    }
                    // If successful, then a new RequestToken should be available if using trusted auth
                    HttpController.this.remoteClient.extractRequestToken(r);
                }

                // set and save nonce
                HttpController.this.remoteClient.extractReplyNonce(r);
                
                // set and save knox relay information
	        	HttpController.this.remoteClient.extractKnoxRelay(r);

                // Return the response.
                return r;
            }
        });
    }

    public RestResponse sendWithRetry(Call call) throws RemoteException {
        if (log.isEnabled(Level.DEBUG)) {
            log.debug("Remote client is " + remoteClient + " requestToken " + remoteClient.getRequestToken());
        }
        RestResponse resp = null;
        int retryCount = 0;
        do {
            Throwable rethrow = null;
            try {
                // A 504 or 408 response below the threshold sets resp to null, which keeps the loop running.
                resp = send(call);

                // Implement retry for 504s
                if (resp.getCode() == HttpStatus.SC_GATEWAY_TIMEOUT || resp.getCode() == HttpStatus.SC_REQUEST_TIMEOUT) {
                    // Timeout responses are retried until the threshold is reached, then the
                    // last timeout response is returned.
                    retryCount = incrementRetryCount(retryCount);
                    if (retryCount >= retryThreshold) {
                        return resp;
                    }
                    // continue processing loop on receipt of request time out code
                    resp = null;
                    if (log.isEnabled(Level.DEBUG)) {
                        log.debug("Retrying due to unexpected timeout");
                    }
                } else {
                    // This is the normal exit from the retry loop.
                    // The response is fully processed and ready for return.
                    return resp;
                }
            } catch (ApiException ae) {
                // Never retry on implicit reauth or authentication failures
                throw ae;
            } catch (RemoteException remoteException) {
                retryCount = incrementRetryCount(retryCount);
                if (log.isEnabled(Level.ERROR)) {
                    log.error("Unexpected exception in http retry loop, retry count= " + retryCount
                            + ", exception class: " + remoteException.getClass().getName() + ", exception message: "
                            + remoteException.getMessage(), remoteException);
                }
                rethrow = remoteException;
            } catch (Throwable throwable) {
                retryCount = incrementRetryCount(retryCount);
                if (log.isEnabled(Level.ERROR)) {
                    log.error("Unexpected exception in http retry loop, retry count = " + retryCount
                            + ", exception class: " + throwable.getClass().getName() + ", exception message: "
                            + throwable.getMessage(), throwable);
                }
                rethrow = throwable;
            }

            // With the default threshold of 0 the first exception is rethrown after a single
            // attempt.
            if (retryCount >= retryThreshold && rethrow != null) {
                // reached threshold for retries
                // throw the last exception caught
                if (rethrow instanceof RemoteException) {
                    throw (RemoteException) rethrow;
                }
                if (rethrow instanceof ApiException) {
                    throw (ApiException) rethrow;
                }
                // Other throwables are replaced by a generic error, so their cause does not reach
                // the caller.
                throw new AnalyticApiException(ApplicationCode.UNKNOWN_ERROR);
            }
        } while (resp == null);
        return resp;
    }

    Map<String, String> extractHeaders(Header[] headers) {
        if (headers == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }

    /**
     * Once the count passes 5, each further retry waits one second; for example the 7th retry and
     * later are each delayed.
     */
    private int incrementRetryCount(int retryCount) {
        // prevent a tight loop retry; back-off of 1 second applied if many retries detected
        if (retryCount > 5) {
            try {
                if (log.isEnabled(Level.DEBUG)) {
                    log.debug("RetryCount back-off in effect: count=" + retryCount);
                }
                Thread.sleep(1000);
            } catch (InterruptedException ignore) { // NOSONAR - Meant to just continue
                                                    // Allow to fall through to finish retry.
            }
        }
        retryCount++;
        return retryCount;
    }

    /**
     * to set proxy server to httpClientBuilder
     * 
     * @param httpClientBuilder the builder to configure
     */
    private void setProxy(HttpClientBuilder httpClientBuilder) {
        // Lookup order is the as.proxy.* config entry, then the Java system property, then the
        // environment variable.
        String proxyHost = Config.getString("as.proxy.host",
                System.getProperty("proxyHost", System.getenv("proxyHost")));
        String proxyPort = Config.getString("as.proxy.port",
                System.getProperty("proxyPort", System.getenv("proxyPort")));

        // A proxy is set only when both host and port are present.
        if (proxyHost != null && proxyPort != null) {
            try {
                Integer p = StringUtils.toInt(proxyPort);
                // A port that is not a number means no proxy is used.
                if (p != null) {
                    HttpHost proxy = new HttpHost(proxyHost, p);

                    httpClientBuilder.setProxy(proxy);

                    String username = Config.getString("as.proxy.username",
                            System.getProperty("proxyUsername", System.getenv("proxyUsername")));
                    String password = Config.getString("as.proxy.password",
                            System.getProperty("proxyPassword", System.getenv("proxyPassword")));
                    // Credentials are used only when both user name and password are given, and
                    // they apply to the proxy only.
                    if (username != null && password != null) {
                        CredentialsProvider credsProvider = new BasicCredentialsProvider();
                        UsernamePasswordCredentials creds = new UsernamePasswordCredentials(username, password);
                        credsProvider.setCredentials(new AuthScope(proxy), creds);

                        httpClientBuilder.setDefaultCredentialsProvider(credsProvider);
                    }
                }
            } catch (Exception e) {
                // Proxy setup errors are logged and the client is built without a proxy.
                if (log.isEnabled(Level.INFO)) {
                    log.info("Error on using proxy", e);
                }
            }
        }

    }
}
