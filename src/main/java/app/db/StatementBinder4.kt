package app.db

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The binders of the queries that take one id, by [kind]: 4, 5, 7, 9 and 26 bind ActivityQuery's
 * activity id, 10 and 11 CollectiveQuery's id, each as the statement's only parameter.
 */
class StatementBinder4(private val query: Any, private val kind: Int) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        when (kind) {
            4, 5, 7, 9, 26 -> statement.bindString(0, (query as ActivityQuery).activityId)
            10, 11 -> statement.bindString(0, (query as CollectiveQuery).id)
            else -> throw IllegalArgumentException("StatementBinder4 kind $kind")
        }
    }
}
