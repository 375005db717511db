/*
 * Binds a query to a driver. execute runs the stored SQL under queryId, passing 0 and null as its
 * last two arguments. Listeners are registered or removed on every entry in queryKeys. toString
 * joins queryName and queryLabel with a colon, and the row mapper's error messages show that form.
 */
package db.query

import app.result.Value
import driver.SqlCursor
import driver.SqlDriver
import flow.stages.QueryListener

class Query2<out T: Any>(
    val queryId: Int,
    val queryKeys: Array<String>,
    val driver: SqlDriver,
    val queryName: String,
    val queryLabel: String,
    val sql: String,
    mapper: (SqlCursor) -> T
): Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> Value<R>): Value<R> =
        driver.executeQuery(queryId, sql, mapper, 0, null) as Value<R>

    override fun addListener(listener: QueryListener) =
        driver.addListener(*queryKeys, listener = listener)

    override fun removeListener(listener: QueryListener) =
        driver.removeListener(*queryKeys, listener = listener)

    override fun toString(): String = "$queryName:$queryLabel"
}
