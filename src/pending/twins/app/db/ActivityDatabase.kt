/*
 * Runs the activity table's SQL through the inherited driver. Each update method executes one
 * UPDATE with a binder object that fills the placeholders, then calls notifyQueries with the same
 * numeric identifier it passed to execute. Because execute comes first, listeners are notified
 * only after the statement has run. The select methods return observable query objects that turn
 * rows into values through a row mapper.
 */
package app.db

import app.adapter.ActivityTypeAdapter
import app.data.convert.BaseHolder
import app.model.Equipment
import app.records.SportType
import app.query.ObservableQuery
import app.sql.DatabaseDriver
import app.sqlutil.QueryFactory
import app.tasks.StatementLambda
import app.trip.TripAdapter
import java.time.Instant

class ActivityDatabase(
    driver: DatabaseDriver,
    val database: ActivityType2Adapter,
    val mapper: ActivityTypeAdapter,
    val adapter: TripAdapter,
) : BaseHolder(driver) {

    /**
     * Rewrites every editable column of one activity in a single statement. The binder takes the
     * values in the same order as the 18 SET placeholders, with id last for the WHERE clause, so
     * adding a column means changing the SQL and the binder arguments together. Columns outside
     * the SET list, such as location or image_filename, keep their values.
     */
    fun updateActivity(
        equipment: Equipment?,
        sport: SportType?,
        location_id: List<*>?,
        location_name: List<*>,
        notes: String?,
        conditions: List<*>?,
        rode_with: List<*>,
        overrides: String?,
        start: Instant,
        end: Instant,
        center_lat: Double,
        center_long: Double,
        distance: Double,
        peak_altitude: Double,
        top_speed: Double,
        vertical: Double,
        ascent: Double,
        descent: Double,
        id: String
    ) {
        driver.execute(
            529823986,
            "UPDATE activity\nSET equipment = ?,\n    sport = ?,\n    location_id = ?,\n    location_name = ?,\n    notes = ?,\n    conditions = ?,\n    rode_with = ?,\n    overrides = ?,\n    start = ?,\n    end = ?,\n    center_lat = ?,\n    center_long = ?,\n    distance = ?,\n    peak_altitude = ?,\n    top_speed = ?,\n    vertical = ?,\n    ascent = ?,\n    descent = ?\nWHERE id = ?",
            ActivityUpdateBinder(
                this, equipment, sport, location_id, location_name, notes, conditions, rode_with, overrides,
                start, end, center_lat, center_long, distance, peak_altitude, top_speed, vertical, ascent,
                descent, id
            )
        )
        notifyQueries(529823986, QueryCallback(29))
    }

    /**
     * Lists the activity table as the query's dependency and reads 36 columns in the order
     * written; the mapper receives each row in that order, so the column list and the mapper have
     * to change together.
     */
    fun selectAll(): ObservableQuery<*> = QueryFactory.create(
        -305307363,
        arrayOf("activity"),
        driver,
        "Activity.sq",
        "selectAll",
        "SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity",
        ActivityRowMapper(this, 14)
    )

    fun selectByDateRange(start: Instant, end: Instant): ActivityRangeQuery = ActivityRangeQuery(
        this, start, end, QueryCallback(20), 0.toByte()
    )

    fun selectById(id: String): ObservableQuery<*> = ActivityTrack(
        this, id, ActivityRowMapper(this, 12)
    )

    fun updateImageFilename(image_filename: String?, id: String) {
        driver.execute(
            -356653528,
            "UPDATE activity\nSET image_filename = ?\nWHERE id = ?",
            StatementBinder(image_filename, 0, id)
        )
        notifyQueries(-356653528, QueryCallback(26))
    }

    fun updateLocation(location: String?, id: String) {
        driver.execute(
            -1934713265,
            "UPDATE activity\nSET location = ?\nWHERE id = ?",
            StatementBinder(location, 3, id)
        )
        notifyQueries(-1934713265, TableCallback(22))
    }

    /**
     * The binder receives the list before the id, matching the placeholder order of SET
     * location_id and then WHERE id, although the parameters are declared the other way round.
     */
    fun updateLocationId(id: String?, location_id: List<*>) {
        driver.execute(
            461393866,
            "UPDATE activity\nSET location_id = ?\nWHERE id = ?",
            AdapterBinder(this, location_id, id, 0)
        )
        notifyQueries(461393866, QueryCallback(28))
    }

    fun updateNeedsRefreshOnUpgrade(id: String, needs_refresh_on_upgrade: Boolean) {
        driver.execute(
            2095722245,
            "UPDATE activity\nSET needs_refresh_on_upgrade = ?\nWHERE id = ?",
            BooleanBinder(needs_refresh_on_upgrade, id, 0)
        )
        notifyQueries(2095722245, TableCallback(6))
    }

    /**
     * MAX keeps the larger of the stored and given build numbers, so the column never goes down.
     * With 120 stored, passing 100 leaves 120, while passing 130 stores 130.
     */
    fun updateProcessedByBuild(processed_by_build: Long?, id: String?) {
        driver.execute(
            92030403,
            "UPDATE activity\nSET processed_by_build = MAX(processed_by_build, ?)\nWHERE id = ?",
            IndexedBinder(8, processed_by_build, id)
        )
        notifyQueries(92030403, TableCallback(15))
    }

    fun updateSport(sport: SportType, id: String?) {
        driver.execute(
            380183924,
            "UPDATE activity\nSET sport = ?\nWHERE id = ?",
            StatementLambda(15, this, sport, id)
        )
        notifyQueries(380183924, QueryCallback(27))
    }
}
