package com.qualara.ae.client.remote;

/**
 * This interface defines properties that can be used when building an
 * {@link com.qualara.ae.client.Client}.
 * <p>
 * Analytic Server properties,
 * <table border="1" cellspacing="0" cellpadding="2" width="100%">
 * <tr>
 * <td align="center">Property Name</td>
 * <td align="center">Data Type</td>
 * <td align="center">Description and Notes</td>
 * </tr>
 * <tr>
 * <td>{@link #SERVER}</td>
 * <td>String</td>
 * <td>Analytic Server host address or IP.</td>
 * </tr>
 * <tr>
 * <td>{@link #PORT}</td>
 * <td>int</td>
 * <td>Analytic Server host port.</td>
 * </tr>
 * <tr>
 * <td>{@link #USER_NAME}</td>
 * <td>String</td>
 * <td>Authentication user name.</td>
 * </tr>
 * <tr>
 * <td>{@link #PASSWORD}</td>
 * <td>String</td>
 * <td>Authentication password.</td>
 * </tr>
 * <tr>
 * <td>{@link #CONSUMER}</td>
 * <td>String</td>
 * <td>Client application namespace.</td>
 * </tr>
 * <tr>
 * <td colspan="3"><b>Properties for HTTP(S) connection</b></td>
 * </tr>
 * <tr>
 * <td>{@link #ROOT_CONTEXT}</td>
 * <td>String</td>
 * <td>Root context used in HTTP connection.</td>
 * </tr>
 * <tr>
 * <td>{@link #SECURE_CONNECTION}</td>
 * <td>boolean</td>
 * <td>Whether to make a secure connection using https.</td>
 * </tr>
 * <tr>
 * <td>{@link #CONNECT_COUNT}</td>
 * <td>int</td>
 * <td>Maximum allowed HTTP(S) connections on this client.
 * </td>
 * </tr>
 * <tr>
 * <td>{@link #CONNECTION_TIMEOUT}</td>
 * <td>int</td>
 * <td>The connection timeout time. Number of milliseconds.</td>
 * </tr>
 * <tr>
 * <td>{@link #SSL_CERTIFICATION}</td>
 * <td>String</td>
 * <td>Self-signed SSL certificate in PEM X509 format.</td>
 * </tr>
 * 
 * <tr>
 * <td colspan="3"><b>Properties for trusted authentication</b></td>
 * </tr>
 * <tr>
 * <td>{@link #TRUSTED_AUTH_USER}</td>
 * <td>String</td>
 * <td>Authentication user name for trusted authentication.</td>
 * </tr>
 * <tr>
 * <td>{@link #TRUSTED_AUTH_CONSUMER}</td>
 * <td>String</td>
 * <td>Name of the consumer used in analytics server for
 * trusted authentication.</td>
 * </tr>
 * 
 * <tr>
 * <td colspan="3"><b>Other Properties</b></td>
 * </tr>
 * <tr>
 * <td>{@link #ASL_CHUNKED_THRESHOLD}</td>
 * <td>long</td>
 * <td>
 * Chunked transfer encoding threshold for http request.
 * </td>
 * </tr>
 * <tr>
 * <td>{@link #SUPPLEMENTARY_MESSAGE_HEADERS}</td>
 * <td>Map&lt;String,String&gt;</td>
 * <td>Supplementary headers to be added to every http request.</td>
 * </tr>
 * </table>
 * 
 */
public interface ClientProperties {
    /**
     * Authentication user name.
     */
    String USER_NAME = "user.name";
    /**
     * Authentication password.
     */
    String PASSWORD = "password";
    /**
     * Client application namespace.
     */
    String CONSUMER = "consumer";
    /**
     * Analytic Server host address or IP.
     */
    String SERVER = "server";
    /**
     * Analytic Server host port.
     */
    String PORT = "port";
    /**
     * Context of Analytic Server.
     */
    String CONTEXT = "context";
    /**
     * Authentication user name for trusted authentication.
     */
    String TRUSTED_AUTH_USER = "ba-sso-user";
    /**
     * Name of the consumer used in analytics server for trusted authentication.
     */
    String TRUSTED_AUTH_CONSUMER = "ba-scx-subscription";
    /**
     * Maximum allowed HTTP(S) connections on this client.
     */
    String CONNECT_COUNT = "max.connect.number";
    /**
     * Whether to make a secure connection using https.
     */
    String SECURE_CONNECTION = "secure.connection";
    /**
     * Root context used in HTTP connection.
     */
    String ROOT_CONTEXT = "root.context";
    /**
     * The connection timeout time.
     */
    String CONNECTION_TIMEOUT = "connection.timeout";

    /**
     * Chunk size in upload http request.
     */
    String UPLOAD_CHUNK_SIZE = "upload.chunk.size";

    /**
     * Authentication mode property exposed by analytics server when using enterprise security.
     * "true" means Kerberos authentication mode enabled,
     * "false" means basic authentication mode enabled. 
     */
    String AS_KERBEROS_AUTH_MODE = "use-kerberos-auth";
    /**
     * Kerberos realm property exposed by analytics server.
     */
    String AS_KERBEROS_REALM = "realm";
    /**
     * Kerberos conf file property exposed by analytics server.
     */
    String AS_KRB5_CONFIG_FILE = "kerberos-krb5-conf";
    /**
     * Kerberos spn property exposed by analytics server.
     */
    String AS_KRB5_SPN = "kerberos-krb5-spn";
    /**
     * Analytics server Kerberos jaas config property exposed by analytics server.
     */
    String AS_JAAS_CONFIG_FILE = "kerberos-jaas-conf";
    /**
     * Analytics server Kerberos debug property exposed by analytics server.
     * "true" means kerberos debug enabled,
     * "false" means kerberos debug disabled. 
     */
    String AS_KERBEROS_DEBUG = "enable-kerberos-debug";
    /**
     * Supplementary headers to be added to every http request.
     */
    String SUPPLEMENTARY_MESSAGE_HEADERS = "supplementary-message-headers";
    /**
     * Chunked transfer encoding threshold for http request.
     */
    String ASL_CHUNKED_THRESHOLD = "asl.chunked.threshold";
    
    /**
     * Certification string in PEM X509
     */
    String SSL_CERTIFICATION = "ssl.certificate";
    
    /**
     * Approximate numbers of Analytic Server instances. This is only used
     * with Multi-tenant Analytic Server instances(AHA).
     */
    String AS_MULTI_INSTANCES = "as.multi.instances";
}
