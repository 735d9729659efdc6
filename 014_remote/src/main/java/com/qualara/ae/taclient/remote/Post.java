/*
 * Sends an HTTP POST through the RemoteTaClient of the current ClientScope and returns the
 * response. Each constructor stores one kind of payload: a byte array (optionally chunked), an
 * input stream, or a list of name and value pairs sent as multipart text. apply() builds the URL,
 * adds the reply nonce to caller headers, applies the client context, attaches whichever payload
 * is present and executes through the controller. ApiException passes through, other failures
 * become RemoteException, and the request is always released.
 */
package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.RemoteException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.taclient.remote.impl.ClientScope;
import com.qualara.utilities.functional.Tuple2;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * delegate for restful 'post' method
 */
public class Post extends MethodBase {

    private byte[] body;
    private InputStream content;
    private List<Tuple2<String, String>> multiparts;
    /**
     * Only the byte-array constructor with the extra flag can set this to true.
     */
    private boolean chunked = false;

    public Post(String uri, Map<String, String> header, byte[] body) {
        super(uri, header, null);
        this.body = body;
    }

    public Post(String uri, Map<String, String> header, byte[] body, boolean chunked) {
        super(uri, header, null);
        this.body=body;
        this.chunked = chunked;
    }

    public Post(String uri, Map<String, String> header, InputStream content) {
        super(uri, header, null);
        this.content = content;
    }

    public Post(String uri, Map<String, String> header, List<Tuple2<String, String>> multiparts) {
        super(uri, header, null);
        this.multiparts = multiparts;
    }

    @Override
    public RestResponse apply() throws RemoteException {
        // Declared before the try so the finally block can release it.
        HttpPost method = null;
        try{
            RemoteTaClient client = ClientScope.get().getValue();
            HttpController controller = client.getHttpController();
            method = new HttpPost(makeURL(controller, uri));

            if (header!=null){
                // As in GET, the nonce is written into the caller's map, and a null map skips all
                // caller headers.
                header.put("reply-nonce", client.getReplyNonce());
                setHeaders(method, header);
            }

            setContext(method, client);

            // If more than one payload were set, the input stream wins over the byte array, which
            // wins over the multipart list.
            if (content!=null){
               method.setEntity(new InputStreamEntity(content));
            }else if (body!=null){
                method.setEntity(new ByteArrayEntity(body));
            }else if (multiparts!=null){
                MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
                // Every part is sent as text/plain in UTF-8. For example, the pair ("name", "x")
                // becomes a text part named "name" with value "x".
                ContentType contentType = ContentType
                        .create(ContentType.DEFAULT_TEXT.getMimeType(), "UTF-8");
                for (int i = 0; i < multiparts.size(); i++) {
                    Tuple2<String, String> multipart = multiparts.get(i);
                    multipartEntityBuilder.addTextBody(multipart._1(), multipart._2(), contentType);
                }
                method.setEntity(multipartEntityBuilder.build());
            }else {
                // When there is no payload at all, the client's authentication headers are set and
                // the request has no entity.
                setHeaders(method, client.getAuthenticationHeaders());
            }

            // The flag comes only from the byte-array constructor, so when a body is given, the
            // entity switched to chunked encoding is a ByteArrayEntity.
            if (this.chunked) ((AbstractHttpEntity)method.getEntity()).setChunked(true);

            return executeMethod(method, controller);

        } catch(ApiException e){
            throw e;

        } catch (Exception e) {
            throw new RemoteException(e);
        } finally {
            // Unlike GET, there is no stream mode here, so the request is released on every path.
            release(method);
        }
    }
}
