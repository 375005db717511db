// SQLDelight under the short names the code uses: c_2 a Query (whose addListener, removeListener
// and execute the code names a, f and b); d_2 is thrown after a
// call that never returns (a rollback), as Kotlin's KotlinNothingValueException is.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package F2

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/** Thrown after a call that never returns (Kotlin's KotlinNothingValueException). */
class d_2 : RuntimeException()

/** A Query whose addListener, removeListener and execute are named a, f and b. */
abstract class c_2<RowType : Any>(mapper: (Any?) -> RowType) : Query<RowType>(mapper as (SqlCursor) -> RowType) {
    abstract fun a(listener: Query.Listener)

    abstract fun f(listener: Query.Listener)

    abstract fun <R : Any> b(mapper: (Any?) -> QueryResult<R>): QueryResult<R>

    override fun addListener(listener: Query.Listener) = a(listener)

    override fun removeListener(listener: Query.Listener) = f(listener)

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        b(mapper as (Any?) -> QueryResult<Any>) as QueryResult<R>
}
