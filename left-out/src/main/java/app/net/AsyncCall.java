/*
 * Runs one HTTP call on a worker thread and reports the outcome to a callback. While it runs, the
 * thread is renamed after the redacted request URL and the call's timeout is entered. The
 * dispatcher is told the call finished whatever the outcome, and the thread's old name is restored
 * afterwards.
 */
package app.net;

import app.errors.Exceptions;
import app.http.HttpCallback;
import app.http.HttpResponse;
import app.platform.Platform;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCall implements Runnable {
    public final HttpCall call;

    public final HttpCallback callback;

    public volatile AtomicInteger callsPerHost;

    public AsyncCall(final HttpCall call, final HttpCallback callback) {
        this.call = call;
        this.callback = callback;
        this.callsPerHost = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String s = "OkHttp " + this.call.request.url.redact();
        HttpCall call = this.call;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        currentThread.setName(s);
        try {
            call.timeout.enter();
            boolean signalledCallback = false;
            try {
                try {
                    HttpResponse response = call.getResponse();
                    // Set before onResponse, so an IOException thrown by the callback itself is
                    // logged instead of being reported again through onFailure.
                    signalledCallback = true;
                    this.callback.onResponse(call, response);
                } catch (IOException e) {
                    if (signalledCallback) {
                        String str = "Callback failure for " + HttpCall.toLoggableString(call);
                        Platform.log(str, 4, e);
                    } else {
                        this.callback.onFailure(call, e);
                    }
                } catch (Throwable th) {
                    // Any other throwable cancels the call. If no callback has run yet, the
                    // callback gets an IOException with the cause suppressed inside it, and then
                    // the throwable is rethrown.
                    call.cancel();
                    if (!signalledCallback) {
                        IOException canceledException = new IOException("canceled due to " + th);
                        Exceptions.addSuppressed(canceledException, th);
                        this.callback.onFailure(call, canceledException);
                    }
                    throw th;
                }
            } finally {
                // Runs on success, failure and rethrow alike, so the dispatcher always learns that
                // this call ended.
                call.client.dispatcher.finished(this);
            }
        } finally {
            currentThread.setName(name);
        }
    }


}
