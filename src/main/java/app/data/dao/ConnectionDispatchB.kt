/*
 * Runs one RoomDao write on a SQLiteConnection. Kind 0 calls roomInsert.insertAndReturnId and any
 * other kind calls roomDelete.handle. RoomDao.insert passes 0 and RoomDao.update passes 1.
 */
package app.data.dao

import app.data.entity.CitedDetailsEntity

internal class ConnectionDispatchB(
    private val kind: Int,
    private val owner: RoomDao,
    private val arg: CitedDetailsEntity,
) : (Any?) -> Any? {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (kind) {
            0 -> owner.roomInsert.insertAndReturnId(conn, arg)
            else -> owner.roomDelete.handle(conn, arg)
        }
    }
}
