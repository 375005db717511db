/*
 * Runs one of four SQL EXISTS checks through a SQLDelight driver, chosen by kind: 0 for activity
 * rows in a current season, 1 for event, 2 for notification and any other value for trip. The kind
 * decides how queries is cast, which tables listeners watch, which SQL runs and the name toString
 * reports, so the queries object must match the kind or the cast throws. The constructor mapper
 * goes to the Query base, while execute uses the mapper passed to it.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

public class ExistsQuery(
    public val queries: M2.a_2,
    // For the season query these hold the hemisphere and the end date
    public val id: Any?,
    public val version: Any?,
    mapper: Function1<*, *>,
    public val kind: Int,
) : Query<Any>(mapper as (SqlCursor) -> Any) {
    // Kind 0 watches both activity and season because its SQL reads both tables, so a change to
    // either notifies the listener.
    override fun addListener(listener: Query.Listener) {
      when (kind) {
        0 -> (queries as ActivityQueries).driver.addListener(arrayOf("activity", "season"), listener)
        1 -> (queries as EventQueries).driver.addListener(arrayOf("event"), listener)
        2 -> (queries as NotificationQueries).driver.addListener(arrayOf("notification"), listener)
        else -> (queries as TripQueries).driver.addListener(arrayOf("trip"), listener)
      }
    }

    // Uses the same table arrays as addListener, so a listener is removed from every table it was
    // added to.
    override fun removeListener(listener: Query.Listener) {
      when (kind) {
        0 -> (queries as ActivityQueries).driver.removeListener(arrayOf("activity", "season"), listener)
        1 -> (queries as EventQueries).driver.removeListener(arrayOf("event"), listener)
        2 -> (queries as NotificationQueries).driver.removeListener(arrayOf("notification"), listener)
        else -> (queries as TripQueries).driver.removeListener(arrayOf("trip"), listener)
      }
    }

    // Only kind 0 passes a statement identifier; the other kinds pass null, and their SQL text
    // also changes with whether version is null.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
      // Both values are bound as strings through toString, so a null id or version binds as NULL.
      0 -> (queries as ActivityQueries).driver.executeQuery(-1_788_024_617, """
    |SELECT EXISTS(SELECT 1 FROM activity WHERE season IN (SELECT id FROM season WHERE hemisphere = ? AND end >= ?))
    """.trimMargin(), mapper, 2) {
            a(0, id?.toString())
            a(1, version?.toString())
          }
      // In SQL '= NULL' is never true, so a null version switches the test to IS; for example,
      // version null gives 'version IS ?' bound to NULL, which matches rows whose version is NULL.
      1 -> (queries as EventQueries).driver.executeQuery(null, """
    |SELECT EXISTS(SELECT 1 FROM event WHERE id = ? AND version ${ if (version == null) "IS" else "=" } ?)
    """.trimMargin(), mapper, 2) {
            a(0, id as String?)
            a(1, version as String?)
          }
      2 -> (queries as NotificationQueries).driver.executeQuery(null, """
    |SELECT EXISTS(SELECT 1 FROM notification WHERE id = ? AND version ${ if (version == null) "IS" else "=" } ?)
    """.trimMargin(), mapper, 2) {
            a(0, id as String?)
            a(1, version as String?)
          }
      else -> (queries as TripQueries).driver.executeQuery(null, """
    |SELECT EXISTS(SELECT 1 FROM trip WHERE id = ? AND version ${ if (version == null) "IS" else "=" } ?)
    """.trimMargin(), mapper, 2) {
            a(0, id as String?)
            a(1, version as String?)
          }
    }

    /**
     * Names the .sq query for each kind and must match the SQL chosen in execute.
     */
    override fun toString(): String = when (kind) {
      0 -> "Activity.sq:existsForCurrentSeason"
      1 -> "Event.sq:existsForVersion"
      2 -> "Notification.sq:existsForVersion"
      else -> "Trip.sq:existsForVersion"
    }
  }
