/*
 * Stand-in for the Repro SDK's io.repro.android.actor.ActorNetwork (SDK not served): sends a request
 * over HttpURLConnection on its own thread and settles the promise with the response body (2xx), a
 * ReproHttpNetworkException with the HTTP status, or the I/O error.
 */
package io.repro.android.actor;

import io.repro.android.actor.util.HttpNetworkRequest;
import io.repro.android.actorkit.foundation.AbstractActor;
import io.repro.android.util.BinaryData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ActorNetwork {
    public enum NetworkPriority { NORMAL }

    public static final class ReproHttpNetworkException extends IOException {
        private final int httpCode;

        public ReproHttpNetworkException(int httpCode) {
            super("HTTP " + httpCode);
            this.httpCode = httpCode;
        }

        public int getHttpCode() {
            return httpCode;
        }
    }

    private final ExecutorService executor = io.repro.android.Utils.newSingleThreadExecutor("io.repro.android.actor.ActorNetwork");

    public void request(final HttpNetworkRequest request, NetworkPriority priority, final AbstractActor.Promise<BinaryData> promise) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getRequestUrl().toString()).openConnection();
                connection.setRequestMethod(request.getRequestMethod().name());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.hasRequestBody()) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream(); InputStream body = request.getRequestBody()) {
                        copy(body, out);
                    }
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    promise.fail(new ReproHttpNetworkException(status));
                    return;
                }
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    copy(in, response);
                }
                promise.succeed(new BinaryData(response));
            } catch (IOException e) {
                promise.fail(e);
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
