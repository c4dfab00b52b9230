package app.data.dao

import app.data.entity.InlineMetadataInput

internal class ConnectionDispatchC(
    private val kind: Int,
    private val owner: MessageDao,
    private val arg: InlineMetadataInput,
) : z6.k_2<Any?, Any?> {

    override operator fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        // Kind 0 runs messageQueries.I. Every other kind, not only 1, runs messageWrites.H.
        return when (kind) {
            0 -> owner.messageQueries.I(conn, arg)
            else -> owner.messageWrites.H(conn, arg)
        }
    }
}
