package entries;

/**
 * Common view of conversation items: content type, key id and timestamp.
 */
public interface ConversationItem {
    String getContentType();

    String getKeyId();

    long getTimestamp();
}
