package com.qualara.ae.client.remote;

import java.util.Map;
import java.util.TreeMap;

/**
 * The server's reply: its status code, its headers (looked up without regard to case) and its body.
 */
public class RestResponse {
    private final int code;
    /**
     * Keys that differ only in case end up as one entry, and the last one put wins.
     */
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final byte[] content;

    public RestResponse(int code, Map<String, String> headers, byte[] content) {
        this.code = code;
        if (headers != null) {
            this.headers.putAll(headers);
        }
        // Kept as given, not copied; it may be null.
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public byte[] getContent() {
        return content;
    }
}
