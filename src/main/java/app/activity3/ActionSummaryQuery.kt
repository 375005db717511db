/*
 * Builds a live aggregate query that summarises the action rows belonging to a set of activity ids
 * into one result row of counts, maxima, sums and an average, each split by action type. Listeners
 * are attached under the "action" table key, so writes to that table notify them. The execute
 * method expands one placeholder per id, binds the ids in the collection's iteration order, and
 * hands each cursor to the caller's mapper. USER_MIXED rows count only toward avgSpeed,
 * totalCalories and totalDistance, never toward a count or time column.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

/**
 * Per-action summary aggregates over the given activities.
 */
class ActionSummaryQuery<out T : Any>(
    private val queries: ActivityQueries,
    val activity: Collection<String>,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    // Registers under the same "action" key that writes to the table use, which makes holders of
    // this query re-run when action rows change.
    override fun addListener(listener: Query.Listener) {
        queries.driver.addListener("action", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("action", listener = listener)
    }

    // The SQL text changes with activity.size, so identifier stays null. Every aggregate is
    // wrapped in coalesce, so a selection with no matching rows yields 0 rather than NULL. For
    // example, RUN durations 100 and 200 plus a LIFT of 50 give runTime 300, liftTime 50, runCount
    // 2.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        val activityIdsPlaceholder = queries.createArguments(activity.size)
        return queries.driver.executeQuery(
            identifier = null,
            sql = """
          |SELECT
          |    -- Averages, calories, and distance cover user-driven actions (run + climb + mixed), matching iOS.
          |    coalesce(AVG(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN avg_speed ELSE NULL END), 0) AS avgSpeed,
          |    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,
          |    coalesce(COUNT(CASE WHEN action.type = 'LIFT' THEN id ELSE NULL END), 0) AS liftCount,
          |    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,
          |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun,
          |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun,
          |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb,
          |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb,
          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime,
          |    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime,
          |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime,
          |    coalesce(SUM(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN calories ELSE NULL END), 0) AS totalCalories,
          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalVertical,
          |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent,
          |    coalesce(SUM(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN distance ELSE NULL END), 0) AS totalDistance
          |FROM action WHERE activity IN $activityIdsPlaceholder
          """.trimMargin(),
            mapper = mapper,
            parameters = activity.size,
        ) {
            // Index i here fills the i-th placeholder built above, so the bind count matches
            // parameters.
            activity.forEachIndexed { index, value -> bindString(index, value) }
        }
    }

    // Gives the query a stable name in logs and debugging output.
    override fun toString(): String = "Action.sq:actionSummary"
}
