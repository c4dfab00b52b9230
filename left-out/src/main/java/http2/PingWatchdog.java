/*
 * An AsyncTimeout that, on expiry, always pings through its FrameHandler and then may schedule a
 * ping task on the connection's task runner. The ping and pong counters are read and updated under
 * the connection's lock. throwIfTimedOut turns an expired exit into a SocketTimeoutException.
 */
package http2;

import concurrent.PingRunnable;
import concurrent.TaskRunner;
import io.AsyncTimeout;

import java.net.SocketTimeoutException;

public final class PingWatchdog extends AsyncTimeout {

    public final FrameHandler reader;

    public PingWatchdog(FrameHandler reader) {
        this.reader = reader;
    }

    @Override
    public final void timedOut() {
        reader.ping(9);
        long oldPongCount;
        long now;
        ConversationSyncCoroutine connection = this.reader.connection;
        synchronized (connection) {
            oldPongCount = connection.pongCount;
            long pingCount = connection.pingCount;
            // Stops here while pongCount trails pingCount, so no new ping task is scheduled until
            // the counts match.
            if (oldPongCount < pingCount) {
                return;
            }
            connection.pingCount = pingCount + 1L;
            now = System.nanoTime();
            // Sets nextDegradedPingNanos to one second (10^9 ns) from now.
            connection.nextDegradedPingNanos = now + 1000000000;
        }
        TaskRunner taskRunner = connection.taskRunner;
        String name = androidx.fragment.app.r_2.u(
            new StringBuilder(), connection.connectionName, " ping"
        );
        taskRunner.schedule(new PingRunnable(connection, name, 2), 0L);
    }

    public final void throwIfTimedOut() {
        if (exit()) {
            // sneakyThrow lets the checked SocketTimeoutException leave a method that has no
            // throws clause.
            throw sneakyThrow(new SocketTimeoutException("timeout"));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
