package app.data.dao

import app.data.entity.UserEntity

internal class ConnectionDispatchA(
    private val kind: Int,
    private val owner: UserDao,
    private val arg: UserEntity,
) : z6.k_2<Any?, Any?> {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        // Kind 0 runs roomQueries.H. Every other kind, not only 1, runs userQueries.I.
        return when (kind) {
            0 -> owner.roomQueries.H(conn, arg)
            else -> owner.userQueries.I(conn, arg)
        }
    }
}
