package app.database.dao

/** The base of the chat database's single-table DAOs (the type their shared adapters take as owner): a row is inserted or updated, or a list of rows inserted. */
abstract class BaseDao<T> {
    abstract suspend fun insert(entity: T): Any?

    abstract suspend fun update(entity: T): Any?

    /** A list of rows inserted; the chat's DAOs write it in one transaction (DatabaseQueryFunction's list inserts). */
    open suspend fun insertList(entities: List<T>): Any? = entities.forEach { insert(it) }

    /** The same list insert under the name some DAOs give it. */
    open suspend fun insertAll(entities: List<T>): Any? = insertList(entities)
}
