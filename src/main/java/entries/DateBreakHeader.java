/*
 * A conversation item that holds only a timestamp. Its content type is the fixed string
 * "DateBreakHeader", and its key is unique to each instance.
 */
package entries;

import java.util.UUID;

public final class DateBreakHeader implements ConversationItem {
    public final long timestamp;

    public final String keyId;

    public DateBreakHeader(long timestamp) {
        this.timestamp = timestamp;
        // A random UUID is used so that two headers with the same timestamp still get different
        // keys.
        this.keyId = "DateBreakHeader-" + UUID.randomUUID();
    }

    @Override
    public final String getContentType() {
        return "DateBreakHeader";
    }

    @Override
    public final String getKeyId() {
        return keyId;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}
