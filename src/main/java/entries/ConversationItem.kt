/*
 * Describes a conversation item by content type, key id and timestamp.
 */
package entries

interface ConversationItem {
    val contentType: String

    val keyId: String

    val timestamp: Long
}
