package app.data.dao

import app.data.entity.CitedDetailsEntity

internal class ConnectionDispatchB(
    private val kind: Int,
    private val owner: RoomDao,
    private val arg: CitedDetailsEntity,
) : z6.k_2<Any?, Any?> {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        // Kind 0 runs roomInsert.I. Every other kind, not only 1, runs roomDelete.H.
        return when (kind) {
            0 -> owner.roomInsert.I(conn, arg)
            else -> owner.roomDelete.H(conn, arg)
        }
    }
}
