/*
 * Walks a cursor row by row, calling the query's own mapper on each row. It wraps the outcome in a
 * Value: either a list of mapped rows, or a single mapped row or null.
 */
package db.query

import app.result.Value
import driver.SqlCursor

// Modes 0 and 2 collect every row, mode 1 and any other mode expect at most one row
class QueryRowMapper(val query: Query<*>, val mode: Int) : (SqlCursor) -> Value<Any?> {
    override fun invoke(cursor: SqlCursor): Value<Any?> {
        val list = mutableListOf<Any?>()
        // Only modes 0 and 2 fill the list; the single-row branches never touch it.
        return when (mode) {
            0 -> {
                while (cursor.next().value) {
                    list += query.mapper(cursor)
                }
                Value(list)
            }
            1 -> {
                // No first row gives Value(null), which executeAsOne turns into a
                // NullPointerException.
                if (!cursor.next().value) {
                    Value(null)
                } else {
                    val value = query.mapper(cursor)
                    // A second row is probed after mapping the first, so a two-row result throws
                    // here instead of returning only the first row.
                    if (cursor.next().value) throw IllegalStateException("ResultSet returned more than 1 row for $query")
                    Value(value)
                }
            }
            // Yields the same list as mode 0, including an empty list when the cursor has no rows.
            2 -> {
                if (cursor.next().value) {
                    list += query.mapper(cursor)
                    while (cursor.next().value) {
                        list += query.mapper(cursor)
                    }
                    Value(list)
                } else {
                    Value(list)
                }
            }
            else -> {
                if (!cursor.next().value) {
                    Value(null)
                } else {
                    val value = query.mapper(cursor)
                    if (cursor.next().value) throw IllegalStateException("ResultSet returned more than 1 row for $query")
                    Value(value)
                }
            }
        }
    }
}
