/*
 * Stand-in for the Repro SDK's io.repro.android.actor.util.HttpNetworkRequestDeflatableChunk (SDK not
 * served): an event chunk POSTed as JSON, its body deflated or plain.
 */
package io.repro.android.actor.util;

import android.net.Uri;

import io.repro.android.util.BinaryData;

import java.io.InputStream;

public class HttpNetworkRequestDeflatableChunk extends HttpNetworkRequest {
    private final BinaryData chunk;

    public HttpNetworkRequestDeflatableChunk(Uri url, BinaryData chunk, boolean deflated) {
        this.requestUrl = url;
        this.requestMethod = Method.POST;
        this.chunk = chunk;
        appendHeaderPair("Content-Type", deflated ? "application/octet-stream" : "application/json");
        appendHeaderPair("Accept", "application/json");
    }

    @Override
    public boolean hasRequestBody() {
        return true;
    }

    @Override
    public InputStream getRequestBody() {
        return chunk.asInputStream();
    }
}
