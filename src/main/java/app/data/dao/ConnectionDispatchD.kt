/*
 * Runs one SessionDao write on a SQLiteConnection. Kind 0 calls sessionInsert.insertAndReturnId
 * and any other kind calls sessionDelete.handle. SessionDao.insert passes 0 and SessionDao.update
 * passes 1.
 */
package app.data.dao

import app.data.entity.CitedReferenceEntity

internal class ConnectionDispatchD(
    private val kind: Int,
    private val owner: SessionDao,
    private val arg: CitedReferenceEntity,
) : (Any?) -> Any? {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (kind) {
            0 -> owner.sessionInsert.insertAndReturnId(conn, arg)
            else -> owner.sessionDelete.handle(conn, arg)
        }
    }
}
