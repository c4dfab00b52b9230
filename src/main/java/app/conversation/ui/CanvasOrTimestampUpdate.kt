/*
 * Builds two deferred actions. One is a draw lambda that fills a circle with the colour at the
 * alpha state's current value. The other is a connection lambda that moves a conversation's
 * last-activity timestamp forward.
 */
package app.conversation.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

import java.util.UUID

internal fun fadingCircle(color: Color, alpha: State<Float>): DrawScope.() -> Unit = {
    drawCircle(color.copy(alpha = alpha.value))
}

/**
 * The WHERE clause only ever raises the stored value. An equal or older timestamp changes nothing
 * and the lambda returns 0, while a newer one for a matching identifier returns 1.
 */
internal fun updateTimestamp(timestampMillis: Long, id: UUID): (SQLiteConnection) -> Int = { connection ->
    val statement = connection.prepare(
        """
        UPDATE DatabaseConversation SET lastActivityTimestamp = ?
        WHERE identifier = ? AND lastActivityTimestamp < ?
    """
    )
    try {
        statement.bindLong(1, timestampMillis)
        statement.bindText(2, uuidToString(id))
        statement.bindLong(3, timestampMillis)
        statement.step()
        getTotalChangedRows(connection)
    } finally {
        statement.close()
    }
}

/** The identifier's text form, as the statement binds it. */
private fun uuidToString(id: UUID): String = id.toString()
