/*
 * Stores item's keyId and awaits ProviderHelpers.awaitSync(state) when nothing is stored yet or
 * the stored value differs. A null item or keyId stores null, so the sync repeats on every call.
 */
package chat.entry.render

import app.provider.ProviderHelpers
import entries.ConversationItem

internal suspend fun keyIdSyncCoroutine(
    item: ConversationItem?,
    state: h0.y_2,
    storedKeyId: A0.g0_2<String?>
) {
    val current = storedKeyId.value
    val keyId = item?.keyId
    val stored = storedKeyId.value
    if (current == null || stored != keyId) {
        storedKeyId.value = item?.keyId
        ProviderHelpers.awaitSync(state)
    }
}
