/*
 * Sends a POST, or a PUT when the put flag is set, whose body is either a byte array or a stream,
 * through the client of the current ClientScope. The URL, the headers, the session context and the
 * reading of the reply come from MethodBase. The connection is released in finally, after the
 * reply has been read whole or the call has failed.
 */
package com.qualara.ae.client.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.impl.ClientScope;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;

/**
 * Sends a body (bytes or a stream) to the remote api with POST, or with PUT when asked, and
 * releases the connection once complete.
 */
public class Post extends MethodBase {
	private final byte[] body;
	private final InputStream content;
	private final boolean put;

	public Post(String uri, Map<String, String> header, byte[] body) {
		this(uri, header, body, null, false);
	}

	/**
	 * A stream body is wrapped in an InputStreamEntity with no length given (-1), so it is sent
	 * without a known size.
	 */
	public Post(String uri, Map<String, String> header, InputStream content) {
		this(uri, header, null, content, false);
	}

	/**
	 * Only a byte body can go with PUT; the stream constructor always sends POST.
	 */
	public Post(String uri, Map<String, String> header, byte[] body, boolean put) {
		this(uri, header, body, null, put);
	}

	private Post(String uri, Map<String, String> header, byte[] body, InputStream content, boolean put) {
		super(uri, header, null);
		this.body = body;
		this.content = content;
		this.put = put;
	}

	@Override
	public RestResponse apply() throws RemoteException {
		HttpEntityEnclosingRequestBase method = null;
		try {
			RemoteClient client = ClientScope.get().getValue();
			HttpController controller = client.getHttpController();
			String url = makeURL(controller, uri);
			// The flag only picks the request class; both take an entity in the same way.
			method = put ? new HttpPut(url) : new HttpPost(url);
			if (header != null) {
				// The nonce is added to the caller's map, so it goes out only when a header map
				// was given.
				header.put("reply-nonce", client.getReplyNonce());
				setHeaders(method, header);
			}
			setContext(method, client);
			// The stream is checked first. With neither a stream nor bytes, for example a null
			// byte array, the request has no body.
			if (content != null) {
				method.setEntity(new InputStreamEntity(content));
			} else if (body != null) {
				method.setEntity(new ByteArrayEntity(body));
			}
			return executeMethod(method, controller);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e);
		} finally {
			release(method);
		}
	}
}
