/*
 * Sends an HTTP DELETE for one resource path through the client bound to the current ClientScope,
 * with the reply nonce and the session headers. The connection is released in finally once the
 * reply has been read whole or the call has failed.
 */
package com.qualara.ae.client.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.impl.ClientScope;

import java.util.Map;

import org.apache.http.client.methods.HttpDelete;

/**
 * Deletes a resource of the remote api and releases the connection once complete.
 */
public class Delete extends MethodBase {

	public Delete(String uri, Map<String, String> header) {
		// No query string: params is null, so makeURL appends no '?'.
		super(uri, header, null);
	}

	@Override
	public RestResponse apply() throws RemoteException {
		HttpDelete method = null;
		try {
			RemoteClient client = ClientScope.get().getValue();
			HttpController controller = client.getHttpController();
			method = new HttpDelete(makeURL(controller, uri));
			if (header != null) {
				// The nonce goes into the caller's map, so it is sent only when a header map is
				// given; with a null map, only the headers from setContext go out.
				header.put("reply-nonce", client.getReplyNonce());
				setHeaders(method, header);
			}
			setContext(method, client);
			return executeMethod(method, controller);
		} catch (ApiException e) {
			// An ApiException passes through unchanged. Any other failure, such as an IOException
			// from execute, is wrapped in RemoteException.
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e);
		} finally {
			release(method);
		}
	}
}
