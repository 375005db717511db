/*
 * Serves five single-parameter statements from one class. The variant value chooses the statement
 * in execute, the watched tables in addListener and removeListener, and the label in toString. The
 * secondary constructor fixes variant to 1, the by-id select. Variants 0 to 3 are matched exactly,
 * and any other value falls through to the time-zone-offset lookup. Each branch binds id to its
 * single placeholder.
 */
package app.activity3

import db.query.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

// Shared by several single-parameter queries; [variant] selects the statement.
class ActivityQuery<out T : Any>(
    val database: ActivityQueries,
    val id: String,
    mapper: (SqlCursor) -> T,
    val variant: Int,
) : Query<T>(mapper) {

    // Builds the selectById query.
    constructor(database: ActivityQueries, id: String, mapper: (SqlCursor) -> T) : this(database, id, mapper, 1)

    override fun addListener(listener: Query.Listener) {
        when (variant) {
            0 -> database.driver.addListener("activity", listener = listener)
            1 -> database.driver.addListener("activity", listener = listener)
            // Variant 2 joins action, so it also listens on that table, and changes to action rows
            // notify the query too.
            2 -> database.driver.addListener("activity", "action", listener = listener)
            3 -> database.driver.addListener("activity", listener = listener)
            else -> database.driver.addListener("activity", listener = listener)
        }
    }

    override fun removeListener(listener: Query.Listener) {
        when (variant) {
            0 -> database.driver.removeListener("activity", listener = listener)
            1 -> database.driver.removeListener("activity", listener = listener)
            // Must mirror addListener, so the listener is released from both activity and action.
            2 -> database.driver.removeListener("activity", "action", listener = listener)
            3 -> database.driver.removeListener("activity", listener = listener)
            else -> database.driver.removeListener("activity", listener = listener)
        }
    }

	// Each branch passes its own constant identifier along with fixed SQL text, unlike
	// ActivityExistsQuery, whose text varies with its parameters.
	override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (variant) {
        // Yields 1 when a row with this id exists and 0 otherwise.
        0 -> database.driver.executeQuery(541809888, """
		    |SELECT EXISTS(SELECT 1 FROM activity WHERE id = ?)
		    """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        // Reads the full column list for the activity whose id matches.
        1 -> database.driver.executeQuery(-874552362, """
		    |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id = ?
		    """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        // LEFT JOIN keeps the activity even when it has no actions, and GROUP BY collapses its
        // action rows into one result row. The CASE sums pick out RUN and USER_ASCENT rows.
        // coalesce turns a NULL sum into 0, for example when every RUN row has a null descent,
        // since SUM over only NULLs is NULL.
        2 -> database.driver.executeQuery(-778167520, """
		    |SELECT
		    |    activity.id,
		    |    activity.location_name AS locationName,
		    |    activity.start,
		    |    activity.end,
		    |    activity.end - activity.start AS time,
		    |    activity.record_start,
		    |    activity.record_end,
		    |    activity.time_zone_offset,
		    |    activity.location_id AS locationId,
		    |    activity.equipment,
		    |    activity.sport,
		    |    activity.rode_with,
		    |    activity.conditions,
		    |    activity.time_zone_offset AS zoneOffset,
		    |    activity.is_favorite AS isFavorite,
		    |    activity.season,
		    |    activity.trip,
		    |    activity.gps_log_path,
		    |    activity.image_filename,
		    |    activity.distance,
		    |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN action.descent ELSE 0 END),0) AS sumVertical,
		    |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN action.ascent ELSE 0 END),0) AS sumAscent,
		    |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN 1 ELSE 0 END),0) AS runCount,
		    |    activity.top_speed AS topSpeed
		    |FROM activity LEFT JOIN action ON activity.id = action.activity
		    |WHERE activity.id = ?
		    |GROUP BY activity.id
		    """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        // Wrapping location_id in commas makes LIKE match one whole list element. For example, a
        // stored value of 12,345 becomes ,12,345, which matches the pattern %,345,% but not
        // %,34,%.
        3 -> database.driver.executeQuery(604830571, """
		    |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE ',' || location_id || ',' LIKE '%,' || ? || ',%'
		    """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        else -> database.driver.executeQuery(-65269207, """
		    |SELECT DISTINCT time_zone_offset FROM (
		    |    SELECT activity.time_zone_offset, ',' || location_id || ',' LIKE '%,' || ? || ',%' AS found FROM activity
		    |) WHERE found = 1
		    """.trimMargin(), mapper, 1) {
            // This branch applies the same whole-element match as variant 3 but as a 0/1 column
            // named found. It keeps only matching rows and returns each distinct time_zone_offset
            // once.
            bindString(0, id)
        }
    }

    // Labels follow the same variant numbering as execute, and any unknown variant is reported as
    // selectTimeZoneOffsetForLocationId.
    override fun toString(): String = when (variant) {
        0 -> "Activity.sq:existsForId"
        1 -> "Activity.sq:selectById"
        2 -> "Activity.sq:selectByIdWithRunCount"
        3 -> "Activity.sq:selectByLocationId"
        else -> "Activity.sq:selectTimeZoneOffsetForLocationId"
    }
}
