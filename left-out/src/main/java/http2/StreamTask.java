/*
 * A named task whose kind picks one of three actions on a connection. Kind 0 writes a ping built
 * from streamId and errorCode, kind 1 removes the stream from the map, and any other kind writes a
 * reset carrying errorCode. A failed write closes the connection. Every path returns -1.
 */
package http2;

import concurrent.NamedTask;
import errors.ErrorCodes;

import java.io.IOException;

public final class StreamTask extends NamedTask {

    public final ConversationSyncCoroutine connection;

    public final int errorCode;

    public final int streamId;

    public final int kind;

    public StreamTask(
        String name,
        ConversationSyncCoroutine connection,
        int streamId,
        int errorCode,
        int kind
    ) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final long execute() {
        ConversationSyncCoroutine connection = this.connection;
        int errorCode = this.errorCode;
        int streamId = this.streamId;
        switch (kind) {
            case 0:
                connection.getClass();
                try {
                    connection.writer.writePing(streamId, errorCode, true);
                    return -1L;
                } catch (IOException e) {
                    // On an IOException the whole connection is closed with codes 2 and 2, and the
                    // exception is passed along.
                    connection.closeConnection(2, 2, e);
                    return -1L;
                }
            case 1:
                connection.pushObserver.getClass();
                // errorCode is checked before the stream is removed under the connection's lock.
                // This branch writes nothing to the peer.
                ErrorCodes.check(errorCode, "errorCode");
                synchronized (connection) {
                    connection.streams.remove(streamId);
                }
                return -1L;
        }
        // Reached for any kind other than 0 or 1.
        try {
            connection.getClass();
            ErrorCodes.check(errorCode, "statusCode");
            connection.writer.writeRst(streamId, errorCode);
            return -1L;
        } catch (IOException e) {
            connection.closeConnection(2, 2, e);
            return -1L;
        }
    }
}
