/*
 * Builds a lookup key from a raw key, its codec and options, comparing and hashing the raw key
 * only through the codec.
 */
package app.ui.image

import config.Options
import keys.KeyCodec

internal class CacheKey(
    val key: Any,
    val codec: KeyCodec<Any>,
    val options: Options,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Codecs must be equal before equalKeys runs, so the codec never compares keys from a key
        // built with a different codec.
        return other is CacheKey &&
            codec == other.codec &&
            codec.equalKeys(key, other.key) &&
            options == other.options
    }

    override fun hashCode(): Int {
        var result = codec.hashCode()
        result = 31 * result + codec.hashKey(key)
        result = 31 * result + options.hashCode()
        return result
    }
}
