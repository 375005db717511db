/*
 * Runs one of three fixed SQL queries, chosen by kind, which is set only by the constructor used.
 * Kinds 0 and 1 come from ActionQueries and read the activity table, and kind 2 comes from
 * TripQueries and reads trip. Each method switches on kind and casts queries to the matching type,
 * so kind and queries must stay paired or the cast throws. The listener methods attach to the
 * table that the branch reads. execute gives the driver the SQL, the row mapper, a parameter count
 * of 4 and an ActionBlock holding this query.
 */
package app.db

import app.base.BaseQueries
import app.cancel.OneArgFunction
import app.db.driver.SqlDriver
import app.listener.QueryListener
import app.mapper.RowMapper
import app.query.Query
import app.result.QueryResult
import java.time.Instant
import librarymembers.*

/**
 * A query over two date ranges: kind 0 selects the activities of the longest day,
 * kind 1 those of the tallest day, kind 2 the trips within the dates.
 */
class DateRangeQuery : Query {
    // Picks the branch in every method, and any value other than 0 or 1 takes the trip branch.
    @JvmField
    val kind: Int
    @JvmField
    val queries: BaseQueries
    @JvmField
    val start: Instant
    @JvmField
    val end: Instant
    @JvmField
    val start2: Instant
    @JvmField
    val end2: Instant

    constructor(queries: TripQueries, start: Instant, end: Instant, start2: Instant, end2: Instant, mapper: TripRowMapper) : super(mapper) {
        kind = 2
        this.queries = queries
        this.start = start
        this.end = end
        this.start2 = start2
        this.end2 = end2
    }

    // The trailing byte only tells this overload apart from the longest-day one.
    constructor(queries: ActionQueries, start: Instant, end: Instant, start2: Instant, end2: Instant, mapper: RowMapper, marker: Byte) : super(mapper) {
        kind = 1
        this.queries = queries
        this.start = start
        this.end = end
        this.start2 = start2
        this.end2 = end2
    }

    constructor(queries: ActionQueries, start: Instant, end: Instant, start2: Instant, end2: Instant, mapper: RowMapper) : super(mapper) {
        kind = 0
        this.queries = queries
        this.start = start
        this.end = end
        this.start2 = start2
        this.end2 = end2
    }

    override fun addListener(listener: QueryListener) {
        when (kind) {
            0 -> {
                ((queries as ActionQueries).driver as SqlDriver).addListener(arrayOf("activity"), listener)
                return
            }
            1 -> {
                ((queries as ActionQueries).driver as SqlDriver).addListener(arrayOf("activity"), listener)
                return
            }
            else -> {
                ((queries as TripQueries).driver as SqlDriver).addListener(arrayOf("trip"), listener)
                return
            }
        }
    }

    override fun execute(mapper: OneArgFunction): QueryResult {
        when (kind) {
            0 -> {
                val queries: BaseQueries = this.queries as ActionQueries
                // The inner query groups activities by local day, shifting start by
                // time_zone_offset seconds, so an activity at 23:30 UTC with offset 3600 falls on
                // the next day. The day with the largest summed distance wins, and the outer query
                // returns the ids on that day. Both WHERE clauses keep only activities lying
                // wholly inside their bounds. If the inner query finds no rows, the subquery
                // yields NULL, the equality never holds and the result is empty.
                return (queries.driver as SqlDriver).executeQuery(
                    -1138895477,
                    "SELECT id AS activity\nFROM activity\nWHERE start >= ? AND end <= ?\n  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n      FROM activity\n      WHERE start >= ? AND end <= ?\n      GROUP BY day\n      ORDER BY SUM(distance) DESC\n      LIMIT 1\n  )",
                    mapper, 4, ActionBlock(0, queries, this)
                )
            }
            1 -> {
                val queries: BaseQueries = this.queries as ActionQueries
                // This has the same shape as kind 0 but ranks days by SUM(vertical), and when two
                // days have equal sums LIMIT 1 returns one of them in no defined order.
                return (queries.driver as SqlDriver).executeQuery(
                    -1508179908,
                    "SELECT id AS activity\nFROM activity\nWHERE start >= ? AND end <= ?\n  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n      FROM activity\n      WHERE start >= ? AND end <= ?\n      GROUP BY day\n      ORDER BY SUM(vertical) DESC\n      LIMIT 1\n  )",
                    mapper, 4, ActionBlock(5, queries, this)
                )
            }
            else -> {
                val queries: BaseQueries = this.queries as TripQueries
                // The comparisons are strict, so a trip whose start or end equals a bound is left
                // out. The columns are listed in the index order that TripRowMapper reads.
                return (queries.driver as SqlDriver).executeQuery(
                    636197462,
                    "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE start > ? AND start < ? AND end > ? AND end < ?",
                    mapper, 4, ActionBlock(22, queries, this)
                )
            }
        }
    }

    // This must name the same table as addListener for each kind, or the listener stays
    // registered.
    override fun removeListener(listener: QueryListener) {
        when (kind) {
            0 -> {
                ((queries as ActionQueries).driver as SqlDriver).removeListener(arrayOf("activity"), listener)
                return
            }
            1 -> {
                ((queries as ActionQueries).driver as SqlDriver).removeListener(arrayOf("activity"), listener)
                return
            }
            else -> {
                ((queries as TripQueries).driver as SqlDriver).removeListener(arrayOf("trip"), listener)
                return
            }
        }
    }

    // Returns a source-file:label name for the chosen kind.
    override fun toString(): String {
        return when (kind) {
            0 -> "Action.sq:longestDayActivitiesBetweenDates"
            1 -> "Action.sq:tallestDayActivitiesBetweenDates"
            else -> "Trip.sq:selectForDates"
        }
    }
}
