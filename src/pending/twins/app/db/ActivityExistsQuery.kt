/*
 * Answers two yes-or-no checks on the activity table as a Boolean query. The SQL is picked by
 * kind, with 0 for the gps log path check and any other value for the version check, and listeners
 * watch only the activity table.
 */
package app.db

import app.cancel.OneArgFunction
import app.guide.CursorMapper
import app.value.ValueHolder
import app.query.Query
import app.listener.QueryListener
import app.driver.SqlDriver
import com.mapbox.common.b_2
import librarymembers.*

class ActivityExistsQuery(
  val database: ActivityQueries2,
  val gpsLogPath: String?,
  val version: String?,
  mapper: OneArgFunction,
  // Selects which of the queries this instance runs.
  val kind: Int
) : Query<Boolean>(mapper) {
  override fun toString(): String =
    when (this.kind) {
      0 -> "Activity.sq:existsForGpsLogPath"
      else -> "Activity.sq:existsForVersion"
    }

  override fun subscribe(listener: QueryListener) {
    when (this.kind) {
      0 -> (this.database.driver as SqlDriver).addListener(arrayOf("activity"), listener)
      else -> (this.database.driver as SqlDriver).addListener(arrayOf("activity"), listener)
    }
  }

  override fun unsubscribe(listener: QueryListener) {
    when (this.kind) {
      0 -> (this.database.driver as SqlDriver).removeListener(arrayOf("activity"), listener)
      else -> (this.database.driver as SqlDriver).removeListener(arrayOf("activity"), listener)
    }
  }

  override fun execute(mapper: OneArgFunction): ValueHolder =
    when (this.kind) {
      // In SQL, a comparison with = NULL never matches, so the operator becomes IS when gpsLogPath
      // is null and a null path can still be found. Two placeholders are bound, the path and an id
      // that is excluded, so this checks whether any other activity uses the path. The version
      // branch chooses its operator the same way.
      0 -> (this.database.driver as SqlDriver).executeQuery(null, b_2.p("SELECT EXISTS(SELECT 1 FROM activity WHERE gps_log_path ", if (this.gpsLogPath == null) "IS" else "=", " ? AND id != ?)"), mapper, 2, CursorMapper(25, this))
      else -> (this.database.driver as SqlDriver).executeQuery(null, b_2.p("SELECT EXISTS(SELECT 1 FROM activity WHERE id = ? AND version ", if (this.version == null) "IS" else "=", " ?)"), mapper, 2, CursorMapper(28, this))
    }
}
