/*
 * Runs one of eight read statements scoped to a single season id, picking the SQL, the table to
 * watch and the label by kind. The SQLDelight Query base class drives it: execute sends the chosen
 * SQL with seasonId bound to its one placeholder and hands the cursor to the caller's mapper.
 * addListener and removeListener attach the listener to the table that statement reads, so a write
 * there can prompt a re-run; the same kind must name the same table in all three methods.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.db.ActivityDatabase
import librarymembers.*

/**
 * Queries filtered by one season. Kinds 0 to 6 read the activity table,
 * any other kind reads the season row itself.
 */
class SeasonQuery2<out T : Any>(
    @JvmField val database: ActivityDatabase,
    @JvmField val seasonId: Long,
    mapper: (SqlCursor) -> T,
    @JvmField val kind: Int
) : Query<T>(mapper) {
    // The key registered here must equal the one removeListener uses for the same kind, or the
    // listener stays attached after removal.
    override fun addListener(listener: Query.Listener) {
        when (kind) {
            0 -> database.driver.addListener("activity", listener = listener)
            1 -> database.driver.addListener("activity", listener = listener)
            2 -> database.driver.addListener("activity", listener = listener)
            3 -> database.driver.addListener("activity", listener = listener)
            4 -> database.driver.addListener("activity", listener = listener)
            5 -> database.driver.addListener("activity", listener = listener)
            6 -> database.driver.addListener("activity", listener = listener)
            else -> (database as SeasonQuery).driver.addListener("season", listener = listener)
        }
    }

    override fun removeListener(listener: Query.Listener) {
        when (kind) {
            0 -> database.driver.removeListener("activity", listener = listener)
            1 -> database.driver.removeListener("activity", listener = listener)
            2 -> database.driver.removeListener("activity", listener = listener)
            3 -> database.driver.removeListener("activity", listener = listener)
            4 -> database.driver.removeListener("activity", listener = listener)
            5 -> database.driver.removeListener("activity", listener = listener)
            6 -> database.driver.removeListener("activity", listener = listener)
            else -> (database as SeasonQuery).driver.removeListener("season", listener = listener)
        }
    }

    // Each branch declares parameters = 1 and binds seasonId at index 0, matching the single
    // question mark in its SQL.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
        0 -> database.driver.executeQuery(
            identifier = 819875880,
            sql = """
            |SELECT EXISTS(SELECT 1 FROM activity WHERE season = ?)
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Dates are taken in the activity's local time: start is read as Unix seconds and shifted
        // by time_zone_offset seconds, so a start just after midnight UTC with an offset of -18000
        // counts toward the previous day. With no matching rows SUM gives NULL and coalesce makes
        // totalTime 0, while both counts are already 0.
        1 -> database.driver.executeQuery(
            identifier = 1937115333,
            sql = """
            |SELECT
            |    COUNT(*) AS activityCount,
            |    COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) AS dayCount,
            |    coalesce(SUM(end - start), 0) AS totalTime
            |FROM activity WHERE season = ?
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Returns each distinct local date once, earliest first, using the same local-date
        // expression as kind 1.
        2 -> database.driver.executeQuery(
            identifier = 1879859578,
            sql = """
            |SELECT
            |    DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')
            |FROM activity WHERE season = ? ORDER BY 1 ASC
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Splits each comma-separated rode_with value into rows. A trailing comma is appended so
        // the last item is also terminated: 'a,b' becomes 'a,b,', which yields 'a' then 'b' and
        // stops once the rest is empty. In SQLite, substr from position 0 returns one character
        // fewer than the given length, so the comma is dropped. The NULL seed row and empty items
        // are filtered out, and GROUP BY keeps each friend id once.
        3 -> database.driver.executeQuery(
            identifier = 615365450,
            sql = """
            |WITH RECURSIVE split(value, str) AS (
            |    SELECT CAST(NULL AS TEXT), rode_with || ',' FROM activity WHERE season = ?
            |    UNION ALL
            |    SELECT
            |    substr(str, 0, instr(str, ',')),
            |    substr(str, instr(str, ',')+1)
            |    FROM split WHERE str!=''
            |) SELECT
            |    value AS friendId
            |FROM split
            |WHERE value IS NOT NULL
            |AND value != ''
            |GROUP BY 1
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Uses the same split on location_id but keeps duplicates, so an id appears once per
        // activity that lists it. A NULL location_id makes the concatenation NULL, so nothing
        // recurses and only the filtered seed row remains.
        4 -> database.driver.executeQuery(
            identifier = 582219256,
            sql = """
            |WITH RECURSIVE split(value, str) AS (
            |    SELECT NULL, location_id || ',' FROM activity WHERE season = ?  -- the string to be split
            |    UNION ALL
            |    SELECT
            |    substr(str, 0, instr(str, ',')),
            |    substr(str, instr(str, ',')+1)
            |    FROM split WHERE str!=''
            |) SELECT
            |    coalesce(value,'') AS locationId
            |FROM split WHERE value IS NOT NULL
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Pairs each split location id with its activity's local date and applies DISTINCT before
        // counting. Visits is therefore the number of separate days a location appears, so two
        // activities at one location on the same day count as one.
        5 -> database.driver.executeQuery(
            identifier = -70424448,
            sql = """
            |SELECT
            |    coalesce(value,'') AS locationId,
            |    COUNT(value) AS visits
            |FROM
            |(
            |    WITH RECURSIVE split(date, value, str) AS (
            |        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity WHERE season = ?  -- the string to be split
            |        UNION ALL
            |        SELECT
            |        date,
            |        substr(str, 0, instr(str, ',')),
            |        substr(str, instr(str, ',')+1)
            |        FROM split WHERE str!=''
            |    ) SELECT DISTINCT date, value FROM split
            |)
            |WHERE value IS NOT NULL GROUP BY 1
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        // Columns are listed explicitly so the mapper can read them by position in this fixed
        // order; rows come newest start first.
        6 -> database.driver.executeQuery(
            identifier = 1418325022,
            sql = """
            |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity
            |WHERE season = ?
            |ORDER BY start DESC
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
        else -> (database as SeasonQuery).driver.executeQuery(
            identifier = 1975910188,
            sql = """SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE id = ?""",
            mapper = mapper,
            parameters = 1,
            binders = { bindLong(0, seasonId) }
        )
    }

    // Names the statement by its source file and label, which is what appears when the query is
    // printed.
    override fun toString(): String = when (kind) {
        0 -> "Activity.sq:existsForSeason"
        1 -> "Activity.sq:seasonActivityStats"
        2 -> "Activity.sq:seasonDates"
        3 -> "Activity.sq:seasonFriends"
        4 -> "Activity.sq:seasonLocationIds"
        5 -> "Activity.sq:seasonTopLocationStats"
        6 -> "Activity.sq:selectBySeason"
        else -> "Season.sq:selectForId"
    }
}
