/*
 * A named task that discards byteCount bytes from the source, sends a reset with code 9 for the
 * stream, and then removes the stream from the connection's map. It returns -1 in every case.
 */
package http2;

import concurrent.NamedTask;
import io.BufferedSource;

import java.io.IOException;

public final class SkipDataTask extends NamedTask {

    public final int streamId;

    public final int byteCount;

    public final BufferedSource source;

    public final ConversationSyncCoroutine connection;

    public SkipDataTask(
        String name,
        ConversationSyncCoroutine connection,
        int streamId,
        BufferedSource source,
        int byteCount,
        boolean inFinished
    ) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final long execute() {
        BufferedSource source;
        try {
            this.connection.pushObserver.getClass();
            source = this.source;
            // Skipping comes first. If the skip or the reset throws IOException, the later steps
            // don't run and the stream stays in the map.
            source.skip(byteCount);
            this.connection.writer.writeRst(streamId, 9);
            synchronized (connection) {
                connection.streams.remove(streamId);
            }
        } catch (IOException ignored) {
            // There's nothing to do here except move on.
        }
        return -1L;
    }
}
