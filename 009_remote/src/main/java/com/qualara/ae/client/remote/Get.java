/*
 * Runs one HTTP GET through the client bound to the current thread's ClientScope. The URL comes
 * from that client's HttpController, a reply nonce is added when the caller gives headers, and the
 * request context is set before the request is sent. ApiException is passed through unchanged,
 * host and connect failures become ApiException with a readable reason, and any other failure is
 * wrapped in RemoteException. The connection is freed in finally unless stream mode is on, in
 * which case release() frees it later.
 */
package com.qualara.ae.client.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.impl.ClientScope;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.i18n.LocMsg;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

/**
 * Begins a new Get against the remote api, sets up the context if it exists, and releases the connection once
 * complete.
 *
 */
public class Get extends MethodBase {
	/**
	 * Kept as a field so that release() can free the connection after apply has returned in stream
	 * mode.
	 */
	private HttpGet method = null;

	public Get(String uri, Map<String, String> header, String params) {
		super(uri, header, params);
	}

	public Get(String uri, Map<String, String> header) {
		super(uri, header, null);
	}

	public Get(String uri) {
		super(uri, null, null);
	}

	@Override
	public RestResponse apply() throws RemoteException {
		try {
			// apply must run where a client has been bound to this thread's ClientScope.
			RemoteClient client = ClientScope.get().getValue();
			HttpController controller = client.getHttpController();
			method = new HttpGet(makeURL(controller, uri));

			// A null header map means no headers and no nonce; when a map is given, the nonce is
			// written into that map.
			if (header != null) {
				//add nonce
				header.put("reply-nonce", client.getReplyNonce());
				setHeaders(method, header);
			}

			setContext(method, client);
			return executeMethod(method, controller);
		} catch (ApiException e) {
			// Catch if already apiexception and re-throw
			throw e;
		} catch (UnknownHostException uho) {
			// Tries the localized message, then the message, then toString, so the reason text is
			// never null or empty.
			String reason = uho.getLocalizedMessage();
			if (reason == null || reason.isEmpty()) {
				reason = uho.getMessage();
			}
			if (reason == null || reason.isEmpty()) {
				reason = uho.toString();
			}
			throw new ApiException(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, reason));
		} catch (ConnectException ce) {
			String reason = ce.getLocalizedMessage();
			if (reason == null || reason.isEmpty()) {
				reason = ce.getMessage();
			}
			if (reason == null || reason.isEmpty()) {
				reason = ce.toString();
			}
			throw new ApiException(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, reason));
		} catch (Exception e) {
			// Wrap exception before it can be thrown
			throw new RemoteException(e);
		} finally {
			// In stream mode the caller still reads the body, so the connection stays open until
			// release() is called.
			if (!isStreamMode()) {
				release(method);
			}
		}
	}

	@Override
	protected void release() {
        release(method);
	}
}
