/*
 * A named task that sends a reset with code 9 for one stream and then removes that stream from the
 * connection's stream map. The two constructors differ only in the kind they set. Both branches of
 * execute take the same steps and return -1.
 */
package http2;

import concurrent.NamedTask;

import java.io.IOException;
import java.util.List;

public final class ReleaseStreamTask extends NamedTask {

    public final List headers;

    public final int streamId;

    public final int kind;

    public final ConversationSyncCoroutine connection;

    public ReleaseStreamTask(
        String name,
        ConversationSyncCoroutine connection,
        int streamId,
        List headers
    ) {
        super(name, true);
        kind = 1;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    public ReleaseStreamTask(
        String name,
        ConversationSyncCoroutine connection,
        int streamId,
        List headers,
        boolean inFinished
    ) {
        super(name, true);
        kind = 0;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    @Override
    public final long execute() {
        switch (kind) {
            case 0:
                // Calling getClass() on a null pushObserver throws NullPointerException before
                // anything is written.
                connection.pushObserver.getClass();
                try {
                    connection.writer.writeRst(streamId, 9);
                    // The stream map is changed under the connection's lock, the same lock that
                    // the other tasks in this package take.
                    synchronized (connection) {
                        connection.streams.remove(streamId);
                    }
                } catch (IOException ignored) {
                    // There's nothing to do here except move on.
                }
                return -1L;
            default:
                connection.pushObserver.getClass();
                try {
                    connection.writer.writeRst(streamId, 9);
                    synchronized (connection) {
                        connection.streams.remove(streamId);
                    }
                } catch (IOException ignored) {
                    // There's nothing to do here except move on.
                }
                return -1L;
        }
    }
}
