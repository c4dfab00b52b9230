/*
 * Sends GET, POST and PUT requests through HttpURLConnection and reports each outcome through a
 * Callback. Each public method first builds the connection on the caller's thread with
 * getConnection, which applies the proxy, the headers and the HTTPS socket factory. A failure
 * there calls onError at once, on that same thread. Otherwise the body upload and handleResponse
 * run as a task on the shared executor, so callbacks arrive on its thread. A status of 200 goes to
 * onSuccess, and any other status or an exception goes to onError.
 */
package io.repro.android.util;

import io.repro.android.Assert;
import io.repro.android.Config;
import io.repro.android.Log;
import io.repro.android.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * HTTPやHTTPSでリクエストを送る。
 *
 */

public final class HTTPConnection {
    /**
     * Status passed to onError when no HTTP status exists, which is whenever an exception is
     * passed instead.
     */
    static final int HTTP_NO_RESPONSE = -1;

    /**
     * onError receives either a real non-200 status with the error stream and a null throwable, or
     * HTTP_NO_RESPONSE with a null stream and the exception.
     */
    public interface Callback {
        void onSuccess(InputStream inputStream);
        void onError(int httpStatus, InputStream inputStream, Throwable e);
    }

    /**
     * All four request methods submit their work to this one shared executor.
     */
    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.util.HTTPConnection");

    public static void get(final String urlStr,
                           final Map<String, String> headers,
                           final Callback callback) {
        HttpURLConnection connection;
        try {
            // Creating the connection does not contact the server yet; the first network access
            // happens inside handleResponse on the executor.
            connection = getConnection(urlStr, "GET", headers, false);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.v("HTTPConnection: establishing connection");
                handleResponse(connection, callback);
            }
        });
    }

    private static HttpURLConnection getConnection(String urlStr,
                                                   String method,
                                                   Map<String, String> headers,
                                                   boolean doOutput) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, so callers report it as
        // HTTP_NO_RESPONSE.
        URL url = new URL(urlStr);

        HttpURLConnection connection;
        // Uses the proxy configured in Config.env when one is present; otherwise openConnection
        // uses its default routing.
        if (Config.env.getNetworkProxy() == null) {
            connection = (HttpURLConnection) url.openConnection();
        } else {
            connection = (HttpURLConnection) url.openConnection(Config.env.getNetworkProxy());
        }

        connection.setRequestMethod(method);
        connection.setDoOutput(doOutput);

        // A null map sends no custom headers; a property set later by a caller, such as
        // Content-Type, replaces an entry with the same name.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // Plain HTTP skips this step; for HTTPS a null factory is reported through
        // Assert.assertFailed and the connection keeps its default factory.
        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.create();
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            } else {
                Assert.assertFailed("Failed to set own SSLSocketFactory");
            }
        }
        return connection;
    }

    /**
     * Reading the status code makes a GET connect, and in every case waits for the server's
     * response.
     */
    private static void handleResponse(HttpURLConnection connection, Callback callback) {
        try {
            // Only 200 counts as success, so a 201 or 204 goes to onError with that status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The streams handed over are not closed here, so the callback owns them.
                callback.onError(connection.getResponseCode(), connection.getErrorStream(), null);
            } else {
                callback.onSuccess(connection.getInputStream());
            }
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
        }
    }

    public static void post(final String urlStr,
                            final Map<String, String> headers,
                            final InputStream body,
                            final Callback callback) {
        HttpURLConnection connection;
        try {
            connection = getConnection(urlStr, "POST", headers, true);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");
                    // This runs on the worker thread, so callbacks from here on run there too.
                    // Closing finishes the request body before the response is read.
                    try (OutputStream os = new BufferedOutputStream(connection.getOutputStream())) {
                        // Copies the body in 8192-byte chunks until read returns -1, so a
                        // 20,000-byte body goes out as 8192, 8192 and 3616 bytes; the body stream
                        // itself is not closed here.
                        byte[] buffer = new byte[8192];
                        int l;
                        while ((l = body.read(buffer)) != -1) {
                            os.write(buffer, 0, l);
                        }
                    }
                    handleResponse(connection, callback);

                } catch (IOException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                } catch (NullPointerException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }

    public static void postJSONObject(final String urlStr,
                                      final Map<String, String> headers,
                                      final JSONObject body,
                                      final Callback callback) {
        HttpURLConnection connection;
        try {
            connection = getConnection(urlStr, "POST", headers, true);
            // Set after getConnection, so it replaces any Content-Type passed in headers.
            connection.setRequestProperty("Content-Type", "application/json");
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");
                    try (OutputStreamWriter paramsWriter = new OutputStreamWriter(connection.getOutputStream())) {
                        // The whole JSON text is built in memory and encoded with the writer's
                        // default charset, since no charset is given.
                        paramsWriter.write(body.toString());
                        paramsWriter.flush();
                    }

                    handleResponse(connection, callback);

                } catch (IOException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                } catch (NullPointerException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }

    /**
     * ファイルをPUTするための簡易メソッド。
     *
     * @param file アップロードするファイルのFileオブジェクト
     */
    public static void putFile(final String urlStr,
                               final Map<String, String> headers,
                               final File file,
                               final Callback callback) {
        HttpURLConnection connection;

        try {
            connection = getConnection(urlStr, "PUT" , headers, true);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");
                    // A missing file reports length 0, and then opening FileInputStream throws
                    // FileNotFoundException, an IOException.
                    long contentLength = file.length();
                    // Fixed-length mode streams the body without buffering all of it. It must be
                    // set before connecting, or IllegalStateException follows, and a negative
                    // length gives IllegalArgumentException; both are caught below.
                    connection.setFixedLengthStreamingMode(contentLength);
                    connection.setRequestProperty("Content-Length", String.valueOf(contentLength));
                    connection.setUseCaches(false);

                    try (OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                         FileInputStream inputStream = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    }

                    handleResponse(connection, callback);

                } catch (IOException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                } catch (IllegalStateException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                } catch (IllegalArgumentException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }
}
