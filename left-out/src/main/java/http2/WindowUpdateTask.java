/*
 * A named task that writes a window update of increment for streamId through the connection's
 * writer. If the write fails it closes the connection, and it returns -1 either way.
 */
package http2;

import concurrent.NamedTask;

import java.io.IOException;

public final class WindowUpdateTask extends NamedTask {

    public final ConversationSyncCoroutine connection;

    public final long increment;

    public final int streamId;

    public WindowUpdateTask(
        String name,
        ConversationSyncCoroutine connection,
        int streamId,
        long increment
    ) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final long execute() {
        try {
            connection.writer.windowUpdate(streamId, increment);
            return -1L;
        } catch (IOException ioe) {
            // Closes with codes 2 and 2 and passes on the exception.
            connection.closeConnection(2, 2, ioe);
            return -1L;
        }
    }
}
