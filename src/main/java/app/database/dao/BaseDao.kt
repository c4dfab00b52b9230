package app.database.dao

/** The base of the chat database's single-table DAOs (the type their shared adapters take as owner): a row is inserted or updated. */
abstract class BaseDao<T> {
    abstract suspend fun insert(entity: T): Any?

    abstract suspend fun update(entity: T): Any?
}
