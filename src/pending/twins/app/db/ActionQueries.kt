/*
 * Reads, inserts and deletes rows of the action table through the driver held by BaseHolder. The
 * two selects only build ResortQuery objects. insert and deleteByActivity execute at once and then
 * call notifyQueries with the same integer identifier as their statement, so queries watching the
 * affected tables can refresh. The binder and the row mapper receive this object itself.
 */
package app.db

import app.data.convert.BaseHolder
import app.lambdas.IndexedLambda
import app.records.ActivityType2
import app.records.TimeOfDay
import app.recording.RecordingCoordinator
import app.sql.DatabaseDriver
import db.transactions.ContourLine
import java.time.Instant

class ActionQueries(
    driver: DatabaseDriver,
    val timeConverter: RecordingCoordinator,
    val typeConverter: ShapeBuilder
) : BaseHolder(
    driver = driver
) {
    /**
     * Maps each row through an ActionRowMapper built on this object with kind 0, and hands the
     * activity to the query as its key.
     */
    fun selectByActivity(activity: String): ResortQuery {
        ActionConstructorRefDup.INSTANCE
        return ResortQuery(this, activity, ActionRowMapper(this, 0))
    }

    /**
     * Takes a list of activities instead of one, using the same ResortQuery type with
     * IndexedLambda(5) as its mapper.
     */
    fun selectByActivities(activity: List<*>): ResortQuery =
        ResortQuery(this, activity, IndexedLambda(5))

    /**
     * Parameters follow the column order of the INSERT; calories and trackIds are the only
     * nullable values.
     */
    fun insert(
        duration: Double,
        maxAlt: Double,
        minAlt: Double,
        numberOfType: Long,
        timeOfDay: TimeOfDay,
        activity: String,
        avgSpeed: Double,
        calories: Double?,
        distance: Double,
        end: Instant,
        maxLat: Double,
        maxLong: Double,
        minLat: Double,
        minLong: Double,
        minSpeed: Double,
        start: Instant,
        topSpeed: Double,
        topSpeedAlt: Double,
        topSpeedLat: Double,
        topSpeedLong: Double,
        vertical: Double,
        trackIds: List<*>?,
        type: ActivityType2,
        gpsData: List<*>,
        ascent: Double,
        descent: Double
    ) {
        // The statement lists 26 columns and 26 placeholders. The binder takes the same 26 values
        // in that order, with this holder passed between numberOfType and timeOfDay.
        driver.execute(
            -362227512,
            """
                |INSERT INTO action(
                |    duration,
                |    max_alt,
                |    min_alt,
                |    number_of_type,
                |    time_of_day,
                |    activity,
                |    avg_speed,
                |    calories,
                |    distance,
                |    end,
                |    max_lat,
                |    max_long,
                |    min_lat,
                |    min_long,
                |    min_speed,
                |    start,
                |    top_speed,
                |    top_speed_alt,
                |    top_speed_lat,
                |    top_speed_long,
                |    vertical,
                |    track_ids,
                |    type,
                |    gps_data,
                |    ascent,
                |    descent
                |)
                |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            ActivityStatement(
                duration,
                maxAlt,
                minAlt,
                numberOfType,
                this,
                timeOfDay,
                activity,
                avgSpeed,
                calories,
                distance,
                end,
                maxLat,
                maxLong,
                minLat,
                minLong,
                minSpeed,
                start,
                topSpeed,
                topSpeedAlt,
                topSpeedLat,
                topSpeedLong,
                vertical,
                trackIds,
                type,
                gpsData,
                ascent,
                descent
            )
        )
        // Runs only after execute returns, so if execute throws, no listener is notified.
        notifyQueries(
            -362227512,
            QueryLambda(1)
        )
    }

    fun deleteByActivity(activity: String) {
        // Removes every action row whose activity equals the argument; zero matches is not an SQL
        // error, and notification still follows.
        driver.execute(
            -1699695648,
            """
                |DELETE FROM action
                |WHERE activity = ?
            """.trimMargin(),
            ContourLine(
                activity,
                28
            )
        )
        // Uses QueryLambda(0) where insert uses QueryLambda(1), so the two writes report through
        // different callbacks.
        notifyQueries(
            -1699695648,
            QueryLambda(0)
        )
    }
}
