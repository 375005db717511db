/*
 * Defines a query whose results come from handing a cursor-to-Value mapper to execute. The list
 * and single-row helpers pass a QueryRowMapper in mode 0 or 1 and cast its value back to T.
 */
package db.query

import app.result.Value
import driver.SqlCursor
import flow.stages.QueryListener

abstract class Query<out T : Any>(val mapper: (SqlCursor) -> T) {
    abstract fun <R> execute(mapper: (SqlCursor) -> Value<R>): Value<R>
    abstract fun addListener(listener: QueryListener)
    abstract fun removeListener(listener: QueryListener)
    @Suppress("UNCHECKED_CAST")
    fun executeAsList(): List<T> = execute(QueryRowMapper(this, 0)).value as List<T>
    /**
     * A null result, meaning no row came back, becomes a NullPointerException that names the
     * query.
     */
    fun executeAsOne(): T = executeAsOneOrNull() ?: throw NullPointerException("ResultSet returned null for $this")
    @Suppress("UNCHECKED_CAST")
    fun executeAsOneOrNull(): T? = execute(QueryRowMapper(this, 1)).value as T?
}
