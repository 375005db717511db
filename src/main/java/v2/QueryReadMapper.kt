// SQLDelight's row readers that Query's executeAsList/executeAsOneOrNull hand to execute, under
// the short name the code builds them by: kind 2 reads every row, any other kind at most one.
@file:Suppress("ClassName")

package v2

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class a_2(private val query: app.cash.sqldelight.Query<*>, private val kind: Int) : (SqlCursor) -> QueryResult<Any?> {
    override fun invoke(cursor: SqlCursor): QueryResult<Any?> {
        if (kind == 2) {
            val result = mutableListOf<Any?>()
            while (cursor.next().value) result.add(query.mapper(cursor))
            return QueryResult.Value(result)
        }
        if (!cursor.next().value) return QueryResult.Value(null)
        val value = query.mapper(cursor)
        check(!cursor.next().value) { "ResultSet returned more than 1 row for $query" }
        return QueryResult.Value(value)
    }
}
