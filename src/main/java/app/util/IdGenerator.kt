package app.util

import java.util.UUID

/** New ids for the entries and messages that the user sends (a random UUID's text). */
object IdGenerator {
    fun newId(): String = UUID.randomUUID().toString()
}
