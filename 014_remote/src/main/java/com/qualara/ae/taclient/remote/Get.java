/*
 * Sends an HTTP GET to a URI through the RemoteTaClient of the current ClientScope and returns the
 * server's response. The URL is built from the controller, caller headers get a reply nonce, the
 * client context is applied, and the controller executes the request. Unknown-host and
 * refused-connection errors become ApiException carrying the cause's text, and any other failure
 * is wrapped in RemoteException. The request is released at the end unless stream mode is on, in
 * which case release() must be called later.
 */
package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.RemoteException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.remote.impl.ClientScope;
import com.qualara.utilities.i18n.LocMsg;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

/**
 * delegate for restful 'get' method
 * http-get的封装
 * 接收请求结果
 *
 */
public class Get extends MethodBase {

    /**
     * Kept as a field rather than a local so release() can still reach the request after apply()
     * has returned in stream mode.
     */
    private HttpGet method = null;

    /**
     * @param uri the parent url
     * @param header http header information
     * @param paras url parameters
     */
    public Get(String uri, Map<String, String> header, String paras){
        super(uri, header, paras);
    }

    /**
     * @param uri the parent url
     * @param header http header information
     */
    public Get(String uri, Map<String, String> header) {
        super(uri, header, null);
    }

    public Get(String uri) {
        super(uri, null, null);
    }

    @Override
    public RestResponse apply() throws RemoteException {
        try {
            RemoteTaClient client = ClientScope.get().getValue();
            HttpController controller = client.getHttpController();
            method = new HttpGet(makeURL(controller, uri));

            if (header!=null) {
                // This writes into the caller's own map; when no header map was given, neither the
                // nonce nor any caller headers are set.
                header.put("reply-nonce", client.getReplyNonce());
                setHeaders(method, header);
            }

            setContext(method, client);

            return executeMethod(method, controller);

        } catch(ApiException e){
            // Rethrown unchanged so the generic catch below does not wrap it in a RemoteException.
            throw e;
        } catch (UnknownHostException e) {
            // The reason falls back from the localized message to getMessage() to toString(), so
            // the ApiException never gets a null or empty reason, since toString() at least names
            // the exception class.
            String message = e.getLocalizedMessage();
            if (message == null || message.isEmpty()) {
                message = e.getMessage();
            }
            if (message == null || message.isEmpty()) {
                message = e.toString();
            }
            throw new ApiException(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, new Object[]{message}));
        } catch (ConnectException e) {
            String message = e.getLocalizedMessage();
            if (message == null || message.isEmpty()) {
                message = e.getMessage();
            }
            if (message == null || message.isEmpty()) {
                message = e.toString();
            }
            throw new ApiException(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, new Object[]{message}));
        } catch (Exception e) {
            throw new RemoteException(e);
        } finally {
            // In stream mode the request stays open here, so whoever reads the response must call
            // release() afterwards.
            if (!isStreamMode())
                release(method);
        }
    }

    protected void release() {
        release(method);
    }
}
