/*
 * Holds one client session with a remote server. The constructor reads connection settings from
 * the context properties and builds the HttpController. login sends Basic or Kerberos credentials
 * to /security/login and stores the request token, reply nonce, server version and relay flag from
 * the reply headers. Each per-area API object it returns is built around this instance, so they
 * all share its controller and session state. The token and nonce are set only after a successful
 * login, and logout and refresh clear them.
 */
package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.client.remote.KerberosClient;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.ApiStub;
import com.qualara.ae.taclient.CategoryBuilderClientApi;
import com.qualara.ae.taclient.ClusterBuilderClientApi;
import com.qualara.ae.taclient.DataDisplayClientApi;
import com.qualara.ae.taclient.InteractiveScoringClientApi;
import com.qualara.ae.taclient.TaClientApi;
import com.qualara.ae.taclient.meta.VersionInfo;
import com.qualara.json.JArray;
import com.qualara.json.JsonDeflater;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoteTaClient implements ApiStub {
	private static Logger log = LogManager.getLogger(RemoteTaClient.class);

	private Properties props;
	private Locale locale;
	private String requestToken;
	private HttpController http;
	private int connectionTimeout;
	private String replyNonce;
	private int uploadChunkSize;
	private String serverVersion;
	private boolean knoxRelay = false;
	/**
	 * The client version, combined with the build number as "version.build".
	 */
	private static final String clientVersion = "0.0.0";
	private static final String clientBuild = "000";

	/**
	 * Every numeric setting falls back to a default when it is missing or empty: 64 connections,
	 * port 8080, a 60000 timeout and an upload chunk size of 10. A value that is not a number
	 * makes Integer.valueOf throw, so construction fails.
	 */
	public RemoteTaClient(ApiContext context) {
		this.locale = context.getLocale();
		this.props = context.getProperties();
		if(log.isEnabled(Level.INFO)) {
			// mask the password so it does not end up in the log
			Properties logged = new Properties();
			logged.putAll(props);
			if (logged.containsKey("password")) {
				logged.put("password", "****");
			}
			log.info("Init AS remote API with props: " + logged);
		}
		this.requestToken = props.getProperty("context");
		String server = props.getProperty("server");
		String strPort = props.getProperty("port");
		String strCount = props.getProperty("max.connect.number");
		int connectCount = strCount != null && !strCount.isEmpty()? Integer.valueOf(strCount): 64;
		int port = strPort != null && !strPort.isEmpty()?Integer.valueOf(strPort) : 8080;
		String strConnectionTimeout = props.getProperty("connection.timeout");
		int connectionTimeout = strConnectionTimeout != null && !strConnectionTimeout.isEmpty()? Integer.valueOf(strConnectionTimeout): 60000;
		this.http = new HttpController(server, port, connectCount, connectionTimeout, this);
		String strUploadChunkSize = props.getProperty("upload.chunk.size");
		this.uploadChunkSize = strUploadChunkSize != null && !strUploadChunkSize.isEmpty()? Integer.valueOf(strUploadChunkSize): 10;

		String strSecure = props.getProperty("secure.connection");
		// Only a value equal to "true", ignoring case, turns on the secure connection; any other
		// value or none leaves it off.
		Boolean secure = strSecure != null && strSecure.equalsIgnoreCase("true");
		http.useSecureConnection(secure);

		String strRootContext = props.getProperty("root.context");
		// The controller's root context is changed only when the property exists, so its own
		// default applies otherwise.
		if (strRootContext != null) {
			http.setRootContext(strRootContext);
		}
	}

	public Locale getLocale() {
		return this.locale;
	}

	public HttpController getHttpController() {
		return this.http;
	}

	public String getRequestToken() {
		return this.requestToken;
	}
	public boolean knoxEnable() {
		return this.knoxRelay;
	}

	@Override
	public Collection<String> login() throws ApiException {
		return connect();
	}

	@Override
	public TaClientApi getTaClientApi() {
		return new RemoteTaClientApi(this);
	}


	@Override
	public CategoryBuilderClientApi getCatBuilderApi() {
		return new RemoteCategoryBuilderApi(this);
	}

	@Override
	public ClusterBuilderClientApi getClusterBuilderApi() {
		return new RemoteClusterBuilderApi(this);
	}

	@Override
	public InteractiveScoringClientApi getInteractiveScoringApi() {
		return new RemoteInteractiveScoringApi(this);
	}

	@Override
	public DataDisplayClientApi getDataDisplayApi() {
		return new RemoteDataDisplayApi(this);
	}

	@Override
	public void logout() throws ApiException {
		try {
			Map<String, String> header = new HashMap<>();
			header.put("request-token", getRequestToken());

			// The session state below is reset only after the logout request returns; if send
			// throws, the token, nonce and credentials stay as they were.
			this.http.send(new Get("/security/logout",  header));

			// reset connection and context states
			this.requestToken = null;
			this.replyNonce = null;
			this.knoxRelay = false;
			// Removing the credentials from the shared properties means a later login reads null
			// for them.
			this.props.remove("user.name");
			this.props.remove("password");
			this.props.remove("consumer");
		} catch (ApiException e) {
			throw e;
		} catch(Exception e) {
			// Exceptions other than ApiException reach the caller wrapped as UNKNOWN_ERROR.
			throw new ApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	public String getContext() {
		return this.requestToken;
	}

	public String getReplyNonce() {
		return this.replyNonce;
	}

	public int getUploadChunkSize() {
		return this.uploadChunkSize;
	}

	public VersionInfo getServerVersion() {
		return new VersionInfo(this.serverVersion);
	}

	public VersionInfo getClientVersion() {
		return new VersionInfo(clientVersion + "." + clientBuild);
	}

	/**
	 * Clears the session values but keeps the credentials in props, so connect can log in again
	 * with them.
	 */
	void refresh() {
		this.requestToken = null;
		this.replyNonce = null;
		this.knoxRelay = false;
	}

	private Collection<String> connect() throws ApiException {
		String userName = props.getProperty("user.name");
		String password = props.getProperty("password");
		String consumer = props.getProperty("consumer");
		String realmValue = props.getProperty("realm");

		Map<String, String> header = new HashMap<>();
		if(consumer != null){
			header.put("Consumer", consumer);
		}
		if(realmValue != null){
			header.put("realm",realmValue) ;
		}

		try {
			String kerbAuth = props.getProperty("use-kerberos-auth", "false");
			if(kerbAuth != null && kerbAuth.equalsIgnoreCase("true")) {
				String debugFlag = "false";
				String debug = props.getProperty("enable-kerberos-debug", "false");
				// Any debug value other than "false", ignoring case, turns Kerberos debugging on;
				// for example "yes" gives "true".
				if(!debug.equalsIgnoreCase("false")) {
					debugFlag = "true";
				}
				KerberosClient krb5Client = new KerberosClient(props, debugFlag);
				byte[] sendToken = krb5Client.login();
				if(sendToken != null && sendToken.length > 0) {
					Base64 base64 = new Base64(0);
					// The Kerberos token is Base64-encoded twice: first to a string, then that
					// string's UTF-8 bytes are encoded again. If the token is null or empty, no
					// Authorization header is sent at all.
					String realm = "KERBEROS " + new String(Base64.encodeBase64(base64.encodeToString(sendToken).getBytes("UTF-8")));
					header.put("Authorization", realm);
				}
			} else {
				String realm = "BASIC " + new String(Base64.encodeBase64(new String(userName + ":" + password).getBytes("UTF-8")));
				header.put("Authorization", realm);
			}
			RestResponse result = http.sendWithRetry(new Get("/security/login",  header));
			// Any status other than 200 fails the login. A known application code from the
			// response gives an exception with the server's message and parameters. An unknown
			// code gives SECURITY_AUTHENTICATION_FAIL with the HTTP status.
			if(result.getCode() != HttpURLConnection.HTTP_OK) {
				String code = RemoteHelpers.getApplicationCode(result);
				String message = RemoteHelpers.getResponseMsg(result);
				Object[] params = RemoteHelpers.getParameters(result);

				ApplicationCode appCode = ApplicationCode.fromCode(code);
				if(appCode != null) {
					throw new ApiException(appCode, message, null, params);
				} else {
					throw new ApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL, result.getCode());
				}
			}

			String content = result.getContent() != null ? new String(result.getContent(), "UTF-8"): null;
			Collection<String> perms = new ArrayList<String>();
			// The body is read as a JSON array of permission strings; an empty or missing body
			// gives an empty collection, not null.
			if(content != null && content.length() > 0) {
				JsonDeflater deflater = new JsonDeflater();
				JArray permissions = deflater.deflateArray(new StringReader(content));
				if(permissions != null) {
					for(int i = 0; i < permissions.getSize(); i++) {
						perms.add(permissions.getString(i));
					}
				}
			}

			// The session headers are read only after a successful reply, so a failed login leaves
			// the earlier token and nonce in place.
			extractRequestToken(result);
			extractReplyNonce(result);
			extractServerVersion(result);
			extractKnoxRelay(result);
			return perms;
		} catch(ApiException e) {
			throw e;
		} catch(Exception e) {
			throw new ApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	/**
	 * Always builds Basic credentials from the stored user name and password, even when Kerberos
	 * is configured, and never adds the realm header.
	 */
	Map<String, String> getAuthenticationHeaders() {
		try {
			String userName = this.props.getProperty("user.name");
			String password = this.props.getProperty("password");
			String consumer = this.props.getProperty("consumer");

			Map<String, String> header = new HashMap <>();
			if(consumer != null) {
				header.put("Consumer", consumer);
			}
			String realm = "BASIC " + new String(Base64.encodeBase64(new String(userName + ":" + password).getBytes("UTF-8")));
			header.put("Authorization", realm);
			return header;
		} catch(Exception e) {
			throw new ApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	// An internal mechanism to add more headers to a message sent to the Server.
	@SuppressWarnings("unchecked")
	Map<String, String> getSupplementaryHeaders() {
		// props.get is used rather than getProperty so that a Map object can be stored under this
		// key. Any other value, or no value, gives null. The entries are not checked to be
		// strings.
		Object obj = this.props.get("supplementary-message-headers");
		if (obj instanceof Map<?,?>) {
			return (Map<String, String>)obj;
		}
		return null;
	}

	void extractRequestToken(RestResponse response) {
		this.requestToken = response.getHeader("request-token");
	}

	void extractReplyNonce(RestResponse response) {
		String replyNonce = response.getHeader("reply-nonce");
		// A missing or empty reply-nonce header keeps the previous nonce rather than clearing it.
		this.replyNonce = replyNonce == null || replyNonce.isEmpty() ? this.replyNonce: replyNonce;
	}

	void extractKnoxRelay (RestResponse response) {
		String knoxRelay = response.getHeader("knox-relay");
		// The relay flag is true only for a header value of "true", ignoring case; an absent,
		// empty or other value gives false.
		this.knoxRelay = (knoxRelay != null && !knoxRelay.isEmpty())? Boolean.parseBoolean(knoxRelay):false;
	}

	void extractServerVersion(RestResponse response) {
		// server sends its version information through the header in login request reply.
		this.serverVersion = response.getHeader("server-version") != null ? response.getHeader("server-version"): "1.0.0.0";
	}
}
