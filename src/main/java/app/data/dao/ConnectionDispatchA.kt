/*
 * Runs one UserDao write on a SQLiteConnection. Kind 0 calls roomQueries.handle and any other kind
 * calls userQueries.insertAndReturnId. UserDao.update passes 0 and UserDao.insert passes 1.
 */
package app.data.dao

import app.conversation.entity.citation.CitationEntity as UserEntity

internal class ConnectionDispatchA(
    private val kind: Int,
    private val owner: UserDao,
    private val arg: UserEntity,
) : (Any?) -> Any? {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (kind) {
            0 -> owner.roomQueries.handle(conn, arg)
            else -> owner.userQueries.insertAndReturnId(conn, arg)
        }
    }
}
