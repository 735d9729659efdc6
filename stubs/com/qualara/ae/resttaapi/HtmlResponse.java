// Stands in for the text-analytics REST module's responses (com.qualara.ae.resttaapi): 200 with an HTML body.
package com.qualara.ae.resttaapi;

import com.qualara.ae.http.HTTPResponse;

import java.net.HttpURLConnection;

public class HtmlResponse extends HTTPResponse {
    public HtmlResponse(String html) {
        super(HttpURLConnection.HTTP_OK, "text/html; charset=UTF-8", html);
    }
}
