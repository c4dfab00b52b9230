/*
 * Cancels its HTTP call when the asynchronous timeout fires.
 */
package app.net;

import app.io.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {
    public final HttpCall call;

    public CallTimeout(final HttpCall i) {
        this.call = i;
    }

    @Override
    public final void timedOut() {
        this.call.cancel();
    }


}
