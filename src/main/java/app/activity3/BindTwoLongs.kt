/*
 * Binds minValue then maxValue to the first two placeholders of a prepared statement, in that
 * order.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement

class BindTwoLongs(
    val minValue: Long,
    val maxValue: Long,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, minValue)
        statement.bindLong(1, maxValue)
    }
}
