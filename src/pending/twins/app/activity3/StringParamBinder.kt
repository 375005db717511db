/*
 * Binds an encoded list at index 0 and prefix at index 1 to a prepared statement. Kind 0 encodes
 * names with the gears adapter, and any other kind uses the tags adapter.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.Unit

class StringParamBinder(
    val queries: ActivityQueries,
    val names: List<Any?>,
    val prefix: String,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val stmt = input as SqlPreparedStatement
                stmt.bindString(0, (queries.activityAdapter.gearsAdapter as ConverterAdapter).encodeValue(names) as String)
                stmt.bindString(1, prefix)
                return Unit
            }
            else -> {
                val stmt = input as SqlPreparedStatement
                // Every nonzero kind, for example 1 or 5, ends up here.
                stmt.bindString(0, (queries.activityAdapter.tagsAdapter as ConverterAdapter).encodeValue(names) as String)
                stmt.bindString(1, prefix)
                return Unit
            }
        }
    }
}
