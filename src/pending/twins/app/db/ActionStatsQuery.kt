/*
 * Builds a live query that totals action statistics for every activity lying fully inside a time
 * window. It binds three separate start/end pairs, one for each place the window appears in the
 * SQL. It reads both the action and activity tables and is mapped row by row by the caller's
 * mapper.
 */
package app.db

import java.time.Instant
import librarymembers.*

public class ActionStatsQuery<out T : Any>(
  private val queries: ActionQueries,
  public val start: Instant,
  public val end: Instant,
  public val start_: Instant,
  public val end_: Instant,
  public val start__: Instant,
  public val end__: Instant,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  // Listens on both tables because the SQL reads from each, so a change to either one re-runs the
  // query.
  override fun addListener(listener: Listener): Unit {
    queries.driver.addListener(arrayOf("action", "activity"), listener)
  }

  // Uses the same two table names as addListener so the registration is removed exactly.
  override fun removeListener(listener: Listener): Unit {
    queries.driver.removeListener(arrayOf("action", "activity"), listener)
  }

  // Gives the source file and query name as the query's text form.
  public override fun toString(): String = "Action.sq:actionStatsBetweenDates"

  // Bind order follows the placeholders: start/end fill the tallestDay subquery, start_/end_ fill
  // longestDay, and start__/end__ fill the outer WHERE. Each is sent as epoch seconds, and an
  // activity counts only when its start and end both lie in the window. Days are grouped by local
  // date: the offset is appended as seconds, so a 23:30 UTC start with offset 3600 lands on the
  // next day. Sums, maxima and counts fall back to 0 when no rows match, but the three AVG columns
  // stay null. peakAltitude takes the maximum over every action type.
  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = queries.driver.executeQuery(
    identifier = 1088040919,
    sql = """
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
    """.trimMargin(),
    mapper = mapper,
    parameters = 6,
    binders = {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
        bindLong(2, start_.epochSecond)
        bindLong(3, end_.epochSecond)
        bindLong(4, start__.epochSecond)
        bindLong(5, end__.epochSecond)
    }
  )
}
