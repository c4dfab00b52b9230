package app.pooling

import androidx.collection.LongSparseArray
import androidx.room.util.appendPlaceholders
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Prepares the relation loaders' `... IN (?,?,...)` queries: the query's head (a builder), one placeholder a key,
 * its tail ([message] is the text R8 kept for the query's null check, unused).
 */
object StatementPool {
    fun prepare(head: StringBuilder, count: Int, tail: String, message: String, connection: SQLiteConnection): SQLiteStatement {
        appendPlaceholders(head, count)
        head.append(tail)
        return connection.prepare(head.toString())
    }

    /** The same for the keys of a Long-keyed map. */
    fun prepareSparse(map: LongSparseArray<*>, head: StringBuilder, tail: String, message: String, connection: SQLiteConnection): SQLiteStatement =
        prepare(head, map.size(), tail, message, connection)

    /** Binds the key at [index] of [map] at [argIndex]; answers the next argument's index ([base] + [step]). */
    fun bindSparse(map: LongSparseArray<*>, index: Int, statement: SQLiteStatement, argIndex: Int, base: Int, step: Int): Int {
        statement.bindLong(argIndex, map.keyAt(index))
        return base + step
    }
}
