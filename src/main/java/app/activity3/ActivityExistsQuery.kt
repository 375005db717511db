/*
 * Runs one of two SQL EXISTS checks on the activity table, chosen by variant. Variant 0 asks
 * whether some activity other than id secondParam has gps_log_path firstParam. Any other variant
 * asks whether the activity with id firstParam has version secondParam. Both variants register
 * their listener on the activity table, so changes to that table reach the query.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

// Shared by two existence queries; [variant] selects the statement.
// [firstParam] and [secondParam] are bound in order to the statement's two placeholders.
class ActivityExistsQuery<out T : Any>(
    val database: ActivityQueries,
    val firstParam: String?,
    val secondParam: String?,
    mapper: (SqlCursor) -> T,
    val variant: Int,
) : Query<T>(mapper) {

    override fun addListener(listener: Query.Listener) {
        when (variant) {
            0 -> database.driver.addListener("activity", listener = listener)
            else -> database.driver.addListener("activity", listener = listener)
        }
    }

    override fun removeListener(listener: Query.Listener) {
        when (variant) {
            0 -> database.driver.removeListener("activity", listener = listener)
            else -> database.driver.removeListener("activity", listener = listener)
        }
    }

	override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (variant) {
        // The operator becomes IS when firstParam is null, because in SQL a test with = NULL never
        // matches. The statement text therefore changes with the parameter, and no fixed
        // identifier is passed.
        0 -> database.driver.executeQuery(null, """
		    |SELECT EXISTS(SELECT 1 FROM activity WHERE gps_log_path ${if (firstParam == null) "IS" else "="} ? AND id != ?)
		    """.trimMargin(), mapper, 2) {
            bindString(0, firstParam)
            bindString(1, secondParam)
        }
        else -> database.driver.executeQuery(null, """
		    |SELECT EXISTS(SELECT 1 FROM activity WHERE id = ? AND version ${if (secondParam == null) "IS" else "="} ?)
		    """.trimMargin(), mapper, 2) {
            // As in variant 0, a null secondParam turns the version test into IS, so an activity
            // with no version can still match.
            bindString(0, firstParam)
            bindString(1, secondParam)
        }
    }

    override fun toString(): String = when (variant) {
        0 -> "Activity.sq:existsForGpsLogPath"
        else -> "Activity.sq:existsForVersion"
    }
}
