/*
 * Stand-in for the Repro SDK's io.repro.android.actor.util.HttpNetworkRequest (SDK not served): a
 * request's URL, method, headers and optional body, which ActorNetwork sends.
 */
package io.repro.android.actor.util;

import android.net.Uri;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpNetworkRequest {
    public enum Method { GET, POST, PUT }

    protected Uri requestUrl;
    protected Method requestMethod = Method.GET;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void appendHeaderPair(String name, String value) {
        headers.put(name, value);
    }

    public Uri getRequestUrl() {
        return requestUrl;
    }

    public Method getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean hasRequestBody() {
        return false;
    }

    public InputStream getRequestBody() {
        return null;
    }
}
