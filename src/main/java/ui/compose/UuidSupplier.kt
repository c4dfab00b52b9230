/*
 * Kind 0 yields a new random UUID string on each call; every other kind yields null.
 */
package ui.compose

import java.util.UUID

class UuidSupplier(
    val kind: Int,
) : () -> String? {

    override fun invoke(): String? = when (kind) {
        0 -> UUID.randomUUID().toString()
        else -> null
    }

    companion object {
        val UUID_GENERATOR = UuidSupplier(0)
        val nullProducerOne = UuidSupplier(1)
        val nullProducerTwo = UuidSupplier(2)
    }
}
