/*
 * Passes values to a statement when invoked. Kind 0 passes a list, encoded to a string by the
 * queries' graph converter, at index 0 and the timestamp at 1. Kind 1 passes two strings at 0 and
 * 1 and the timestamp at 2. The constructor called fixes kind, and no field changes afterwards.
 */
package app.db

import librarymembers.*
internal class StatementBinder5 : Function1<J2.h_2, Unit> {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    val timestamp: Long

    constructor(list: List<*>?, timestamp: Long, queries: ActionQueries) {
        this.kind = 0
        this.first = list
        this.timestamp = timestamp
        this.second = queries
    }

    constructor(first: String?, second: String?, timestamp: Long) {
        this.kind = 1
        this.first = first
        this.second = second
        this.timestamp = timestamp
    }

    override fun invoke(statement: J2.h_2) {
        when (this.kind) {
            0 -> {
                val list = this.first as MutableList<*>?
                val queries: ActionQueries = this.second as ActionQueries
                // A null list passes null and skips encodeValue.
                val str = if (list != null) queries.timeConverter.graph.encodeValue(list) as String else null
                statement.a(0, str)
                statement.d(1, timestamp)
            }
            else -> {
                val firstValue = this.first as String?
                val secondValue = this.second as String?
                statement.a(0, firstValue)
                statement.a(1, secondValue)
                statement.d(2, timestamp)
            }
        }
    }
}
