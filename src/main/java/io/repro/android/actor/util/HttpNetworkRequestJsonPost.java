/*
 * Builds a POST request that declares JSON for both the body and the response. The body can be a
 * string encoded as UTF-8, a JSONObject serialized through toString, or the caller's own stream.
 */
package io.repro.android.actor.util;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class HttpNetworkRequestJsonPost extends HttpNetworkRequest {

    InputStream openInputStream;

    public HttpNetworkRequestJsonPost(Uri url, String body) {
        requestUrl = url;
        requestMethod = Method.POST;
        openInputStream = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        appendHeaderPair("Content-Type", "application/json");
        appendHeaderPair("Accept", "application/json");
    }

    /**
     * Reuses the string constructor for the URL, method and headers, then replaces its empty body
     * with the caller's stream, which is passed on unread.
     */
    public HttpNetworkRequestJsonPost(Uri url, InputStream is) {
        this(url, "");
        openInputStream = is;
    }

    public HttpNetworkRequestJsonPost(Uri url, JSONObject jsonToSend) {
        this(url, jsonToSend.toString());
    }

    @Override
    public boolean hasRequestBody() {
        return true;
    }

    @Override
    public InputStream getRequestBody() {
        return openInputStream;
    }
}
