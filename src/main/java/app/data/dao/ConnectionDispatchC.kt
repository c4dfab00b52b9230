/*
 * Runs one MessageDao write on a SQLiteConnection. Kind 0 calls messageQueries.insertAndReturnId
 * and any other kind calls messageWrites.handle. MessageDao.insert passes 0 and MessageDao.update
 * passes 1.
 */
package app.data.dao

import app.conversation.entity.citation.CitedInlineMetadataEntity as InlineMetadataInput

internal class ConnectionDispatchC(
    private val kind: Int,
    private val owner: MessageDao,
    private val arg: InlineMetadataInput,
) : (Any?) -> Any? {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (kind) {
            0 -> owner.messageQueries.insertAndReturnId(conn, arg)
            else -> owner.messageWrites.handle(conn, arg)
        }
    }
}
