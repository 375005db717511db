/*
 * Runs one SQLite query that folds every action belonging to activities inside a time window into
 * a single row of run, lift and climb totals, maxima and averages, plus the best single-day
 * vertical and distance. The six instants are three copies of the window, one pair per subquery,
 * bound as epoch seconds in placeholder order. Listeners attach to both the action and activity
 * tables, so a change in either makes the query re-run. Turning the single result row into T is
 * left to the mapper given at construction.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.time.Instant
import librarymembers.*

/**
 * Computes aggregate statistics for all activities within a given time period
 */
class ActionStatsQuery<out T : Any>(
  public val queries: ActionQueries,
  public val start: Instant,
  public val end: Instant,
  public val start_: Instant,
  public val end_: Instant,
  public val start__: Instant,
  public val end__: Instant,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  // Both tables are needed because the per-day totals read activity directly while every other
  // column reads action.
  override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("action", "activity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("action", "activity", listener = listener)
  }

  // Placeholders are positional: the first pair filters the tallestDay subquery, the second
  // longestDay, the third the outer activity filter. An activity counts only when it lies wholly
  // inside the window. coalesce turns empty sums and maxima into 0, but the three AVG columns stay
  // NULL when there are no RUN rows, and peakAltitude takes every action type. Days group by local
  // date, so an activity starting at 02:00 UTC with offset -18000 falls on the previous local day.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.driver.executeQuery(1_088_040_919, """
  |SELECT
  |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- "@sum.distance", RUN
  |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- "@sum.descent", RUN
  |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- "@max.descent", RUN
  |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- "@max.distance", RUN
  |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- "@max.topSpeed", RUN
  |    coalesce(MAX(max_alt), 0) AS peakAltitude, -- "@max.maxAlt", RUN + LIFT (i.e., no case zero/null trick)
  |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- "@sum.duration", RUN separately
  |    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- "@sum.duration", LIFT separately
  |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- "@sum.duration", USER_ASCENT separately
  |    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- "@sum.avgSpeed", RUN
  |    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- "@avg.descent", RUN
  |    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- "@avg.distance" RUN
  |    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,
  |    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,
  |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- "@sum.ascent", USER_ASCENT
  |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- "@max.ascent", USER_ASCENT
  |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- "@max.distance", USER_ASCENT
  |    coalesce((
  |        SELECT MAX(dayVertical) FROM (
  |            SELECT SUM(vertical) AS dayVertical
  |            FROM activity
  |            WHERE start >= ? AND end <= ?
  |            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
  |        )
  |    ), 0) AS tallestDay, -- "@max" of "@sum.vertical" grouped by day
  |    coalesce((
  |        SELECT MAX(dayDistance) FROM (
  |            SELECT SUM(distance) AS dayDistance
  |            FROM activity
  |            WHERE start >= ? AND end <= ?
  |            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
  |        )
  |    ), 0) AS longestDay -- "@max" of "@sum.distance" grouped by day
  |FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
  """.trimMargin(), mapper, 6) {
        // Index 0 is the first ? in the SQL text, and the 6 passed to executeQuery must equal the
        // number of bindings here.
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
        bindLong(2, start_.epochSecond)
        bindLong(3, end_.epochSecond)
        bindLong(4, start__.epochSecond)
        bindLong(5, end__.epochSecond)
      }

  // Returns the query's label rather than the default object string.
  override fun toString(): String = "Action.sq:actionStatsBetweenDates"
}
